/*
 * Runs the launch screen. It clears the cached user and config, shows the app version and any
 * cached launch background, then requests the remote config over HTTP. A good reply is stored in
 * DBManager and in the application's base URL. Its version is compared with the installed one,
 * which may bring up an update dialog. Otherwise the launch image and logo are cached in the
 * "CONFIG" preferences and the user goes to MainActivity, or to an intro slider on first run.
 * Failures open showErrorNetwork, whose retry calls getData again.
 */
package vn.galnodex.istudio.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.glide.slider.library.SliderLayout
import com.glide.slider.library.tricks.ViewPagerEx
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.util.GameUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.app.MyApplication
import vn.galnodex.istudio.databinding.ActivitySplashTtBinding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.model.ItemVersion
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MySliderView
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.v4user.UserLoginActivityV4

class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashTtBinding

    /**
     * Created on the first getData call and reused after that; a retry cancels the pending call
     * first, and finish cancels it too.
     */
    var myHttpRequest: MyHttpRequest? = null

    /**
     * These three are read from the "CONFIG" preferences in initUI, and showWaitingScreen compares
     * them with the new config to decide what to save again.
     */
    var currentLogo: String? = null
    var currentBgLaunch: String? = null
    var currentPath: String? = null
    /**
     * Stays null until a reply parses into both a config and a version; goMainActivity passes it
     * on as the APP_CONFIG extra.
     */
    var currentItemAppConfig: ItemAppConfig? = null

    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivitySplashTtBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // After this, DBManager reads return null until handleData stores a fresh config.
        DBManager.setItemUser(null)
        DBManager.setItemAppConfig(null)

        // initUI must run first because it loads currentBgLaunch and currentLogo, which
        // showWaitingScreen compares after the request returns.
        initUI()
        initData()
    }

    fun initData() {
        try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)

            // A null versionName is shown as an empty string, so the label ends right after the
            // prefix.
            val version: String = if (packageInfo.versionName == null) "" else packageInfo.versionName
            val str = "Phiên bản $version"
            binding.textVersion.text = str

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        getData()

        // Starts right after the config request is sent and does not wait for its reply.
        ServiceUtilTT.autoLogin(this, null)

    }

    fun initUI() {

        GeneralUtils.loadImageNoPlaceHolder(
            this, binding.imageBackground, R.drawable.bg_splash_v4
        )

        val preferences = getSharedPreferences("CONFIG", MODE_PRIVATE)
        currentBgLaunch = preferences.getString("IMG_LAUNCH", null)
        currentPath = preferences.getString("IMG_PATH", null)
        currentLogo = preferences.getString("LOGO", null)

        // Prefers the saved file path and falls back to the launch value only when the path is
        // null. An empty path is kept and skips the load.
        var bgLaunch = currentPath

        if (currentPath == null) {
            bgLaunch = currentBgLaunch
        }

        // Example: IMG_PATH null and IMG_LAUNCH non-empty makes bgLaunch that value, so the server
        // image is loaded and shown; both null leaves the view hidden over the bundled background.
        if (bgLaunch != null && bgLaunch.isNotEmpty()) {
            GeneralUtils.loadImageNoPlaceholder(this, binding.imageBackgroundServer, currentBgLaunch)
            binding.imageBackgroundServer.visibility = View.VISIBLE
        }

        GeneralUtils.setFullStatusTransparent(this, null, false)
    }

    fun getData() {
        // With no connection, the error dialog appears and no request is made; its retry button
        // comes back here.
        if (!GeneralUtils.isNetworkConnect(this)) {
            runOnUiThread { showErrorNetwork() }
            return
        }

        // Cancelling the previous request keeps only one config call in flight when the user
        // retries.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(this)
        } else {
            myHttpRequest!!.cancel()
        }

        GameUtils.getConfig(this)

        val params = RequestParams()
        params.put("type", "android")

        myHttpRequest!!.request(false,
            ConstantTT.validApiGameTT("api/v2/config"), params,
            object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // The callback can arrive after the screen has closed, so UI work is skipped
                    // in that case.
                    if (!this@SplashActivity.isFinishing && !this@SplashActivity.isDestroyed) {
                        this@SplashActivity.runOnUiThread { this@SplashActivity.showErrorNetwork() }
                    }
                }

                override fun onSuccess(statusCode: Int, responseString: String?) {
                    if (!this@SplashActivity.isFinishing && !this@SplashActivity.isDestroyed) {
                        this@SplashActivity.handleData(responseString)
                    }
                }

            })
    }

    fun handleData(responseStr: String?) {
        // An empty or null body is handled the same way as a transport failure.
        if (responseStr == null || responseStr.isEmpty()) {
            runOnUiThread { showErrorNetwork() }
            return
        }

        val json = responseStr.trim()

        val jsonObject = JsonParser.getJsonObject(json)
        if (jsonObject == null) {
            runOnUiThread { showErrorNetwork() }
            return
        }

        // The check is on the "status" field in the JSON body, not on the HTTP status code. Any
        // other value shows the server's "msg" in a dialog with no retry.
        if (JsonParser.getInt(jsonObject, "status") == 200) {

            val jsonResult = JsonParser.getJsonObject(jsonObject, "result")
            val itemAppConfig = JsonParser.parseItemAppConfig(jsonResult)
            // Both the config and the version must parse. If either fails, the error dialog shows
            // and currentItemAppConfig keeps its old value.
            if (itemAppConfig == null) {
                runOnUiThread { showErrorNetwork() }
                return
            }
            val itemVersion = JsonParser.parseItemVersion(jsonResult)
            if (itemVersion == null) {
                runOnUiThread { showErrorNetwork() }
                return
            }

            currentItemAppConfig = itemAppConfig

            DBManager.setItemAppConfig(itemAppConfig)
            val myApplication = MyApplication.getInstance()
            // From here on, the application's base URL comes from the server config.
            myApplication.baseApiUrl = itemAppConfig.baseApiUrl

            val versionCodeCurrent = GeneralUtils.getVersionCode(this)
            // Throws if the parsed version carries no version code.
            val versionCodeNew = itemVersion.versionCode!!

            // Example: installed 12, server 15 with a non-empty url shows the dialog and returns,
            // so the waiting screen is reached only through the close button. With an empty url,
            // the flow goes on to showWaitingScreen despite the older version.
            if (versionCodeCurrent < versionCodeNew) {
                val url = itemVersion.url
                if (url != null && url.isNotEmpty()) {
                    runOnUiThread {

                        // A forced update hides the close button
                        val cancelBtn: String? =
                            if (itemVersion.isUpdate!!) null else getString(R.string.close)

                        showDialog(
                            false,
                            itemVersion.title,
                            itemVersion.message,
                            cancelBtn,
                            getString(R.string.update),
                            UpdateDialogListener(this, itemVersion)
                        )
                    }
                    return
                }
            }

            showWaitingScreen()

        } else {
            val msg = JsonParser.getString(jsonObject, "msg")
            runOnUiThread { GeneralUtils.showDialog(this, msg) }
        }
    }

    /**
     * The left button continues to the waiting screen, and the right button opens the update url;
     * in a forced update only the right button exists.
     */
    private class UpdateDialogListener internal constructor(
        private val activity: SplashActivity,
        private val itemVersion: ItemVersion
    ) : OnDialogButtonListener {
        override fun onLeftButtonClick() {
            activity.showWaitingScreen()
        }

        override fun onRightButtonClick() {
            GeneralUtils.openLink(activity, itemVersion.url)
        }
    }

    private class LoadAndSaveImageListener(
        private val editor: SharedPreferences.Editor
    ) : GeneralUtils.OnLoadAndSaveImageListenner {
        /**
         * Stores whatever path arrives without checking isSuccess, so a failed load can save a
         * null path.
         */
        override fun onLoadedImage(isSuccess: Boolean?, bitmap: android.graphics.Bitmap?, path: String?) {
            // Remember where the launch image was cached
            editor.putString("IMG_PATH", path)
            // Applied here on its own because the download can finish after showWaitingScreen has
            // already applied the same editor.
            editor.apply()
        }
    }

    fun showWaitingScreen() {

        // With no launch image in the config, nothing is cached and navigation goes ahead at once.
        val imgLaunch = currentItemAppConfig?.bgLaunch

        if (imgLaunch != null && imgLaunch.isNotEmpty()) {

            //Cache BG Launch Image
            runOnUiThread {
                binding.imageBackgroundServer.visibility = View.VISIBLE
            }

            val preferences = getSharedPreferences("CONFIG", MODE_PRIVATE)
            val editor = preferences.edit()

            // In practice this is true when the cached launch value is null, empty or different
            // from the new one. Example: cached "a" and new "b" reloads and saves, while a cached
            // value equal to the new one skips the download.
            if (currentBgLaunch == null
                || currentBgLaunch!!.isEmpty()
                || (currentBgLaunch!!.isNotEmpty() && currentBgLaunch != currentItemAppConfig?.bgLaunch)
            ) {
                runOnUiThread {

                    GeneralUtils.loadImageBitmapListenerAndSave(
                        this,
                        currentItemAppConfig?.bgLaunch,
                        true,
                        binding.imageBackgroundServer,
                        null,
                        LoadAndSaveImageListener(editor)
                    )
                }

                // Written at once and committed by the apply below, while the image download and
                // its IMG_PATH write finish on their own time.
                editor.putString("IMG_LAUNCH", currentItemAppConfig?.bgLaunch)
            }

            // The logo follows the same rule as the launch image, but only the url is saved and
            // nothing is downloaded.
            if (currentLogo == null || currentLogo!!.isEmpty() || (currentLogo!!.isNotEmpty() && currentLogo != currentItemAppConfig?.logo)) {
                editor.putString("LOGO", currentItemAppConfig?.logo)
            }

            editor.apply()
        }

        // Called whether or not the image download has finished.
        goMainActivity()
    }

    fun goMainActivity() {
        // On first run the intro is shown and the flag is saved. So when an intro button later
        // calls this method again, it takes the navigation branch.
        if (SharedPreferencesManager.isFirtTime(this)) {

            runOnUiThread {

                showIntro()

                SharedPreferencesManager.saveFirtTime(this)
            }

        } else {
            runOnUiThread { binding.layoutLoading.visibility = View.VISIBLE }

            // A zero delay still posts to the main looper, so this runs after the current message;
            // the guard skips it if the screen closed meanwhile.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isDestroyed || isFinishing) return@postDelayed

                // Extras from the launching intent, such as a notification's "type_show_notify",
                // are passed on with the config added under "APP_CONFIG".
                var bundle = intent.extras

                // Inside this block the local intent shadows the activity's intent, so the extras
                // must be read before it is declared.
                val intent = Intent(this, MainActivity::class.java)

                if (bundle == null) bundle = Bundle()

                bundle.putParcelable("APP_CONFIG", currentItemAppConfig)

                Loggers.e(
                    "TYPE_SHOW_NOTIFY_SPLASH",
                    bundle.getString("type_show_notify")
                )

                intent.putExtras(bundle)
                // The splash screen is not finished here, so it stays on the back stack.
                startActivity(intent)
            }, 0)

        }
    }

    fun showErrorNetwork() {
        // Close finishes the screen and Try again repeats getData, which re-checks the network and
        // cancels any pending request.
        GeneralUtils.showDialog(this, false, R.string.notification,
            R.string.msg_network_error, R.string.close, R.string.try_again,
            object : OnDialogButtonListener {
                override fun onLeftButtonClick() {
                    finish()
                }

                override fun onRightButtonClick() {
                    getData()
                }

            })
    }

    private class IntroSliderView(context: Context?) : MySliderView(context)

    fun showIntro() {

        val listPhoto = ArrayList<ItemPhoto>()

        /**
         * Three bundled drawables with empty text fields; imageRes must be set because it is
         * unwrapped below.
         */
        listPhoto.add(ItemPhoto("", null, "", R.drawable.intro1))
        listPhoto.add(ItemPhoto("", null, "", R.drawable.intro2))
        listPhoto.add(ItemPhoto("", null, "", R.drawable.intro3))

        for (item in listPhoto) {
            val view: MySliderView = IntroSliderView(this)

            view
                .image(item.imageRes!!)
                .setProgressBarVisible(false)
                .setOnSliderClickListener { }

            binding.sliderLayout.addSlider(view)
        }

        binding.sliderLayout.stopAutoCycle()
        binding.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default)
        binding.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom)
        binding.sliderLayout.pagerIndicator.setIndicatorStyleResource(
            R.drawable.ic_index_selected_v42, R.drawable.ic_index_unselect_v42
        )
        binding.sliderLayout.stopAutoCycle()
        binding.sliderLayout.stopCyclingWhenTouch(true)

        var layoutParams: ViewGroup.LayoutParams =
            binding.sliderLayout.pagerIndicator.layoutParams

        /**
         * The bottom margin is applied only when the indicator sits in a RelativeLayout; otherwise
         * it is left as it is.
         */
        val paramRelativeLayout: RelativeLayout.LayoutParams? =
            if (layoutParams is RelativeLayout.LayoutParams) layoutParams else null

        paramRelativeLayout?.bottomMargin =
            GeneralUtils.convertDpToPixel(132f, this).toInt()

        var count = 0

        binding.sliderLayout.addOnPageChangeListener(object : ViewPagerEx.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Example with three pages: on page 0 cancel is invisible and next is visible. Page 1
            // shows cancel. Page 2 hides both cancel and the bottom layout and leaves next as it
            // was.
            override fun onPageSelected(position: Int) {

                binding.layoutIntro.visibility = View.VISIBLE

                if (position == 0) {
                    count++
                }

                binding.buttonCancel.visibility =
                    if (position > 0) View.VISIBLE else View.INVISIBLE

                if (position == listPhoto.size - 1) {

                    binding.layoutBottomButton.visibility = View.GONE
                    binding.buttonCancel.visibility = View.INVISIBLE

                    return
                }

                binding.layoutBottomButton.visibility = View.INVISIBLE
                binding.buttonNext.visibility = View.VISIBLE
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        /**
         * The slider and intro layout appear 300 ms after being set up.
         */
        Handler(Looper.getMainLooper()).postDelayed({
            binding.sliderLayout.visibility = View.VISIBLE
            binding.layoutIntro.visibility = View.VISIBLE
        }, 300)

        binding.buttonCancel.setOnClickListener { goMainActivity() }

        binding.buttonCancelBottom.setOnClickListener { goMainActivity() }

        binding.buttonLogin.setOnClickListener {

            UserLoginActivityV4.startActivity(this, "intro")
        }

        binding.buttonNext.setOnClickListener {

            // On the last page, next leaves the intro; on any other page it moves one page forward
            // with animation.
            if (binding.sliderLayout.currentPosition == listPhoto.size - 1) {
                goMainActivity()
            } else {
                binding.sliderLayout.moveNextPosition(true)
            }
        }

    }

    override fun finish() {
        // Cancels any pending config request before the screen closes.
        if (myHttpRequest != null) myHttpRequest!!.cancel()

        super.finish()
    }

}
