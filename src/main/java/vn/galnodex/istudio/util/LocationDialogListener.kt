/*
 * Button callbacks for a location prompt dialog. The class holds the activity used to open
 * settings and the listener that receives the failure result.
 */
package vn.galnodex.istudio.util

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import vn.galnodex.istudio.listener.OnDialogButtonListener

/**
 * The "turn on location" dialog: "Bật Vị trí" opens the device's location settings, "Hủy" reports
 * to onGetLocationListener that no location is available (status 103, as when no dialog is shown).
 */
class LocationDialogListener(
    private val mActivity: FragmentActivity,
    private val onGetLocationListener: GeneralUtils.OnGetLocationListener?
) : OnDialogButtonListener {
    override fun onLeftButtonClick() {
        // Nothing is reported to onGetLocationListener on this path; the settings screen opens as
        // a new activity.
        mActivity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    override fun onRightButtonClick() {
        // Reports no success and no location. With a null listener this does nothing.
        onGetLocationListener?.onResult(false, null, "Vui lòng bật Vị trí để trải nghiệm dịch vụ tốt hơn", 103)
    }
}
