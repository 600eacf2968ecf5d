/*
 * Shows a full-height bottom sheet where the user enters an old password, a new password and a
 * confirmation, and sends the change to the server through ServiceManager. onViewCreated sets up
 * the sheet, then runs initUI, initData and initControl in that order. Each text edit re-runs
 * validForm silently to enable or disable the submit button. Submitting runs validForm again with
 * focus and toasts, sets isLoading to block repeat taps, and handles the reply on the main thread
 * by showing an error dialog or a success toast and going back. Lifecycle callbacks are forwarded
 * to the optional onLifeCycleListener.
 */
package vn.galnodex.istudio.v4user

import android.app.Dialog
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

import vn.galnodex.istudio.databinding.FragmentUserChangePasswordV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager

class UserChangePasswordFragmentV4: BottomSheetDialogFragment() {


    companion object {
        /**
         * A null argument is stored as false, not as the default true, so newInstance(null) turns
         * the status bar margin off.
         */
        fun newInstance(statusBarMargin: Boolean? = true) : UserChangePasswordFragmentV4 {
            val fragment = UserChangePasswordFragmentV4()
            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            fragment.arguments = args
            return fragment
        }
    }

    // IMPLEMENT LIFECYCLE FRAGMENT ---------------------------------------------------------------
    var onLifeCycleListener: OnLifeCycleListener? = null

    var type = "1"
    private var phone: String? = null
    /**
     * Set just before the request and cleared in its callback, so clickButtonNext ignores taps and
     * IME actions while a request is pending.
     */
    private var isLoading = false
    private var statusBarMargin: Boolean = true

    private var _binding: FragmentUserChangePasswordV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * Assigned inside a runnable posted by showLoading, so it may still be null, or hold an older
     * dialog, right after showLoading returns.
     */
    var dialogLoading: Dialog? = null


    // IMPLEMENT LIFECYCLE FRAGMENT ---------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is notified before super.onCreate, matching the other forwarded callbacks,
        // which also call the listener first.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            // newInstance always writes this key. A fragment built without it has null arguments
            // and keeps the field's initial true.
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentUserChangePasswordV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of zero leaves the screen behind the sheet undimmed.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)
        // The Material bottom-sheet view only exists once the dialog is shown, so the behavior is
        // configured in the show listener. If the view is not found, the default behavior is kept.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // The sheet opens fully expanded. skipCollapsed makes it skip the collapsed state when
            // hiding, and with dragging off the user can only leave by touching outside or going
            // back.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {

    }

    private fun initData() {
        // The action bar layout is passed only when statusBarMargin is true; otherwise null is
        // passed.
        GeneralUtils.setFullStatusTransparent(
            activity = requireActivity(),
            view = if (statusBarMargin) binding.layoutActionbar else null,
            isTextLightStatusBar = false
        )
    }

    private fun initControl() {


        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }

        // A selected button means the field is masked after the click: a selected button reveals
        // the text and clears the selection, an unselected one masks the text and becomes
        // selected.
        binding.buttonShow.setOnClickListener {
            if (binding.buttonShow.isSelected) {
                binding.editPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.buttonShow.isSelected = false
            } else {
                binding.buttonShow.isSelected = true
                binding.editPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Replacing the transformation method can move the cursor, so it is put back at the
            // end of the text.
            binding.editPassword.setSelection(binding.editPassword.text.length)
        }

        binding.buttonShow1.setOnClickListener {
            if (binding.buttonShow1.isSelected) {
                binding.editOldPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.buttonShow1.isSelected = false
            } else {
                binding.buttonShow1.isSelected = true
                binding.editOldPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.editOldPassword.setSelection(binding.editOldPassword.text.length)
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

        binding.buttonBack?.setOnClickListener {
            activity?.onBackPressed()
        }

        // Every watcher marks its own field through GeneralUtils and then re-checks the whole
        // form, because the confirm check depends on the other fields as well.
        binding.editOldPassword.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                GeneralUtils.setSelectedParentEditText(binding.editOldPassword)
                checkValidButtonConfirm()
            }
        })

        binding.editPassword.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                GeneralUtils.setSelectedParentEditText(binding.editPassword)
                checkValidButtonConfirm()
            }
        })

        binding.editConfirmPassword.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                GeneralUtils.setSelectedParentEditText(binding.editConfirmPassword)
                checkValidButtonConfirm()
            }
        })

        // Unspecified, send, next and done all submit the form. Returning true consumes the action
        // so the keyboard does not run its default handling; other actions fall through.
        binding.editConfirmPassword.setOnEditorActionListener { textView, i, _ ->
            when(i) {
                EditorInfo.IME_ACTION_UNSPECIFIED,
                EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE -> {
                    clickButtonNext()
                    true
                }
                else -> false
            }
        }

        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }
    }

    private fun clickButtonNext() {
        // validForm(true) focuses the first bad field and shows a toast before the request is
        // refused.
        if (isLoading || !validForm(true)) return

        val oldPassword = binding.editOldPassword.text.toString().trim()
        val password = binding.editPassword.text.toString().trim()

        val params = RequestParams()
        params.put("old_password", oldPassword)
        params.put("new_password", password)
        // The flag is raised before the asynchronous call starts, so a second tap arriving before
        // the reply is ignored.
        isLoading = true
        showLoading()
        ServiceManager.confirmChangePassword(activity, params, object : ServiceManager.OnLoginRequestListener {
            override fun onResponse(isSuccess: Boolean, data: String?, itemUser: ItemUser?, error: String?) {
                // The reply may arrive off the main thread, so all UI work is posted to the main
                // looper. hideLoading posts its dismiss again, so it runs after this runnable.
                Handler(Looper.getMainLooper()).post {
                    hideLoading()
                    isLoading = false
                    // Both branches show data, not error: a dialog on failure, which keeps the
                    // sheet open for another try, or a toast on success followed by going back.
                    if (!isSuccess) {
                        GeneralUtils.showDialog(activity, data)
                        return@post
                    }
                    GeneralUtils.showToast(activity, data)
                    activity?.runOnUiThread {
                        activity?.onBackPressed()
                    }
                }
            }
        })
    }

    override fun onStart() {
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        onLifeCycleListener?.onStart()
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        super.onStart()
    }

    override fun onResume() {
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        onLifeCycleListener?.onResume()
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        super.onResume()

        // Asks GeneralUtils to raise the keyboard on the old-password field with a delay of 500,
        // so typing can start as soon as the sheet appears.
        GeneralUtils.showKeyboardDelay(activity, binding.editOldPassword, 500)
        try {
            // Copies the activity's system UI visibility flags onto the dialog window so the bars
            // look the same. Any exception, such as a missing window, is ignored.
            dialog?.window?.decorView?.systemUiVisibility = requireActivity().window!!.decorView!!.systemUiVisibility
        } catch (e: Exception) { }
    }

    override fun onStop() {
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        onLifeCycleListener?.onStop()
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        super.onStop()
    }

    override fun onPause() {
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        onLifeCycleListener?.onPause()
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    override fun onDestroy() {
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        onLifeCycleListener?.onDestroy()
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        super.onDestroy()

    }

    override fun onDestroyView() {
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        onLifeCycleListener?.onDestroyView()
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        super.onDestroyView()
        // Cleared after super.onDestroyView so the fragment does not hold the inflated views after
        // they are destroyed.
        _binding = null
    }

    override fun onDetach() {
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        onLifeCycleListener?.onDetach()
        // IMPLEMENT LIFECYCLE FRAGMENT -----------------------------------------------------------
        super.onDetach()
    }

    /**
     * Checks run in order and stop at the first failure. Each password is trimmed of characters up
     * to ' ' and must then be non-empty, contain no space and have at least 6 characters. For
     * example, "  abc12 " trims to "abc12", which has 5 characters and fails, and "abc 1234" fails
     * because of the inner space. The confirmation must equal the trimmed new password.
     */
    private fun validForm(isShowToast: Boolean = false): Boolean {

        // Check old password
        val oldPassword = binding.editOldPassword.text.toString().trim { it <= ' ' }
        if (oldPassword.isEmpty() || oldPassword.contains(" ") || oldPassword.count() < 6) {
            if (isShowToast) {
                binding.editOldPassword.requestFocus()
                showToast(vn.galnodex.istudio.R.string.msg_password_invalid)
            }
            return false
        }

        // Check password
        val password = binding.editPassword.text.toString().trim { it <= ' ' }
        if (password.isEmpty() || password.contains(" ") || password.count() < 6) {
            if (isShowToast) {
                binding.editPassword.requestFocus()
                showToast(vn.galnodex.istudio.R.string.msg_password_invalid)
            }
            return false
        }

        // Check password again
        val passwordAgain = binding.editConfirmPassword.text.toString().trim { it <= ' ' }
        if (passwordAgain.isEmpty() || passwordAgain != password) {
            if (isShowToast) {
                binding.editConfirmPassword.requestFocus()
                showToast(vn.galnodex.istudio.R.string.msg_confirm_password_invalid)
            }
            return false
        }

        return true
    }

    private fun checkValidButtonConfirm() {
        // Runs with isShowToast false, so typing never moves focus or shows toasts; only the
        // button state changes.
        binding.buttonNext.isEnabled = validForm()
    }

    /**
     * Null or empty messages are skipped silently.
     */
    fun showToast(message: String?) {
        message ?: return
        if (message.isEmpty()) return
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Takes a string resource id; a null id shows nothing.
     */
    fun showToast(messageId: Int?) {
        messageId ?: return
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    fun showLoading() {
        // Posted to the main looper so this can be called from any thread.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            // The reference is not cleared after dismiss, so dialogLoading keeps the dismissed
            // dialog until showLoading replaces it.
            dialogLoading?.dismiss()
        }
    }
}
