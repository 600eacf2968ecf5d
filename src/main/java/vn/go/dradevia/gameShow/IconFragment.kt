/*
 * Shows a floating icon as a bottom sheet fragment placed into a host FrameLayout, with an
 * optional blinking effect, a popup item menu behind a fading overlay, a count badge and a timed
 * typing message bubble. Companion factories build the fragment with either an icon string or an
 * ItemSocket parcel in its arguments, add it through the activity's fragment manager after a short
 * delay, and attach a click listener. Once the view exists, checkRefresh runs init, which resolves
 * the icon, loads it and wires the clicks. In "menu" mode the listener is wrapped so a tap on the
 * icon toggles the menu and only menu item taps reach the caller.
 */
package vn.go.dradevia.gameShow

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.databinding.FragmentIconBinding
import vn.go.dradevia.model.ItemMenuAdapter
import vn.go.dradevia.util.AppUtils
import vn.go.dradevia.util.ItemMenuInteractive
import vn.go.dradevia.util.JsonParser
import vn.go.dradevia.util.OnShowGameListener
import vn.galnodex.lstvgo.util.ScreenSize

class IconFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentIconBinding? = null
    /**
     * Throws if read before onCreateView has set _binding, so every binding access below must
     * happen after the view is inflated.
     */
    private val binding get() = _binding!!
    /**
     * Incremented on each blink tick and never reset, so a restarted effect continues from the
     * previous phase.
     */
    var count = 0
    var itemObj: ItemMultiGame? = null
    /**
     * Copied onto layoutIcon only in updateUI, so a change made after the view is shown takes
     * effect at the next updateUI.
     */
    var draggable = true
    /**
     * Set only by the config-driven show, which uses it to find an existing main icon to reuse or
     * dismiss.
     */
    var isMainIcon = false
    var icon: String? = null
    var isSuccess = false
    var isAnim = false
    var itemSocket : ItemSocket? = null
    /**
     * Kept so initData can prefer an "icon" entry from restored state over the arguments.
     */
    var savedInstanceState: Bundle? = null
    var onClickItemUtility: ItemMenuAdapter.OnItemClickListener? = null
    var bottomSheetDialog: BottomSheetDialog? = null
    var onShowDismissListener: OnShowGameListener? = null
    var timer: CountDownTimer? = null
    var data: String? = null
    var onClickListener: OnClickIconListener? = null
    /**
     * Taken from the "height" argument; factories store -1 when no height is given, so only a
     * positive value resizes the root.
     */
    var heightViewGroup = 0
    /**
     * True between onResume and onPause.
     */
    var isOnScreen = false
    /**
     * Gates checkRefresh so init never touches the binding before the view exists.
     */
    private var isViewCreated = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentIconBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        // Together with the unclickable touch_outside view below, a tap outside the sheet neither
        // dismisses it nor is consumed by it.
        dialog?.setCanceledOnTouchOutside(false)
        // Runs when the dialog window appears: forces the sheet expanded, non-draggable and
        // non-hideable so it cannot be swiped away, and clears the sheet background so only the
        // icon layout shows.
        dialog?.setOnShowListener { dialog ->
            val bottomSheet = dialog as BottomSheetDialog
            bottomSheetDialog = bottomSheet
            bottomSheet.behavior.skipCollapsed = true
            bottomSheet.behavior.isDraggable = false
            bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheet.behavior.isHideable = false
            val bottomSheetInternal =
                bottomSheet.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
        }

        // Let touches outside the sheet pass through
        val touchOutside = dialog?.window?.decorView?.findViewById<View>(R.id.touch_outside)
        touchOutside?.isClickable = false
        touchOutside?.isFocusable = false

        // Set before checkRefresh so that call runs init at once instead of scheduling a retry;
        // onShow fires before the icon data is loaded.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim of 0 keeps the screen behind the sheet from darkening.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

    override fun onResume() {
        isOnScreen = true
        super.onResume()
        // Copies the host window's system UI flags onto the dialog window so both share the same
        // bar state; any exception, such as requireActivity failing after detach, is ignored.
        try {
            dialog?.window?.decorView?.let { decorView ->
                decorView.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility
            }
        } catch (e: Exception) {
        }

    }


    private fun initUI() {

    }


    /**
     * Builds the menu from the shared config and shows it over a fading overlay; returns early
     * when there is no menu config or the activity is gone. Each item tap or out-tap notifies the
     * listeners and then hides the menu and overlay again.
     */
    private fun initUtilityAdapter() {
        val itemMenu = DBGameManager.itemInteractiveConfig?.menu ?: return
        if (activity == null || requireActivity().isDestroyed || requireActivity().isFinishing) return
        if (binding.viewOverlay == null || binding.recyclerViewMenu == null) return
        val adapter = ItemMenuAdapter(
            requireActivity(),
            itemMenu,
            2,
            1
        )
        val layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        showViewOverlay(activity, binding.viewOverlay, true)
        binding.recyclerViewMenu.visibility = View.VISIBLE
        binding.recyclerViewMenu.layoutManager = layoutManager
        binding.recyclerViewMenu.adapter = adapter
        binding.recyclerViewMenu.scheduleLayoutAnimation()
        adapter.onItemClickListener = object : ItemMenuAdapter.OnItemClickListener {
            override fun onClick(itemObject: ItemMenuInteractive, position: Int) {
                onClickItemUtility?.onClick(itemObject, position)
                // Passing the item as the menu argument makes the menu-mode wrapper from
                // setClickIcon forward to the caller instead of toggling the menu again.
                onClickListener?.onClick(itemSocket, this@IconFragment, itemObject)
                showViewOverlay(activity, binding.viewOverlay, false)
                binding.recyclerViewMenu.visibility = View.INVISIBLE
            }

            override fun onClickOut(itemObject: ItemMenuInteractive, position: Int) {
                onClickItemUtility?.onClickOut(itemObject, position)
                showViewOverlay(activity, binding.viewOverlay, false)
                binding.recyclerViewMenu.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * Fades the overlay in or out over 400 ms. clearAnimation first stops a running fade so the
     * opposite one starts from a clean state; fading in sets VISIBLE before the animation so it is
     * seen, while fading out sets GONE only when the animation ends. The end callbacks recheck the
     * activity because it may finish during the 400 ms.
     */
    private fun showViewOverlay(
        mActivity: Activity?,
        viewOverlay: View?,
        isShow: Boolean
    ) {
        if (mActivity == null || mActivity.isDestroyed || mActivity.isFinishing || viewOverlay == null)
            return
        viewOverlay.clearAnimation()
        if (isShow) {
            viewOverlay.visibility = View.VISIBLE
            val animation: Animation = AlphaAnimation(
                0f,
                1f
            )
            animation.interpolator = DecelerateInterpolator()
            val duration: Long = 400
            animation.duration = duration
            viewOverlay.setBackgroundColor(
                ContextCompat.getColor(
                    mActivity,
                    vn.go.dradevia.R.color.transparent_alpha_game
                )
            )
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    if (!mActivity.isDestroyed && !mActivity.isFinishing) {
                        viewOverlay.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            viewOverlay.startAnimation(animation)
        } else {
            val animation: Animation = AlphaAnimation(
                1f,
                0f
            )
            animation.interpolator = DecelerateInterpolator()
            val duration: Long = 400
            animation.duration = duration
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    if (!mActivity.isDestroyed && !mActivity.isFinishing) {
                        viewOverlay.visibility = View.GONE
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            viewOverlay.startAnimation(animation)
        }
    }

    /**
     * Stores itemObj under "data"; initData reads "data" only from the arguments, not from this
     * bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("data", itemObj)
        super.onSaveInstanceState(outState)
    }

    /**
     * While the view is not created, reschedules itself every 2000 ms on the main looper; once it
     * is, runs init. Each call made before creation starts its own retry chain, so init can run
     * once per such call.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 2000)

            return
        }
        init()
    }

    /**
     * initData ends in updateUI, which needs the icon resolved first; initControl wires clicks
     * that read itemSocket and onClickListener at click time.
     */
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    /**
     * Resolves the icon. With newInstance(icon) the "icon" argument is set and the socket branch
     * is skipped. With newInstance(itemSocket) there is no "icon" key, so the "data" parcel is
     * read, and a missing parcel, a missing itemMultiGame or an empty icon each dismiss the sheet
     * and return before updateUI.
     */
    fun initData() {
        icon = savedInstanceState?.getString("icon") ?: arguments?.getString("icon")
        if (icon.isNullOrEmpty()) {
            itemSocket = try {
                // The non-null assertion throws when the parcel is absent, and the catch turns
                // that into null so the check below dismisses.
                arguments?.getParcelable<ItemSocket>("data")!!
            } catch (e: Exception) {
                null
            }
            if (itemSocket == null) {
                dismiss()
                return
            }
            itemObj = itemSocket?.itemMultiGame
            if (itemObj == null) {
                dismiss()
                return
            }
            if (itemObj?.icon.isNullOrEmpty()) {
                dismiss()
                return
            }
            icon = itemObj?.icon
        }

        // Portrait: stretch the root to the requested height
        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == activity?.requestedOrientation) {
            // Every factory call shown passes a null height, stored as -1, so the root keeps its
            // layout height unless a caller supplies a positive value.
            heightViewGroup = requireArguments().getInt("height", 0)
            if (heightViewGroup > 0) {
                try {
                    val layoutParams = binding.layoutRoot.layoutParams
                    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams?.height = heightViewGroup
                } catch (e: Exception) {
                }
            }
        }
        updateUI()
    }

    fun updateUI() {
        binding.layoutIcon.isDraggable = draggable
        // Posting runs the load after the image view's pending layout, and starts the blink only
        // when isAnim was set by the main-icon factory.
        binding.imageIcon?.post {
            AppUtils.loadImagefitImageviewFixHeight(
                activity,
                this@IconFragment.icon,
                binding.imageIcon
            )
            if (isAnim)
                startEffect()
        }
    }

    /**
     * A 30 s timer ticking every 200 ms gives about 150 ticks; on each tick where count becomes a
     * multiple of 5 the image is hidden for that 200 ms, so it blinks roughly once per second. The
     * previous timer is cancelled first so only one runs, and onFinish leaves the image visible.
     */
    fun startEffect() {
        timer?.cancel()
        timer = object : CountDownTimer(30 * 1000, 200) {
            override fun onTick(l: Long) {
                if (++count % 5 == 0) {
                    binding.imageIcon.visibility = View.INVISIBLE
                } else
                    binding.imageIcon.visibility = View.VISIBLE
            }

            override fun onFinish() {
                binding.imageIcon.visibility = View.VISIBLE
            }
        }
        timer?.start()
    }

    override fun onDestroyView() {
        // Cancelled here so no tick touches the binding after the view is gone.
        timer?.cancel()
        super.onDestroyView()
    }

    fun initControl() {
        // Notifies the listener before dismiss, which in turn triggers onDismiss and
        // onShowDismissListener.
        binding.buttonClose.setOnClickListener {
            onClickListener?.onCloseButton()
            dismiss()
        }
        binding.layoutIcon.setOnClickListener {
            // Passes no menu item, which the menu-mode wrapper treats as a request to toggle the
            // menu.
            onClickListener?.onClick(itemSocket, this)
        }
        // A tap on the overlay only closes an open menu; with the menu hidden it does nothing.
        binding.viewOverlay.setOnClickListener {
            if (binding.recyclerViewMenu.visibility == View.VISIBLE) {
                binding.recyclerViewMenu.visibility = View.INVISIBLE
                showViewOverlay(activity, binding.viewOverlay, false)
            }
        }
        binding.textBubleMessageDialog?.setOnClickListener {
            binding.textBubleMessageDialog?.visibility = View.GONE
            binding.layoutTextBubble?.visibility = View.GONE
        }
    }

    /**
     * Opens the menu by rebuilding its adapter each time, or closes it when it is already visible.
     */
    fun checkShowHideMenu() {
        if (binding.recyclerViewMenu.visibility != View.VISIBLE) {
            initUtilityAdapter()
        } else {
            binding.recyclerViewMenu.visibility = View.INVISIBLE
            showViewOverlay(activity, binding.viewOverlay, false)
        }
    }

    /**
     * Zero or negative hides the badge; for example 3 shows "3".
     */
    fun showCount(count: Int) {
        if (count <= 0) {
            binding.textCount.visibility = View.GONE
            return
        } else {
            binding.textCount.text = count.toString()
            binding.textCount.visibility = View.VISIBLE
        }
    }

    /**
     * The bubble width is two thirds of the screen width, e.g. 720 px on a 1080 px screen. A null
     * or empty message hides the bubble at once.
     */
    fun showMessage(
        msg: String?,
        timeHideMs: Long = 3000,
        isSpeak: Boolean = false,
    ) {
        val params = binding.textBubleMessageDialog.layoutParams
        params.width = ScreenSize(requireContext()).width * 2 / 3

        val margin =
            requireActivity().resources.getDimensionPixelSize(vn.go.dradevia.R.dimen.dimen_10)
        val bottomPadding =
            requireActivity().resources.getDimensionPixelSize(vn.go.dradevia.R.dimen.dimen_40)
        if (!msg.isNullOrEmpty()) {
            binding.layoutTextBubble?.visibility = View.VISIBLE
            binding.textBubleMessageDialog?.visibility =
                View.VISIBLE
            binding.textBubleMessageDialog.setPadding(
                margin,
                margin,
                bottomPadding,
                margin
            )
            // Clears any earlier text before the new message is typed out.
            binding.textBubleMessageDialog?.text = ""
            if (isSpeak) {
                val newMessage = msg.replace("iTV", "ITV", ignoreCase = false)
                val countAnim = System.currentTimeMillis().toString()
            } else {
                binding.layoutTextBubble?.visibility = View.VISIBLE
                // Each character appears after 20 ms, so a 50-character message takes about one
                // second to type.
                binding.textBubleMessageDialog?.setCharacterDelay(20)
                binding.textBubleMessageDialog?.movementMethod = ScrollingMovementMethod()
                binding.textBubleMessageDialog?.animateText(msg)
            }

            // Each call schedules its own hide after timeHideMs, 3000 ms by default; tapping the
            // bubble hides it sooner through initControl.
            if (binding.layoutTextBubble?.visibility != null && binding.layoutTextBubble.visibility == View.VISIBLE) {
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.layoutTextBubble?.visibility = View.GONE
                    binding.textBubleMessageDialog?.visibility = View.GONE
                }, timeHideMs)
            }
        } else {
            binding.layoutTextBubble?.visibility = View.GONE
            binding.textBubleMessageDialog?.visibility =
                View.GONE
        }
    }


    /**
     * A null menu means the icon itself was tapped, and a non-null menu means a menu item was
     * chosen; onCloseButton defaults to doing nothing.
     */
    interface OnClickIconListener {
        fun onClick(
            itemSocket: ItemSocket?,
            iconFragment: IconFragment? = null,
            menu: ItemMenuInteractive? = null
        )

        fun onCloseButton() {}
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The external listener is told before the framework tears the dialog down.
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Stores the socket parcel and no "icon" key, so initData takes the socket branch; a null
         * height is stored as -1.
         */
        fun newInstance(
            itemSocket: ItemSocket?,
            height: Int? = null
        ): IconFragment {
            return IconFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("data", itemSocket)
                    putInt("height", height ?: -1)
                }
            }
        }

        /**
         * Shows the config-driven main icon, valid only when typeShowHome is "1" and the icon is
         * non-empty and begins with "http". The first existing main IconFragment is reused with a
         * fresh listener when still valid and unchanged; otherwise it is dismissed and null is
         * returned without creating a replacement in this call. The new instance is returned at
         * once, before it is actually added.
         */
        fun show(
            activity: FragmentActivity?,
            frameLayout: FrameLayout? = null,
            onClickListener: OnClickIconListener? = null
        ): IconFragment? {
            if (activity == null || activity.isDestroyed || activity.isFinishing || frameLayout == null) return null
            val icon = DBGameManager.itemInteractiveConfig?.icon
            val isShowMainIcon = DBGameManager.itemInteractiveConfig?.typeShowHome == "1"
            val isValid = isShowMainIcon && !icon.isNullOrEmpty() && icon.startsWith("http")
            try {
                // Any exception while scanning the fragments is ignored and the call goes on to
                // create a new icon.
                activity.supportFragmentManager.fragments.forEach {
                    if (it is IconFragment && it.isMainIcon) {
                        if (!isValid || it.icon != icon) {
                            it.dismiss()
                            return null
                        } else {
                            setClickIcon(it, onClickListener)
                            return it
                        }
                    }
                }
            } catch (e: Exception) {
            }
            if (!isValid) return null
            val dialog = newInstance(icon, null, null)
            dialog.isMainIcon = true
            // Blinking is enabled only when the config note parses as JSON with a true "anim"
            // value; otherwise it stays off.
            dialog.isAnim = JsonParser.getBoolean(
                JsonParser.getJsonObject(
                    DBGameManager.itemInteractiveConfig?.note
                ), "anim"
            ) ?: false
            // After 200 ms the activity is checked again since it may have finished, and any main
            // icon added during the delay is dismissed before this one is added.
            Handler(Looper.getMainLooper())
                .postDelayed(
                    {
                        if (activity.isDestroyed || activity.isFinishing
                        ) return@postDelayed
                        try {
                            activity.supportFragmentManager.fragments.forEach {
                                if (it is IconFragment && it.isMainIcon) {
                                    it.dismiss()
                                }
                            }
                            if (frameLayout != null) {
                                frameLayout.visibility = View.VISIBLE
                                activity.supportFragmentManager.beginTransaction()
                                    .add(
                                        frameLayout.id, dialog
                                    ).commit()
                            }
                        } catch (e: Exception) {
                            System.out.print(e)
                        }
                        // Click handlers read onClickListener at click time, so setting it after
                        // the asynchronous commit still applies to the first tap.
                        setClickIcon(dialog, onClickListener)
                    }, 200
                )
            return dialog
        }

        /**
         * Adds an icon from an explicit string with no main-icon bookkeeping or duplicate check;
         * the caller's listener is set directly after the add.
         */
        fun show(
            activity: FragmentActivity?,
            icon: String? = null,
            frameLayout: FrameLayout? = null,
            onClickListener: OnClickIconListener? = null
        ): IconFragment? {
            if (activity == null || activity.isDestroyed || activity.isFinishing || frameLayout == null) return null
            val dialog = newInstance(icon, null, null)
            Handler(Looper.getMainLooper())
                .postDelayed(
                    {
                        if (activity.isDestroyed || activity.isFinishing
                        ) return@postDelayed
                        try {
                            activity.supportFragmentManager.fragments

                            if (frameLayout != null) {
                                frameLayout.visibility = View.VISIBLE
                                activity.supportFragmentManager.beginTransaction()
                                    .add(
                                        frameLayout.id, dialog
                                    ).commit()
                            }
                        } catch (e: Exception) {
                            System.out.print(e)
                        }
                        dialog.onClickListener = onClickListener
                    }, 200
                )
            return dialog
        }

        /**
         * In "menu" mode the caller's listener is wrapped: an icon tap toggles the menu and a menu
         * item tap is forwarded. Dragging is also turned off in that mode; otherwise the caller's
         * listener is used as given.
         */
        private fun setClickIcon(
            dialog: IconFragment,
            onClickListener: OnClickIconListener?
        ) {
            if (DBGameManager.itemInteractiveConfig?.iconType == "menu") {
                dialog.onClickListener =
                    object : OnClickIconListener {
                        override fun onClick(
                            itemSocket: ItemSocket?,
                            iconFragment: IconFragment?,
                            menu: ItemMenuInteractive?
                        ) {
                            if (menu == null) {
                                dialog.checkShowHideMenu()
                                return
                            }
                            onClickListener?.onClick(itemSocket, iconFragment, menu)

                        }
                    }
                dialog.draggable = false
            } else {
                dialog.onClickListener = onClickListener
            }
        }


        /**
         * Shows the mission icon from the config after 500 ms, choosing the listener by
         * iconMissionType in the same way as setClickIcon; it does not look for an existing
         * instance, so each call adds another fragment.
         */
        fun showIconMission(
            activity: FragmentActivity?,
            frameLayout: FrameLayout? = null,
            onClickListener: OnClickIconListener? = null
        ): IconFragment? {
            if (activity == null || activity.isDestroyed || activity.isFinishing
                || frameLayout == null
            ) return null
            val icon = DBGameManager.itemInteractiveConfig?.iconMission
            if (icon.isNullOrEmpty()) return null
            val dialog = newInstance(icon, null, null)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (activity.isDestroyed || activity.isFinishing
                    ) return@postDelayed
                    try {
                        frameLayout.visibility = View.VISIBLE
                        activity.supportFragmentManager
                            .beginTransaction()
                            .add(frameLayout.id, dialog)
                            .commit()
                        if (DBGameManager.itemInteractiveConfig?.iconMissionType == "menu") {
                            dialog.onClickListener = object : OnClickIconListener {
                                override fun onClick(
                                    itemSocket: ItemSocket?,
                                    iconFragment: IconFragment?,
                                    menu: ItemMenuInteractive?
                                ) {
                                    if (menu == null) {
                                        dialog.checkShowHideMenu()

                                    } else {
                                        onClickListener?.onClick(
                                            itemSocket,
                                            iconFragment,
                                            menu
                                        )
                                    }
                                }
                            }
                            dialog.draggable = false
                        } else {
                            dialog.onClickListener = onClickListener
                        }
                    } catch (e: Exception) {
                    }
                    // The caller's listener is set when none was set above
                    if (dialog.onClickListener == null) dialog.onClickListener = onClickListener
                }, 500
            )
            return dialog
        }

        /**
         * Stores the icon string and height in the arguments; the listener is held as a field
         * rather than in the bundle.
         */
        fun newInstance(
            icon: String?, height: Int? = null, onClickListener: OnClickIconListener? = null
        ) = IconFragment().apply {
            val args = Bundle().apply {
                putString("icon", icon)
                putInt("height", height ?: -1)

            }
            this.onClickListener = onClickListener
            arguments = args
        }
    }
}
