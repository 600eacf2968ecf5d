/*
 * Shows a bottom sheet where the user types an invite code, looks up the referrer's name on the
 * server, and reports the outcome to a listener. newInstance stores two flags in the arguments.
 * onCreate and onViewCreated read them, and unless auto refresh is off, checkRefresh runs init,
 * which styles the views and wires the listeners. Each text change clears the shared name field
 * and, for codes of at least 10 characters, starts a name lookup whose reply sets name again.
 * clickButtonConfirm treats a non-empty name as a valid code. requestServer separately submits the
 * code and closes the sheet, and every lifecycle callback is forwarded to onLifeCycleListener.
 */
package vn.galnodex.istudio.v4user

import android.graphics.Color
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
import android.app.Dialog
import android.content.DialogInterface

import androidx.core.content.ContextCompat

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentUserIntroV4Binding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnResultRequestListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.TextUtil

class EnterInviteCodeFragment : BottomSheetDialogFragment() {
    /**
     * Set only in onViewCreated; checkRefresh polls it so that init never touches binding before
     * the view exists.
     */
    var isViewCreated = false
    var itemUser: ItemUser? = null
    var isLoading = false
    var isRegister = true
    /**
     * The lookup currently in flight; getName cancels it before starting another, so only the
     * newest code's request stays active.
     */
    var myHttpRequestGetName: MyHttpRequest? = null
    /**
     * Read by initUI, so it must be set before init runs to hide the back button and start with
     * the skip label.
     */
    var isInviteWhenRegister: Boolean = false
    var myHttpRequest: MyHttpRequest? = null

    /**
     * Null after every edit, and filled only by a successful lookup whose code still matches the
     * field; clickButtonConfirm and the editor action both gate on it.
     */
    var name: String? = null
    private var statusBarMargin = false
    var dialogLoading: Dialog? = null
    var shareId: String? = null
    var onResultListener: OnResultListener? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so asynchronous callbacks check
     * _binding for null before using it.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentUserIntroV4Binding? = null
    var onLifeCycleListener: OnLifeCycleListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        // A missing key reads as false, so no status bar margin is applied by default.
        arguments?.let { statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN") }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentUserIntroV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        // In the platform Dialog, setCanceledOnTouchOutside(true) also makes the dialog
        // cancelable, so the setCancelable(false) call after it decides the final cancelable
        // state.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(false)
        // The sheet view only exists once the dialog is shown; it opens fully expanded, skips the
        // collapsed state and cannot be dragged, so it closes only through dismiss().
        dialog?.setOnShowListener {
            val behavior: BottomSheetBehavior<*> =
                BottomSheetBehavior.from<View>((it as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        isViewCreated = true
        // The default is true, so only an explicit false in the arguments skips init here; the
        // owner must then call checkRefresh or init itself.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) == false) return
        checkRefresh()
    }

    /**
     * Retries every 1000 ms on the main looper until the view is created, and stops if the
     * fragment is detached. init is not guarded, so each call that gets past the checks runs all
     * of init again.
     */
    fun checkRefresh() {
        if (isDetached) return
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        init()
    }

    /**
     * initUI sets the starting labels before initControl attaches the text watcher, which takes
     * over button and notice text from then on.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        itemUser = DBManager.itemUser
        if (isInviteWhenRegister) {
            binding.buttonNext.text = "Chưa có mã! Bỏ qua"
            binding.buttonBack.visibility = View.INVISIBLE
        }
        GeneralUtils.setTextSize(binding.editInviteCode, 1, 0.3f)
        GeneralUtils.setTextSize(binding.textTitle)
        GeneralUtils.setTextSize(binding.textNotice)
        GeneralUtils.setTextSize(
            binding.textSubtitle,
            2,
            0.6f
        )
        GeneralUtils.setTextSize(binding.buttonNext, 1, 0.3f)

        GeneralUtils.loadImage(
            context,
            binding.imageBackground,
            ThemeListTT.getImageBgLogin(),
            vn.galnodex.istudio.R.drawable.bg_login_v4
        )
        // Color.parseColor throws IllegalArgumentException if the theme returns a string it cannot
        // parse.
        binding.textTitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.getText2())))
        binding.textSubtitle.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.getText3())))
        binding.textNotice.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.getText3())))
        binding.editInviteCode.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.getText2())))
        binding.buttonBack.setColorFilter(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.getText2())))
        binding.buttonNext.setBackgroundResource(ThemeListTT.setCurrentRes(ThemeListTT.getBackgroundButtonConfirm()))
        binding.buttonNext.setTextColor(Color.parseColor(ThemeListTT.setCurrentColor(ThemeListTT.getText2())))
        GeneralUtils.setRound(
            context,
            binding.buttonNext
        )
    }

    private fun initControl() {
        binding.layoutRoot.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        binding.buttonBack.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
            dismiss()
        }
        binding.buttonNext.setOnClickListener {
            clickButtonConfirm()
        }
        GeneralUtils.setSelectedParentEditText(binding.editInviteCode, true)
        // Enter on a hardware keyboard (IME_NULL), Next and Done confirm only once a name has
        // resolved. The keyboard is hidden and true is returned for every action, so the event is
        // always consumed.
        binding.editInviteCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_DONE
            ) {
                if (!name.isNullOrEmpty()) clickButtonConfirm()
            }
            GeneralUtils.hideKeyboard(activity)
            true
        }
        binding.editInviteCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Cleared on every edit so that a name fetched for an earlier code can never
                // confirm the new one.
                name = null
                val phone = binding.editInviteCode.text.toString().trim()
                // The invite code is a phone number; look up the referrer once it is long enough
                if (phone.isNotEmpty() && phone.length >= 10) {
                    getName(binding.editInviteCode.text.toString().trim())
                } else {
                    binding.textNotice.text = "Ghi chú: Mã giới thiệu là số điện thoại."
                    binding.textNotice.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            vn.galnodex.istudio.R.color.color_text_dark4_v4
                        )
                    )
                    binding.buttonNext.text = "Chưa có mã! Bỏ qua"
                }
            }
        })
    }

    private fun initData() {
        // The action bar layout is passed only when STATUS_BAR_MARGIN was true, and null
        // otherwise.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) {
                binding.layoutActionbar
            } else {
                null
            }
        )
    }

    /**
     * The progress bar stays visible until the reply arrives. The callback marshals UI work onto
     * the UI thread through the activity and does nothing if the activity is gone.
     */
    private fun getName(phone: String) {
        myHttpRequestGetName?.cancel()
        binding.progressBar.visibility = View.VISIBLE
        myHttpRequestGetName =
            ServiceManager.getNameUser(context, phone, object : OnResultRequestListener {
                override fun onResult(success: Boolean, result: String?, objFilePath: String?) {
                    name = null
                    activity?.runOnUiThread {
                        // The view may have been destroyed while the request ran.
                        if (_binding == null) return@runOnUiThread
                        binding.progressBar.visibility = View.GONE
                        // The reply is dropped if the field changed meanwhile, e.g. an 11th
                        // character was typed, so that only the code now shown can set name.
                        if (binding.editInviteCode.text.toString().trim() != phone) return@runOnUiThread
                        if (success) {
                            // The trimmed server result becomes the referrer name, which then
                            // enables confirmation and is shown in green HTML.
                            name = result?.trim()
                            binding.buttonNext.text = "Xác nhận"
                            binding.textNotice.text = result
                            TextUtil.setHtmlTextView(
                                "Tên người giới thiệu bạn: ${
                                    TextUtil.getStringHtmlStype(
                                        result, "#2CC594",
                                        true,
                                        false
                                    )
                                }", binding.textNotice
                            )
                        } else {
                            // On failure the server message is shown in red as the notice and name
                            // stays null.
                            binding.buttonNext.text = "Chưa có mã! Bỏ qua"
                            binding.textNotice.text = result
                            binding.textNotice.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    vn.galnodex.istudio.R.color.color_red_v4
                                )
                            )
                        }
                    }
                }
            })
    }


    /**
     * This method does not dismiss the sheet. It reports (true, trimmed code) when a name has
     * resolved and (false, null) otherwise, and leaves the next step to the listener.
     */
    fun clickButtonConfirm() {
        if (!name.isNullOrEmpty())
            onResultListener.let { onResultListener?.onResult(true, binding.editInviteCode.text.toString().trim()) }
        else
            onResultListener.let { onResultListener?.onResult(false, null)}
    }

    /**
     * isLoading blocks duplicate submissions until the response arrives. The code is sent
     * untrimmed as refer_code together with the channel key.
     */
    fun requestServer() {
        if (isLoading || isDetached) return
        isLoading = true
        DBManager.itemUser
        val requestParams = RequestParams().apply {
            put("refer_code", binding.editInviteCode.text.toString())
            put("channel", ConstantTT.CHANEL_KEY.toString())
        }
        ServiceManager
            .updateInviteCode(activity, requestParams, object : ServiceManager.OnBaseRequestListener {
                override fun onPreRequest(request: MyHttpRequest) {
                    super.onPreRequest(request)
                }

                override fun onResponse(success: Boolean, result: String?, data: String?) {
                    // Whatever the success flag, the server message is toasted and the sheet is
                    // closed on the UI thread.
                    isLoading = false
                    activity?.runOnUiThread {
                        GeneralUtils.showToast(activity, result)
                        dismiss()
                    }
                }
            })
    }

    companion object {
        /**
         * Null arguments fall back to auto refresh on and no margin. The bundle keys must match
         * the ones read in onCreate and onViewCreated.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            statusBarMargin: Boolean? = false
        ): EnterInviteCodeFragment {
            val infoUserFragment = EnterInviteCodeFragment()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            infoUserFragment.arguments = bundle
            return infoUserFragment
        }
    }

    override fun onStart() {
        // Each lifecycle callback notifies the listener before calling super; onPause and
        // onDismiss also hide the keyboard.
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
        // Cleared last so that any later asynchronous reply finds _binding null and returns early.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onLifeCycleListener?.onDismiss()
        GeneralUtils.hideKeyboard(activity)
        super.onDismiss(dialog)
    }

    fun showToast(msg: String?) {
        // A null message is ignored. The posted block calls requireContext, which throws if the
        // fragment has been detached by the time it runs.
        msg ?: return
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(id: Int) {
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), id, Toast.LENGTH_SHORT).show()
        }
    }

    fun showLoading() {
        // Posted to the main looper, so each call replaces dialogLoading and hideLoading dismisses
        // only the dialog stored last.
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
