/*
 * Hosts the app's main screen: a five-page ViewPager2 switched only by a custom bottom tab bar,
 * plus floating interactive icons, popups and an exit dialog. onCreate calls initUI, which
 * restores the logo location and loads the app config, and stops there if no config is stored.
 * init then starts auto-login, sizes the tab bar once it is laid out, and posts initData, which
 * sets up the interactive config and builds the pager. Every tab change goes through moveToTab,
 * then setCurrentItem, then the page callback, then handleOnPageSelected, which highlights the tab
 * and refreshes that page. The back key is routed through isCanBack, the WebView page's own
 * history, and then the exit dialog.
 */
package vn.galnodex.istudio.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.IconFragment
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.model.ItemPopUp
import vn.go.dradevia.util.ItemMenuInteractive
import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ViewStatePagerAdapterKtx
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.ActivityMainTtBinding
import vn.galnodex.istudio.digitalSignage.SocketDSManager
import vn.galnodex.istudio.digitalSignage.SupportDigitalSignageFragmentV4
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.service.fcm.MyFirebaseMessagingManager
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.v4.TabHomeFragmentV4
import vn.galnodex.istudio.v4.WebviewTuongTacFragmentV4
import vn.galnodex.istudio.v4news.NewsFragmentV4
import vn.galnodex.istudio.v4profile.TabProfileFragmentV4
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4

class MainActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initUI runs; any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainTtBinding
    var drawerToggle: ActionBarDrawerToggle? = null

    companion object{
        /**
         * Shared by every instance: set true in onCreate and false in onDestroy, so destroying one
         * instance clears it even if another is alive.
         */
        var instance = false
    }
    /**
     * Filled only by initPager, in tab order 0 to 4; moveToTab, setSelected and
     * handleOnPageSelected index it by that order, and another initPager call would append
     * duplicates.
     */
    var fragmentList=ArrayList<Fragment>()
    var isStopAutoRotate = false

    var currentTabTag: String="";

    var itemAppConfig: ItemAppConfig?=null

    var imageLogoActionbarCenterLocation: IntArray? = null
    var currentIconFragment: IconFragment?= null

    /**
     * initUI reads only LOCATION back from this bundle; the config is reloaded from DBManager
     * instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("APP_CONFIG",itemAppConfig)
        outState.putIntArray("LOCATION", imageLogoActionbarCenterLocation)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainTtBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = true

        initUI(savedInstanceState)
    }
    var selectedFragment: Fragment?=null
    var topSpace = 0

    fun initUI(savedInstanceState: Bundle?){

        GeneralUtils.setFullStatusTransparent(this, null, false)

        // Saved state takes priority, so the intent extras supply the location only on a fresh
        // launch.
        var tempData = savedInstanceState
        if (tempData == null) {
            tempData = intent.extras
        }
        imageLogoActionbarCenterLocation = tempData?.getIntArray("LOCATION")
        itemAppConfig = DBManager.getItemAppConfig()
        // With no stored config, init never runs: no tabs, no pager, no login and no FCM
        // registration.
        if (itemAppConfig==null)
            return

        init()
    }

    fun init(){
        if (isFinishing || isDestroyed)
            return

        autoLogin()
        // Posting through the view waits until tabMain has been laid out, so its height is real
        // for the margin math in initTabMain.
        binding.tabMain.post {
            initTabMain()
        }

        // A zero delay still defers the work to a later main-loop turn, after onCreate has
        // returned.
        Handler(Looper.getMainLooper()).postDelayed({
            initData()
            initControl()
        },0)

        val f = MyFirebaseMessagingManager(this)
        f.registerFCM(null)
    }

    fun autoLogin(){
        ServiceUtilTT.autoLogin(this,object : OnLoginFormListener{
            override fun onLogin(isSuccess: Boolean) {
                // The result may arrive off the UI thread, so the voucher screen opens through
                // runOnUiThread; clearing typeShowNotify stops it from opening twice. The
                // bank-list request runs on the callback's own thread.
                if (isSuccess && !isDestroyed && !isFinishing){
                    runOnUiThread {
                        if (GeneralUtils.typeShowNotify=="voucher"){
                            GeneralUtils.showMyVoucher(this@MainActivity)
                            GeneralUtils.typeShowNotify = null
                        }
                    }
                    ServiceManager.getListUserBank(this@MainActivity)
                }
            }
        })
    }

    var isFirstGetConfig = true

    fun checkShowIconSupport(){
        val itemUser = DBManager.getItemUser()
        // A null user, a null store or an empty store id all count as "no store": the icon is
        // dismissed and the socket is closed.
        if ((itemUser?.store?.id ?: "").isEmpty()){
            currentIconFragment?.dismiss()
            SocketDSManager.closeSocket()
            return
        }
        SocketDSManager.initSocket(this)
        // Dismissing the old icon first keeps at most one support icon on screen.
        currentIconFragment?.dismiss()

        currentIconFragment = IconFragment.show(this, "https://cdn.example/upload/image/202410/original/5n2D9gH0gvofOewFVwyyYcwJ6Q0cDKsVatPwu5ld.png", binding.frameLayoutDialogMain, object:
            IconFragment.OnClickIconListener {
            override fun onClick(
                itemSocket: ItemSocket?,
                mIconFragment: IconFragment?,
                itemMenuInteractive: ItemMenuInteractive?
            ) {
                val supportFragment = SupportDigitalSignageFragmentV4()
                supportFragment.show(supportFragmentManager, supportFragment.tag)
            }
        })
    }

    fun initTabMain(){
        val context = this@MainActivity
        val s = ScreenSize(context)
        // Tab bar is designed at 1712x250 and scaled to the screen width
        val heightDesignTab = 250f
        val widthDesignTab = 1712f
        // Example: on a 1080 px wide screen, 250 * 1080 / 1712 gives about 157.7 px.
        val heightTabP = heightDesignTab*s.width/ widthDesignTab

        Constant.HEIGHT_TAB_BAR_BOTTOM_DP = GeneralUtils.convertPxToDp(heightTabP,context).toInt()

        val heightAfterScale = heightTabP

        // The pager's negative bottom margin lets it extend under the part of the tab bar above
        // the scaled height. Example: tabMain 300 px and scaled 157.7 px give 142.3, so
        // lp.bottomMargin becomes -142.
        val bottomMargin = binding.tabMain.height-heightAfterScale

        val lp = binding.viewPager.layoutParams as RelativeLayout.LayoutParams
        lp.bottomMargin = -(bottomMargin).toInt()
        // Button-to-page mapping is home 0, voucher 1, interactive 2, my voucher 3, person 4; it
        // must match fragmentList order and the list in setSelected.
        binding.buttonTabInteractive.setOnClickListener { moveToTab(2) }

        binding.btnTabHome.setOnClickListener {moveToTab(0)}
        binding.btnTabPerson.setOnClickListener {moveToTab(4)}
        binding.btnTabMyVoucher.setOnClickListener {moveToTab(3)}
        binding.btnTabVoucher.setOnClickListener {moveToTab(1)}

        binding.tabMain.visibility = View.VISIBLE
    }

    /**
     * Clears all five tab buttons, then marks only the given view; setSelected does the same by
     * page index.
     */
    fun setSelectect(v: View){
        val listView = listOf(binding.buttonTabInteractive,binding.btnTabHome, binding.btnTabPerson, binding.btnTabMyVoucher, binding.btnTabVoucher)
        listView.forEach {
            it.isSelected = false
        }
        v.isSelected = true
    }

    fun initData(){
        configInteractive()
        // Any exception from initPager is caught and dropped, so the activity stays open with
        // whatever part of the pager was already set up.
        try {
            initPager()
        }catch (ex: Exception){}
    }

    var indexMove =0
        private set

    fun initPager(){
        val homeFragment = TabHomeFragmentV4()
        val titleList = ArrayList<String>()

        fragmentList.add(homeFragment)
        titleList.add(getString(R.string.home))

        val newsFragment = WebviewTuongTacFragmentV4.newInstance(null, true, false, true)
        newsFragment.isRequireLocation = true
        fragmentList.add(newsFragment)
        titleList.add("Voucher")

        val interactiveLiveFragment = InteractiveLiveStreamFragment()
        interactiveLiveFragment.arguments = Bundle().apply {
            putBoolean("IS_RUN_PLAY",true)
        }
        fragmentList.add(interactiveLiveFragment)
        titleList.add(getString(R.string.live_en))

        val myVoucherFragment = MyVoucherFragmentV4.newInstance(false,true,true,false)

        fragmentList.add(myVoucherFragment)
        titleList.add(getString(R.string.news))

        val profileFragment = TabProfileFragmentV4.newInstance(false,false,true)
        fragmentList.add(profileFragment)
        titleList.add(getString(R.string.person))

        val pagerAdapter = ViewStatePagerAdapterKtx(this,fragmentList)
        // Swiping is off, so pages change only through setCurrentItem in moveToTab.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = pagerAdapter
        // The limit equals the page count (5), so every page stays created and checkRefresh always
        // runs on a live fragment.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        binding.viewPager?.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                handleOnPageSelected(position)
            }
        })
        binding.tabMain.visibility = View.VISIBLE
        // Runs handleOnPageSelected(0) directly, so the home tab is highlighted and refreshed even
        // without a page change.
        Handler(Looper.getMainLooper()).postDelayed({
            handleOnPageSelected(0)
        },0)
    }

    fun handleOnPageSelected(position: Int) {
        setSelected(position)

        // The status bar is hidden only on the live-stream page, index 2.
        GeneralUtils.setVisibleStatusBar(this,position != 2)
        val fragment = fragmentList[position]
        selectedFragment = fragment

        if (fragment is TabHomeFragmentV4){
            fragment.checkRefresh()
        }else if (fragment is TabProfileFragmentV4){
            fragment.checkRefresh()
        }else if (fragment is WebviewTuongTacFragmentV4){
            fragment.checkRefresh()
        }else if (fragment is NewsFragmentV4){
            fragment.checkRefresh()
        }else if (fragment is MyVoucherFragmentV4){
            fragment.checkRefresh()
        }
        else if (fragment is InteractiveLiveStreamFragment){
            val itemConfig = DBGameManager.getItemInteractiveConfig()
            // The dialog frame is shown only when the interactive config has a non-empty iconType
            // other than "interactive". Example: iconType "game" gives VISIBLE; a null config, an
            // empty iconType or "interactive" give INVISIBLE.
            if (!itemConfig?.iconType.isNullOrEmpty() && (DBGameManager.getItemInteractiveConfig()?.iconType != "interactive"))
                binding.frameLayoutDialogMain.visibility = View.VISIBLE
            else
                binding.frameLayoutDialogMain.visibility = View.INVISIBLE
            fragment.checkRefresh()
        }
    }

    fun moveToTab(position: Int){
        var time = 0
        // Only positions below the list size switch pages, without a smooth scroll. Before
        // initPager fills the list, every call is a no-op.
        if (position>fragmentList.size)
            time = 500

        Handler(Looper.getMainLooper()).postDelayed({
            if (position<fragmentList.size)
                try {
                    binding.viewPager?.setCurrentItem(position,false)
                }catch (ex: Exception){}
        },time.toLong())
    }

    fun setSelected(index: Int){
        val listTab = listOf(binding.btnTabHome,binding.btnTabVoucher,binding.buttonTabInteractive,binding.btnTabMyVoucher,binding.btnTabPerson)

        listTab.forEach {
            it.isSelected = false
        }
        // minOf clamps any index above 4 to the profile tab.
        listTab[minOf(index,4)].isSelected = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both drawer calls are null-safe and do nothing until drawerToggle is assigned.
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle?.syncState()
    }

    private var isCanBack = true

    fun setCanBack(canBack: Boolean) {
        isCanBack = canBack
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // While back is blocked, the back key is consumed and no exit dialog appears; other keys
        // fall through to default handling.
        if (!isCanBack)
            // While back is blocked, the back key is consumed without showing the exit dialog.
            return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The WebView page gets the first chance at the key; backUrl returning true means it
            // handled the key itself.
            if (selectedFragment != null && selectedFragment is WebviewTuongTacFragmentV4) {
                if ((selectedFragment as WebviewTuongTacFragmentV4).backUrl())
                    return true
            }
            // The left-button callback finishes the activity; the right-button callback does
            // nothing, so the screen stays as it was.
            showDialog(true,true,getString(R.string.notification),getString(R.string.exit_msg),getString(R.string.exit),getString(R.string.close),object: OnDialogButtonListener{
                override fun onLeftButtonClick() {
                    finish()
                }

                override fun onRightButtonClick() {

                }
            });

            // The key is consumed whether or not the user confirms the exit.
            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onDestroy() {
        // The flag is cleared before super runs; the DBManager reset and the notify-socket close
        // happen after.
        instance = false
        super.onDestroy()
        DBManager.reset()
        GeneralUtils.closeSocketNotify()
    }

    var isStart=true

    var isClickClose=false

    fun configInteractive(isGetConfig: Boolean=true){
        val context=this
        // Icon clicks are routed to clickIconInteractive. Closing the icon sets isClickClose,
        // which makes checkShowIcon stop showing it again.
        GeneralUtils.configAPP(context,"galnodex",null,null,null,null,null,false,null,null,binding.frameLayoutDialogMain,isGetConfig,false,false,null,object :
            IconFragment.OnClickIconListener {
            override fun onClick(
                itemSocket: ItemSocket?,
                mIconFragment: IconFragment?,
                itemMenuInteractive: ItemMenuInteractive?
            ) {
                clickIconInteractive(itemMenuInteractive)
            }

            override fun onCloseButton() {
                isClickClose =true
            }
        })

        // isStart makes the startup popups run once per activity instance, 4000 ms after the first
        // configInteractive call. The login popup appears only if a user is stored.
        if (isStart){
            isStart=false

            Handler(Looper.getMainLooper()).postDelayed({
                if (!isDestroyed && !isFinishing){
                    GeneralUtils.showPopupType(context, "start")

                    if (DBManager.getItemUser()!=null)
                        GeneralUtils.showPopupType(context, "login")
                }
            },1000*4)
        }
    }

    override fun onResume() {
        super.onResume()
        hideLoadingDialog()
    }

    override fun onRestart() {
        super.onRestart()
        // Runs when the activity returns from the stopped state, so the icon can be shown again
        // after the user comes back.
        checkShowIcon()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    var isShowInteractive = false
    fun showInteractive(){
        runOnUiThread {
            isShowInteractive = true
            // Clicking the tab button reuses its listener, which moves the pager to page 2.
            binding.buttonTabInteractive?.performClick()
        }
    }

    private fun checkShowIcon(){
        if (isClickClose)
            return
        Handler(Looper.getMainLooper()).postDelayed({
            // The icon is shown only if, 200 ms later, the home page (index 0) is still current.
            if (binding.viewPager!=null && binding.viewPager?.currentItem==0)
                IconFragment.show(this,binding.frameLayoutDialogMain,object :
                    IconFragment.OnClickIconListener {
                    override fun onClick(
                        itemSocket: ItemSocket?,
                        mIconFragment: IconFragment?,
                        itemMenuInteractive: ItemMenuInteractive?
                    ) {
                        clickIconInteractive(itemMenuInteractive)
                    }

                    override fun onCloseButton() {
                        isClickClose = true
                    }
                })
        },200)
    }

    fun initControl(){

    }

    fun clickIconInteractive(itemMenuInteractive: ItemMenuInteractive?){
        // A menu item opens a popup built from its own content type, data and title, and the
        // method returns.
        if (itemMenuInteractive!=null){
            GeneralUtils.clickPopup(this,ItemPopUp(null, null, null,
                itemMenuInteractive.contentType,
                itemMenuInteractive.data,
                itemMenuInteractive.title))
            return
        }else if (DBGameManager.getItemInteractiveConfig()!=null)
            // Writes "interactive" into the stored config when iconType is null.
            // handleOnPageSelected then treats the config as "interactive" and keeps the dialog
            // frame invisible.
            DBGameManager.getItemInteractiveConfig()!!.iconType = DBGameManager.getItemInteractiveConfig()?.iconType ?: "interactive"

        // Falls back to the config's icon type and id; with no config at all, the popup gets nulls
        // for both.
        GeneralUtils.clickPopup(this,ItemPopUp(null, null, null,
            DBGameManager.getItemInteractiveConfig()?.iconType,
            DBGameManager.getItemInteractiveConfig()?.iconId,
            null))

    }
}
