/*
 * Shows a bottom-sheet dialog in which the user types a new password twice, then either submits it
 * or passes it on, depending on the flow type read from the arguments. Every edit re-runs
 * validation silently to enable or disable the next button. Pressing next, or the keyboard action
 * on the second field, validates again with toasts. For forgot and reset types it sends phone and
 * password through ServiceManager behind a loading dialog; for the register type it opens the
 * register fragment. Each lifecycle callback is also forwarded to an optional listener, and view
 * access is valid only between onCreateView and onDestroyView.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.annotation.StringRes

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.FragmentUserConfirmPasswordV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

class UserCornfirmPasswordFragmentV4 : BottomSheetDialogFragment() {
    /**
     * Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
     * so the binding accessor throws if used outside that window.
     */
    private var _binding: FragmentUserConfirmPasswordV4Binding? = null
    private val binding get() = _binding!!

    private var statusBarMargin: Boolean = false
    private var phone: String? = null
    /**
     * Defaults to "1", which equals TYPE_REGISTER. onCreate overwrites it from the arguments.
     */
    var type: String = "1"
    /**
     * Plain property, not stored in the arguments, so the code that creates the fragment must
     * assign it. Each lifecycle override calls it next to the matching super call.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // Reads the keys written by newInstance, so the key strings in both places must stay
        // identical. A missing "type" falls back to "1".
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            phone = it.getString("data")
            type = it.getString("type") ?: "1"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserConfirmPasswordV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Dim amount 0 keeps the screen behind the sheet from being darkened.
        dialog.window?.let { window ->
            window.setDimAmount(0f)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(false)
        // On show, opens the sheet fully expanded, skips the collapsed state and turns off
        // dragging. If the standard sheet view is not found, the listener returns without changing
        // anything.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            val sheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // initData runs before initControl, so the title text is set before the theme colours and
        // sizes are applied.
        initUI()
        initData()
        initControl()
    }

    /**
     * Applies theme colours, background, rounding and text sizes first, then wires the click, text
     * and editor listeners.
     */
    private fun initControl() {
        GeneralUtils.loadImage(context, binding.imageBackground, ThemeListTT.imageBgLogin,
            R.drawable.bg_login_v4
        )
        binding.textTitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.textSubtitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.editPassword.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.editConfirmPassword.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.editConfirmPassword.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))
        binding.buttonBack.setColorFilter(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))

        binding.buttonNext.setBackgroundResource(ThemeListTT.setCurrentRes(ThemeListTT.backgroundButtonConfirm))

        binding.buttonNext.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2)))

        GeneralUtils.setRound(context, binding.buttonNext)

        GeneralUtils.setTextSize(binding.editPassword, Typeface.BOLD, 0.3f)
        GeneralUtils.setTextSize(binding.editConfirmPassword, Typeface.BOLD, 0.3f)
        GeneralUtils.setTextSize(binding.textTitle)
        GeneralUtils.setTextSize(binding.textSubtitle, Typeface.ITALIC, 0.6f)
        GeneralUtils.setTextSize(binding.buttonNext, Typeface.BOLD, 0.3f)

        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        // A selected button means the password is masked; tapping again shows plain text and
        // clears the selection. The cursor is then moved back to the end of the text.
        binding.buttonShow.setOnClickListener {
            if (binding.buttonShow.isSelected) {
                binding.editPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.buttonShow.isSelected = false
            } else {
                binding.buttonShow.isSelected = true
                binding.editPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            binding.editPassword.setSelection(binding.editPassword.text.length)
        }
        binding.buttonShow2.setOnClickListener {
            if (binding.buttonShow2.isSelected) {
                binding.editConfirmPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.buttonShow2.isSelected = false
            } else {
                binding.buttonShow2.isSelected = true
                binding.editConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            binding.editConfirmPassword.setSelection(binding.editConfirmPassword.text.length)
        }
        binding.buttonBack?.setOnClickListener {
            activity?.onBackPressed()
        }

        GeneralUtils.setSelectedParentEditText(binding.editPassword, true)
        GeneralUtils.setSelectedParentEditText(binding.editConfirmPassword, true)
        // Both watchers re-run validForm without toasts after every change, so the enabled state
        // of buttonNext always matches the current field contents.
        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkValidButtonConfirm()
            }

        })
        binding.editConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkValidButtonConfirm()
            }

        })
        // IME_NULL comes from a hardware Enter key, which fires for both key down and key up.
        // Submitting only on a null event or ACTION_DOWN makes one press submit once, while
        // returning true consumes both events.
        binding.editConfirmPassword.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_NULL, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) clickButtonNext()
                    true
                }

                else -> {
                    false
                }
            }
        }
        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }
    }

    /**
     * Does nothing unless validForm passes; in that case it has already focused the bad field and
     * shown a toast.
     */
    private fun clickButtonNext() {
        if (validForm(true)) {
            val password = binding.editPassword.text.toString().trim()
            // Types are compared as strings, so "2" or "3" takes the server path and any other
            // value falls to the register branch.
            if(type == TYPE_FORGOT || type == TYPE_RESET) {
                val password = binding.editPassword.text.toString().trim()

                // The password is sent under both "password" and "confirmed". validForm has
                // already checked that the two fields match after trimming.
                val params = RequestParams()
                params.put("phone", phone)
                params.put("password", password)
                params.put("confirmed", password)

                showLoading()
                ServiceManager.confirmForgotPassword(activity, params, object :
                    ServiceManager.OnLoginRequestListener {
                    override fun onResponse(
                        isSuccess: Boolean,
                        message: String?,
                        itemUser: ItemUser?,
                        responseString: String?
                    ) {
                        // The response is handled on the main looper, because it hides the loading
                        // dialog and may show a dialog or switch fragments.
                        Handler(Looper.getMainLooper()).post {
                            hideLoading()
                            if (!isSuccess) {
                                GeneralUtils.showDialog(activity, message)
                            } else {
                                // On success it returns to the login fragment, passing the same
                                // phone.
                                val userLoginFragment = UserLoginFragmentV4.newInstance(true,  phone)
                                (activity as? UserLoginActivityV4)?.showFragment(userLoginFragment, true, false)
                            }

                        }
                    }
                })
            } else {
                // The register flow makes no request here; the phone and trimmed password are
                // handed to the register fragment.
                val registerFragment = UserRegisterFragmentV4.newInstance(true, phone, password)
                (activity as? UserLoginActivityV4)?.showFragment(registerFragment, false, true)
            }
        }
    }

    private fun initData() {
        // The action-bar layout is passed only when STATUS_BAR_MARGIN was true; otherwise null is
        // passed.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if(statusBarMargin) binding.layoutActionbar else null)
        // Any type other than "1" replaces the layout's title text.
        if(type != TYPE_REGISTER) {
            binding.textTitle.setText("Đặt lại mật khẩu")
        }
    }

    private fun initUI() {

    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        // Shows the keyboard on the password field after 500 ms, on every resume and not only the
        // first.
        GeneralUtils.showKeyboardDelay(activity, binding.editPassword, 500)
        // Copies the activity's system UI visibility flags onto the dialog window so both windows
        // look the same. Any exception here is ignored.
        try {
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (_: Exception) {
        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        // Hides the keyboard before pausing so it does not stay open over the next screen.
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
        // Cleared after super, so the binding accessor throws if any view code runs after this
        // point.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    companion object {
        /**
         * Stored as strings because they travel through the "type" argument and are compared
         * against it.
         */
        val TYPE_REGISTER = "1"
        val TYPE_FORGOT = "2"
        val TYPE_RESET = "3"

        /**
         * A null statusBarMargin is stored as false, and the phone is stored under the key "data".
         */
        fun newInstance(
            statusBarMargin: Boolean? = false,
            phone: String? = null,
            type: String = "1",
        ): UserCornfirmPasswordFragmentV4 {
            val fragment = UserCornfirmPasswordFragmentV4()
            val arguments = Bundle()
            arguments.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            arguments.putString("data", phone)
            arguments.putString("type", type)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The password is trimmed first. It fails if empty, shorter than 6 characters, or containing
     * an inner space. For example, "  abcdef  " passes as "abcdef", "abc 123" fails, and "abc12"
     * fails with length 5. The confirmation, also trimmed, must then equal it exactly. Toasts and
     * focus changes happen only when isShowToast is true.
     */
    private fun validForm(isShowToast: Boolean = false): Boolean {
        val password = binding.editPassword.text.toString().trim()
        if(password.isEmpty() || password.contains(" ") || password.length < 6) {
            if(isShowToast) {
                binding.editPassword.requestFocus()
                showToast(R.string.msg_password_invalid)
            }
            return false
        }
        val confirmedPassword = binding.editConfirmPassword.text.toString().trim()
        if(confirmedPassword.isEmpty() || confirmedPassword != password) {
            if(isShowToast) {
                binding.editConfirmPassword.requestFocus()
                showToast(R.string.msg_confirm_password_invalid)
            }
            return false
        }
        return true
    }
    private fun checkValidButtonConfirm() {
        // Called from both text watchers, with toasts off.
        binding.buttonNext.isEnabled = validForm()
    }

    /**
     * Null or empty messages are skipped. requireContext throws if the fragment is not attached.
     */
    fun showToast(message: String?) {
        if (!message.isNullOrEmpty())
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * A null resource id is skipped; otherwise the resource string is shown.
     */
    fun showToast(@StringRes stringRes: Int?) {
        if (stringRes == null) return
        Toast.makeText(requireContext(), stringRes, Toast.LENGTH_SHORT).show()
    }

    var dialogLoading: Dialog? = null
    private var isLoading: Boolean = false
    /**
     * Posts to the main looper and keeps the created dialog. hideLoading posts to the same queue,
     * so a hide requested after a show runs after the dialog exists.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    /**
     * Dismisses only the dialog saved by the last showLoading; if none was created, nothing
     * happens.
     */
    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }
}
