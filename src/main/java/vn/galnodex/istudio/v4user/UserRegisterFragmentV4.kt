/*
 * Shows a full-height, non-draggable bottom sheet that collects a display name, a province and a
 * password for a phone number passed in through the fragment arguments, then sends a registration
 * request. newInstance stores the phone and password in the argument bundle, and onCreate reads
 * them back. onViewCreated then builds the UI, status bar handling and listeners, in that order.
 * On submit, validForm fills the name and password fields, and clickButtonNext may first open an
 * invite-code fragment. requestRegister then sends the collected fields plus any email, channel id
 * or avatar held by the host activity. A loading dialog covers the request, and a successful
 * response goes to ServiceManager.resolveLoginFinishV4 along with this fragment.
 */
package vn.galnodex.istudio.v4user

import android.app.Activity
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

import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentUserRegisterV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager

/**
 * Every lifecycle override calls onLifeCycleListener before super, except onViewCreated, which
 * calls super first.
 */
class UserRegisterFragmentV4 : BottomSheetDialogFragment() {

    private var _binding: FragmentUserRegisterV4Binding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; once
     * onDestroyView sets _binding to null, reading it throws NullPointerException.
     */
    private val binding get() = _binding!!

    var onLifeCycleListener: OnLifeCycleListener? = null
    /**
     * Holds the dialog returned by GeneralUtils.showLoadingDialog; showLoading assigns it and
     * hideLoading dismisses it, both on the main thread.
     */
    var dialogLoading: Dialog? = null

    // variable
    private var statusBarMargin = false
    private var isLoading = false
    /**
     * Phone from the arguments; it is sent as the phone field and also becomes the name when the
     * name layout is hidden.
     */
    private var phone: String? = null
    /**
     * Starts as the PASSWORD_TT argument, but validForm overwrites it with the trimmed field text
     * before either path into requestRegister.
     */
    private var password: String? = null
    /**
     * Set only by validForm: the trimmed name when the name layout is visible, otherwise the
     * phone.
     */
    private var name: String? = null
    /**
     * Province restored from DBManager or picked in selectPlace; its id is sent as province and
     * may be null.
     */
    private var itemProvince: ItemProvinceV4? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        onLifeCycleListener?.onCreate()

        super.onCreate(savedInstanceState)

        // Keys must match the ones written in newInstance.
        arguments?.let {

            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            phone = it.getString("phone")
            password = it.getString("PASSWORD_TT")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentUserRegisterV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {

        /**
         * A null statusBarMargin falls back to false, while a null phone or password is stored as
         * null.
         */
        fun newInstance(
            statusBarMargin: Boolean? = false,
            phone: String? = null,
            password: String? = null
        ) = UserRegisterFragmentV4().apply {

            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putString("phone", phone)
            args.putString("PASSWORD_TT", password)

            arguments = args
        }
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
        dialog?.setCancelable(false)

        // The sheet container is looked up in the show callback; if it is not found, the listener
        // exits and the default sheet behavior stays.
        dialog?.setOnShowListener { dia ->
            val bottomSheet =
                (dia as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener

            val behavior = BottomSheetBehavior.from(bottomSheet)

            // Expanded, with skipCollapsed and dragging off, keeps the sheet fully open, because
            // the user cannot drag it into the collapsed or hidden states.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // initData runs after initUI, so its status bar call, which may pass the action bar
        // layout, replaces the one in initUI that passes null.
        initUI()
        initData()
        initControl()
    }


    /** Khởi tạo UI của DialogFragment. */
    private fun initUI() {

        // Prefills the place field from the stored province. A null province, a null name or an
        // empty name makes the let chain yield null, so run clears itemProvince and no stale id is
        // sent. A non-empty name returns Unit from setText and skips run.
        itemProvince = DBManager.getItemProvince()
        itemProvince?.name?.let { if (it.isNotEmpty()) binding.editPlace.setText(it) else null }
            ?: run {
                itemProvince = null
            }

        (activity as? UserLoginActivityV4)?.let {

            // Copies a name already known to the host login activity into the name field.
            if (it.name.isNotEmpty()) {

                binding.editName.setText(it.name)
            }
        }

        // With hideName set, only the password field remains; validForm then skips both the name
        // and place checks because it keys off layoutName visibility. The subtitle's six-character
        // minimum matches the password length check.
        if (DBGameManager.getItemInteractiveConfig()?.hideName == true) {

            binding.run {

                layoutName.visibility = View.GONE
                layoutPlace.visibility = View.GONE
                textTitle.text = "Tạo mật khẩu"
                textSubtitle.text = "Mật khẩu phải có độ dài từ 6 kí tự trở lên"

            }
        } else {

            binding.run {

                layoutName.visibility = View.VISIBLE
                layoutPlace.visibility = View.VISIBLE
                textTitle.text = "Đăng ký"
                textSubtitle.text = "Hãy cho chúng tôi biết thêm về bạn."
            }
        }

        requireActivity().run { GeneralUtils.setFullStatusTransparent(this, null, false) }

        binding.run {

            GeneralUtils.setSelectedParentEditText(editName, true)
            GeneralUtils.setSelectedParentEditText(editPlace, true)
            GeneralUtils.setSelectedParentEditText(editPassword, true)
            GeneralUtils.setTextSize(editName, 1, 0.3f)
            GeneralUtils.setTextSize(editPlace, 1, 0.3f)
            GeneralUtils.setTextSize(editPassword, 1, 0.3f)
            GeneralUtils.setTextSize(textTitle)
            GeneralUtils.setTextSize(textSubtitle)
            GeneralUtils.setTextSize(textPolicy, 2)
            GeneralUtils.setTextSize(buttonNext, 1, 0.3f)
        }

        GeneralUtils.loadImage(
            context,
            binding.imageBackground,
            ThemeListTT.getImageBgLogin(),
            vn.galnodex.istudio.R.drawable.bg_login_v4
        )

        // Each color key is resolved through ThemeListTT.setCurrentColor and then parsed by
        // Color.parseColor, which throws IllegalArgumentException if the resolved string is not a
        // valid color.
        binding.textTitle.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text2
                )
            )
        )
        binding.textSubtitle.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text3
                )
            )
        )
        binding.textPolicy.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text3
                )
            )
        )
        binding.editPassword.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text2
                )
            )
        )
        binding.editName.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text2
                )
            )
        )
        binding.editPlace.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text2
                )
            )
        )
        binding.buttonNext.setBackgroundResource(
            ThemeListTT.setCurrentRes(
                ThemeListTT.backgroundButtonConfirm
            )
        )
        binding.buttonNext.setTextColor(
            Color.parseColor(
                ThemeListTT.setCurrentColor(
                    ThemeListTT.text2
                )
            )
        )

        GeneralUtils.setRound(context, binding.buttonNext)

        // A LOGO_APP of "-1" skips loading. A value starting with http is loaded as a URL; any
        // other value is parsed as a resource id, which is null when it is not an integer.
        if (Constant.LOGO_APP != "-1") {

            // post defers the image load until after the current layout pass.
            binding.buttonBack?.post {
                if (Constant.LOGO_APP.startsWith("http")) {
                    AppUtils.loadImagefitImageviewFixHeight(
                        activity as Activity?,
                        Constant.LOGO_APP,
                        binding.buttonBack
                    )
                } else {

                    AppUtils.loadImagefitImageviewFixHeight(
                        activity as Activity?,
                        Constant.LOGO_APP.toIntOrNull(),
                        binding.buttonBack
                    )
                }
            }
        }
    }

    /** Khởi tạo điều khiển tương tác trên UserRegisterFragmentV4. */
    private fun initControl() {

        binding.layoutRoot?.setOnClickListener {

            GeneralUtils.hideKeyboard(activity)
        }
        // The root becomes visible 200 ms after the listeners are set up.
        binding.layoutRoot?.postDelayed(
            {

                binding.layoutRoot?.visibility = View.VISIBLE

            }, 200
        )

        binding.layoutPlace?.setOnClickListener {

            selectPlace()
        }
        binding.editPlace?.setOnClickListener {

            selectPlace()
        }

        // Any of these four IME actions submits the form and consumes the event; other actions
        // return false and get default handling.
        binding.editPassword?.setOnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
            ) {

                clickButtonNext()
                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        binding.editName?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                checkValidButtonConfirm()
            }
        })

        // A selected button switches the field to HideReturnsTransformationMethod and clears its
        // selection; an unselected button switches to PasswordTransformationMethod and becomes
        // selected.
        binding.buttonShow.setOnClickListener {

            if (binding.buttonShow.isSelected) {

                binding.editPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.buttonShow.isSelected = false
            } else {

                binding.buttonShow.isSelected = true
                binding.editPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }

            // Puts the cursor back at the end of the text after the transformation swap.
            binding.editPassword.setSelection(binding.editPassword.text.length)
        }

        binding.buttonNext.setOnClickListener {

            clickButtonNext()
        }
    }

    /**
     * Returns true when the flow ends here, on an invalid form or a direct register, and false
     * when control passes to the invite-code fragment; neither caller uses the value.
     */
    private fun clickButtonNext(): Boolean {

        if (!validForm()) {
            return true
        }

        DBGameManager.getItemInteractiveConfig()?.let {

            // With refer on, the button is disabled for 2000 ms to absorb repeat taps while the
            // invite-code fragment opens. onResult ignores isSuccess and passes msg on as the
            // refer code, so a null or empty msg registers without one.
            if (it.refer) {
                binding.buttonNext?.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.buttonNext?.isEnabled = true
                }, 2000)

                val enterInviteCodeFragment = EnterInviteCodeFragment.newInstance(true, true)
                enterInviteCodeFragment.onResultListener = (object : OnResultListener {

                    override fun onResult(isSuccess: Boolean, msg: String?) {

                        requestRegister(msg)
                    }
                })
                (activity as? UserLoginActivityV4)?.showFragment(enterInviteCodeFragment)
                return false
            }
        }
        requestRegister()
        return true
    }

    /**
     * Password is sent twice, as password and confirmed. refer_code is added only for a non-empty
     * referPhone: a code gives two extra map entries beyond the base five, while null gives none.
     */
    private fun requestRegister(referPhone: String? = null) {

        val params = RequestParams()
        if (referPhone?.isNotEmpty() == true) {
            params.put("refer_code", referPhone)
        }
        params.put("phone", phone)
        params.put("password", password)
        params.put("confirmed", password)
        params.put("province", itemProvince?.id)
        params.put("name", name)

        val userLoginActivity = activity as? UserLoginActivityV4
        // Each host-activity extra is sent only when it is non-empty.
        userLoginActivity?.let { if (it.email?.isNotEmpty() == true) params.put("email", it.email) }
        userLoginActivity?.let { if (it.userChannelId?.isNotEmpty() == true) params.put("user_channel_id", it.userChannelId) }
        userLoginActivity?.let { if (it.avatar?.isNotEmpty() == true) params.put("avatar", it.avatar) }

        // showLoading and hideLoading both post to the main looper in order, so the dismiss posted
        // from the response always runs after the dialog is assigned.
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

                    hideLoading()

                    if (isSuccess) {

                        // The registration flag is set on UserLoginActivityV4 before the user and
                        // message are passed to resolveLoginFinishV4.
                        UserLoginActivityV4.isRegister = true
                        ServiceManager.resolveLoginFinishV4(
                            activity,
                            this@UserRegisterFragmentV4,
                            itemUser,
                            message,
                        )
                    } else {

                        // The error dialog is posted to the main looper so it is shown from the UI
                        // thread whatever thread delivers the response.
                        Handler(Looper.getMainLooper()).post {

                            GeneralUtils.showDialog(activity, message)
                        }
                    }
                }
            })
    }

    /** Chọn địa chỉ. */
    private fun selectPlace() {

        // The picker height is three quarters of the screen height in integer math; for example,
        // 2400 gives 7200 / 4 = 1800. The current trimmed place text is passed along.
        val screenSize = ScreenSize(requireContext())
        val height = screenSize.height * 3 / 4
        val fragment =
            ProvinceFragmentV4.newInstance(binding.editPlace.text.toString().trim(), height)
        fragment.onClickListener = (object : ItemProvinceAdapterV4.OnItemClickListener {

            // Stores the picked province, marks the place layout selected, then closes the picker.
            override fun onClick(itemObject: ItemProvinceV4, position: Int) {

                binding.editPlace.setText(itemObject.name)
                binding.layoutPlace.isSelected = true
                itemProvince = itemObject
                fragment.dismiss()
                checkValidButtonConfirm(false)
            }
        })
        fragment.show(childFragmentManager, fragment.tag)
    }

    /** Cấu hình status bar trong suốt. */
    private fun initData() {

        // The action bar layout is passed as the margin view only when STATUS_BAR_MARGIN was true.
        requireActivity().run {

            GeneralUtils.setFullStatusTransparent(
                this,
                if (statusBarMargin) {
                    binding.layoutActionbar
                } else {
                    null
                }
            )
        }
    }

    /** Kiểm tra form Đăng ký hợp lệ không? */
    private fun validForm(isShowToast: Boolean = true): Boolean {

        // Name and place checks are both gated on layoutName visibility. trim with it <= ' '
        // strips spaces and control characters from both ends, and the trimmed name must have 4 to
        // 20 characters: "Ann" fails and "Anna" passes.
        if (binding.layoutName?.visibility == View.VISIBLE) {

            val trimmedName = binding.editName.text.toString().trim { it <= ' ' }

            if (trimmedName.isEmpty() || trimmedName.length > 20 || trimmedName.length < 4) {

                // With isShowToast false, validation fails silently, without moving focus or
                // showing a toast.
                if (isShowToast) {
                    binding.editName.requestFocus()
                    showToast(vn.galnodex.istudio.R.string.msg_name_invalid)
                }
                return false
            }
            name = trimmedName
        } else {
            // With the name layout hidden, the phone stands in as the name sent to the server.
            name = phone
        }

        if (binding.layoutName?.visibility == View.VISIBLE) {

            if (binding.editPlace.text.toString().trim { it <= ' ' }.isEmpty()) {

                if (isShowToast) {
                    binding.editPlace.requestFocus()
                    showToast("Địa chỉ không đúng định dạng")
                }
                return false
            }
        }

        // After trimming, the password must have at least 6 characters and no inner space: "
        // abc123 " becomes "abc123" and passes, while "abc 123" fails.
        password = binding.editPassword.text.toString().trim { it <= ' ' }

        if (password.isNullOrEmpty() || password?.contains(" ") == true || password!!.length < 6) {

            if (isShowToast) {
                binding.editPassword.requestFocus()
                showToast(vn.galnodex.istudio.R.string.msg_password_invalid)
            }
            return false

        }

        return true
    }

    private fun checkValidButtonConfirm(isShowToast: Boolean = false) {
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached.
     */
    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {

        onLifeCycleListener?.onStart()

        super.onStart()
    }

    override fun onResume() {

        onLifeCycleListener?.onResume()

        super.onResume()

        // Opens the keyboard after 500 ms on the name field, or on the password field when the
        // name layout is hidden.
        GeneralUtils.showKeyboardDelay(
            activity,
            if (binding.layoutName.visibility == View.VISIBLE) {
                binding.editName
            } else {
                binding.editPassword
            },
            500
        )

        // Đồng bộ system UI visibility của bottom sheet với activity
        try {

            // Copies the activity's system UI flags onto the sheet window so both match; any
            // exception is swallowed so onResume still completes.
            val bottomSheetDialog = dialog
            bottomSheetDialog?.window?.decorView?.systemUiVisibility =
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

        // Closes the keyboard before the fragment pauses.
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

        // Cleared after super so the fragment holds no view references once its view is destroyed.
        _binding = null
    }

    override fun onDetach() {

        onLifeCycleListener?.onDetach()

        super.onDetach()
    }

    // loading dialog
    fun showLoading() {

        // Posted to the main looper so the dialog is created on the UI thread even when this is
        // called from elsewhere.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {

        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }
}
