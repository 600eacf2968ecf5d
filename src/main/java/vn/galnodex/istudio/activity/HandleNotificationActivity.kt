/*
 * Handles a tapped notification: it draws a splash-style screen, records a read event for the
 * notification, stores its payload, and hands the same extras either to SplashActivity or to a
 * broadcast. onCreate runs initUI, then initData, then finish, so the activity closes in the same
 * onCreate that opened it. Images come from the "CONFIG" shared preferences when set, with bundled
 * drawables as fallbacks.
 */
package vn.galnodex.istudio.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.ActivityHandleNotificationTtBinding
import vn.galnodex.istudio.service.fcm.MyFirebaseData
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager

class HandleNotificationActivity : BaseActivity() {

    private lateinit var binding: ActivityHandleNotificationTtBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHandleNotificationTtBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
        initData()
        finish()
    }

    fun initUI(){
        GeneralUtils.loadImage(this, binding.imageBackground, R.drawable.bg_splash);
        val sharedPreferences = getSharedPreferences("CONFIG", MODE_PRIVATE)
        val bgSplash = sharedPreferences.getString("IMG_LAUNCH", null)
        val logoActionBar = sharedPreferences.getString("LOGO", null)
        if (bgSplash != null && bgSplash.length > 0) {
            GeneralUtils.loadImageNoPlaceholder(this, binding.imageBackgroundServer, bgSplash)
            binding.imageBackgroundServer.visibility = View.VISIBLE
        }
        val screenSize = ScreenSize(this)
        // The logo is a square of half the screen width; for example, a 1080 px wide screen gives
        // a 540 by 540 logo.
        val size = screenSize.width / 2
        val params = binding.imageLogoActionbarCenter.layoutParams as LinearLayout.LayoutParams
        params.width = size
        params.height = size
        if (logoActionBar != null && logoActionBar.length > 0) {
            GeneralUtils.loadImage(this, binding.imageLogoActionbarCenter, logoActionBar!!)
        } else {
            GeneralUtils.loadImageNoPlaceholder(
                this,
                binding.imageLogoActionbarCenter,
                R.drawable.ic_logo_actionbar
            )
        }
    }

    fun initData() {
        // With no intent or no extras, nothing is sent or forwarded, but onCreate still calls
        // finish afterwards.
        val intent = intent ?: return
        val bud: Bundle = intent.extras ?: return

        val type =  bud.getString("type_show_notify")
        GeneralUtils.typeShowNotify = type

        val bundle = bud.getParcelable<Parcelable>("data")

        // A payload that is not MyFirebaseData does not crash here; it passes a null id to the
        // read statistic instead.
        val oldItem = bundle as? MyFirebaseData
        ServiceManager.requestNotificationStatistic(this, "read", oldItem?.idTT)


        // The stored value may be null when the "data" extra is absent.
        DBManager.setItemParcelable(bundle)
        // When MainActivity.instance is false, the same extras go to SplashActivity;
        // otherwise they go out as an ACTION_OPEN_NOTIFICATION broadcast.
        if (!MainActivity.instance) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.putExtras(bud)
            startActivity(intent)
        } else {
            val action = intent.action
            val intent = Intent("ACTION_OPEN_NOTIFICATION")
            intent.putExtras(bud)
            sendBroadcast(intent)
        }
    }
}
