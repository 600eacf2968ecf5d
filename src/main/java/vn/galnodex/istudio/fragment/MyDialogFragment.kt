/*
 * Shows a centred popup whose content comes entirely from the fragment arguments: an optional
 * title, an image from a URL or a bitmap, a video hosted in a child PlayerFragment, an HTML
 * message and up to two buttons. onViewCreated sizes the window and sets isViewCreated, then
 * checkRefresh runs initUI, initData and initControl in that order. The width computed in
 * onViewCreated is shared state that initData uses to size the image and video, so it must be set
 * first. A positive skip time locks the dialog while a once-per-second Timer counts down on the UI
 * thread and then restores the cancel flags from the arguments. Dismissal stops the timer and
 * releases the player.
 */
package vn.galnodex.istudio.fragment

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Timer
import java.util.TimerTask
import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.LayoutDialogPopupBinding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnPlayerStateChangeListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize

class MyDialogFragment : DialogFragment() {
    var bottomSheetDialog: BottomSheetDialog? = null
    var onDialogButtonListener: OnDialogButtonListener? = null
    var isViewCreated: Boolean = false
    var message: String? = null
    var video: String? = null
    var image: String? = null
    var bitmap: Bitmap? = null
    var leftButtonTitle: String? = null
    var rightButtonTitle: String? = null
    var title: String? = null
    var isLoading: Boolean = false
    var width: Int = 0
    /**
     * Created by coutdown and cancelled both there and in onDismiss, so at most one countdown
     * timer is kept running through this field.
     */
    var timer: Timer? = null
    /**
     * Read from the arguments, then decremented once per timer tick, so it holds the seconds still
     * to wait. It ends at -1 when the countdown finishes.
     */
    var timeSkipSecond: Int = 0
    private var playerFragment: PlayerFragment? = null
    var savedInstanceState: Bundle? = null
    /**
     * These keep the argument values so the countdown can put them back after locking the dialog.
     */
    var cancelTouchOutsite: Boolean = false
    var cancelAble: Boolean = false

    private var _binding: LayoutDialogPopupBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is cleared to null when
     * the view is destroyed.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LayoutDialogPopupBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wlp = dialog?.window?.attributes
        wlp?.gravity = Gravity.CENTER
        wlp?.windowAnimations = R.style.DialogAnimationLeftRight
        // The window is nine tenths of the screen width, with integer division. For example, a
        // 1080 px wide screen gives 972 px.
        width = ScreenSize(requireActivity()).width * 9 / 10
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        isViewCreated = true
        // isViewCreated was set on the line above, so this call runs init right away.
        checkRefresh()
    }

    override fun onStart() {
        super.onStart()

    }

    fun checkRefresh() {
        if (!isViewCreated) {
            // If checkRefresh is called before the view exists, it polls again every two seconds
            // on the main thread until onViewCreated has run.
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
            return
        }
        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    fun initUI() {
        binding.layoutRoot.clipToOutline = true
        binding.layoutRoot.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Rounded corners for the popup content
                outline.setRoundRect(
                    0, 0, view.width, view.height,
                    10 * view.resources.displayMetrics.density
                )
            }
        }
    }

    fun initData() {
        // The argument keys are read exactly as spelled here, so callers must put their values
        // under these same strings.
        title = requireArguments().getString("TITLTE")
        message = requireArguments().getString("msg")
        video = requireArguments().getString("VIDEO")
        image = requireArguments().getString("IMAGE")
        bitmap = requireArguments().getParcelable("BITMAP")
        leftButtonTitle = requireArguments().getString("LEFT_BUTTON")
        rightButtonTitle = requireArguments().getString("RIGHT_BUTTON")
        timeSkipSecond = requireArguments().getInt("TIME_SKIP", 0)
        cancelTouchOutsite = requireArguments().getBoolean("CANCEL_TOUCH_OUTSITE", false)
        cancelAble = requireArguments().getBoolean("CANCELABLE", false)
        // These are the cancel rules taken from the arguments. A positive skip time overrides them
        // further down until the countdown ends.
        dialog?.setCanceledOnTouchOutside(cancelTouchOutsite)
        dialog?.setCancelable(cancelAble)
        if (!title.isNullOrEmpty()) {
            binding.textTitle.text = title
            binding.textTitle.visibility = View.VISIBLE
        }
        if (!image.isNullOrEmpty()) {
            binding.imageView.visibility = View.VISIBLE
            GeneralUtils.loadImagefitImageview(activity, image, binding.imageView)
        }
        if (this.bitmap != null) {
            binding.imageView.visibility = View.VISIBLE
            val params: ViewGroup.LayoutParams = binding.imageView.layoutParams
            params.width =
                width - binding.layoutRoot.paddingStart - binding.layoutRoot.paddingEnd
            // The height keeps the bitmap's aspect ratio at the padded content width. For example,
            // 972 px minus 20 px of padding on each side gives 932 px, and an 800×400 bitmap is
            // then shown at 932×466.
            params.height = params.width * bitmap!!.height / bitmap!!.width
            binding.imageView.layoutParams = params
            binding.imageView.setImageBitmap(bitmap)
        }
        if (!video.isNullOrEmpty()) {
            binding.frameLayoutDialogtt.visibility = View.VISIBLE
            // This is a 16:9 height based on the padded width. For example, 932 * 9 / 16 gives 524
            // after integer division. The width set below is the full dialog width.
            val height =
                (width - binding.layoutRoot.paddingStart - binding.layoutRoot.paddingEnd) * 9 / 16
            val layoutParams = binding.frameLayoutDialogtt.layoutParams
            // The cast requires the video container's parent to be a LinearLayout. Any other
            // layout makes this throw ClassCastException.
            val linearLayoutParam = layoutParams as LinearLayout.LayoutParams
            linearLayoutParam.height = height
            linearLayoutParam.width = width
            binding.frameLayoutDialogtt.layoutParams = linearLayoutParam
            val fm = childFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            playerFragment = PlayerFragment()
            val bundle = Bundle()
            bundle.putString("data", video)
            bundle.putString("type", "video")
            bundle.putBoolean("isTabSelected", true)
            bundle.putBoolean("IS_RUN_PLAY", true)
            bundle.putBoolean("isLiveStream", false)
            bundle.putBoolean("PLAY_WHEN_READY", true)
            bundle.putInt("TIME_START_POSITION", 0)
            playerFragment?.arguments = bundle
            // The player is added through childFragmentManager, so it lives in this dialog's view
            // rather than in the activity.
            fragmentTransaction.add(binding.frameLayoutDialogtt.id, playerFragment!!)
            fragmentTransaction.commit()
            playerFragment?.setAllowRunBackground(false)
        }
        if (!message.isNullOrEmpty()) {
            GeneralUtils.setHtmlTextView(message, binding.textMessage)
            binding.textMessage.movementMethod = LinkMovementMethod.getInstance()
            binding.textMessage.visibility = View.VISIBLE
        } else {
            binding.textMessage.visibility = View.GONE
        }
        if (!leftButtonTitle.isNullOrEmpty()) {
            binding.buttonLeft.text = leftButtonTitle
            binding.buttonLeft.visibility = View.VISIBLE
        } else {
            binding.buttonLeft.visibility = View.GONE
        }
        if (!rightButtonTitle.isNullOrEmpty()) {
            binding.buttonRight.text = rightButtonTitle
            binding.buttonRight.visibility = View.VISIBLE
        } else {
            binding.buttonRight.visibility = View.GONE
        }

        // A skip delay locks the dialog: it can't be cancelled and the left button is disabled
        // until the countdown ends. With a video the countdown starts when the player reports
        // ready or an error; otherwise it starts now.
        if (timeSkipSecond > 0) {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            binding.buttonLeft.isEnabled = false
            binding.textTimeCountDown?.visibility = View.VISIBLE
            if (playerFragment != null) {
                // Either ready or error starts the countdown. If both arrive, coutdown cancels the
                // running timer and continues from the current remaining value.
                playerFragment?.setOnPlayerStateChangeListener(object :
                    OnPlayerStateChangeListener {
                    override fun onStateReady() {
                        coutdown()
                    }

                    override fun onStateEnd() {

                    }

                    override fun onBuffering() {

                    }

                    override fun onPlayerError() {
                        coutdown()
                    }

                })
            } else coutdown()
        }
    }

    fun initControl() {
        // dismiss runs before the listener is notified, so the listener sees the dialog already
        // closing.
        binding.buttonLeft.setOnClickListener {
            dismiss()
            onDialogButtonListener?.onLeftButtonClick()
        }
        binding.buttonRight.setOnClickListener {
            dismiss()
            onDialogButtonListener?.onRightButtonClick()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancelling here stops further ticks from touching the binding after dismissal. The
        // player is released whether or not a video was shown.
        timer?.cancel()
        playerFragment?.releasePlayer()
    }

    private fun coutdown() {
        // Any earlier timer is cancelled so repeated calls never leave two timers decrementing
        // timeSkipSecond. timeSkipSecond is not reset, so a restart resumes from the remaining
        // count.
        timer?.cancel()
        if (this.timeSkipSecond <= 0) return
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        binding.buttonLeft.isEnabled = false
        binding.textTimeCountDown?.visibility = View.VISIBLE
        binding.buttonLeft.setTextColor(Color.parseColor("#FF9E9E9E"))
        timer = Timer()
        // The first tick runs immediately and later ticks follow every second on the Timer's own
        // thread. UI work is therefore posted to the activity, and a tick does nothing once the
        // fragment has no activity.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        // Worked example with a skip time of 3: ticks show 3, 2, 1 and 0, all in
                        // red because each is ≤ 5. The fifth tick sees -1 and unlocks, so
                        // unlocking comes about one second after 0 is shown.
                        if (timeSkipSecond >= 0) {
                            val count = timeSkipSecond
                            if (timeSkipSecond <= 5) {
                                binding.textTimeCountDown?.setTextColor(Color.RED)
                            } else {
                                binding.textTimeCountDown?.setTextColor(Color.BLACK)
                            }
                            binding.textTimeCountDown?.text = "Chờ ${count}s để bỏ qua"
                            timeSkipSecond--
                        } else {
                            try {
                                // This block already runs on the UI thread, so the inner
                                // runOnUiThread executes immediately rather than being queued.
                                activity?.runOnUiThread {
                                    // Countdown finished: allow skipping the dialog
                                    timer?.cancel()
                                    binding.textTimeCountDown?.visibility = View.GONE
                                    binding.buttonLeft.isEnabled = true
                                    // The dialog returns to the cancel rules from the arguments
                                    // rather than to always-cancelable.
                                    dialog?.setCanceledOnTouchOutside(cancelTouchOutsite)
                                    dialog?.setCancelable(cancelAble)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                })
            }
        }, 0L, 1000L)
    }
}
