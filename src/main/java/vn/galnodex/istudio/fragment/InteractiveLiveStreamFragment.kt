/*
 * Runs a livestream screen that puts a video player child fragment above an interactive child
 * fragment, both hosted in this fragment's own child fragment manager. Setup is lazy: checkRefresh
 * waits for the view, sizes the player frame and loads the interactive config. The default channel
 * reads the config from local storage and other channels request it. Only after that does setData
 * build both children. Later config changes come in through the broadcast receiver or
 * updateConfigInteractive and are pushed into both children, while playback errors start a
 * repeating retry timer that a ready state stops.
 */
package vn.galnodex.istudio.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.IconFragment
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.model.ItemPopUp
import vn.go.dradevia.util.ItemInteractiveConfig
import vn.go.dradevia.util.ItemMenuInteractive
import vn.go.dradevia.util.ServiceGameManager
import vn.galnodex.interactive.service.SocketMangager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.MainActivity
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.app.MyApplication
import vn.galnodex.istudio.databinding.FragmentLivestreamInteractiveBinding
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.listener.OnPlayerStateChangeListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.LoadingDialogUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4.TabMainFragmentV4
import vn.galnodex.istudio.v4Interactive.InteractiveFragment
import vn.galnodex.istudio.v4Interactive.InteractivePlayerFragment
import vn.galnodex.istudio.v4user.UserLoginActivityV4

/**
 * Holds the state shared by the two child fragments. Most fields are set once by the first
 * checkRefresh/setData pass and then read by the update, retry and lifecycle methods.
 */
class InteractiveLiveStreamFragment : Fragment() {
    private var _binding: FragmentLivestreamInteractiveBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView has inflated
     * the layout.
     */
    private val binding get() = checkNotNull(_binding)

    private var rootView: View? = null
    /**
     * Compared with ConstantTT.CHANEL_KEY to choose the config source: equal reads DBGameManager's
     * stored config, anything else fetches it per channel through ServiceGameManager. The value is
     * also copied into the interactive fragment.
     */
    var channel: String = ConstantTT.CHANEL_KEY

    /**
     * Set by onViewCreated; checkRefresh keeps re-posting itself until this is true.
     */
    private var isViewCreated = false
    /**
     * Also works as an "already initialised" flag: the first checkRefresh sets it and runs the
     * full setup, and every later call only resumes playback.
     */
    var isTabSelected = false
    /**
     * Kept from onViewCreated so setData can read its start-up flags, with arguments as the
     * fallback.
     */
    private var savedInstanceState: Bundle? = null
    private var hasInited = false

    private var myHttpRequest: MyHttpRequest? = null
    /**
     * Non-null exactly while the error retry loop runs; startTryResumePlayError uses this to avoid
     * starting a second timer.
     */
    var timerCheckPlay: Timer? = null

    /**
     * Incremented by each retry attempt and reset to 0 on ready, pull-to-refresh, resume and
     * stream URL change.
     */
    private var countRequestPlayError: Int = 0

    private var mFragmentManager: FragmentManager? = null

    var isLoading = false
    private val type = ""

    /**
     * Stream URL handed to the player in its arguments; setData fills it from the config only if
     * it is still empty.
     */
    private var linkPlay: String? = ""

    /**
     * True between onResume and onPause; gates retries, replay on URL change, and placeholder and
     * slider updates.
     */
    private var isOnScreen = false
    private var playerHeight = 0
    private var playerFragment: InteractivePlayerFragment? = null
    private var interactiveFragment: InteractiveFragment? = null
    private var isAutoPlay = false
    /**
     * Set true when the player reports ready and false on error; tryResumePlay does nothing while
     * it is true.
     */
    private var isRequestPlay = false
    private var playImagePlaceholder: String? = null
    private var isShowTopSpace = false
    var itemInteractiveConfig: ItemInteractiveConfig? = null

    private var broadCastRecv: BroadcastReceiver? = null
    private var isFullLayoutInteractive: Boolean = false
    private var portSocket: String? = null
    /**
     * The first onResume skips checkShowInterActive because the setData path already runs it.
     */
    private var isFirstResume = true

    var isPlaying = false
    var isClickClose = false
    var viewDraggablePointHeight = 0

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentLivestreamInteractiveBinding.inflate(inflater, container, false)
        rootView = binding.root
        return rootView
    }

    var currtentOrientationInt: Int? = null
    var onShowListener: OnShowListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        this.savedInstanceState = savedInstanceState
        onShowListener?.onViewCreated()
        // Forces portrait; the first call also records the activity's earlier requested
        // orientation so onDestroy can restore it.
        setOrientationVertical(true)
    }

    /**
     * Returns at once if detached. If the view is not created yet, it re-posts itself every 500 ms
     * on the main looper, so a call made right after the fragment is added tries again at 500 ms,
     * 1000 ms and so on until onViewCreated has run.
     */
    fun checkRefresh() {
        if (isDetached) return
        if (!isTabSelected) {
            if (!isViewCreated) {
                Handler(Looper.getMainLooper()).postDelayed({
                    Loggers.e("checkRefresh", "not init. Trying...")
                    checkRefresh()
                }, 500)
                return
            }
            Loggers.e("checkRefresh", "inited. Starting...")
            // Set before the init calls so any later checkRefresh takes the resumePlay branch
            // instead of building everything again.
            isTabSelected = true
            initUI()
            initData()
            initBroadcastReceiver()
            showIcon()
        } else {
            resumePlay()
        }
    }

    /**
     * Returns the parent's tab bar height only when nested in TabMainFragmentV4, otherwise 0.
     */
    fun getTabMainHeight(): Int {
        return if (parentFragment is TabMainFragmentV4) {
            (parentFragment as TabMainFragmentV4).tabMainHeight
        } else {
            0
        }
    }

    private var topSpaceHeight = 0

    /**
     * The default channel builds immediately from stored config. For other channels setData runs
     * only if the response arrives while the fragment is still added and carries a non-null item;
     * otherwise nothing is built.
     */
    fun initData() {
        if (channel == ConstantTT.CHANEL_KEY) {
            setData()
        } else {
            ServiceGameManager.getConfigInteractive(
                context,
                channel,
                object : ServiceGameManager.OnGetConfigInteractiveListener {
                    override fun onResponse(
                        isSuccess: Boolean,
                        message: String?,
                        item: ItemInteractiveConfig?
                    ) {
                        if (!isAdded) return
                        if (item != null) {
                            itemInteractiveConfig = item
                            // setData touches views and fragment transactions, so it is posted to
                            // the main looper whatever thread delivers the response.
                            Handler(Looper.getMainLooper()).post { setData() }
                        }
                    }
                },
                false
            )
        }
    }

    private fun initUI() {
        initFrameLayoutHeight()
        TextUtil.setHtmlTextView(
            TextUtil.getStringHtmlStype("Đăng ký", null, false, true), binding.buttonRegister
        )
    }

    /**
     * Needs either the saved state or the arguments bundle; if both are null it returns before
     * anything is built, so neither child fragment is created. IS_RUN_PLAY defaults to false when
     * absent.
     */
    private fun setData() {
        if (MyApplication.getContext() == null) MyApplication.setsContext(
            requireActivity().applicationContext
        )

        val savedInstanceState =
            savedInstanceState ?: arguments ?: return

        isAutoPlay = savedInstanceState.getBoolean("IS_RUN_PLAY")

        isShowTopSpace = savedInstanceState.getBoolean("IS_SHOW_TOP_SPACE", false)

        // A config already fetched for this channel is kept; otherwise the locally stored one is
        // used.
        itemInteractiveConfig =
            itemInteractiveConfig ?: DBGameManager.getItemInteractiveConfig()
        itemInteractiveConfig?.let {
            // Values that are already set are kept, except that a non-empty linkPlayChannel always
            // wins: with linkPlay empty, a config URL "A" and linkPlayChannel "B", linkPlay ends
            // up "B".
            if (linkPlay.isNullOrEmpty()) {
                linkPlay = itemInteractiveConfig?.urlLivestream
            }
            if (!linkPlayChannel.isNullOrEmpty()) {
                linkPlay = linkPlayChannel
            }
            if (portSocket.isNullOrEmpty()) {
                portSocket = itemInteractiveConfig?.portSocket
            }

            if (playImagePlaceholder.isNullOrEmpty()) {
                playImagePlaceholder = itemInteractiveConfig?.imagePlaceholderUrl
            }
        }

        Loggers.e("LiveStr", "isShowTopSpace = $isShowTopSpace")
        initComponent()
        initControl()
        GeneralUtils.checkShowUpdateName(activity)
    }

    /**
     * Both buttons pause the player before launching the same login screen through the shared
     * result launcher.
     */
    private fun initControl() {
        binding.buttonLogin?.setOnClickListener {
            playerFragment?.pause()
            val intent = Intent(activity, UserLoginActivityV4::class.java)
            resultLauncherLogin.launch(intent)
        }

        binding.buttonRegister?.setOnClickListener {
            playerFragment?.pause()
            val intent = Intent(activity, UserLoginActivityV4::class.java)
            resultLauncherLogin.launch(intent)
        }

        // Hides the spinner at once, resets the error count, starts an auto login and replays the
        // current link.
        binding.layoutRefresh?.setOnRefreshListener {
            binding.layoutRefresh.isRefreshing = false
            countRequestPlayError = 0
            autoLogin()
            resumePlay()
        }
    }

    /**
     * Registered while the fragment is being constructed, which registerForActivityResult
     * requires. Only RESULT_OK hides the login gate and re-checks the interactive fragment.
     */
    var resultLauncherLogin =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (binding.layoutRequireLogin != null) {
                    binding.layoutRequireLogin?.visibility = View.GONE
                    checkShowInterActive()
                }
            }

        }

    private fun autoLogin() {
        ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {})
    }

    /**
     * checkShowInterActive posts the interactive fragment's creation, while initPlayer commits the
     * player transaction right away, so the player transaction is queued first.
     */
    private fun initComponent() {
        checkShowInterActive()
        initPlayer()
    }

    /**
     * Called after login, after the setup dialog, on logout and on every resume after the first.
     * Without an interactive fragment it posts creation and then hides the login layout; with one
     * it only hides the layout.
     */
    fun checkShowInterActive() {
        if (interactiveFragment == null) {
            Handler(Looper.getMainLooper()).post {
                initInteractive()
                binding.layoutRequireLogin?.visibility = View.GONE
            }
        } else {
            binding.layoutRequireLogin?.visibility = View.GONE
        }
    }

    private fun initInteractive() {
        // Several posted creations can be queued before the first runs; this makes every one after
        // the first a no-op.
        if (interactiveFragment != null) return
        showInteractiveFragment()
    }

    private fun showInteractiveFragment() {
        if (isDetached) return

        binding.progressBar?.visibility = View.GONE

        mFragmentManager = childFragmentManager
        val fragmentTransaction = mFragmentManager?.beginTransaction()
        // The child gets the channel, config and click callbacks before it is added, so they are
        // in place when it starts.
        interactiveFragment = InteractiveFragment().apply {
            channel = this@InteractiveLiveStreamFragment.channel
        }
        interactiveFragment?.itemInteractiveConfig = itemInteractiveConfig
        interactiveFragment?.onClickListenner = (object : InteractiveFragment.OnClickListenner {
            override fun onClickSetUp() {
                SetUpDialogFragment().apply {
                    onResultListener = (object : OnResultListener {
                        fun onRequest() {
                        }

                        // Re-checks the interactive fragment whatever isSuccess is.
                        override fun onResult(isSuccess: Boolean, data: String?) {
                            checkShowInterActive()
                        }
                    })
                }.show(childFragmentManager, "SET UP")
            }

            override fun onUpdateViews(views: String) {
                // View counts from the interactive side are shown on the player, on the main
                // thread.
                Handler(Looper.getMainLooper()).post {
                    playerFragment?.setViews(views)
                }
            }

            override fun onClickSignOut() {
                logoutInteractive()
            }

            override fun onClickMyVoucher() {
            }
        })

        // Exceptions from add or commit are printed and swallowed; interactiveFragment stays
        // assigned, so initInteractive will not try again.
        try {
            fragmentTransaction?.add(binding.frameLayoutInteractive.id, interactiveFragment!!)
            fragmentTransaction?.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the UI thread: clears the login session, closes the socket, then re-runs
     * checkShowInterActive, which only hides the login layout because the fragment still exists.
     */
    fun logoutInteractive() {
        activity?.runOnUiThread {
            try {
                GeneralUtils.logout(context)
                interactiveFragment?.closeSocket()
                checkShowInterActive()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sizes the player frame from the screen width; a 1080 px wide screen gives 1080 * 9 / 16 =
     * 607 after integer division. The cast needs frameLayout's parent to be a RelativeLayout, and
     * the height is kept for the player's FRAME_PLAYER_HEIGHT argument.
     */
    private fun initFrameLayoutHeight() {
        if (activity == null) return
        // Tỉ lệ màn hình 16 : 9
        val height: Int = ScreenSize(requireActivity()).width * 9 / 16
        Loggers.e("LiveStreamFragment_initPlayer", " height = " + height + " _linkPlay = " + linkPlay)
        val relativeLayoutParams = binding.frameLayout.layoutParams as RelativeLayout.LayoutParams
        relativeLayoutParams.height = height
        binding.frameLayout?.layoutParams = relativeLayoutParams
        binding.frameLayout?.visibility = View.VISIBLE

        playerHeight = height
    }

    private fun initPlayer() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        playerFragment = InteractivePlayerFragment()
        playerFragment?.slide = itemInteractiveConfig?.slide
        val bundle = Bundle()
        // In test mode a non-empty stored stream URL replaces linkPlay as the player's source.
        if (SharedPreferencesManager.isTest(context) && !SharedPreferencesManager.getUrlStream(context)
                .isNullOrEmpty()
        ) {
            bundle.putString("data", SharedPreferencesManager.getUrlStream(context))
        } else {
            bundle.putString("data", linkPlay)
        }
        bundle.putString("type", type)
        bundle.putBoolean("isTabSelected", isTabSelected)
        bundle.putBoolean("isLiveStream", true)
        bundle.putInt("FRAME_PLAYER_HEIGHT", playerHeight)
        bundle.putBoolean("IS_RUN_PLAY", isAutoPlay)
        // The placeholder flags are added only when a placeholder URL is known.
        if (!playImagePlaceholder.isNullOrEmpty()) {
            bundle.putBoolean("IS_SHOW_IMG_ART", true)
            bundle.putString("IMAGE", playImagePlaceholder)
        }
        playerFragment?.setArguments(bundle)
        // Ready marks playback as running, resets the error count and stops the retry timer; an
        // error clears isRequestPlay and starts the retry loop on the UI thread.
        playerFragment?.setOnPlayerStateChangeListener(object : OnPlayerStateChangeListener {
            override fun onStateEnd() {
                isPlaying = false
            }

            override fun onStateReady() {
                Loggers.e("playState", "start/$isPlaying")
                countRequestPlayError = 0
                isRequestPlay = true
                isPlaying = true
                stopTryResumePlayError()
            }

            override fun onBuffering() {
                isPlaying = false
                Loggers.e("playState", "onBuffering/$isPlaying")
            }

            override fun onPlayerError() {
                Loggers.e("playState", "onPlayerError/$isPlaying")
                isRequestPlay = false
                activity?.runOnUiThread {
                    startTryResumePlayError()
                }
            }
        })
        // Like the interactive fragment's commit, this does not throw after the host has saved its
        // state. In that case the add is not kept in saved state.
        fragmentTransaction.add(binding.frameLayout.id, playerFragment!!)
        fragmentTransaction.commitAllowingStateLoss()
        // allowRunBackground is pushed 200 ms later on the main looper, after the asynchronous
        // commit above has been queued.
        Handler(Looper.getMainLooper()).postDelayed({
            playerFragment?.setAllowRunBackground(allowRunBackground)
        }, 200)
    }

    /**
     * Runs on the Timer thread. It skips while off screen or once a play has reported ready;
     * otherwise it posts resumePlay to the UI thread and increments the counter inside the log
     * call.
     */
    private fun tryResumePlay() {
        if (!isOnScreen || isRequestPlay) return
        activity?.runOnUiThread { resumePlay() }
        Loggers.e(
            "RESUMEPLAY",
            "" + ++countRequestPlayError + isRequestPlay
        )
    }

    /**
     * The first attempt runs at once and then every 5000 ms: an error at t = 0 retries at 0, 5 and
     * 10 s until onStateReady, the next pull-to-refresh or onPause stops it.
     */
    private fun startTryResumePlayError() {
        if (timerCheckPlay != null) return
        stopTryResumePlayError()
        timerCheckPlay = Timer()
        timerCheckPlay?.schedule(object : TimerTask() {
            override fun run() {
                tryResumePlay()
            }
        }, 0, 5000)
    }

    /**
     * cancel stops future runs, purge drops cancelled tasks, and nulling the field lets
     * startTryResumePlayError start a new timer.
     */
    private fun stopTryResumePlayError() {
        timerCheckPlay?.cancel()
        timerCheckPlay?.purge()
        timerCheckPlay = null
    }

    /**
     * A no-op when there is no player or its link is empty; otherwise it pushes the current tab
     * state and asks the player to play its link.
     */
    fun resumePlay() {
        val playerFragment = playerFragment
        if (playerFragment == null || playerFragment.linkPlay.isNullOrEmpty()) {
            return
        }
        if (!playerFragment.playWhenReady) {
        }
        playerFragment.setTabSelected(isTabSelected)
        playerFragment.playLink()
    }


    fun pauseFragment() {
        playerFragment?.pause()
    }

    /**
     * setOrientationVertical(false) restores the orientation recorded on the first call.
     */
    override fun onDestroy() {
        myHttpRequest?.cancel()
        pauseFragment()
        setOrientationVertical(false)
        super.onDestroy()
    }

    /**
     * isOnScreen is cleared first so a timer run already in flight returns early. The player is
     * released rather than paused, and keep-screen-on is cleared.
     */
    override fun onPause() {
        super.onPause()
        isOnScreen = false
        stopTryResumePlayError()
        onShowListener?.onPause()
        playerFragment?.releasePlayer()
        try {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replays the existing player's link with a fresh error count and keeps the screen on while
     * visible.
     */
    override fun onResume() {
        super.onResume()
        LoadingDialogUtils.hideLoadingDialog()
        isOnScreen = true
        onShowListener?.onResume()
        val playerFragment = playerFragment
        playerFragment?.let {
            countRequestPlayError = 0
            playerFragment.playLink()
        }

        if (!isFirstResume) {
            checkShowInterActive()
        }
        isFirstResume = false

        try {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When non-empty this URL overrides the config URL in setData, and updateConfigInteractive
     * then skips updatePlayer.
     */
    var linkPlayChannel: String? = null
    /**
     * linkPlay always follows the config URL, but in test mode the player gets the stored test
     * URL. The player changes only when the URL differs from its current link, and it replays at
     * once only if on screen; otherwise the next onResume plays it.
     */
    fun updatePlayer() {
        linkPlay = itemInteractiveConfig?.urlLivestream
        var urlLivestream: String? = itemInteractiveConfig?.urlLivestream
        if (SharedPreferencesManager.isTest(context) && !SharedPreferencesManager.getUrlStream(context)
                .isNullOrEmpty()
        ) {
            urlLivestream = SharedPreferencesManager.getUrlStream(context)
        }
        if (!urlLivestream.isNullOrEmpty()) {
            playerFragment?.let { playerFragment ->
                if (urlLivestream != playerFragment.linkPlay) {
                    countRequestPlayError = 0
                    playerFragment.linkPlay = urlLivestream
                    if (isOnScreen) {
                        playerFragment.playLink()
                    }
                }
            }
        }
    }

    /**
     * Null configs are ignored. The rest is posted to the main looper and pushes the new config to
     * the interactive child, the player URL, the placeholder, the slider and the mission icon in
     * that order.
     */
    fun updateConfigInteractive(item: ItemInteractiveConfig?) {
        if (item == null) return
        Handler(Looper.getMainLooper()).post {
            itemInteractiveConfig = item
            interactiveFragment?.itemInteractiveConfig = item
            interactiveFragment?.updateConfig()
            if (linkPlayChannel.isNullOrEmpty()) {
                updatePlayer()
            }
            updateImagePlacholder(item.imagePlaceholderUrl)
            updateSliderPlayer()
            showIcon()
        }
    }

    /**
     * Skips a null URL or one equal to the thumbnail already shown.
     */
    fun updateImagePlacholder(urlImagePlaceholder: String?) {
        if (!isOnScreen || isDetached) return
        playerFragment?.let {
            if (urlImagePlaceholder != null && urlImagePlaceholder != it.imageThumbnailAudioUrl) {
                it.loadImagePlaceholder(urlImagePlaceholder)
            }
        }
    }

    /**
     * Compares the Gson JSON of the new slide list with the player's sliderString, so identical
     * slides produce identical JSON and no re-init.
     */
    fun updateSliderPlayer() {
        val playerFragment = playerFragment ?: return
        if (isOnScreen && !isDetached) {
            val gson = Gson()
            val strSlider = gson.toJson(itemInteractiveConfig?.slide)
            if (strSlider != playerFragment.sliderString) {
                playerFragment.initSlide(itemInteractiveConfig?.slide)
            }
        }
    }

    fun closeSocket(closeListener: SocketMangager.CloseSocketListenner? = null) {
        interactiveFragment?.closeSocket(closeListener)
    }

    fun refreshSocket() {
        interactiveFragment?.closeSocket()
    }

    /**
     * Adds the fragment over frameLayoutFullscreen with a back stack entry, so Back pops it. A
     * null argument throws at the !! cast, and plain commit() throws IllegalStateException if the
     * host has already saved its state.
     */
    fun showFragment(fragment: Fragment?) {
        val transaction = childFragmentManager.beginTransaction()

        transaction.setCustomAnimations(
            R.anim.fragment_right_to_left,
            R.anim.fragment_right_to_left_exit,
            R.anim.fragment_left_to_right,
            R.anim.fragment_left_to_right
        )
        transaction.addToBackStack("")
        transaction.add(R.id.frameLayoutFullscreen, (fragment)!!)
        transaction.commit()
    }

    fun setOnScreenInteractive(isShow: Boolean) {
        interactiveFragment?.isOnScreen = isShow
    }

    /**
     * true forces portrait and false restores the recorded orientation. For example, if the
     * activity requested SCREEN_ORIENTATION_UNSPECIFIED before onViewCreated, onDestroy sets it
     * back to that value. Finishing or destroyed activities are left alone.
     */
    fun setOrientationVertical(isVertical: Boolean = true) {
        activity?.let {
            if (!it.isFinishing && !it.isDestroyed) {
                if (currtentOrientationInt == null) {
                    currtentOrientationInt = it.requestedOrientation
                }
                currtentOrientationInt = currtentOrientationInt ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                it.requestedOrientation = if (isVertical) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else currtentOrientationInt!!
            }
        }
    }

    /**
     * Returns true only when the interactive child consumed Back; false lets the host handle it.
     */
    fun back(): Boolean {
        interactiveFragment?.let { interactiveFragment ->
            if (interactiveFragment.back()) {
                return true
            }
        }
        return false
    }

    /**
     * The receiver is unregistered with the view, matching its registration during the
     * checkRefresh setup.
     */
    override fun onDestroyView() {
        myHttpRequest?.cancel()
        unRegisterBroadastReceiver()
        super.onDestroyView()
    }

    var allowRunBackground = false

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered. If
     * it throws, broadCastRecv keeps its value.
     */
    private fun unRegisterBroadastReceiver() {
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The guard keeps only one receiver. "update_interactive_config" reloads stored config only
     * for the default channel; any other matching action refetches config only for a non-default
     * channel.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null) return
        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "update_interactive_config") {
                    if (channel == ConstantTT.CHANEL_KEY) {
                        itemInteractiveConfig = DBGameManager.getItemInteractiveConfig()
                        updateConfigInteractive(itemInteractiveConfig)
                    }
                } else {
                    if (channel != ConstantTT.CHANEL_KEY) {
                        ServiceGameManager.getConfigInteractive(
                            context,
                            channel,
                            object : ServiceGameManager.OnGetConfigInteractiveListener {
                                override fun onResponse(
                                    isSuccess: Boolean,
                                    message: String?,
                                    item: ItemInteractiveConfig?
                                ) {
                                    if (isAdded && item != null) {
                                        itemInteractiveConfig = item
                                        updateConfigInteractive(itemInteractiveConfig)
                                    }
                                }
                            },
                            false
                        )
                    }
                }
            }
        }
        val filter = IntentFilter()
        filter.addAction("update_interactive_config")
        filter.addAction("update_interactive_config_sub")
        // From API 33 the registration uses the overload that takes an export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.let {
                it.registerReceiver(
                    broadCastRecv,
                    filter,
                    Context.RECEIVER_EXPORTED
                )
            }
        } else {
            activity?.registerReceiver(broadCastRecv, filter)
        }
    }

    var iconFragment: IconFragment? = null
    /**
     * Works only inside MainActivity and until the icon is closed. The icon is recreated whenever
     * the shown icon differs from the stored config's iconMission; when both are null, as before
     * the first show with no mission icon, nothing is shown.
     */
    private fun showIcon() {
        if (activity is MainActivity && !isClickClose) {
            if (iconFragment?.icon != DBGameManager.getItemInteractiveConfig()?.iconMission) {
                iconFragment?.dismiss()
                iconFragment = IconFragment.showIconMission(activity, binding.frameLayoutDialogInteractive, object : IconFragment.OnClickIconListener {
                    override fun onCloseButton() {
                        super.onCloseButton()
                    }

                    // A null iconMissionType is replaced with "mission". The popup is then built
                    // from the tapped menu item, or from the stored mission type and id when no
                    // menu item is given.
                    override fun onClick(itemSocket: ItemSocket?, iconFragment: IconFragment?, itemMenuInteractive: ItemMenuInteractive?) {
                        DBGameManager.getItemInteractiveConfig()?.let { itemConfig ->
                            itemConfig.iconMissionType = DBGameManager.getItemInteractiveConfig()?.iconMissionType ?: "mission"
                        }

                        if (itemMenuInteractive != null) {
                            GeneralUtils.clickPopup(context, ItemPopUp(null, null, null, itemMenuInteractive.contentType, itemMenuInteractive.data, itemMenuInteractive.title))
                        } else {
                            GeneralUtils.clickPopup(context, ItemPopUp(null, null, null, DBGameManager.getItemInteractiveConfig()?.iconMissionType, DBGameManager.getItemInteractiveConfig()?.iconMissionId, null))
                        }
                    }
                })
            }
        }
    }
}
