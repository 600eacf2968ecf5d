/*
 * Shows the signed-in user's header (avatar, name, chip balance) above a child comment fragment,
 * and turns game events for one channel into bottom-sheet popups. On view creation, setData fills
 * the header and adds the comment fragment once, and a broadcast receiver is registered. Each
 * onResume sets isOnScreen, may re-run auto-login, joins the channel and posts updateConfig, which
 * attaches the GameUtils socket listener. onPause reverses this by leaving the channel and
 * removing that listener. Socket callbacks go through showFirework and showBottomFragment, which
 * keep one replaceable sheet in popupFragment. The shared isOnScreen flag gates every dialog and
 * sheet.
 */
package vn.galnodex.istudio.v4Interactive

import android.app.Dialog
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
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Timer
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.util.GameUtils
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.go.dradevia.util.OnShowGameListener
import vn.go.dradevia.util.ServiceGameManager
import vn.galnodex.interactive.service.SocketMangager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.databinding.FragmentInteractiveBinding
import vn.galnodex.istudio.fragment.AccountFragment
import vn.galnodex.istudio.fragment.EffectFragment
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment
import vn.galnodex.istudio.gameShow.comment.InteractiveCommentFragmentV4
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4.WebviewTuongTacDialogFragmentV4
import vn.galnodex.istudio.v4HunterChip.CampaignFragmentV4
import vn.galnodex.istudio.zinteractive.webGame.WebGameFragment
import vn.galnodex.istudio.zinteractive.webGame.WebGameResultFragment

/**
 * Hosted as a child fragment; getTabMainHeight reads a value from its parent only when that parent
 * is an InteractiveLiveStreamFragment.
 */
class InteractiveFragment : Fragment() {
    /**
     * Assigned in onCreateView; the binding getter below dereferences it with !!, so any view
     * access before inflation throws.
     */
    private var _binding: FragmentInteractiveBinding? = null
    var savedInstanceState: Bundle? = null
    var timer: Timer? = null
    /**
     * Counter that rises by one for each win effect shown with isUpdateGitCount set, and drops to
     * 0 when the voucher screen is opened.
     */
    var countGit: Int = 0
    /**
     * True only between onResume and onPause; showDialog, showDialogAutoClose, showFirework and
     * showBottomFragment all return early while it is false.
     */
    var isOnScreen = false
    /**
     * back() dismisses this sheet when it is visible and reports the back press as consumed.
     */
    var currentfragment: BottomSheetDialogFragment? = null
    var isAdmin = false

    /**
     * CHANEL_KEY: kênh chính, khác CHANEL_KEY: kênh con
     */
    var channel: String = ConstantTT.CHANEL_KEY
    var isShow = false
    /**
     * While true, both interactive-config broadcasts are ignored.
     */
    var isAddInLive: Boolean = true
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * The sheet that the next replacing showBottomFragment call dismisses; onStop and the game
     * onShow callback also dismiss it.
     */
    private var popupFragment: DialogFragment? = null
    /**
     * Cleared at the end of every onResume.
     */
    var isFirtResume = true
    var dialog: Dialog? = null
    var itemUser: ItemUser? = null
    var effectFragment: EffectFragment? = null
    var isResult: Boolean = true
    var isGettingData = false
    var myHttpRequest: MyHttpRequest? = null
    var myHttpRequestUser: MyHttpRequest? = null
    val TYPE_GET_PLAYERS: Int = 2
    var itemInteractiveConfig: ItemInteractiveConfig? = null
    var interactiveCommentFragmentV4: InteractiveCommentFragmentV4? = null


    private val binding get() = _binding!!

    /**
     * Callbacks to the host: sign-out and setup are forwarded from the account sheet, and
     * onUpdateViews receives a view count already formatted as text.
     */
    interface OnClickListenner {
        fun onClickMyVoucher()

        fun onClickSignOut()
        fun onClickSetUp()
        fun onUpdateViews(views: String)
    }

    var onClickListenner: OnClickListenner? = null
    /**
     * Parses the trimmed response as an integer and falls back to 0 when parsing fails, e.g. " 42
     * " gives "42" and "abc" gives "0". The result is posted to the UI thread because the response
     * may arrive on another thread. Null or empty input does nothing.
     */
    private fun handleData(type: Int, responseString: String?) {
        if (responseString.isNullOrEmpty()) {
            return
        }
        var value = 0
        try {
            value =responseString.trim().toInt()
        } catch (e: java.lang.Exception) {
        }
        val activity = activity
        if (activity != null) {
            activity.runOnUiThread { onClickListenner?.onUpdateViews(value.toString()) }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    var urlShare = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        _binding = FragmentInteractiveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // initData runs before initControl; the click handlers read itemUser, which setData fills
        // in.
        initUI()
        initData()
        initControl()
    }

    fun getTabMainHeight(): Int {
        if (parentFragment is InteractiveLiveStreamFragment) {
            // Delegates to the parent's value; any other parent yields 0.
            return (parentFragment as InteractiveLiveStreamFragment?)?.getTabMainHeight()!!
        }
        return 0
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }


    private fun initData() {
        setData()
        initBroadcastReceiver()
    }
    /**
     * Keeps an already assigned config and otherwise takes the global one, so a sub-channel config
     * fetched earlier is not overwritten. It also refreshes the comment fragment and rebuilds the
     * header from the stored user.
     */
    fun setData() {
        itemInteractiveConfig = itemInteractiveConfig?: DBGameManager.itemInteractiveConfig
        this.itemUser = DBManager.getItemUser()
        // The comment fragment is created and added only once; later calls just push the current
        // commentable flag into it.
        if (interactiveCommentFragmentV4 != null) {
            interactiveCommentFragmentV4?.updateUI(itemInteractiveConfig?.commentable)
        } else {
            interactiveCommentFragmentV4 = InteractiveCommentFragmentV4()
            interactiveCommentFragmentV4?.channel = channel
            interactiveCommentFragmentV4?.commentable = itemInteractiveConfig?.commentable
            GeneralUtils.showFragment(childFragmentManager,
                interactiveCommentFragmentV4,
                binding.frameLayout.id,
                false,
                false,
                false)
        }

        // With no user, the header shows a fixed placeholder name and default avatar, and the chip
        // and voucher controls are hidden. The early return leaves isAdmin at its previous value.
        if(itemUser == null) {
            binding.textName.text = "Người dùng ẩn danh"
            GeneralUtils.loadImageCircle(context, binding.imgAvatar, R.drawable.ic_avatar_no_user_v4, R.drawable.ic_avatar_no_user_v4)
            binding.layoutChip.visibility = View.GONE
            binding.buttonMyVoucher.visibility = View.GONE
            return
        }
        // Demo builds treat every signed-in user as admin; otherwise the user's role string must
        // equal "admin".
        if(Constant.IS_DEMO) this.isAdmin = true
        else this.isAdmin = "admin" == itemUser?.role
        // View binding types a view as nullable when some layout variant lacks it; without
        // imageStatus, the rest of the header is left unfilled.
        binding.imageStatus?:return
        binding.imageStatus?.visibility = View.GONE
        GeneralUtils.loadImageCircle(context, binding.imgAvatar, itemUser?.avatar, R.drawable.ic_avatar_interactive)
        var fullName = itemUser?.fullname
        // With fullname "X" and id 7 this gives "X (ID: 7)"; with only an id it gives "ID: 7";
        // with no id the raw fullname is kept, even if null.
        if (itemUser?.fullname != null && itemUser?.id!= null) {
            fullName = "${itemUser?.fullname} (ID: ${itemUser?.id})"
        } else if (itemUser?.id != null) {
            fullName = "ID: ${itemUser?.id}"
        }
        binding.textName.text = fullName
        // Selecting the TextView lets a marquee ellipsize, if the layout sets one, scroll long
        // names.
        binding.textName.isSelected = true
        // chip is dereferenced with !!, so a signed-in user without a chip value throws here.
        binding.textChip?.text = TextUtil.formatPoint(itemUser?.chip!!)
        binding.layoutChip.visibility = View.VISIBLE
        binding.buttonMyVoucher.visibility = View.VISIBLE
    }
    fun back(): Boolean {
        // Returns true only when it dismissed a visible sheet, so the caller can skip its own back
        // handling.
        if (currentfragment != null && currentfragment!!.isVisible) {
            currentfragment!!.dismiss()
            return true
        }
        return false
    }
    private fun initControl() {
        binding.layoutChip.setOnClickListener(){
            GeneralUtils.showHistory(activity)
        }
        binding.layoutAccount.setOnClickListener(){
            if (itemUser != null) {
                // Signed-in users get the account sheet only when the game profile flags them as
                // admin; signed-out users are sent to login.
                if (DBGameManager.itemUserGame?.isAdmin ==true) showAccountFragment()
            } else GeneralUtils.showLogin(this.activity)
        }
        // For a signed-in game admin, a long press toggles the global test-load flag and toasts
        // the new state; returning true stops a click from also firing.
        binding.layoutAccount.setOnLongClickListener {
            if(itemUser != null && DBGameManager.itemUserGame?.isAdmin == true) {
                ConstantTT.IS_TEST_LOAD_SERVER = !ConstantTT.IS_TEST_LOAD_SERVER
                Toast.makeText(requireContext(),if(ConstantTT.IS_TEST_LOAD_SERVER) "Bạn đã bật chế độ test ảo" else "Bạn đã tắt chế độ ảo",Toast.LENGTH_SHORT).show()
            }
            true  // Trả về true nếu bạn muốn tiêu thụ sự kiện này, false nếu bạn muốn nó lan truyền
        }
        binding.buttonMyVoucher.setOnClickListener { view: View? ->
            resetAndHideGitCount()
            GeneralUtils.showMyVoucher(activity, false)
        }
        binding.buttonMission.setOnClickListener { view: View? ->
            val nativeLoadFragment = CampaignFragmentV4.newInstance(null, true)
            nativeLoadFragment.show(childFragmentManager, nativeLoadFragment.tag)
        }
        binding.layoutPlayers.setOnClickListener { v: View? ->
        }
    }

    private fun clickQRCode() {
    }

    private fun initUI() {
    }

    /**
     * JvmOverloads gives Java callers a one-argument overload that uses the 3000 ms default.
     */
    @JvmOverloads
    fun showDialogAutoClose(msg: String?, timeMs: Long = 3000) {
        if (msg.isNullOrEmpty()) return
        if (!isOnScreen) return
        // Only one bubble dialog is kept; the previous one is dismissed before the new one is
        // created.
        if (dialog != null) dialog!!.dismiss()
        dialog = GeneralUtils.showTextBubleDialog(activity, msg, timeMs, false, false, 0L)
    }

    fun showDialog(msg: String?): Dialog? {
        // Returns null when nothing was shown, so callers must null-check the result.
        if (msg.isNullOrEmpty() || !isOnScreen) return null
        return GeneralUtils.showDialog(activity, true, GeneralUtils.getTextHtml(msg))
    }

    /**
     * Cancels both in-flight HTTP requests so their callbacks do not run after the view is
     * destroyed.
     */
    private fun stopService() {
        if (myHttpRequest != null) {
            myHttpRequest!!.cancel()
        }
        if (myHttpRequestUser != null) {
            myHttpRequestUser!!.cancel()
        }
    }

    /**
     * Each call builds a new Handler on the main looper, so the runnable always runs on the UI
     * thread.
     */
    private fun runDelay(runable: Runnable, timeDelay: Long) {
        Handler(Looper.getMainLooper()).postDelayed(runable, timeDelay)
    }

    private fun runHandler(runable: Runnable) {
        Handler(Looper.getMainLooper()).post(runable)
    }

    /**
     * Builds a fresh EffectFragment carrying the sheet height, message and effect type, after
     * dismissing the previous effect. isShowReplace decides whether the new sheet also replaces
     * popupFragment.
     */
    private fun showFirework(msg: String?, type: Int, isUpdateGitCount: Boolean, isShowReplace: Boolean = true) {

        if (!isOnScreen) return
        if (msg.isNullOrEmpty()) return
        if (isUpdateGitCount) try {
            showGitCount()
        } catch (e: java.lang.Exception) {
        }
        // msg is non-empty here because of the check above, so message is always msg.
        val message = if (!msg.isNullOrEmpty()) msg else ""
        try {
            if (effectFragment != null) effectFragment!!.dismiss()
        } catch (e: java.lang.Exception) {
        }
        effectFragment = EffectFragment()
        val bundle = Bundle()
        setHeightFragment(bundle)
        bundle.putString("message", message)
        bundle.putInt("type", type)
        effectFragment?.arguments = bundle
        showBottomFragment(effectFragment, "Effect", isShowReplace)
    }

    private fun showGitCount() {
        countGit++
    }

    private fun resetAndHideGitCount() {
        countGit = 0
    }

    override fun onResume() {
        super.onResume()
        // Set before anything else so that popups triggered by the calls below are allowed.
        isOnScreen = true
        reAutoLogin()
        GameUtils.joinGame(channel)
        updateConfig()
        isFirtResume = false
        // A URL parked in the companion is opened one second later, and only if the fragment is
        // still on screen, added and its state not yet saved. Showing a dialog fragment after the
        // state is saved throws IllegalStateException. The URL is then cleared so it opens once.
        if(!urlWeb.isNullOrEmpty()) Handler(Looper.getMainLooper()).postDelayed({
            if(!urlWeb.isNullOrEmpty() && isOnScreen && isAdded && !childFragmentManager.isStateSaved) {
                val nativeLoadFragment = WebviewTuongTacDialogFragmentV4.newInstance(urlWeb,true,true,false,GameUtils.HEIGHT_GAME_SHOW)
                nativeLoadFragment.show(childFragmentManager, nativeLoadFragment.tag)
                urlWeb = null
            }
        }, 1000)

    }

    /**
     * Runs only when forced or when the global update-user flag is set, and clears that flag
     * before logging in. On a successful login it refreshes the header on the UI thread and,
     * unless told not to, re-attaches the socket listener.
     */
    private fun reAutoLogin(isReListenSocket: Boolean = true,isForceAutoLogin :Boolean = false){
        if(!isForceAutoLogin && !GeneralUtils.isUpdateUser()) return
        GeneralUtils.setUpdateUser(false)
        context?.let {
            ServiceUtilTT.autoLogin(it, object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {
                    if (hasLogin) activity?.runOnUiThread {
                        setData()
                        if(isReListenSocket) addGameSocketIO()
                    }
                }
            })
        }
    }

    override fun onStop() {
        try {
            // Open sheets and dialogs are dismissed before stopping, so none is left showing
            // behind another screen; failures are ignored.
            if(popupFragment!=null) popupFragment?.dismiss()
            dialog?.dismiss()
        } catch (e: java.lang.Exception) {
        }
        super.onStop()
    }



    override fun onDestroyView() {
        stopService()
        // Unregistered here because initBroadcastReceiver registers with the activity; the field
        // is cleared so the next onViewCreated registers again.
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: java.lang.Exception) {
            }
        }

        super.onDestroyView()
    }

    private fun showBottomFragment(
        showFragment: BottomSheetDialogFragment?,
        TAG: String?,
        isShowReplace: Boolean = true) {

        // Does nothing for a null sheet, when off screen or when detached. Any bubble dialog is
        // dismissed first so it does not sit on top of the sheet.
        if (showFragment == null || !isOnScreen || isDetached) return
        if (dialog != null) dialog!!.dismiss()
        // In replace mode the previous popup is dismissed and this sheet becomes popupFragment.
        // Otherwise it is shown on top and popupFragment keeps pointing at the earlier sheet.
        if (isShowReplace) {
            try {
                if (popupFragment != null) popupFragment?.dismiss()
            } catch (e: java.lang.Exception) {
            }
            popupFragment = showFragment
        }
        if(isOnScreen) try {
                // Exceptions from show, such as a state-already-saved error, are swallowed, and
                // the sheet is then simply not shown.
                showFragment.show(childFragmentManager, showFragment.tag)
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onPause() {
        // Cleared before the other teardown calls so that no new popup can start while the channel
        // is being left.
        isOnScreen = false
        super.onPause()
        GameUtils.outGame(channel)
        removeEventLisTenner()
        stopTrackPlayerJoin()
        Loggers.e("Lifecycle_Fragment", "onPause")
    }

    /**
     * thiết lập chiều cao cho các bottom fragment
     *
     * @param bundle : nơi set chiều cao
     */
    private fun setHeightFragment(bundle: Bundle, height: Int? = null) {
        if (height != null && height > 0) {
            bundle.putInt("height", height)
            return
        }
        try {
            val h = binding.layoutRoot.height + GeneralUtils.convertDpToPixel(Constant.HEIGHT_TAB_BAR_BOTTOM_DP,
                requireContext()).toInt()
            bundle.putInt("height", h)
        } catch (e: java.lang.Exception) {
        }
    }
    /**
     * A positive argument is stored directly. Otherwise the value is computed in a post on
     * layoutRoot so the views are measured, as root + tab bar - header, e.g. 1200 + 112 - 200 =
     * 1112 px.
     */
    private fun setHeightGame(height: Int? = null) {
        if (height != null && height > 0) {
            GameUtils.HEIGHT_GAME_SHOW = height
            return
        }
        binding.layoutRoot.post {
            try {
                GameUtils.HEIGHT_GAME_SHOW = ((binding.layoutRoot.getHeight() + GeneralUtils.convertDpToPixel(
                    Constant.HEIGHT_TAB_BAR_BOTTOM_DP,
                    requireContext()).toInt()
                        - binding.layoutHeader.getHeight()))
            } catch (e: java.lang.Exception) {
            }
        }

    }


    fun closeSocket(closeListener: SocketMangager.CloseSocketListenner?= null) {
    }


    /**
     * Reads "url", "Name" and the "StopGame" time from the socket JSON, opens the game sheet and
     * logs the raw payload. The countdown is the whole seconds left, e.g. a stop time 90,500 ms
     * ahead gives 90, because Long division truncates.
     */
    private fun startWebgameFragment(data: String?) {
        if (data.isNullOrEmpty()) return
        val socketResponse = JsonParser.getJsonObject(data)
        var timeStart = GeneralUtils.getTimeInMilliSeconds(
            JsonParser.getString(
                socketResponse,
                "StopGame"))
        val urlGame = JsonParser.getString(socketResponse, "url")
        showWebGame(urlGame, JsonParser.getString(socketResponse, "Name"))
        ServiceManager.addLogServer(
            activity,
            itemUser?.id.toString(),
            "web_game",
            "WEBGAME",
            data
        )
        val currenTime = System.currentTimeMillis()
        val timeResult: Long = (timeStart - currenTime) / 1000L
        webGameFragment?.startCountDown(timeResult)

    }

    var webGameFragment: WebGameFragment? = null
    var webGameResultFragment: WebGameResultFragment? = null
    var dataWebGame: String? = null
    fun showWebGame(urlGame: String? = null, game_name: String? = null) {
        // Only URLs starting with "http" in any letter case are accepted, which includes "https";
        // anything else, or null, returns without building a sheet.
        if (urlGame==null || !urlGame.startsWith("http", ignoreCase = true)) return
        webGameFragment = WebGameFragment()
        var bundle = Bundle()
        setHeightFragment(bundle)
        bundle.putString("data", urlGame)
        bundle.putString("name", game_name)
        webGameFragment?.arguments = bundle
        webGameFragment?.onShowDismissListener = (object : OnShowDismissListener {
            override fun onNotify(message: String?) {
                super.onNotify(message)
            }

            override fun onDismiss() {
            }

            override fun onShow() {
                super.onShow()
            }
        })
        showBottomFragment(webGameFragment, "WebGame")
    }
    fun showWebGameResultFragment(data: String? = null) {
        webGameResultFragment = WebGameResultFragment()
        var bundle = Bundle()
        setHeightFragment(bundle)
        bundle.putString("data", data)
        webGameResultFragment?.arguments = bundle
        // The result sheet replaces popupFragment only when the game sheet is not visible;
        // otherwise it opens over the game and popupFragment keeps the game sheet.
        showBottomFragment(webGameResultFragment, "WebGame", !(webGameFragment?.isVisible?:false))
    }
    private fun sendSocket(socketMessage: String) {
    }

    /**
     * Registers one receiver with the activity while broadCastRecv is null. Login-status and
     * config actions return early. update_user and update_data_user fall through to reAutoLogin,
     * and only update_user also re-attaches the socket.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object: BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    when (intent.action) {
                        "update_login_status" -> {
                            setData()
                            return
                        }
                        "update_interactive_config" -> {
                            // The main-channel config is applied only when the fragment is not
                            // embedded in a live stream and is on the main channel.
                            if(isAddInLive || channel != ConstantTT.CHANEL_KEY) return
                            itemInteractiveConfig = DBGameManager.itemInteractiveConfig
                            updateConfig()
                            return
                        }
                        "update_interactive_config_sub" ->{
                            // The mirror case: a sub-channel outside a live stream fetches its own
                            // config instead of reading the global one.
                            if(isAddInLive || channel == ConstantTT.CHANEL_KEY) return
                            ServiceGameManager.getConfigInteractive(context,
                                channel,
                                object: ServiceGameManager.OnGetConfigInteractiveListener {
                                    override fun onResponse(isSuccess: Boolean,message: String?,item: ItemInteractiveConfig?) {
                                        // The fetch is asynchronous, so its result is dropped if
                                        // the fragment is no longer added; a null item leaves the
                                        // current config in place.
                                        if (isAdded) {
                                            if (item != null) {
                                                itemInteractiveConfig = item
                                                updateConfig()
                                            }
                                        }
                                    }
                                }, false)
                            return
                        }
                    }
                    if(!isDetached && isOnScreen) reAutoLogin(intent.action=="update_user")
                }
            }
            val intentFilter = IntentFilter()
            intentFilter.addAction("update_user")
            intentFilter.addAction("update_data_user")
            intentFilter.addAction("update_login_status")
            intentFilter.addAction("update_interactive_config")
            intentFilter.addAction("update_interactive_config_sub")

            // From API 33 a dynamically registered receiver must declare whether it is exported;
            // these actions are marked not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(
                    broadCastRecv,
                    intentFilter,
                    Context.RECEIVER_NOT_EXPORTED)
            } else {
                activity?.registerReceiver(broadCastRecv, intentFilter)
            }
        }
    }
    /**
     * Posted to the main looper so both steps run on the UI thread even when called from a
     * receiver or a network callback; the socket listener is attached before the header is
     * refreshed.
     */
    fun updateConfig() {
        Handler(Looper.getMainLooper()).post {
            addGameSocketIO()
            setData()
        }
    }



    private fun addGameSocketIO() {
        // The game height is refreshed before the listener is attached, so game sheets opened from
        // it use the current layout size.
        setHeightGame()
        GameUtils.addGameSocketIO(childFragmentManager,object : OnShowGameListener {
            override fun onNotify(message: String?, itemSocket: ItemSocket?) {
                showFirework(message, EffectFragment.TYPE_NOTIFY,false)
            }
            override fun onShow() {
                // A game sheet is appearing, so any open popup is dismissed and the dimmer covers
                // the header until onDismiss.
                Handler(Looper.getMainLooper()).post(Runnable {
                    if (popupFragment != null) popupFragment?.dismiss()
                })
                showDimer()
            }
            override fun onDismiss() {
                hideDimer()
            }
            override fun onWin(message: String?, itemSocket: ItemSocket?) {
                // Only wins use the win effect and raise countGit; notify, lose and stop messages
                // all use the notify effect.
                showFirework(message, EffectFragment.TYPE_EFFECT_WIN,true)
            }
            override fun onLose(message: String?, itemSocket: ItemSocket?) {
                showFirework(message, EffectFragment.TYPE_NOTIFY,false)
            }
            override fun onStop(message: String?) {
                showFirework(message, EffectFragment.TYPE_NOTIFY,false)
            }

            override fun onUpdateViews(message: String?) {
                super.onUpdateViews(message)
                // Non-numeric or null messages count as 0; the host is called only when
                // formatIndex returns non-null text.
                var value = message?.toIntOrNull()?:0
                var total = TextUtil.formatIndex(value)
                if(total!=null) onClickListenner?.onUpdateViews(total)
            }
            override fun onShowIcon(icon: String?, itemSocket: ItemSocket?) {

            }
        },channel)
    }
    private fun removeEventLisTenner() {
        GameUtils.removeGameEventListener()
    }

    /**
     * Cancels and purges the timer, logging any failure, then drops the reference so a later start
     * builds a new Timer.
     */
    private fun stopTrackPlayerJoin() {
        if (timer != null) {
            try {
                if (timer != null) timer!!.cancel()
                if (timer != null) timer!!.purge()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            timer = null
        }
    }

    /**
     * Passes the name, admin role and user status to the account sheet and forwards its sign-out
     * and setup clicks to the host listener; the dimmer follows the sheet's show and dismiss.
     */
    private fun showAccountFragment() {
        val showVoucherFragment = AccountFragment()
        val bundle = Bundle()
        bundle.putString("data", itemUser?.fullname)
        bundle.putBoolean("ROLE", isAdmin)
        bundle.putString("USER_STATUS",itemUser?.userStatus)
        showVoucherFragment.arguments = bundle
        showVoucherFragment.onButtonClickListenner =
            object : AccountFragment.OnButtonClickListenner {
                override fun onClickSupport() {
                }
                override fun onClickSignOut() {
                    onClickListenner?.onClickSignOut()
                }
                override fun onClickSetUp() {
                    onClickListenner?.onClickSetUp()
                }
            }
        showVoucherFragment.onShowDismissListener = (object : OnShowDismissListener {
            override fun onNotify(message: String?) {
                super.onNotify(message)
            }

            override fun onShow() {
                showDimer()
            }
            override fun onDismiss() {
                hideDimer()
            }
        })
        showBottomFragment(showVoucherFragment, "Account")
    }
    /**
     * Wrapped in try because the binding getter throws when _binding is null, and these callbacks
     * can arrive from sheets outside the view's lifetime.
     */
    private fun showDimer() {
        try {
            binding.viewDimmer?.visibility = View.VISIBLE
        } catch (e: java.lang.Exception) {
        }
    }

    private fun hideDimer() {
        try {
            binding.viewDimmer?.visibility = View.GONE
        } catch (e: java.lang.Exception) {
        }
    }

    companion object {
        /**
         * Shared by all instances: a URL set here is opened by the next onResume of any
         * InteractiveFragment and then cleared.
         */
        var urlWeb: String? = null
    }
}
