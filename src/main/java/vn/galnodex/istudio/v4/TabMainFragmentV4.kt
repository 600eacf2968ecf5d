/*
 * Hosts the app's main screen as a bottom sheet: a five-page ViewPager2 (discovery, voucher web
 * view, interactive live stream, my vouchers, profile) driven by a bottom tab bar, plus a floating
 * mission icon. Setup runs in a fixed order: onViewCreated calls initUI, which calls init; init
 * starts auto-login, wires the tabs once the bar is laid out, registers a broadcast receiver, and
 * posts initData, which builds the pager. Every page change goes through moveToTab and then
 * handleOnPageSelected, which records currentPosition and selectedFragment, highlights the
 * matching tab and refreshes the page. Notification routing reads the shared
 * GeneralUtils.typeShowNotify and clears it once handled.
 */
package vn.galnodex.istudio.v4

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.IconFragment
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.model.ItemPopUp
import vn.go.dradevia.util.ItemMenuInteractive
import vn.galnodex.interactive.app.ScreenSize
import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ViewStatePagerAdapterFrg
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.TabMainTtV4Binding
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.service.fcm.MyFirebaseMessagingManager
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.v4news.NewsFragmentV4
import vn.galnodex.istudio.v4profile.TabProfileFragmentV4
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4
import vn.galnodex.istudio.zinteractive.webGame.WebGameFragment

class TabMainFragmentV4 : BottomSheetDialogFragment() {

    // region VIEW BINDING
    private var _binding: TabMainTtV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which nulls _binding; reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!
    // endregion VIEW BINDING

    var fragmentList: ArrayList<Fragment> = arrayListOf()
    var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Channel handed to the live stream page; handleOnPageSelected compares it with the page's own
     * channel to decide whether to reload.
     */
    var channel = ConstantTT.CHANEL_KEY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TabMainTtV4Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI(savedInstanceState)
    }

    // region FUNCTION INITIALIZATION
    fun initUI(savedInstanceState: Bundle?) {

        // A missing argument bundle or key means no action bar.
        isShowActionBar = arguments?.getBoolean("IS_SHOW_ACTION_BAR") ?: false

        // The light-text flag is read only when present, so isLightTextStatus stays null and the
        // status bar text is never forced unless newInstance was given a value.
        if (arguments?.containsKey("IS_LIGHT_TEXT_STATUS") == true) {
            isLightTextStatus =  arguments?.getBoolean("IS_LIGHT_TEXT_STATUS")
        }

        binding.layoutActionbar.visibility = if(isShowActionBar) View.VISIBLE else View.GONE

        if(isShowActionBar){
            // LOGO_APP is either a URL or a numeric resource id held as text; toIntOrNull gives
            // null when the text is not a number.
            if(Constant.LOGO_APP.startsWith("http")){
                GeneralUtils.loadImage(context, binding.imageLogo, Constant.LOGO_APP, null)
            } else {
                GeneralUtils.loadImage(context, binding.imageLogo, Constant.LOGO_APP.toIntOrNull(), null)
            }

            binding.imageBgMain.visibility = View.VISIBLE
            GeneralUtils.loadImage(context, binding.imageBgMain, Constant.IMAGE_HEADER_APP, null)
        }
        // The back button is passed only when the action bar is shown.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if(isShowActionBar) binding.buttonBack else null, isLightTextStatus)

        init()
    }

    fun init() {
        autoLogin()

        // Posted to the tab bar so the tab buttons are wired and the mission icon is shown only
        // after the bar has been attached and laid out.
        binding.tabMain?.post {
            initTabMain()
            showIcon()
        }

        initBroadcastReceiver()

        // A zero delay still defers building the pager and back handling until after the current
        // main-thread message has finished.
        Handler(Looper.getMainLooper()).postDelayed({
            initData()
            initControl()
        }, 0)

        MyFirebaseMessagingManager(requireContext()).registerFCM(null)
    }

    /**
     * Skips login when a user is already stored; otherwise the callback may open a pending voucher
     * screen and load the user's bank list.
     */
    fun autoLogin() {
        if (DBManager.itemUser != null) return

        ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
            override fun onLogin(hasLogin: Boolean) {
                // Ignores the result once the fragment is detached, so no UI work runs against a
                // gone host.
                if (hasLogin && isDetached.not()) {
                    activity?.runOnUiThread {
                        if (GeneralUtils.typeShowNotify == "voucher") {
                            GeneralUtils.showMyVoucher(activity)
                            GeneralUtils.typeShowNotify = null
                        }
                    }

                    // Runs on the callback's thread, not inside the runOnUiThread block above.
                    ServiceManager.getListUserBank(activity)
                }
            }
        })
    }

    fun initTabMain() {
        val iconTab = DBGameManager.itemInteractiveConfig?.iconTab

        // An http(s) icon from the interactive config replaces the built-in interactive tab with a
        // server image button. Any other value, including null, keeps the built-in one.
        if (iconTab?.startsWith("http", ignoreCase = true) == true) {
            GeneralUtils.loadImageNoPlaceHolder(context, binding.buttonTabInteractiveServer, iconTab)

            binding.buttonTabInteractiveServer.visibility = View.VISIBLE
            binding.buttonTabInteractiveServer.setOnClickListener {
                moveToTab(2)
            }

            // Posted because the width is only known after layout; a radius of half the width
            // makes the button round.
            binding.buttonTabInteractiveServer.post {
                GeneralUtils.setRound(context, binding.buttonTabInteractiveServer, binding.buttonTabInteractiveServer.width / 2)
            }

            // INVISIBLE rather than GONE keeps the built-in button's space in the tab bar under
            // the server image.
            binding.buttonTabInteractive.visibility = View.INVISIBLE
        } else {
            binding.buttonTabInteractiveServer.visibility = View.GONE
            binding.buttonTabInteractive.visibility = View.VISIBLE
        }

        // Each button highlights itself, then moves the pager. The index must match the page order
        // in initPager.
        binding.buttonTabInteractive.setOnClickListener { view ->
            setSelected(view)
            moveToTab(2)
        }
        binding.btnTabHome.setOnClickListener { view ->
            setSelected(view)
            moveToTab(0)
        }
        binding.btnTabPerson.setOnClickListener { view ->
            setSelected(view)
            moveToTab(4)
        }
        binding.btnTabMyVoucher.setOnClickListener { view ->
            setSelected(view)
            moveToTab(3)
        }
        binding.btnTabVoucher.setOnClickListener { view ->
            setSelected(view)
            moveToTab(1) }

        binding.tabMain.visibility = View.VISIBLE
        // Saves the measured bar height in dp for other screens to read; it must wait for layout
        // to be non-zero.
        binding.tabMain?.post {
            Constant.HEIGHT_TAB_BAR_BOTTOM_DP = GeneralUtils.convertPxToDp(binding.tabMain.height.toFloat(), requireActivity()).toInt()
        }
    }

    /**
     * Highlights exactly one tab by clearing all five first, so only the clicked view stays
     * selected.
     */
    fun setSelected(view : View) {
        val tabs = arrayOf(
            binding.btnTabHome, binding.btnTabVoucher, binding.buttonTabInteractive,
            binding.btnTabMyVoucher, binding.btnTabPerson
        )
        tabs.forEach { it.isSelected = false }
        view.isSelected = true
    }

    /**
     * The array follows pager order, so index 2 highlights the built-in interactive button even
     * when the server image button was clicked. Indices above 4 are clamped to the profile tab.
     */
    fun setSelected(index : Int) {
        val tabs = arrayOf(
            binding.btnTabHome, binding.btnTabVoucher, binding.buttonTabInteractive,
            binding.btnTabMyVoucher, binding.btnTabPerson
        )
        tabs.forEach { it.isSelected = false }
        tabs[Math.min(index, tabs.size - 1)].isSelected = true
    }

    fun initData() {
        startGetConfigInteractive()

        // Any failure while building the pager is swallowed. fragmentList may then be partly
        // filled and the pager left without an adapter.
        try {
            initPager()
        } catch (e : Exception) { }

        // Posted so it runs after the pager's own first move to TAB_POSITION.
        Handler(Looper.getMainLooper()).post { showNotify() }
    }

    fun initPager() {
        val fragment = DiscoveryFragmentV4()
        val titles = arrayListOf<String>()

        fragmentList.add(fragment)
        titles.add(getString(R.string.home))

        // Discovery page actions are forwarded as tab clicks, so highlighting and page change
        // happen together.
        fragment.onClickListener = (object : DiscoveryFragmentV4.OnClickListener {
            override fun onClick(type: String) {
                when (type) {
                    "interactive" -> {
                        binding.buttonTabInteractive.performClick()
                    }
                    "webView" -> {
                        binding.btnTabVoucher.performClick()
                    }
                    "my_voucher" -> {
                        binding.btnTabMyVoucher.performClick()
                    }
                }
            }
        })

        // Pages receive the inverse of isShowActionBar, so each shows its own header only when
        // this screen hides its bar.
        val frgWebView = WebviewTuongTacFragmentV4.newInstance(null, false, false, !isShowActionBar)
        fragmentList.add(frgWebView)
        titles.add("Voucher")

        // IS_RUN_PLAY and the host channel are set before the page is attached.
        val frgGame = InteractiveLiveStreamFragment()
        val bundle = Bundle()
        bundle.putBoolean("IS_RUN_PLAY", true)
        frgGame.arguments = bundle
        frgGame.channel = channel
        fragmentList.add(frgGame)
        titles.add(getString(R.string.live_en))

        val frgVideo = MyVoucherFragmentV4.newInstance(false, true, !isShowActionBar, false)
        fragmentList.add(frgVideo)
        titles.add(getString(R.string.news))

        val frgProfile = TabProfileFragmentV4.newInstance(false, false, !isShowActionBar)
        fragmentList.add(frgProfile)
        titles.add(getString(R.string.person))

        val adapter = ViewStatePagerAdapterFrg(this, fragmentList)
        // Swiping is disabled, so pages change only through the tab buttons and moveToTab.
        binding.viewPager?.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
        // A limit equal to the page count keeps all five pages alive, so checkRefresh always
        // reaches an existing fragment.
        binding.viewPager.offscreenPageLimit = fragmentList.size

        // The starting tab comes from the TAB_POSITION argument and defaults to 0.
        Handler(Looper.getMainLooper()).postDelayed({
            val index = arguments?.getInt("TAB_POSITION") ?: 0
            moveToTab(index)
            // Called directly so currentPosition, the highlight and the refresh are set for the
            // starting tab without waiting for a pager callback.
            handleOnPageSelected(index)

            // region BINDING VIEW PAGER 2
            binding.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    handleOnPageSelected(position)
                }
            })
            // end region BINDING VIEW PAGER 2
        }, 0)

        binding.tabMain.visibility = View.VISIBLE
        binding.tabMain.post {
            tabMainHeight = binding.tabMain.height
        }
    }

    var tabMainHeight = 0
    var currentPosition = -1
    var selectedFragment: Fragment? = null
    val indexMove = 0
    var isLightTextStatus: Boolean? = null

    /**
     * Central handler for a page becoming current: it updates currentPosition, the tab highlight
     * and selectedFragment, then lets the page refresh itself.
     */
    fun handleOnPageSelected(position: Int) {
        currentPosition = position

        setSelected(position)

        selectedFragment = fragmentList[position]

        val tag = fragmentList[position]

        // A separate if, outside the else-if chain below, so discovery pages are refreshed
        // independently of that chain.
        if (tag is DiscoveryFragmentV4) {
            tag.checkRefresh()
        }

        if (tag is TabHomeFragmentV4) {
            tag.checkRefresh()
        } else if (tag is TabProfileFragmentV4) {
            tag.checkRefresh()
        } else if (tag is WebviewTuongTacFragmentV4) {
            tag.checkRefresh()
        } else if (tag is NewsFragmentV4) {
            tag.checkRefresh()
        }else if (tag is MyVoucherFragmentV4) {
            tag.checkRefresh()
        } else if (tag is InteractiveLiveStreamFragment) {
            tag.checkRefresh()
            // Reloads the live stream only while its tab is selected and its channel differs from
            // the host's. For example, page "A" with host "B" is switched to "B" and initData runs
            // again.
            if(tag.isTabSelected && tag.channel != channel) {
                tag.channel = channel
                // An empty or null link leaves the page's existing link untouched.
                if(linkPlayChannel.isNullOrEmpty().not()){
                    tag.linkPlayChannel = linkPlayChannel
                }
                tag.initData()
            }
        }

        // Re-applied on every page change so the requested status bar text colour applies again
        // after switching pages.
        if (isLightTextStatus != null ) {
            GeneralUtils.setTextStatusBars(requireActivity(), isLightTextStatus!!)
        }
    }

    /**
     * Asking for the current tab again re-runs handleOnPageSelected, which refreshes the page,
     * instead of moving the pager. Other positions are applied without animation, and the pager
     * callback then calls handleOnPageSelected.
     */
    fun moveToTab(position: Int) {
        if (currentPosition == position) {
            Handler(Looper.getMainLooper()).post {
                handleOnPageSelected(position)
            }
            return
        }

        // Positions at or beyond the page count are ignored, including every call made before the
        // pager is built.
        if (position < fragmentList.size) {
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    binding.viewPager?.setCurrentItem(position, false)
                } catch (e: Exception) {}
            }, 0)
        }
    }

    /**
     * Opens a web game sheet whose height is the screen height minus the top tab bar height
     * converted to pixels. urlGame is passed as "data" and may be null.
     */
    fun showWebGame(urlGame: String? = null) {
        val bottomSheet = WebGameFragment()
        val bundle = Bundle()
        bundle.putInt("height", ScreenSize(requireActivity()).height - GeneralUtils.convertDpToPixel(Constant.HEIGHT_TAB_BAR_TOP_DP, requireContext()).toInt())
        bundle.putString("data", urlGame)
        bottomSheet.arguments = bundle
        bottomSheet.show(childFragmentManager, "Web")
    }

    /**
     * Back first steps back inside the voucher web view. Only when that page has no history, or
     * another page is shown, does the activity handle back.
     */
    fun initControl() {
        binding.buttonBack.setOnClickListener {
            if (selectedFragment is WebviewTuongTacFragmentV4) {

                if (back()) {

                } else {
                    activity?.onBackPressed()
                }
            } else {

                activity?.onBackPressed()
            }
        }
    }

    fun setCanBack(canBack : Boolean) {
        isCanBack = canBack
    }

    private var isCanBack = true
    /**
     * True only when the selected page is the voucher web view and its backUrl reports that it
     * moved back.
     */
    fun back(): Boolean {
        if (selectedFragment is WebviewTuongTacFragmentV4) {
            val back = (selectedFragment as WebviewTuongTacFragmentV4).backUrl()
            return back
        }
        return false
    }

    var isLoginShowCHatSupport = false

    override fun onDestroy() {
        instance = false
        super.onDestroy()
    }

    /**
     * Status text colour and pending notifications are re-checked each time the screen returns,
     * and the config is reloaded.
     */
    override fun onResume() {
        super.onResume()
        if (isLightTextStatus != null) {
            GeneralUtils.setTextStatusBars(requireActivity(), isLightTextStatus!!)
        }
        // Before the pager is built, initData handles the pending notification instead.
        if (fragmentList.isNotEmpty()) {
            showNotify()
        }
        GeneralUtils.getConfig(activity)
    }

    /**
     * Saves itemAppConfig as "APP_CONFIG" alongside the default fragment state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("APP_CONFIG", itemAppConfig)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Routes a pending notification type to a tab. "video" and "news" shift by one when the forum
     * is enabled: "news" goes to 4 with the forum and 3 without. Unknown or null types only fall
     * through to the clearing below.
     */
    fun showNotify() {
        if (GeneralUtils.typeShowNotify == "interactive") {
            showInteractive()
        } else if (GeneralUtils.typeShowNotify == "forum") {
            showForum()
        } else if (GeneralUtils.typeShowNotify == "video") {
            activity?.runOnUiThread {
                if(Constant.IS_SHOW_FORUM){
                    moveToTab(3)
                }else{
                    moveToTab(2)
                }
            }
        } else if (GeneralUtils.typeShowNotify == "news") {
            activity?.runOnUiThread {
                if(Constant.IS_SHOW_FORUM){
                    moveToTab(4)
                }else{
                    moveToTab(3)
                }
            }
        } else if (GeneralUtils.typeShowNotify == "home") {
            activity?.runOnUiThread {
                moveToTab(0)
            }
        }else if (GeneralUtils.typeShowNotify == "personal") {
            activity?.runOnUiThread {
                // The profile move is delayed a further 100 ms after reaching the UI thread.
                Handler(Looper.getMainLooper()).postDelayed({ moveToTab(4) }, 100)
            }
        }
        // Cleared unconditionally, so each notification type is acted on at most once.
        GeneralUtils.typeShowNotify = null
    }

    var linkPlayChannel: String? = null

    /**
     * Clicks the built-in interactive button so the highlight and the move to tab 2 both run.
     */
    fun showInteractive() {
        activity?.runOnUiThread {
            binding.buttonTabInteractive?.performClick()
        }
    }

    fun showForum() {
        activity?.runOnUiThread {
            moveToTab(1)
        }
    }

    /**
     * The receiver is removed before the view goes away, pairing with its registration in init;
     * the binding is dropped last.
     */
    override fun onDestroyView() {
        unRegisterBroadCastReceiver()
        super.onDestroyView()
        _binding = null
    }

    /**
     * broadCastRecv is cleared only after a successful unregister. A receiver the activity doesn't
     * hold raises IllegalArgumentException, which is printed and ignored.
     */
    private fun unRegisterBroadCastReceiver() {
        if (broadCastRecv != null) {
            try {
            activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (ex: IllegalArgumentException) {
                ex.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun startGetConfigInteractive() {

    }

    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * The null check stops a second registration while one receiver is live. Each
     * "update_interactive_config" broadcast re-runs showIcon on the main thread.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    Handler(Looper.getMainLooper()).post {
                        showIcon()
                    }
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("update_interactive_config")
            // From Android 13 the receiver is registered with an explicit exported flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(broadCastRecv, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                activity?.registerReceiver(broadCastRecv, intentFilter)
            }
        }
    }

    var iconFragment: IconFragment? = null

    /**
     * Rebuilds the mission icon only when the config's icon differs from the one shown. For
     * example, when no icon is shown and the config has none, null equals null and nothing is
     * created.
     */
    private fun showIcon() {
        if (iconFragment?.icon == DBGameManager.itemInteractiveConfig?.iconMission) return

        if (iconFragment != null) {
            iconFragment?.dismiss()
        }

        // The previous icon is dismissed first, so at most one icon fragment is held.
        iconFragment = IconFragment.showIconMission(activity, binding.frameLayoutDialog1, object : IconFragment.OnClickIconListener {
            override fun onClick(itemSocket: ItemSocket?, iconFragment: IconFragment?, itemMenuInteractive: ItemMenuInteractive?) {
                // Pauses the live stream if it is the current page before a popup opens over it.
                if (selectedFragment is InteractiveLiveStreamFragment) {
                    (selectedFragment as InteractiveLiveStreamFragment).pauseFragment()
                }

                if (DBGameManager.itemInteractiveConfig != null) {
                    // A missing mission type defaults to "mission" in the shared config before the
                    // popup is built from it.
                    DBGameManager.itemInteractiveConfig?.iconMissionType = DBGameManager.itemInteractiveConfig?.iconMissionType ?: "mission"
                }

                // A tapped menu entry takes its own type, data and title. Otherwise the config's
                // mission type and id are used with no title.
                if (itemMenuInteractive != null) {
                    GeneralUtils.clickPopup(
                        context,
                        ItemPopUp(
                            null,
                            null,
                            null,
                            itemMenuInteractive.contentType,
                            itemMenuInteractive.data,
                            itemMenuInteractive.title,
                        )
                    )
                } else {
                    GeneralUtils.clickPopup(
                        context,
                        ItemPopUp(
                            null,
                            null,
                            null,
                            DBGameManager.itemInteractiveConfig?.iconMissionType,
                            DBGameManager.itemInteractiveConfig?.iconMissionId,
                            null,
                        )
                    )
                }
            }
        })
    }

    companion object {
        var instance = false

        /**
         * Packs the starting tab, action bar flag and optional status text flag into arguments
         * read by initUI and initPager.
         */
        fun newInstance(index : Int = 0, isShowActionBar: Boolean = false, isLightTextStatus: Boolean? = null) =
            TabMainFragmentV4().apply {
                arguments = Bundle().apply {
                    putInt("TAB_POSITION", index)
                    putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar)
                    // Omitted when null, so initUI's containsKey check leaves isLightTextStatus
                    // unset.
                    isLightTextStatus?.let { putBoolean("IS_LIGHT_TEXT_STATUS", it) }
                }
            }
    }

    var timeGetConfig = 0L
    var isStopAutoRotate = false
    var isShowActionBar = false
    var isShowInteractive = false
    var topSpace = 0
    var itemAppConfig: ItemAppConfig? = null
    var currentTabTag = ""
}
