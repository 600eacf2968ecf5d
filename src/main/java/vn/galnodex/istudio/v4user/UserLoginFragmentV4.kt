/*
 * A bottom-sheet screen where the user enters a phone number, which is checked locally and then
 * sent to the server. The server's reply decides the next screen: password entry, OTP entry, or a
 * message. newInstance packs the arguments, onCreate reads them, and onViewCreated expands the
 * sheet and runs initUI, initData and initControl in that order. A text watcher keeps the counter
 * and the Next button in step with validForm. clickButtonNext runs the local checks, sends
 * requestCheckLogin and branches on checkType. Async callbacks reach the view through the nullable
 * _binding, and showLoading/hideLoading share dialogLoading on the main looper.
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
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.util.AppUtils
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.databinding.FragmentUserLoginV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.theme.ThemeListTT.backgroundButtonConfirm
import vn.galnodex.istudio.theme.ThemeListTT.setCurrentColor
import vn.galnodex.istudio.theme.ThemeListTT.setCurrentRes
import vn.galnodex.istudio.theme.ThemeListTT.text2
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.SharedPreferencesManager

class UserLoginFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentUserLoginV4Binding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, so delayed or async code uses
     * _binding with safe calls instead.
     */
    private val binding get() = _binding!!
    private var statusBarMargin = false
    /**
     * Comes from the "data" argument, or else initUI falls back to the saved default user name.
     */
    private var phone : String?= null
    private var isLoading = false
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * Not kept in the arguments, so a fragment the system recreates has no listener until a caller
     * sets it again; every lifecycle override forwards to it before calling super.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null

    companion object {

        /**
         * A null statusBarMargin is stored as false, and the phone goes under the "data" key that
         * onCreate reads back.
         */
        fun newInstance(statusBarMargin: Boolean? = false, phone: String? = null): UserLoginFragmentV4 {
            val fragment = UserLoginFragmentV4()
            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin?: false)
            args.putString("data", phone)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            phone = it.getString("data")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserLoginV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of zero leaves the content behind the sheet undimmed.
        dialog.window?.setDimAmount(0.0F)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        dialog?.setCanceledOnTouchOutside(true)

        // Runs once the sheet view exists; it is forced open, skips the collapsed state and cannot
        // be dragged, so it is closed by touching outside or pressing back.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

	    // initUI fills the field and sets the button state before initControl attaches the
	    // watcher. initData runs last, so its status-bar call comes after initUI's call with null.
	    initUI()
        initData()
        initControl()
    }

    private fun initUI(){
        GeneralUtils.setFullStatusTransparent(requireActivity(), null, false)
        if (phone.isNullOrEmpty()) {
            phone = SharedPreferencesManager.getUserNameDefault(context)
        }
        if (!phone.isNullOrEmpty()){
            with(binding) {
                edtPhone.setText(phone)
                try {
                    // The cursor is moved to the end only for values of at most 10 characters, and
                    // any exception from setSelection is ignored.
                    if (phone!!.length <=10){
                        edtPhone.setSelection(phone!!.length)
                    }
                } catch (e: Exception) {
                }
                // Shows the trimmed length over 10, e.g. "0912345678" gives "10/10"; an 11-digit
                // number shows "11/10" and still passes validForm.
                textCount.text = "${edtPhone.text.toString().trim().length}/10"
                // The watcher is not attached yet, so the button state for a prefilled number has
                // to be set here.
                checkValidButtonConfirm()
            }
        }
        with(binding) {
            GeneralUtils.setSelectedParentEditText(edtPhone, true)
            GeneralUtils.setTextSize(edtPhone, 1, rate = 0.3f)
            GeneralUtils.setTextSize(textCount, 1, rate = 0.3f)
            GeneralUtils.setTextSize(textTitle)
	        GeneralUtils.setTextSize(textSubtitle, 2, rate = 0.6f)
            GeneralUtils.setTextSize(buttonNext, 1, rate = 0.3f)

	        GeneralUtils.loadImage(context, imageBackground, ThemeListTT.imageBgLogin, R.drawable.bg_login_v4)
	        textTitle.setTextColor(Color.parseColor(setCurrentColor(text2)))
	        textSubtitle.setTextColor(Color.parseColor(setCurrentColor(text2)))
            edtPhone.setTextColor(Color.parseColor(setCurrentColor(text2)))
            buttonBack.setColorFilter(Color.parseColor(setCurrentColor(text2)))
	        buttonNext.setBackgroundResource(setCurrentRes(backgroundButtonConfirm))
            buttonNext.setTextColor(Color.parseColor(setCurrentColor(text2)))
	        GeneralUtils.setRound(context, buttonNext)

        }
        // show keyboard
        GeneralUtils.showKeyboardDelay(requireActivity(), binding.edtPhone, 500)

        // The "-1" value skips the logo. A value starting with "http" is loaded as a URL; any
        // other value is passed through toIntOrNull, which gives null for non-numeric text.
        if(Constant.LOGO_APP !="-1"){
            if(Constant.LOGO_APP.startsWith("http")){
                AppUtils.loadImagefitImageviewFixHeight(activity,Constant.LOGO_APP, binding.imageLogo)
            }else
                AppUtils.loadImagefitImageviewFixHeight(activity,Constant.LOGO_APP.toIntOrNull(), binding.imageLogo)

        }

    }

    private fun initControl(){
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        binding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // handle enable button confirm
                checkValidButtonConfirm()
                // text length
                binding.textCount.text = "${binding.edtPhone.text.toString().trim().length}/10"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // IME_NULL also covers a hardware Enter key; returning true consumes these actions, and
        // all other actions fall through to the default handling.
        binding.edtPhone.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND) {
                clickButtonNext()
                return@setOnEditorActionListener true
            }
            false
        }

        binding.buttonNext.setOnClickListener {
	        clickButtonNext()
        }

        binding.buttonBack.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
            // Leaving the screen goes through the activity's own back handling.
            activity?.onBackPressed()
        }
    }

	/**
	 * Returns true when the form or a local check stops the request and false once the request is
	 * sent; the editor and click listeners ignore this value. isResend is true only when called
	 * from the OTP screen's resend.
	 */
	fun clickButtonNext(isResend: Boolean = false): Boolean {
		if (!validForm(true)) {
			return true
		}
		// The untrimmed text is sent, although validForm checks the trimmed length.
		val phone = binding.edtPhone.text.toString()
		GeneralUtils.hideKeyboard(activity)
		// The time check runs before the per-device account check, and the first one that fails
		// shows its dialog and ends the call.
		if (!SharedPreferencesManager.checkTimeLoginOk(context, phone)) {
			GeneralUtils.showDialog(
				activity, "Chưa đủ thời gian để đăng nhập tài khoản khác. Vui lòng thử lại sau"
			)
			return true
		}
		if (!SharedPreferencesManager.checkEnableLogin(activity, phone)) {
			GeneralUtils.showDialog(
				activity,
				"Đã vượt quá số tài khoản đăng nhập trên 1 thiết bị. Vui lòng đăng nhập tài khoản cũ của bạn"
			)
			return true
		}
		// block double taps for a short while
		binding.buttonNext?.isEnabled = false
		Handler(Looper.getMainLooper()).postDelayed({
			_binding?.buttonNext?.isEnabled = true
		}, 2000)
		val paramsObject = RequestParams().apply {
			put("phone", phone)
		}

		// Both showLoading and hideLoading post to the main looper, so the dialog is created
		// before the later dismiss runs.
		showLoading()
		ServiceManager.requestCheckLogin(activity, paramsObject, object : ServiceManager.OnCheckLoginRequestListener {
			override fun onResponse(isSuccess: Boolean, message: String?, checkType: String?, responseString: String?) {
				// The response is posted to the main thread before any view or dialog is touched.
				Handler(Looper.getMainLooper()).post { handleData(isSuccess, message, checkType, responseString) }
			}

			private fun handleData(isSuccess: Boolean, message: String?, checkType: String?, responseString: String?) {
				hideLoading()
				if (isSuccess) {
					// A success with no checkType only hides the loading dialog.
					if(checkType == null){
						return
					}
					when (checkType) {
						"1" -> {
							// Type "1" opens password entry and passes the server message along.
							val fm = UserEnterPasswordFragmentV4.newInstance(true, phone, message)
							(activity as? UserLoginActivityV4)?.showFragment(fm, false, true)
						}
						"2" -> {
							// Type "2" opens the OTP screen only on the first request; a resend
							// just asks for a new code and pushes no new screen.
							if (!isResend) {
								val result = JsonParser.getJsonObject(responseString, "result")
								// The OTP lifetime is read from "expire_time" inside the "result"
								// object of the raw response.
								val expireTime = JsonParser.getInt(result, "expire_time")
								val fm = UserEnterOtpFragmentV4.newInstance(true, phone, false, expireTime)
								(activity as? UserLoginActivityV4)?.showFragment(fm, false, true)
								// The listener is attached after showFragment, so the OTP screen
								// receives it after being shown.
								fm.onclickListener = (object : UserEnterOtpFragmentV4.OnClickListener{
									fun onBackClicked() {
										activity?.onBackPressed()
									}

									fun onSubmitClicked(otp: String?) {
										if (otp.isNullOrEmpty()) {
											GeneralUtils.showToast(activity, getString(R.string.msg_otp_invalid_format))
											return
										}
										GeneralUtils.hideKeyboard(activity)
										// The phone is read again from this fragment's field
										// rather than from the OTP screen.
										val phone = binding.edtPhone.text.toString()

										showLoading()
										ServiceManager.requestCheckOtpLogin(activity, phone, otp, object : ServiceManager.OnOtpRequestListener {
											override fun onResponse(isSuccess: Boolean, message: String?) {
												hideLoading()
												if (isSuccess) {
													SharedPreferencesManager.setCountCheckOtpFail(context, 1, true)
													(activity as? UserLoginActivityV4)?.showFragment(UserCreatePasswordFragmentV4.newInstance(statusBarMargin, phone, otp, message), false, true)
												} else {
													GeneralUtils.showToast(activity, message)
													SharedPreferencesManager.setCountCheckOtpFail(context, 1, false)
													val countFail = SharedPreferencesManager.getCountCheckOtpFail(context)
													// On the third counted failure, the counter is reset
													// and this phone is blocked until now plus
													// TIME_DELAY_LOGIN. Its per-day login count is also
													// raised by one. The dialog shows the delay in whole
													// minutes, e.g. 300000 ms gives 5 and 90000 ms gives
													// 1 by integer division.
													if (countFail >= 3) {
														SharedPreferencesManager.resetCountCheckOtpFail(context)
														SharedPreferencesManager.setTimeLoginFail(
															context,
															System.currentTimeMillis() + Constant.TIME_DELAY_LOGIN.toLong(),
															phone
														)
														SharedPreferencesManager.setEnableLoginByDay(context, phone, countLogin = SharedPreferencesManager.getCountEnableLoginByDay(context, phone) + 1)
														GeneralUtils.showDialog(
															activity,
															"Đã vượt quá số lần đăng ký/đăng nhập. Vui lòng thử lại sau " + Constant.TIME_DELAY_LOGIN.toLong() / 1000 / 60 + " phút hoặc liên hệ hỗ trợ"
														)
													}
												}
											}
										})
									}

									// Resend reruns the whole flow with isResend true, including
									// validation, the local checks and the 2-second button lock.
									override fun onClickResend() {
										clickButtonNext(true)
									}
								})
							}
						}
						"3" -> {
							// Type "3" and a failed request both show the message and refocus the
							// field through _binding, which is null once the view is gone.
							GeneralUtils.showToast(activity, message)
							_binding?.edtPhone?.requestFocus()
						}
					}
				} else {
					GeneralUtils.showToast(activity, message)
					_binding?.edtPhone?.requestFocus()
				}
			}
		})
		return false
	}

    private fun initData(){
        // takeIf passes the action bar only when statusBarMargin is true and passes null
        // otherwise.
        GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar.takeIf { statusBarMargin }, false)
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
    }
    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        super.onPause()
    }
    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }
    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Cleared after super so later callbacks see null instead of a stale view.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    private fun validForm(isShowToast: Boolean = false): Boolean {
        // Only a trimmed length of 10 or 11 passes; with isShowToast, a failure also focuses the
        // field and shows the format message.
        if (binding.edtPhone.text.toString().trim().length < 10 || binding.edtPhone.text.toString().trim().length > 11) {
            if(isShowToast){
                binding.edtPhone.requestFocus()
                showToast(R.string.msg_phone_invalid_format)
            }
            return false
        }
        return true
    }

    private fun checkValidButtonConfirm(){
        // Runs on every edit through the watcher, so the button tracks the same 10–11 rule as
        // validForm.
        binding.buttonNext.isEnabled = validForm(false)
    }

    fun showToast(message: String){
        Toast.makeText(requireContext(),message, Toast.LENGTH_SHORT).show()
    }
    fun showToast(messageId: Int){
        Toast.makeText(requireContext(),messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Set by showLoading and dismissed by hideLoading; both run on the main looper in the order
     * they were called.
     */
    var dialogLoading: Dialog? = null

    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the error is only printed, and the field is cleared only after a successful unregister.
     */
    private fun unRegisterBroadcastReciever() {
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
     * Registers only while no receiver is held. On Android 13 (TIRAMISU) and above it uses the
     * overload that takes an export flag.
     */
    private fun initBroadcastReceiver(){
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                }
            }
            val sms = IntentFilter()
            sms.addAction("android.provider.Telephony.SMS_RECEIVED")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(broadCastRecv, sms, Context.RECEIVER_EXPORTED)
            } else {
                activity?.registerReceiver(broadCastRecv, sms)
            }
        }
    }
}
