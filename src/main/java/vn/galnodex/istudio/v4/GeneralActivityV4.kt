/*
 * Shows many unrelated screens (main tabs, vouchers, profile pages, news, web pages, check-in and
 * others) as fragments inside one container activity, with the first screen chosen from the "type"
 * string extra. Most companion helpers follow one rule: if the caller is already a
 * GeneralActivityV4 the fragment is pushed into its frameLayout; otherwise a new GeneralActivityV4
 * is started with a matching "type", and initData routes that type back to a helper with
 * isAddBackStack false. The companion fields index, instance and onTopStack are shared
 * process-wide state: the showMain variants set index before calling showMain, and showMain reads
 * instance to decide between reusing a live activity and starting a new one. currentFragment
 * tracks the fragment believed to be on top and drives back-key handling and the duplicate checks
 * in the companion helpers.
 */
package vn.galnodex.istudio.v4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.widget.RelativeLayout

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.BaseActivity
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.databinding.ActivityGeneralV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemCategory
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4HunterChip.CampaignFragmentV4
import vn.galnodex.istudio.v4HunterChip.CheckInFragmentV4
import vn.galnodex.istudio.v4news.DetailNewsFragmentV4
import vn.galnodex.istudio.v4news.NewsFragmentV4
import vn.galnodex.istudio.v4profile.InviteFragmentV4
import vn.galnodex.istudio.v4profile.MyChannelFavouriteFragmentV4
import vn.galnodex.istudio.v4profile.MyReviewFragmentV4
import vn.galnodex.istudio.v4profile.NotificationFragmentV4
import vn.galnodex.istudio.v4profile.SetupProfileFragmentV4
import vn.galnodex.istudio.v4profile.StoreFavouriteFragmentV4
import vn.galnodex.istudio.v4profile.UpdateProfileFragmentV4
import vn.galnodex.istudio.v4profile.UserBankFragmentV4
import vn.galnodex.istudio.v4voucher.DetailVoucherFragmentV4
import vn.galnodex.istudio.v4voucher.MyVoucherFragmentV4
import vn.galnodex.istudio.v4voucher.UpdloadInvoiceImageFragmentV4
import vn.galnodex.istudio.v4voucher.UseVoucherSuccessFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher

class GeneralActivityV4 : BaseActivity() {

    private lateinit var binding: ActivityGeneralV4Binding

    /**
     * When true, the finish override sets RESULT_OK with an empty Intent; set through
     * finishResult.
     */
    var resultOk = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setDecorFitsSystemWindows(false) below, this lets content draw behind the
        // system bars, so bottom spacing is supplied by the insets listener in initUI.
        enableEdgeToEdge()

        // Published before any fragment is shown, so companion helpers such as showMain can reach
        // this activity through instance while it is alive.
        instance = this
        // Chế độ fit cho chế độ EdgeToEdge
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityGeneralV4Binding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // initUI must run after setContentView because both it and initData rely on
        // binding.frameLayout being inflated.
        initUI()
        initData()
    }

    /**
     * Installs window inset handling only; no fragment is shown here.
     */
    private fun initUI() {
        // Padding màn hình chính
        ViewCompat.setOnApplyWindowInsetsListener(binding.frameLayout) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The cast assumes the frameLayout sits inside a RelativeLayout; any other parent type
            // makes this line throw a ClassCastException.
            val layoutParams = binding.frameLayout.layoutParams as RelativeLayout.LayoutParams
            // Only the bottom system bar inset becomes a margin, so content stays above the
            // navigation bar, while the top inset is left for each fragment to handle.
            layoutParams.bottomMargin = systemBars.bottom
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // The decor view gets a listener that passes insets through unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            insets
        }
    }

    private fun initData() {
        // With no "type" the activity has nothing to show and finishes at once; startActivity
        // omits this key when it is given a null type.
        val type = intent.extras?.getString("type")
        if (type == null) {
            finish()
            return
        }

        // A missing key reads as false here, while the light-status flag below stays null when
        // absent so showMain can fall back to ThemeListTT defaults.
        val isShowActionBar = intent.extras?.getBoolean("IS_SHOW_ACTION_BAR", false) ?: false

        // containsKey separates an absent flag (null, theme default applies) from an explicit
        // false; getBoolean alone would merge the two cases.
        val isLightTextStatus = if (intent.extras?.let {
                bundle ->
                bundle.containsKey("IS_LIGHT_TEXT_STATUS")
            } == true
        ) {
            intent.extras!!.getBoolean("IS_LIGHT_TEXT_STATUS")
        } else {
            null
        }

        // Each branch passes isAddBackStack false, so the first screen is not on the back stack
        // and goBack finishes the activity from it. A type that matches no branch leaves the frame
        // empty.
        when(type) {
            "TYPE_MAIN" -> {
                // showMain reads the shared companion index, so the tab shown is whatever the last
                // showMain variant set before this activity was started.
                showMain(
                    activity = this@GeneralActivityV4,
                    isAddBackStack = false,
                    isShowActionBar = isShowActionBar,
                    isLightTextStatus = isLightTextStatus,
                    channel = intent.extras?.getString("channel") ?: ConstantTT.CHANEL_KEY,
                    linkPlayChannel = intent.extras?.getString("linkPlayChannel", null)
                )
            }

            "interactive" -> {
                // showMainInteractive sets index to 2 before delegating to showMain.
                showMainInteractive(
                    activity = this@GeneralActivityV4,
                    isAddBackStack = false,
                    isShowActionBar = isShowActionBar,
                    isLightTextStatus = isLightTextStatus,
                    channel = intent.extras?.getString("channel") ?: ConstantTT.CHANEL_KEY,
                    linkPlayChannel = intent.extras?.getString("linkPlayChannel", null)
                )
            }

            "request_cash_back_voucher" -> {
                // A missing "data" parcelable makes the helper return early, leaving the frame
                // empty.
                showRequestCashbackVoucherV4(
                    activity = this@GeneralActivityV4,
                    itemVoucher = intent.extras?.getParcelable("data"),
                    isAddBackStack = false
                )
            }

            "take_photo" -> {
                showTakePhotoFragment(
                    index = intent.extras?.getString("data"),
                    isAddBackStack = false
                )
            }

            "my_voucher" -> {
                showMyVoucherFragmentV4(
                    activity = this@GeneralActivityV4,
                    isAddBackStack = false
                )
            }

            "setup_profile" -> {
                showSetupProfileFragment(
                    isAddBackStack = false
                )
            }

            "update_profile" -> {
                showUpdateProfileFragment(
                    isAddBackStack = false
                )
            }

            "user_bank" -> {
                showUserBank(
                    isAddBackStack = false
                )
            }

            "history" -> {
                // Without a "history" extra the history screen opens with the type "chip".
                showActionHistoryFragment(
                    isAddBackStack = false,
                    type = intent.extras?.getString("history") ?: "chip"
                )
            }

            "check_in" -> {
                showCheckIn(
                    activity = this@GeneralActivityV4,
                    isAddBackStack = false
                )
            }

            "detail_voucher" -> {
                showDetailVoucher(
                    activity = this@GeneralActivityV4,
                    itemVoucher = intent.extras?.getParcelable("data"),
                    isAddBackStack = false
                )
            }

            "refer" -> {
                showInvite(
                    isAddBackStack = false
                )
            }

            "my_review" -> {
                showMyReview(
                    isAddBackStack = false
                )
            }

            "chip_campaign", "mission" -> {
                // "mission" is the type that showChipCampaign sends when it starts this activity,
                // so both strings must route to the same screen.
                showChipCampaign(
                    activity = this@GeneralActivityV4,
                    isAddBackStack = false
                )
            }

            "news" -> {
                // The same NewsFragmentV4 serves "news" and "video"; only the integer type passed
                // (3 here, 2 below) differs.
                showNewsFragment(
                    type = 3,
                    item = intent.extras?.getParcelable("data"),
                    isAddBackStack = false
                )
            }

            "video" -> {
                showNewsFragment(
                    type = 2,
                    item = intent.extras?.getParcelable("data"),
                    isAddBackStack = false
                )
            }

            "news_detail" -> {
                // The elvis return leaves initData with nothing shown when "data" is missing,
                // because showNewsDetail needs a non-null ItemNews.
                showNewsDetail(
                    item = intent.extras?.getParcelable("data") ?: return,
                    isAddBackStack = false
                )
            }

            "TYPE_STORE_FAVOURITE" -> {
                showStoreFavourite(
                    isAddBackStack = false
                )
            }

            "TYPE_CHANNEL_FOLLOW" -> {
                showChannelFollow(
                    isAddBackStack = false
                )
            }

            "TYPE_NOTIFICATION_PROFILE" -> {
                showMyNotification(
                    isAddBackStack = false
                )
            }

            "webView" -> {
                // A null url (startWebviewActivity can store one) returns early and leaves the
                // frame empty.
                val url = intent.extras?.getString("data") ?: return
                showWebview(
                    url = url,
                    isAddBackStack = false
                )
            }
        }
    }

    /**
     * The type string is passed straight to the fragment; "chip" is the default used by both this
     * method and the "history" branch.
     */
    fun showActionHistoryFragment(isAddBackStack: Boolean = true, type: String = "chip") {
        val fragment = ActionHistoryFragmentV4.newInstance(true, true, true, true, type)
        showFragment(fragment, isAddBackStack = isAddBackStack)
    }

    fun showSetupProfileFragment(isAddBackStack: Boolean = true) {
        val fragment = SetupProfileFragmentV4.newInstance(true, true, true)
        showFragment(fragment, isAddBackStack = isAddBackStack)
    }

    fun showUpdateProfileFragment(isAddBackStack: Boolean = true) {
        val fragment = UpdateProfileFragmentV4.newInstance()
        showFragment(fragment, isAddBackStack = isAddBackStack)
    }

    fun showUserBank(isAddBackStack: Boolean = true) {
        val fragment = UserBankFragmentV4.newInstance(null, null, false)
        showFragment(fragment, isAddBackStack = isAddBackStack)
    }

    fun showWebview(url: String, isAddBackStack: Boolean = true) {
        val fragment = WebviewTuongTacFragmentV4.newInstance(url)
        // Set before showFragment so the web fragment starts with isLightStatusText false.
        fragment.isLightStatusText = false
        showFragment(fragment, isAddBackStack = isAddBackStack)
    }

    fun showNewsDetail(item: ItemNews, isAddBackStack: Boolean = true) {
        val fragment = DetailNewsFragmentV4.newInstance(item)
        showFragment(fragment, isAddBackStack = isAddBackStack)
    }

    /**
     * Reference to the fragment treated as on top. showFragment sets it, and goBack and
     * onBackPressed re-read it from R.id.frameLayout after the stack changes; onKeyUp and the
     * companion duplicate checks read it.
     */
    var currentFragment: Fragment?= null

    fun showMyReview(isAddBackStack: Boolean = true) {
        currentFragment = MyReviewFragmentV4.newInstance()
        // Assigning currentFragment here is repeated by showFragment, which stores the same
        // fragment.
        showFragment(currentFragment, isAddBackStack = isAddBackStack)
    }

    fun showMyNotification(isAddBackStack: Boolean = true) {
        currentFragment = NotificationFragmentV4.newInstance()
        showFragment(currentFragment, isAddBackStack = isAddBackStack)
    }

    fun showStoreFavourite(isAddBackStack: Boolean = true) {
        currentFragment = StoreFavouriteFragmentV4.newInstance()
        showFragment(currentFragment, isAddBackStack = isAddBackStack)
    }

    fun showChannelFollow(isAddBackStack: Boolean = true) {
        currentFragment = MyChannelFavouriteFragmentV4.newInstance()
        showFragment(currentFragment, isAddBackStack = isAddBackStack)
    }

    fun showInvite(isAddBackStack: Boolean = true) {
        currentFragment = InviteFragmentV4.newInstance()
        showFragment(currentFragment, isAddBackStack = isAddBackStack)
    }

    fun showTakePhotoFragment(index: String?, isAddBackStack: Boolean = true, onResultListener: OnResultListener? = null) {
    }

    fun showNewsFragment(type: Int, item: ItemCategory?, isAddBackStack: Boolean = true) {
        val fragment = NewsFragmentV4.newInstance(type, item, true, true, true)
        showFragment(fragment, isAddBackStack = isAddBackStack)
    }

    /**
     * Every screen change in this file funnels through here so currentFragment stays in step with
     * what was last shown. A null fragment is ignored and leaves currentFragment unchanged.
     */
    fun showFragment(fragment: Fragment?, isReplace: Boolean = false, isAddBackStack: Boolean = true) {
        if (fragment == null) return
        currentFragment=fragment
        GeneralUtils.showFragment(supportFragmentManager, fragment, R.id.frameLayout, isReplace, isAddBackStack)
    }

    /**
     * Uses commitAllowingStateLoss, so removal does not throw if it runs after the activity state
     * has been saved.
     */
    fun removeFragment(fragment: Fragment?) {
        if (fragment == null) return
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    /**
     * finish is posted to the UI thread, so this can be called from a background thread; resultOk
     * is set first so the finish override sees it.
     */
    fun finishResult(isResultOK: Boolean) {
        resultOk = isResultOK
        runOnUiThread {
            finish()
        }
    }

    /**
     * When resultOk is false no result is set, so the caller gets Activity's default
     * RESULT_CANCELED.
     */
    override fun finish() {
        if (resultOk) setResult(Activity.RESULT_OK, Intent())
        super.finish()
    }

    /**
     * With an empty back stack there is nothing to pop, so the activity finishes. This is the case
     * for the first screen from initData, which was added without a back-stack entry.
     */
    fun goBack(isFinish: Boolean) {
        if (isFinish || supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            // popBackStackImmediate runs the pop synchronously, so the lookup on the next line
            // sees the fragment that is now in the container.
            supportFragmentManager.popBackStackImmediate()
            currentFragment = supportFragmentManager.findFragmentById(R.id.frameLayout)
        }
    }

    /**
     * True only between onResume and onPause; showMain checks it on instance to decide whether a
     * live activity can be reused.
     */
    var isOnScreen = false
    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

    override fun onDestroy() {
        // Cleared here and not in onPause, so onTopStack stays true while the activity is paused
        // or stopped.
        onTopStack = false
        instance = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        isOnScreen = true
        onTopStack = true

    }

    /**
     * For the back key, returning true consumes the event so super.onKeyUp never sees it; the
     * checks below decide whether the current fragment handles back itself.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the voucher-success screen the back key is swallowed outright.
            if (currentFragment is UseVoucherSuccessFragmentV4) return true
            // The web fragment gets first chance; when backUrl returns true the key is treated as
            // handled, otherwise the key goes on to super.onKeyUp.
            if (currentFragment is WebviewTuongTacFragmentV4) {
                if ((currentFragment as WebviewTuongTacFragmentV4).backUrl()) return true
            }
            // TabMainFragmentV4.back() returning true means the tab fragment handled back itself.
            if (currentFragment is TabMainFragmentV4) {
                if ((currentFragment as TabMainFragmentV4).back()) return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * After the default back handling runs, currentFragment is re-read from the container so later
     * onKeyUp checks test the right fragment.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        currentFragment = supportFragmentManager.findFragmentById(R.id.frameLayout)
    }

    companion object {

        /**
         * A supplied bundle is reused and mutated, gaining "data" and "type". Example:
         * startActivity(ctx, null, item) stores only "data", so the new activity finds no "type"
         * and finishes in initData.
         */
        fun startActivity(activity: Context?, type: String?, item: Parcelable? = null, bundle: Bundle? = null) {
            val b = bundle ?: Bundle()
            if (item != null) b.putParcelable("data", item)
            if (type != null) b.putString("type", type)
            GeneralUtils.gotoActivity(
                activity,
                GeneralActivityV4::class.java,
                b
            )
        }

        /**
         * The url is stored even when null; initData's "webView" branch then returns without
         * showing anything. The companion showWebView rejects a null or empty url before this
         * point.
         */
        fun startWebviewActivity(activity: Activity?, url: String?) {
            val bundle = Bundle()
            bundle.putString("data", url)
            startActivity(activity, "webView", null, bundle)
        }

        /**
         * Pushes the fragment directly when already inside this activity; otherwise starts a new
         * one with "my_voucher", which initData routes back here with the new activity and
         * isAddBackStack false.
         */
        fun showMyVoucherFragmentV4(
            activity: Activity?,
            isAddBackStack: Boolean = true
        ) {
            if (activity == null) return
            // A GeneralActivityV4 caller gets the fragment pushed into its own container without a
            // new activity.
            if (activity is GeneralActivityV4) {
                val fragment = MyVoucherFragmentV4.newInstance(
                    true,
                    true,
                    true
                )
                activity.showFragment(fragment, isAddBackStack = isAddBackStack)
            } else {
                startActivity(activity, "my_voucher")
            }
        }

        /**
         * Resolves how to show the main tab screen at the current companion index, depending on
         * what kind of Context calls it.
         */
        fun showMain(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null,
            channel: String? = ConstantTT.CHANEL_KEY,
            linkPlayChannel: String? = null
        ) {
            // Branch order matters. GeneralActivityV4 is itself a BaseActivity, so when CHANEL_KEY
            // equals "galnodex" the BaseActivity branch wins and the tab branch below is never
            // reached.
            if (activity == null) return
            // A MainActivity only switches tabs; channel, linkPlayChannel and the style flags are
            // ignored there.
            if (activity is MainActivity) {
                activity.moveToTab(index)
                return
            } else if (ConstantTT.CHANEL_KEY == "galnodex" && activity is BaseActivity) {
                activity.navigationToMainActivity()
            } else if (activity is GeneralActivityV4) {
                // An existing tab fragment is updated in place and moved to index, so repeated
                // calls do not stack more TabMainFragmentV4 instances.
                if (activity.currentFragment is TabMainFragmentV4) {
                    (activity.currentFragment as? TabMainFragmentV4)?.let {
                        tab ->
                        tab.channel = channel
                        tab.linkPlayChannel = linkPlayChannel
                        tab.moveToTab(index)
                    }
                } else {
                    // Null style flags fall back to ThemeListTT defaults. Example: the TYPE_MAIN
                    // path with no IS_LIGHT_TEXT_STATUS extra passes null, so
                    // IS_LIGHT_TEXT_STATUS_MAIN is used.
                    val fragment = TabMainFragmentV4.newInstance(
                        index,
                        isShowActionBar ?: ThemeListTT.IS_SHOW_ACTION_BAR_TAB_MAIN,
                        isLightTextStatus ?: ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN
                    )
                    fragment.channel = channel
                    fragment.linkPlayChannel = linkPlayChannel
                    activity.showFragment(fragment, isAddBackStack = isAddBackStack)
                }
            } else {
                // instance is set in onCreate and cleared in onDestroy. With no live
                // GeneralActivityV4 on screen, a new one is started with TYPE_MAIN and the
                // resolved defaults in its extras.
                if (instance == null || instance?.isOnScreen != true) {
                    // The defaults are resolved here, before launch, so the new activity's
                    // initData receives concrete values and index is read again when it calls
                    // showMain.
                    val bundle = Bundle()
                    bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: ThemeListTT.IS_SHOW_ACTION_BAR_TAB_MAIN)
                    bundle.putBoolean("IS_LIGHT_TEXT_STATUS", isLightTextStatus ?: ThemeListTT.IS_LIGHT_TEXT_STATUS_MAIN)
                    bundle.putString("channel", channel ?: ConstantTT.CHANEL_KEY)
                    bundle.putString("linkPlayChannel", linkPlayChannel)
                    startActivity(activity, "TYPE_MAIN", null, bundle)
                } else {
                    try {
                        // Re-enters showMain with the live activity, which then takes the
                        // GeneralActivityV4 branch unless the BaseActivity branch above matches
                        // first. Any exception from that call is dropped.
                        showMain(instance!!, isAddBackStack, isShowActionBar, isLightTextStatus, channel, linkPlayChannel)
                    } catch (e: java.lang.Exception) {

                    }
                }
            }
        }

        /**
         * Tab position shared by every showMain caller; the showMain variants below set it (0, 1,
         * 2, 3 or 4) just before calling showMain, which reads it.
         */
        var index = 0

        fun showMainInteractive(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null,
            channel: String? = null,
            linkPlayChannel: String? = null
        ) {
            // Writing index before delegating matters: showMain and, when a new activity is
            // started, its TYPE_MAIN path both read this shared value.
            index = 2
            showMain(activity, isAddBackStack, isShowActionBar, isLightTextStatus, channel, linkPlayChannel)
        }

        fun showMainDiscovery(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null
        ) {
            index = 0
            showMain(activity, isAddBackStack, isShowActionBar, isLightTextStatus)
        }

        fun showMainProfile(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null
        ) {
            index = 4
            showMain(activity, isAddBackStack, isShowActionBar, isLightTextStatus)
        }

        fun showMainMyVoucher(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null
        ) {
            index = 3
            showMain(activity, isAddBackStack, isShowActionBar, isLightTextStatus)
        }

        fun showMainVoucherStore(
            activity: Context?,
            isAddBackStack: Boolean = true,
            isShowActionBar: Boolean? = null,
            isLightTextStatus: Boolean? = null
        ) {
            index = 1
            showMain(activity, isAddBackStack, isShowActionBar, isLightTextStatus)
        }

        fun showDetailVoucher(
            activity: Activity?,
            itemVoucher: ItemVoucher?,
            isAddBackStack: Boolean = true
        ) {
            // Both a null activity and a null voucher are ignored, since the detail fragment and
            // the "detail_voucher" extra both need the voucher.
            if (activity == null || itemVoucher == null) return
            if (activity is GeneralActivityV4) {
                val detailVoucherFragmentV4 = DetailVoucherFragmentV4.newInstance(itemVoucher)
                activity.showFragment(detailVoucherFragmentV4, isAddBackStack = isAddBackStack)
            } else {
                startActivity(activity, "detail_voucher", itemVoucher)
            }
        }

        fun showWebView(
            activity: Context?,
            url: String?,
            isAddBackStack: Boolean = true
        ) {
            if (activity == null) return
            // Null or empty urls stop here, before either a fragment or a new activity is created.
            if (url.isNullOrEmpty()) return
            if (activity is GeneralActivityV4) {
                val fragment = WebviewTuongTacFragmentV4.newInstance(url)
                fragment.isLightStatusText = false
                activity.showFragment(fragment, isAddBackStack = isAddBackStack)
            } else {
                val b = Bundle()
                b.putString("data", url)
                startActivity(activity, "webView", null, b)
            }
        }

        fun showRequestCashbackVoucherV4(
            activity: Activity?,
            itemVoucher: ItemVoucher?,
            isAddBackStack: Boolean = true
        ) {
            if (activity == null || itemVoucher == null) return
            if (activity is GeneralActivityV4) {
                val fragment = UpdloadInvoiceImageFragmentV4.newInstance(true, itemVoucher)
                activity.showFragment(fragment, isAddBackStack = isAddBackStack)
            } else {
                startActivity(activity, "request_cash_back_voucher", itemVoucher)
            }
        }

        fun showCheckIn(
            activity: Context?,
            isAddBackStack: Boolean = true
        ) {
            if (activity == null) return
            if (activity !is GeneralActivityV4) {
                startActivity(activity, "check_in")
            } else {
                // Skips showing when the current fragment is already a CheckInFragmentV4, so
                // repeated calls do not stack copies; isReplace false is passed explicitly.
                if (activity.currentFragment !is CheckInFragmentV4)
                    activity.showFragment(CheckInFragmentV4.newInstance(), false, isAddBackStack = isAddBackStack)
            }
        }

        fun showInvite(
            activity: Context?,
            isAddBackStack: Boolean = true
        ) {
            if (activity == null) return
            if (activity !is GeneralActivityV4) {
                startActivity(activity, "refer")
            } else {
                if (activity.currentFragment !is InviteFragmentV4)
                    activity.showFragment(InviteFragmentV4.newInstance(), false, isAddBackStack = isAddBackStack)
            }
        }

        fun showChipCampaign(
            activity: Context?,
            isAddBackStack: Boolean = true
        ) {
            if (activity == null) return
            if (activity !is GeneralActivityV4) {
                // Launches with "mission", which initData handles in the same branch as
                // "chip_campaign".
                startActivity(activity, "mission")
            } else {
                if (activity.currentFragment !is CampaignFragmentV4)
                    activity.showFragment(CampaignFragmentV4.newInstance(), false, isAddBackStack = isAddBackStack)
            }
        }

        /**
         * Set true in onResume and false only in onDestroy, so it stays true while the activity is
         * paused or stopped.
         */
        var onTopStack = false

        /**
         * Holds the most recently created activity; onDestroy clears it, and showMain uses it
         * together with isOnScreen to reuse a visible activity.
         */
        var instance: GeneralActivityV4? = null

        var typeOpen: String? = null
    }
}
