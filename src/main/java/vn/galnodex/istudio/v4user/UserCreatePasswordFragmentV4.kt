/*
 * Bottom sheet where the user types a new password twice and, once both pass the rules, moves on
 * to the register screen with the phone and password. onCreate reads the phone, the message and
 * the status-bar flag from the arguments. onViewCreated pins the sheet open and sets the title,
 * then initControl styles the form from ThemeListTT and wires the show/hide toggles, the text
 * watcher and the next action. validForm is the single check, used quietly to enable the button
 * and with toasts before moving on.
 */
package vn.galnodex.istudio.v4user

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.R
import vn.galnodex.istudio.databinding.FragmentUserConfirmPasswordV4Binding
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils

/**
 * After the phone's OTP was confirmed at login, a new user sets a password (typed twice) and goes
 * on to register with it. Same form as the confirm-password screen; the server's message is shown
 * under the title.
 */
class UserCreatePasswordFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentUserConfirmPasswordV4Binding? = null
    private val binding get() = _binding!!

    /**
     * When true, layoutActionbar is handed to setFullStatusTransparent; otherwise null is passed.
     */
    private var statusBarMargin: Boolean = false
    private var phone: String? = null
    private var message: String? = null

    companion object {
        fun newInstance(
            statusBarMargin: Boolean? = false,
            phone: String? = null,
            otp: String? = null,
            message: String? = null
        ): UserCreatePasswordFragmentV4 {
            val fragment = UserCreatePasswordFragmentV4()
            val arguments = Bundle()
            arguments.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            arguments.putString("data", phone)
            arguments.putString("otp", otp)
            arguments.putString("message", message)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getBoolean gives false when the key is absent.
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            phone = it.getString("data")
            message = it.getString("message")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserConfirmPasswordV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(false)
        // The sheet opens fully expanded and cannot be dragged, so it cannot be swiped away.
        dialog?.setOnShowListener { dialog ->
            val sheet = (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
        binding.textTitle.text = "Tạo mật khẩu"
        // An empty or null message keeps the layout's own subtitle text.
        if (!message.isNullOrEmpty()) binding.textSubtitle.text = message
        initControl()
    }

    private fun initControl() {
        GeneralUtils.loadImage(context, binding.imageBackground, ThemeListTT.imageBgLogin, R.drawable.bg_login_v4)
        // One theme color is shared by the title, subtitle, both fields, the back icon and the
        // button text.
        val textColor = Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.text2))
        binding.textTitle.setTextColor(textColor)
        binding.textSubtitle.setTextColor(textColor)
        binding.editPassword.setTextColor(textColor)
        binding.editConfirmPassword.setTextColor(textColor)
        binding.buttonBack.setColorFilter(textColor)
        binding.buttonNext.setBackgroundResource(ThemeListTT.setCurrentRes(ThemeListTT.backgroundButtonConfirm))
        binding.buttonNext.setTextColor(textColor)
        GeneralUtils.setRound(context, binding.buttonNext)
        GeneralUtils.setTextSize(binding.editPassword, Typeface.BOLD, 0.3f)
        GeneralUtils.setTextSize(binding.editConfirmPassword, Typeface.BOLD, 0.3f)
        GeneralUtils.setTextSize(binding.textTitle)
        GeneralUtils.setTextSize(binding.textSubtitle, Typeface.ITALIC, 0.6f)
        GeneralUtils.setTextSize(binding.buttonNext, Typeface.BOLD, 0.3f)

        // A tap on the background hides the keyboard.
        binding.layoutRoot.setOnClickListener { GeneralUtils.hideKeyboard(activity) }
        binding.buttonShow.setOnClickListener { toggle(binding.buttonShow, binding.editPassword) }
        binding.buttonShow2.setOnClickListener { toggle(binding.buttonShow2, binding.editConfirmPassword) }
        binding.buttonBack.setOnClickListener { activity?.onBackPressed() }

        GeneralUtils.setSelectedParentEditText(binding.editPassword, true)
        GeneralUtils.setSelectedParentEditText(binding.editConfirmPassword, true)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit in either field without toasts, so the button is enabled
                // exactly while the form is valid.
                binding.buttonNext.isEnabled = validForm(false)
            }
        }
        binding.editPassword.addTextChangedListener(watcher)
        binding.editConfirmPassword.addTextChangedListener(watcher)
        // Starts disabled until an edit makes the form valid.
        binding.buttonNext.isEnabled = false
        binding.editConfirmPassword.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // IME_NULL covers a hardware Enter key; returning true consumes the action.
                // clickButtonNext re-checks the form, since this path bypasses the disabled
                // button.
                EditorInfo.IME_NULL, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                    clickButtonNext()
                    true
                }
                else -> false
            }
        }
        binding.buttonNext.setOnClickListener { clickButtonNext() }
    }

    private fun toggle(button: View, edit: EditText) {
        // After this call a selected button means the field is masked, and an unselected one means
        // it shows plain text.
        if (button.isSelected) {
            edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
            button.isSelected = false
        } else {
            button.isSelected = true
            edit.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Moves the cursor back to the end after the transformation change.
        edit.setSelection(edit.text.length)
    }

    private fun clickButtonNext() {
        // Checks again with toasts, so an invalid form focuses the faulty field and goes no
        // further.
        if (!validForm(true)) return
        // The trimmed text is passed on; for example, "  abc123 " becomes "abc123".
        val password = binding.editPassword.text.toString().trim()
        val registerFragment = UserRegisterFragmentV4.newInstance(true, phone, password)
        (activity as? UserLoginActivityV4)?.showFragment(registerFragment, false, true)
    }

    private fun validForm(isShowToast: Boolean): Boolean {
        val password = binding.editPassword.text.toString().trim()
        // After trimming, the password needs at least 6 characters and no spaces: "abc12" fails on
        // length and "abc 123" fails on the space.
        if (password.isEmpty() || password.contains(" ") || password.length < 6) {
            if (isShowToast) {
                binding.editPassword.requestFocus()
                Toast.makeText(requireContext(), R.string.msg_password_invalid, Toast.LENGTH_SHORT).show()
            }
            return false
        }
        val confirmedPassword = binding.editConfirmPassword.text.toString().trim()
        // Both sides are trimmed, so "abc123 " matches "abc123".
        if (confirmedPassword != password) {
            if (isShowToast) {
                binding.editConfirmPassword.requestFocus()
                Toast.makeText(requireContext(), R.string.msg_confirm_password_invalid, Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // The keyboard opens on the password field after a 500 ms delay.
        GeneralUtils.showKeyboardDelay(activity, binding.editPassword, 500)
    }

    override fun onPause() {
        // The keyboard is hidden before the sheet pauses, so it does not stay open over the next
        // screen.
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
