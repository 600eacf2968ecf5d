/*
 * Shows a bottom-sheet password screen that works in three modes, chosen by arguments: phone
 * login, syncing an older email account (which adds an email field), and confirming account
 * deletion. newInstance packs the mode flags into a Bundle, and onCreate reads them back.
 * onViewCreated expands the sheet, then runs initUI, initData and initControl in that order.
 * Pressing the next button or an editor action checks the form, then sends a ServiceManager
 * request and handles the answer on the main thread. The forgot-password action either opens a
 * support sheet or starts the OTP flow. Every lifecycle callback is forwarded to
 * onLifeCycleListener.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.databinding.FragmentUserPasswordV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.v4.SupportFragmentV4

class UserEnterPasswordFragmentV4 : BottomSheetDialogFragment() {
    /**
     * When true, initData passes layoutActionbar to setFullStatusTransparent instead of null.
     */
    private var statusBarMargin = false
    /**
     * Read from the ARG_DATA key. It is sent as "phone" in login and forgot-password requests and
     * passed on to the OTP and login fragments.
     */
    private var phone: String? = null
    private var name: String? = null
    private var isEmail = false
    /**
     * Delete mode wins over email mode in clickButtonNext, which returns before any login
     * parameters are built.
     */
    private var isDeleteAccount = false
    /**
     * newInstance never sets this, so a caller must assign it before onCreate to receive every
     * callback. onCreate, onStart and onResume forward before calling super; onViewCreated
     * forwards after super.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window.
     */
    private var _binding: FragmentUserPasswordV4Binding? = null
    private var isLoading = false
    /**
     * Assigned inside a runnable posted by showLoading, so it holds the dialog from the latest
     * show that has already run.
     */
    var dialogLoading: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // With no arguments, every field keeps its default of false or null.
        arguments?.let {
            statusBarMargin = it.getBoolean(ARG_STATUS_BAR_MARGIN)
            phone = it.getString(ARG_DATA)
            name = it.getString(ARG_NAME)
            isEmail = it.getBoolean(ARG_IS_EMAIL, false)
            isDeleteAccount = it.getBoolean(ARG_IS_DELETE, false)
        }
    }

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the dialog fragment attaches the root view itself.
        _binding = FragmentUserPasswordV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 keeps the content behind the sheet from darkening.
        dialog.window?.setDimAmount(0F)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // The bottom sheet view only exists once the dialog is shown. If it is not found, the
        // behavior is left unchanged.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomDialog = dialogInterface as BottomSheetDialog
            // R here is the Material library's R, which owns design_bottom_sheet. That is why app
            // resources elsewhere in this file use the full vn.galnodex.istudio.R path.
            val bottomSheet = bottomDialog.findViewById<View>(R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            with(BottomSheetBehavior.from(bottomSheet)) {
                state = BottomSheetBehavior.STATE_EXPANDED
                // skipCollapsed makes hiding skip the collapsed state, and the disabled drag stops
                // the user from swiping the sheet down. Back and outside taps can still close it.
                skipCollapsed = true
                isDraggable = false
            }
        }
        // initData runs after initUI, so a non-null name replaces whatever title initUI set,
        // including the email and delete titles.
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        val activity = requireActivity()
        // This call is made again in initData, with the action bar when statusBarMargin is set.
        GeneralUtils.setFullStatusTransparent(activity, null, false)
        // If both email and delete flags are set, the delete branch below overwrites this title
        // and subtitle.
        if (isEmail) {
            binding.layoutEmail.visibility = View.VISIBLE
            binding.textTitle.text = "Đồng bộ với tài khoản email cũ"
            binding.textSubtitle.text = "Nhập email và mật khẩu tài khoản cũ của bạn"
        } else {
            binding.layoutEmail.visibility = View.GONE
        }

        // Delete mode skips all text sizing, the background image and the theme colors, so the
        // layout's own styling stays.
        if (isDeleteAccount) {
            binding.textTitle.text = "Xác nhận xóa tài khoản"
            binding.textSubtitle.text = "Nhập mật khẩu để hoàn thành thao tác"
        } else {
            GeneralUtils.setTextSize(binding.editPassword, 1, 0.3f)
            GeneralUtils.setTextSize(binding.editEmail, 1, 0.3f)
            GeneralUtils.setTextSize(binding.textTitle, 1, 0.65f, null, true)
            GeneralUtils.setTextSize(binding.buttonForgotPassword, 1, 0.5f)
            GeneralUtils.setTextSize(binding.textSubtitle, 2)
            GeneralUtils.setTextSize(binding.buttonNext, 1, 0.3f)
            GeneralUtils.loadImage(
                context,
                binding.imageBackground,
                ThemeListTT.imageBgLogin,
                vn.galnodex.istudio.R.drawable.bg_login_v4,
            )
            GeneralUtils.setRound(context, binding.buttonForgotPassword, 4f)
            // Color.parseColor throws IllegalArgumentException if the theme string is not a
            // parsable color.
            binding.textTitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
            binding.textSubtitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text3)))
            binding.editPassword.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
            binding.buttonBack.setColorFilter(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
            binding.buttonNext.setBackgroundResource(ThemeListTT.setCurrentRes(ThemeListTT.backgroundButtonConfirm))
            binding.buttonNext.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
            GeneralUtils.setRound(context, binding.buttonNext)
        }
    }

    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        binding.buttonShow.setOnClickListener {
            // Selected means masked. From an unselected start, the first tap selects the button
            // and masks the password; the second tap shows it again.
            if (binding.buttonShow.isSelected) {
                binding.editPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding.buttonShow.isSelected = false
            } else {
                binding.buttonShow.isSelected = true
                binding.editPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Swapping the transformation method moves the cursor, so it is put back at the end of
            // the text.
            binding.editPassword.setSelection(binding.editPassword.text.length)
        }
        binding.buttonBack?.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                checkValidButtonConfirm()
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }
        })
        // In email mode this opens the support sheet in the child fragment manager. Otherwise it
        // starts the phone forgot-password request.
        binding.buttonForgotPassword?.setOnClickListener {
            if (isEmail) {
                SupportFragmentV4.newInstance()?.show(childFragmentManager, "")
            } else {
                clickButtonForget()
            }
        }
        // 0 equals EditorInfo.IME_NULL, which is what Enter on a hardware keyboard reports.
        // Returning true consumes the action; any other action falls through to the default
        // handling.
        binding.editPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == 0 || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_DONE
            ) {
                clickButtonNext()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        GeneralUtils.setSelectedParentEditText(binding.editPassword, true)
        GeneralUtils.setSelectedParentEditText(binding.editEmail, true)
        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }
    }

    private fun clickButtonNext() {
        // Passing true makes validForm focus the first invalid field and show a toast.
        if (!validForm(true)) return

        val params = RequestParams()
        // Only the password is sent here; phone and email are not added in delete mode.
        if (isDeleteAccount) {
            params.put("password", binding.editPassword.text.toString().trim())
            ServiceManager.deleteProfile(activity, params, object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    responseString: String?,
                ) {
                    // The listener may be called off the main thread, so all UI work is posted to
                    // the main looper.
                    Handler(Looper.getMainLooper()).post {
                        hideLoading()
                        if (!isSuccess) {
                            GeneralUtils.showDialog(activity, message)
                        } else {
                            // isAdded guards showToast, which calls requireContext and throws once
                            // the fragment is detached. Logout and back still run either way.
                            if (isAdded) showToast(message)
                            GeneralUtils.logout(context)
                            activity?.onBackPressed()
                        }
                    }
                }
            })
            return
        }

        if (isEmail) {
            params.put("email", binding.editEmail.text.toString().trim())
            // Email mode sends email and is_have_account together with phone and password in one
            // login request.
            params.put("is_have_account", "1")
        }
        params.put("phone", phone)
        params.put(
            "password",
            binding.editPassword.text.toString().trim(),
        )
        showLoading()
        ServiceManager.loginV4(
            activity, params,
            object : ServiceManager.OnLoginRequestListener {
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    itemUser: ItemUser?,
                    responseString: String?,
                ) {
                    Handler(Looper.getMainLooper()).post {
                        hideLoading()
                        if (!isSuccess) {
                            GeneralUtils.showDialog(activity, message)
                        } else {
                            // The static isRegister flag is cleared before the result is handed to
                            // resolveLoginFinishV4 along with this fragment.
                            UserLoginActivityV4.isRegister = false
                            ServiceManager.resolveLoginFinishV4(activity, this@UserEnterPasswordFragmentV4, itemUser, message)
                        }
                    }
                }
            },
        )
    }

    /**
     * isResend is true only when the OTP screen asks to resend; a successful resend then pushes no
     * second OTP fragment.
     */
    internal fun clickButtonForget(isResend: Boolean = false) {
        val params = RequestParams()
        params.put("phone", phone)
        params.put("is_forget", "true")
        // The button is disabled for 2000 ms to absorb repeated taps. _binding is read with a safe
        // call because the view may be destroyed by then.
        binding.buttonForgotPassword?.isEnabled = false
        Handler(Looper.getMainLooper()).postDelayed({
            _binding?.buttonForgotPassword?.isEnabled = true
        }, 2000L)
        showLoading()
        ServiceManager.requestCheckLogin(
            activity,
            params,
            object : ServiceManager.OnCheckLoginRequestListener {
                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    checkType: String?,
                    responseString: String?,
                ) {
                    hideLoading()
                    if (isSuccess) {
                        // Check types "2" and "4" lead to the OTP screen, with expire_time read
                        // from the response's "result" object. Any other type, or a failed
                        // request, shows the message and goes to UserLoginFragmentV4 with the same
                        // phone.
                        if (checkType == "2" || checkType == "4") {
                            if (!isResend) {
                                val jObjResult = JsonParser.getJsonObject(responseString, "result")
                                val expireTime = JsonParser.getInt(jObjResult, "expire_time")
                                val loginFragment = UserEnterOtpFragmentV4.newInstance(true, phone, true, expireTime)
                                (activity as? UserLoginActivityV4)?.showFragment(loginFragment, false, true)
                                // The listener is attached after showFragment. A resend calls back
                                // into this fragment with isResend true.
                                loginFragment.onclickListener = (object : UserEnterOtpFragmentV4.OnClickListener {
                                    override fun onClickResend() {
                                        clickButtonForget(true)
                                    }
                                })
                            }
                        } else {
                            GeneralUtils.showToast(activity, message)
                            val nextFragment = UserLoginFragmentV4.newInstance(true, phone)
                            (activity as? UserLoginActivityV4)?.showFragment(nextFragment, true, false)
                        }
                    } else {
                        GeneralUtils.showToast(activity, message)
                        val nextFragment = UserLoginFragmentV4.newInstance(true, phone)
                        (activity as? UserLoginActivityV4)?.showFragment(nextFragment, true, false)
                    }
                }
            },
        )
    }

    private fun initData() {
        val activity = requireActivity()
        GeneralUtils.setFullStatusTransparent(
            activity,
            if (statusBarMargin) binding.layoutActionbar else null,
        )
        if (name != null) {
            // The greeting uses the name exactly as passed in.
            binding.textTitle.text = "Xin chào, $name"
        }
        if (isEmail) {
            binding.layoutEmail.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        // The keyboard opens after 500 ms on the email field if it is visible, otherwise on the
        // password field.
        GeneralUtils.showKeyboardDelay(
            activity,
            if (binding.layoutEmail.visibility == View.VISIBLE) binding.editEmail else binding.editPassword,
            500L,
        )
        try {
            // Copies the activity's system UI flags onto the dialog window so the status bar looks
            // the same in both. Any exception, such as requireActivity failing while detached, is
            // swallowed.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window.decorView.systemUiVisibility
        } catch (ex: Exception) {
        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Cleared after super so the views can be released. Later binding access throws, while
        // _binding safe calls become no-ops.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    /**
     * Email is checked before password and returns early, so at most one field is reported per
     * call.
     */
    private fun validForm(isShowToast: Boolean = false): Boolean {
        // email
        if (isEmail) {
            // Trimming by it <= ' ' strips spaces and control characters from both ends.
            val email = binding.editEmail.text.toString().trim { it <= ' ' }
            if (email.isEmpty() || !email.matches(Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)+"))) {
                if (isShowToast) {
                    binding.editEmail.requestFocus()
                    showToast(vn.galnodex.istudio.R.string.msg_email_invalid_format)
                }
                return false
            }
        }
        // password
        val pwd = binding.editPassword.text.toString().trim { it <= ' ' }
        // Inner spaces are rejected after trimming. For example, "abc 123" fails on the space,
        // "abc12" fails on length 5, and "abc123" passes.
        if (pwd.isEmpty() || pwd.contains(" ") || pwd.length < 6) {
            if (isShowToast) {
                binding.editPassword.requestFocus()
                showToast(vn.galnodex.istudio.R.string.msg_password_invalid)
            }
            return false
        }
        return true
    }

    fun showToast(message: String?) {
        // A null or empty message shows no toast.
        if (!message.isNullOrEmpty()) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(messageId: Int?) {
        if (messageId == null) return
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    fun showLoading() {
        // Posting to the main looper lets callers on any thread use this. A hideLoading called
        // later posts to the same queue, so it runs after this show has run.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    private fun checkValidButtonConfirm() {
    }

    companion object {

        private const val ARG_STATUS_BAR_MARGIN = "STATUS_BAR_MARGIN"
        /**
         * This key carries the phone number.
         */
        private const val ARG_DATA = "data"
        private const val ARG_NAME = "NAME"
        private const val ARG_IS_EMAIL = "is_email"
        private const val ARG_IS_DELETE = "isDeleteAccount"

        fun newInstance(statusBarMargin: Boolean? = false, phone: String? = null, name: String? = null, isEmail: Boolean = false, isDeleteAccount: Boolean = false): UserEnterPasswordFragmentV4 =
            UserEnterPasswordFragmentV4().apply {
                arguments = Bundle().apply {
                    // A null statusBarMargin is stored as false.
                    putBoolean(ARG_STATUS_BAR_MARGIN, statusBarMargin ?: false)
                    putString(ARG_DATA, phone)
                    putString(ARG_NAME, name)
                    putBoolean(ARG_IS_EMAIL, isEmail)
                    putBoolean(ARG_IS_DELETE, isDeleteAccount)
                }
            }
    }
}
