/*
 * Provides a fragment base with the same camera and media permission flow as the bottom-sheet
 * base, plus helpers that draw the activity behind a transparent status bar and open other
 * fragments or nested bottom sheets. checkPermission reports success through
 * onMyPermissionListener when everything is held. Otherwise it launches a request whose result
 * callback calls checkPermission again until all entries are granted, and requestPermissionsNumber
 * limits the flow to two requests before a settings prompt. Unlike the bottom-sheet version, a
 * granted check returns before the counter moves, and the prompt's close button pops the
 * activity's back stack instead of dismissing.
 */
package vn.go.fenvibex.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.listener.OnDialogButtonListener

open class BaseFragment : Fragment() {

    /**
     * Typed with the interface nested in BaseBottomSheetDialogFragment, so one implementation can
     * serve both base classes.
     */
    var onMyPermissionListener: BaseBottomSheetDialogFragment.OnMyPermissionListener? = null
    var requestPermissionsNumber = 0

    /**
     * Picked per instance by API level: 33 and above use READ_MEDIA_IMAGES, and older levels use
     * the external storage pair. addPermissions replaces the array with a longer copy.
     */
    private var ALL_PERMISSIONS_CAMERA =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }

    /**
     * Created at construction, before onCreate, which the Activity Result API requires for
     * registration.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            var permissionGranted = 0
            permissions.entries.forEach {
                if (it.value) permissionGranted++
            }
            // All returned entries must be true. For example, 3 of 3 granted notifies, while 2 of
            // 3 re-enters checkPermission, which either requests again or shows the prompt.
            if (permissions.size == permissionGranted) {
                onMyPermissionListener?.onPermissionsGranted()
            } else {
                checkPermission()
            }

        }

    /**
     * Lets content draw beneath a transparent status bar, then pushes the given layout down by the
     * status bar height so that it is not covered.
     */
    fun setFullStatusTransparent(activity: FragmentActivity, layout: View) {
        // Window failures are printed and skipped; the margin below is still applied.
        try {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            activity.window.statusBarColor = Color.TRANSPARENT
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val STATUS_BAR_HEIGHT = getStatusBarHeight()
        // Only RelativeLayout and LinearLayout params get the margin, and it overwrites any
        // existing topMargin. For example, a 63 px status bar sets topMargin to 63. Other param
        // types leave the view unchanged.
        if (layout.layoutParams is RelativeLayout.LayoutParams) {
            val params = layout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = STATUS_BAR_HEIGHT
            // Reassigning the params makes the view request a new layout, so the margin takes
            // effect.
            layout.layoutParams = params
        } else if (layout.layoutParams is LinearLayout.LayoutParams) {
            val params = layout.layoutParams as LinearLayout.LayoutParams
            params.topMargin = STATUS_BAR_HEIGHT
            layout.layoutParams = params
        }
    }

    /**
     * Looks up the framework status_bar_height dimension by name. An id of 0 means it was not
     * found, so 0 is returned and the margin becomes 0.
     */
    private fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId != 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Adds the fragment through the activity's manager with a class-name tag: into containerId
     * when it is positive, otherwise without a container. The fragment goes on the back stack, and
     * the commit happens even after state is saved.
     */
    fun showFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment) {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.fragment_right_to_left_util,
            R.anim.fragment_left_to_right_util,
            R.anim.fragment_left_to_right_util,
            R.anim.fragment_left_to_right_util
        )
        if (containerId > 0) {
            transaction.add(containerId, fragment, fragment.javaClass.simpleName)
        } else {
            transaction.add(fragment, fragment.javaClass.simpleName)
        }
        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
    }

    fun showBottomSheetDialog(fragment: Fragment, bundle: Bundle? = null) {
        if (fragment !is BottomSheetDialogFragment) return

        // A zero delay defers the show to a later main-looper message; the sheet joins this
        // fragment's child manager, and a null bundle keeps the existing arguments.
        Handler(Looper.getMainLooper()).postDelayed({
            if (bundle != null) {
                fragment.arguments = bundle
            }
            fragment.show(this.childFragmentManager, fragment.tag)
        }, 0)
    }

    fun addPermissions(permission: String) {
        // A permission that is already listed returns without rechecking; a new one is appended,
        // and the flow restarts immediately.
        ALL_PERMISSIONS_CAMERA.forEach {
            if (permission == it) {
                return
            }
        }
        ALL_PERMISSIONS_CAMERA += permission;
        checkPermission()
    }

    fun existPermission(permission: String): Boolean {
        return ActivityCompat.checkSelfPermission(
            requireContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    private fun hasPermission(permissionList: Array<String>): Boolean {
        for (permission in permissionList) {
            val result =
                ActivityCompat.checkSelfPermission(requireContext(), permission)

            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun requestPermission() {
        requestMultiplePermissions.launch(
            ALL_PERMISSIONS_CAMERA
        )
    }

    fun checkPermission() {
        // Two requests are allowed (counter 0→1→2). Any later call with permissions still missing
        // shows the settings prompt instead. The counter is never reset here.
        if (hasPermission(ALL_PERMISSIONS_CAMERA)) {
            onMyPermissionListener?.onPermissionsGranted()
            return
        }
        if (requestPermissionsNumber > 1) {
            AppUtil.showDialog(
                requireContext(),
                false,
                R.string.notification,
                R.string.msg_accept_permission,
                R.string.close,
                R.string.yes,
                object : OnDialogButtonListener {
                    override fun onLeftButtonClick() {
                        // Pops the top entry of the activity's back stack, such as one added by
                        // showFragment.
                        activity?.supportFragmentManager?.popBackStack()
                    }

                    override fun onRightButtonClick() {
                        AppUtil.openAppSystemSettings(requireActivity())
                    }

                }
            )
            return
        }
        // Only reached while something is missing and fewer than two requests have been made. For
        // example, calls one and two take the counter to 1 and then 2, and each launches a
        // request; call three shows the prompt.
        requestPermissionsNumber += 1

        if (hasPermission(ALL_PERMISSIONS_CAMERA)) {
            onMyPermissionListener?.onPermissionsGranted()
        } else {
            requestPermission()
        }
    }

    interface OnMyPermissionListener {
        fun onPermissionsGranted()
    }
}
