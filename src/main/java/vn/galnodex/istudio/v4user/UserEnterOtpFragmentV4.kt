/*
 * Shows a bottom-sheet screen where the user types a four-digit OTP sent to a phone number, then
 * confirms it with the server and routes to the next step. Creation arguments (phone,
 * forgot-password flag, countdown length) are read in onCreate, and onViewCreated then runs
 * initUI, initData and initControl in that order. initData starts a CountDownTimer that updates
 * the validity label and unlocks the resend button after 60 seconds. Each box's TextWatcher moves
 * focus forward and enables the confirm button once all four boxes hold text. After confirmOtp
 * succeeds, navigationSuccess either opens the register or new-password fragment on
 * UserLoginActivityV4, or calls requestRegister, which signs up with a random password.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import java.security.SecureRandom

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.app.DBGameManager
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentUserOtpV4Binding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

/**
 * Must be shown inside UserLoginActivityV4 for any navigation to happen, because every screen
 * change is guarded by an `is UserLoginActivityV4` check.
 */
class UserEnterOtpFragmentV4 : BottomSheetDialogFragment() {
    private var statusBarMargin: Boolean = false
    private var _binding: FragmentUserOtpV4Binding? = null
    var isCanback: Boolean = false
    /**
     * Countdown length in seconds; the default 300 applies only when no arguments bundle is set,
     * since newInstance always writes TIME_SKIP.
     */
    var time: Int = 300
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null then.
     */
    val binding: FragmentUserOtpV4Binding
        get() = _binding!!
    var isForget: Boolean = false
    var timer: CountDownTimer? = null
    /**
     * Set once the server has accepted the code, so a later confirm click skips straight to
     * navigation instead of checking the code again.
     */
    var isPass = false
    var phone: String? = null
    var dialogLoading: Dialog? = null
    private var isLoading = false
    /**
     * Holds the four box values joined in order, e.g. boxes 1, 2, 3, 4 give "1234".
     */
    var otp = ""
    var emailPattern: String = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"


    /*fields*/
    var onResultListener: OnResultListener? = null
    /**
     * Told when the user taps resend; the fragment itself only restarts the countdown, so sending
     * a new code is up to the host.
     */
    var onclickListener: OnClickListener? = null

    /**
     * Receives every lifecycle event this fragment overrides; for onCreate, onStart and onResume
     * it is called before super, and for the rest before super as well.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * When arguments are null the defaults stay: no status bar margin, null phone, sign-up flow
     * and 300 seconds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            /*get data*/
            statusBarMargin = bundle.getBoolean(STATUS_BAR_MARGIN)
            phone = bundle.getString(DATA)
            isForget = bundle.getBoolean(TYPE)
            // Bundle.getInt returns 0 for a missing key, and a time of 0 makes startTimer return
            // without counting down.
            time = bundle.getInt(TIME_SKIP)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserOtpV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the sheet undimmed.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        /*UI*/
        dialog?.setCanceledOnTouchOutside(true)
        // Once shown, the sheet is forced fully open, skips the collapsed state and cannot be
        // dragged, so it closes only by an outside tap or by back.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
        }
        // initData starts the timer and focuses the first box before initControl attaches the
        // watchers, so the first checkValidButtonConfirm runs only on the first typed change.
        initUI()
        initData()
        initControl()
    }

    /**
     * Counts down `time` seconds in one-second ticks; each tick refreshes the validity label and
     * the resend button, and a restart resets the elapsed count to zero.
     */
    fun startTimer() {
        if (time <= 0) {
            return
        }
        // Cancelling the old timer first keeps only one countdown writing to the views when resend
        // restarts it.
        if (timer != null) {
            timer?.cancel()
        }
        timer = object : CountDownTimer((time * 1000L), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Stops the countdown when the fragment is no longer attached, so ticks don't
                // touch views of a removed fragment.
                if (!isAdded || isDetached) {
                    cancel()
                    return
                }

                binding.textTimeCountDown?.post {
                    binding.textTimeCountDown?.text = "Hiệu lực ${GeneralUtils.convertSecondsToMmSs(millisUntilFinished / 1000)}"
                }
                // Seconds left before resend is allowed, counting 60 from the start. With time 300
                // and 280000 ms left, elapsed is 20 and second is 40; at 240000 ms left, second is
                // 0 and the else branch runs.
                val second = 60 - (time - millisUntilFinished / 1000)
                if (second > 0) {
                    binding.buttonTry?.post {
                        binding.buttonTry?.isEnabled = false
                        binding.buttonTry?.text = "Thử lại sau $second giây"
                    }
                } else {
                    // From this point on every tick keeps the resend button enabled and isCanback
                    // true; with a time of 60 or less this branch is never reached.
                    isCanback = true
                    binding.buttonTry?.text = "Gửi lại mã OTP"
                    binding.buttonTry?.isEnabled = true
                }
            }

            // Only the label changes when time runs out; the resend button keeps whatever state
            // the last tick gave it.
            override fun onFinish() {
                if (!isAdded || isDetached) {
                    cancel()
                    return
                }
                binding.textTimeCountDown?.post {
                    binding.textTimeCountDown?.text = "Hết thời gian"
                }
            }
        }
        timer?.start()
    }

    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * Applies theme colours from ThemeListTT, the background image and the text sizes to every
     * view; it sets only styling, no listeners.
     */
    private fun initUI() {
        GeneralUtils.setFullStatusTransparent(requireActivity(), null, false)
        phone?.length

        GeneralUtils.loadImage(
            context,
            binding.imageBackground,
            ThemeListTT.imageBgLogin,
            vn.galnodex.istudio.R.drawable.bg_login_v4
        )
        binding.textTitle?.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )
        binding.textSubtitle?.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text3))
        )

        binding.edt1?.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )
        binding.edt2?.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )
        binding.edt3?.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )
        binding.edt4?.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )

        binding.buttonTry?.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text1))
        )
        binding.textNotReceive?.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text3))
        )
        binding.textTimeCountDown?.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text3))
        )

        binding.buttonBack?.setColorFilter(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )

        binding.buttonNext?.setBackgroundResource(
            ThemeListTT.setCurrentRes(ThemeListTT.backgroundButtonConfirm)
        )
        binding.buttonNext?.setTextColor(
            Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        )

        GeneralUtils.setRound(context, binding.buttonNext)
        binding.edt1?.let { GeneralUtils.setTextSize(it, 1, 0.35f) }
        binding.edt2?.let { GeneralUtils.setTextSize(it, 1, 0.35f) }
        binding.edt3?.let { GeneralUtils.setTextSize(it, 1, 0.35f) }
        binding.edt4?.let { GeneralUtils.setTextSize(it, 1, 0.35f) }
        binding.textTimeCountDown?.let { GeneralUtils.setTextSize(it) }
        binding.textNotReceive?.let { GeneralUtils.setTextSize(it) }
        binding.buttonTry?.let { GeneralUtils.setTextSize(it) }
        GeneralUtils.setRound(context, binding.buttonTry, 4f)
        binding.textTitle?.let { GeneralUtils.setTextSize(it) }
        binding.textSubtitle?.let { GeneralUtils.setTextSize(it, 2) }
        binding.buttonNext?.let { GeneralUtils.setTextSize(it, 1, 0.3f) }

        GeneralUtils.setSelectedEditText(binding.edt1, true)
        GeneralUtils.setSelectedEditText(binding.edt2, true)
        GeneralUtils.setSelectedEditText(binding.edt3, true)
        GeneralUtils.setSelectedEditText(binding.edt4, true)
    }

    /**
     * A tap on the root hides the keyboard, and back is delegated to the activity's back handling.
     */
    private fun initControl() {
        binding.layoutRoot?.setOnClickListener { GeneralUtils.hideKeyboard(activity) }
        binding.buttonBack?.setOnClickListener {
            try {
                activity?.onBackPressed()
            } catch (e: Exception) {
            }
        }
        binding.edt1?.let { addTextWatcher(it) }
        binding.edt2?.let { addTextWatcher(it) }
        binding.edt3?.let { addTextWatcher(it) }
        binding.edt4?.let { addTextWatcher(it) }
        binding.buttonNext?.setOnClickListener { buttonNextClick() }
        // Resend asks the host to send a new code, then restarts the countdown, which locks the
        // button again for 60 seconds.
        binding.buttonTry?.setOnClickListener {
            onclickListener?.onClickResend()
            startTimer()
        }
    }

    /**
     * Validates the boxes (showing a toast and focusing the first empty one), sends phone plus
     * code to confirmOtp, and on success decides whether to offer an email-based account sync
     * before navigating.
     */
    fun buttonNextClick() {
        if (!validForm(true)) {
            return
        }
        // The server already accepted the code earlier, so no second confirm request is sent.
        if (isPass) {
            navigationSuccess()
            return
        }
        // Each box is trimmed before joining, so a box holding " 5 " contributes just "5".
        otp = (binding.edt1?.text?.toString()?.trim() ?: "") +
                (binding.edt2?.text?.toString()?.trim() ?: "") +
                (binding.edt3?.text?.toString()?.trim() ?: "") +
                (binding.edt4?.text?.toString()?.trim() ?: "")
        val params = RequestParams()
        params.put("phone", phone)
        params.put("code_otp_client", otp)
        showLoading()
        ServiceManager.confirmOtp(activity, params, object : ServiceManager.OnLoginRequestListener {
            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                itemUser: ItemUser?,
                responseString: String?
            ) {
                // The result is handled on the main thread, since it shows dialogs and changes
                // navigation.
                Handler(Looper.getMainLooper()).post {
                    hideLoading()
                    if (!isSuccess) {
                        GeneralUtils.showDialog(activity, message)
                        return@post
                    }
                    // Set before any branch, so a later click goes straight to navigationSuccess
                    // even if the sync dialog is still pending.
                    isPass = true

                    // Only the sign-up flow may offer sync, and only when the app config enables
                    // it; Right runs requestRegister, while Left and Close go on as if no sync
                    // were offered.
                    if (!isForget) {
                        val itemAppConfig = DBManager.itemAppConfig
                        if (itemAppConfig != null && itemAppConfig.is_sync_login_email()) {
                            GeneralUtils.showDialog(
                                activity,
                                false,
                                null,
                                "Bạn có muốn đồng bộ với tài khoản đã có theo email không?",
                                "Không",
                                "Đồng bộ",
                                object : OnDialogButtonListener {
                                    override fun onClickButtonLeft() {
                                        navigationSuccess()
                                    }

                                    override fun onClickButtonRight() {
                                        requestRegister()
                                    }

                                    override fun onClickButtonClose() {
                                        navigationSuccess()
                                    }
                                }
                            )
                            return@post
                        }
                    }
                    navigationSuccess()
                }
            }
        })
    }

    // chuyển tiếp sau khi xác thực OTP thành công
    private fun navigationSuccess(): Boolean {
        // Returns true for the sign-up flow and false for the forgot-password flow.
        if (!isForget) {
            // Only an explicit false skips the details form; a null config or a null registerInfo
            // falls through to the register fragment.
            if (DBGameManager.getItemInteractiveConfig()?.registerInfo == false) {
                requestRegister()
                return true
            }
            val fragment = UserRegisterFragmentV4.newInstance(true, phone, "")
            if (activity is UserLoginActivityV4) {
                (activity as UserLoginActivityV4?)?.showFragment(fragment, false, true)
            }
            return true
        }
        // chuyển đến nhập mật khẩu mới
        val type = UserCornfirmPasswordFragmentV4.TYPE_FORGOT
        // Forgot-password flow: the user is sent on to set a new password for the same phone.
        val fragment = UserCornfirmPasswordFragmentV4.newInstance(true, phone, type)
        if (activity is UserLoginActivityV4) {
            (activity as UserLoginActivityV4?)?.showFragment(fragment, false, true)
        }
        return false
    }

    /**
     * Signs up the verified phone with generated credentials, adding email, channel id and avatar
     * from the hosting UserLoginActivityV4 when it has them, then hands the result to
     * ServiceManager.resolveLoginFinishV4.
     */
    private fun requestRegister() {
        val params = RequestParams()
        params.put("phone", phone)
        // The same generated value goes into both password and confirmed, so the confirmation
        // always matches.
        val password = randomPassword()
        params.put("password", password)
        params.put("confirmed", password)
        params.put("province", DBManager.itemProvince?.id)
        // Builds a display name by replacing characters 3 to 5 of the phone with "***". For
        // "0912345678" the slice is "234", giving "091***5678"; every occurrence of that slice is
        // replaced. A null phone or one shorter than 6 characters throws here.
        params.put("name", phone?.replace(phone!!.subSequence(3, 6).toString(),"***", true))
        // Only non-empty extras are sent, so the request never carries empty email, channel or
        // avatar fields.
        if (activity is UserLoginActivityV4) {
            val activity = (activity as UserLoginActivityV4?)
            if (!activity?.email.isNullOrEmpty()) {
                params.put("email", activity?.email)
            }
            if (!activity?.userChannelId.isNullOrEmpty()) {
                params.put("user_channel_id", activity?.userChannelId)
            }
            if (!activity?.avatar.isNullOrEmpty()) {
                params.put("avatar", activity?.avatar)
            }
        }
        showLoading()
        ServiceManager.register(
            activity,
            params,
            object : ServiceManager.OnLoginRequestListener {
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    itemUser: ItemUser?,
                    responseString: String?
                ) {
                    // hideLoading posts to the main thread itself, so calling it here is fine on
                    // any thread; the error dialog is posted the same way.
                    hideLoading()
                    if (isSuccess) {
                        // The static isRegister flag is set before the login finish runs, so that
                        // code sees this login as a new registration.
                        UserLoginActivityV4.isRegister = true
                        ServiceManager.resolveLoginFinishV4(activity, this@UserEnterOtpFragmentV4, itemUser, message)
                    } else {
                        Handler(Looper.getMainLooper()).post {
                            GeneralUtils.showDialog(activity, message)
                        }
                    }
                }
            })
    }

    /**
     * Twelve random bytes, each written as two lowercase hex digits, give a 24-character password;
     * %02x on a Byte prints the unsigned value, e.g. -1 becomes "ff".
     */
    private fun randomPassword(): String {
        val bytes = ByteArray(12)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * The action bar gets the status bar margin only when the statusBarMargin argument was true;
     * otherwise null is passed.
     */
    private fun initData() {
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
        GeneralUtils.showKeyboardFocus(requireActivity(), binding.edt1)
        binding.textSubtitle?.text =
            "Nhập mã OTP 4 số được gọi hoặc gửi SMS tới số điện thoại $phone của bạn"
        startTimer()
    }

    /*activity lifecycle*/
    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        GeneralUtils.showKeyboardDelay(activity, binding.edt1, 500)
        // đặt cho dialog cũng ẩn navigation bar
        try {
            // Copies the activity's system UI flags onto the dialog window so both show the same
            // bars; a failure, such as a missing activity, is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (ignored: Exception) {
        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    /**
     * Unregisters any SMS receiver and hides the keyboard each time the fragment leaves the
     * foreground.
     */
    override fun onPause() {
        onLifeCycleListener?.onPause()
        unRegisterBroadcastReciever()
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    /**
     * Stops the countdown when the fragment is destroyed.
     */
    override fun onDestroy() {
        cancelTimer()
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Cleared after super so no binding outlives the view; the binding getter throws from here
        // on.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    /**
     * Trims each box of characters at or below a space on both ends and fails on the first box
     * left empty. With a toast requested it also focuses that box. Any non-whitespace character
     * passes; digits and length aren't checked.
     */
    private fun validForm(isShowToast: Boolean = false): Boolean {
        var s1: CharSequence? = binding.edt1?.getText().toString()
        var i = 0
        // Two-pointer trim: i moves right past leading whitespace, then j moves left past trailing
        // whitespace. For "  7 ", i ends at 2 and j at 2, leaving "7"; for "   ", i passes j and
        // the result is empty.
        var j = s1!!.length - 1
        var isWhiteSpace: Boolean
        var startSpaceFind = true
        while (i <= j) {
            val c1 = s1[if (startSpaceFind) i else j]
            isWhiteSpace = c1 <= ' '
            if (!startSpaceFind) {
                if (!isWhiteSpace) break
                else j--
            } else {
                if (!isWhiteSpace) startSpaceFind = false else i++
            }
        }
        s1 = s1.subSequence(i, j + 1)
        if (s1.toString().isEmpty() || s1.length == 0) {
            if (isShowToast) {
                binding.edt1?.requestFocus()
                showToast(vn.galnodex.istudio.R.string.otp_invalid_format)
            }
            return false
        }

        var s2: CharSequence? = binding.edt2?.getText().toString()
        i = 0
        j = s2!!.length - 1
        startSpaceFind = true
        while (i <= j) {
            val c1 = s2[if (startSpaceFind) i else j]
            isWhiteSpace = c1 <= ' '
            if (!startSpaceFind) {
                if (!isWhiteSpace) break
                else j--
            } else {
                if (!isWhiteSpace) startSpaceFind = false else i++
            }
        }
        s2 = s2.subSequence(i, j + 1)
        if (s2.toString().isEmpty() || s2.length == 0) {
            if (isShowToast) {
                binding.edt2?.requestFocus()
                showToast(vn.galnodex.istudio.R.string.otp_invalid_format)
            }
            return false
        }

        var s3: CharSequence? = binding.edt3?.getText().toString()
        i = 0
        j = s3!!.length - 1
        startSpaceFind = true
        while (i <= j) {
            val c1 = s3[if (startSpaceFind) i else j]
            isWhiteSpace = c1 <= ' '
            if (!startSpaceFind) {
                if (!isWhiteSpace) break
                else j--
            } else {
                if (!isWhiteSpace) startSpaceFind = false else i++
            }
        }
        s3 = s3.subSequence(i, j + 1)
        if (s3.toString().isEmpty() || s3.length == 0) {
            if (isShowToast) {
                binding.edt3?.requestFocus()
                showToast(vn.galnodex.istudio.R.string.otp_invalid_format)
            }
            return false
        }

        var s4: CharSequence? = binding.edt4?.getText().toString()
        i = 0
        j = s4!!.length - 1
        startSpaceFind = true
        while (i <= j) {
            val c1 = s4[if (startSpaceFind) i else j]
            isWhiteSpace = c1 <= ' '
            if (!startSpaceFind) {
                if (!isWhiteSpace) break
                else j--
            } else {
                if (!isWhiteSpace) startSpaceFind = false else i++
            }
        }
        s4 = s4.subSequence(i, j + 1)
        if (s4.toString().isEmpty() || s4.length == 0) {
            if (isShowToast) {
                binding.edt4?.requestFocus()
                showToast(vn.galnodex.istudio.R.string.otp_invalid_format)
            }
            return false
        }
        return true
    }

    /**
     * Called from every box's watcher, so the confirm button is enabled only while all four boxes
     * hold text.
     */
    fun checkValidButtonConfirm() {
        if (validForm(false)) {
            binding.buttonNext?.isEnabled = true
        } else {
            binding.buttonNext?.isEnabled = false
        }
    }

    fun showToast(message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The overload takes a string resource id; a null id shows nothing.
     */
    fun showToast(messageId: Int?) {
        if (messageId == null) {
            return
        }
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Posted to the main thread so it can be called from network callbacks; the new dialog
     * replaces the stored reference.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    /**
     * Dismisses only the dialog stored last; the reference is kept after dismissing.
     */
    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            if (dialogLoading != null) {
                dialogLoading?.dismiss()
            }
        }
    }


    /*for edt otp*/
    fun addTextWatcher(editText: EditText) {
        // Moves focus one box forward when text is entered in boxes 1 to 3; box 4 has no next box,
        // and deleting text doesn't move focus back.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // chuyển sang ô kế tiếp khi đã nhập số
                if (!s.isNullOrEmpty()) {
                    when (editText) {
                        binding.edt1 -> binding.edt2.requestFocus()
                        binding.edt2 -> binding.edt3.requestFocus()
                        binding.edt3 -> binding.edt4.requestFocus()
                    }
                }
                // Runs on every change, including deletions, so clearing a box disables confirm
                // again.
                checkValidButtonConfirm()
            }
        }
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * Non-null only while a receiver is registered, which lets unregister and register skip work.
     */
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * Unregisters and clears the field; an exception from unregistering is printed and the field
     * stays set.
     */
    private fun unRegisterBroadcastReciever() {
        try {
            if (broadCastRecv != null) {
                activity?.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // đăng ký nhận SMS đến
    private fun initBroadcastReceiver() {
        // Registers at most once, while broadCastRecv is null, for the SMS_RECEIVED action.
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                }
            }
            val filter = IntentFilter()
            filter.addAction("android.provider.Telephony.SMS_RECEIVED")
            // The overload with receiver flags exists from API 33 (TIRAMISU); older versions use
            // the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(broadCastRecv, filter, Context.RECEIVER_EXPORTED)
            } else {
                activity?.registerReceiver(broadCastRecv, filter)
            }
        }
    }

    /**
     * Implemented by the host to send a new OTP when resend is tapped.
     */
    interface OnClickListener {
        fun onClickResend()
    }

    companion object {
        private const val STATUS_BAR_MARGIN = "STATUS_BAR_MARGIN"
        private const val DATA = "data"
        private const val TYPE = "type"
        private const val TIME_SKIP = "TIME_SKIP"
        /**
         * Packs the arguments into the bundle read by onCreate; a null statusBarMargin is stored
         * as false, and the keys stay private to this class.
         */
        fun newInstance(
            statusBarMargin: Boolean? = false,
            phone: String? = null,
            isForget: Boolean = false,
            time: Int = 300,
        ): UserEnterOtpFragmentV4 {
            val fragment = UserEnterOtpFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean(STATUS_BAR_MARGIN, statusBarMargin ?: false)
            bundle.putString(DATA, phone)
            bundle.putBoolean(TYPE, isForget)
            bundle.putInt(TIME_SKIP, time)
            fragment.arguments = bundle
            return fragment
        }
    }
}
