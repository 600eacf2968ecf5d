/*
 * Shows the current user's own referral code in a bottom sheet and lets them enter another user's
 * code to record that user as their referrer. The path runs onViewCreated, then checkRefresh, then
 * init, which fills the views from the stored user and wires the listeners. Typing a code starts a
 * name lookup, and the name label's visibility gates the confirm dialog. Confirming calls getData,
 * which posts to v2/user/introduce and locks the form on status 200. The listeners and server
 * callbacks share _binding, isLoading and the two request handles.
 */
package vn.galnodex.istudio.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentShareUserTtBinding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultRequestListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.shareUser.ListUserShareFragment
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil

class ShareUserFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentShareUserTtBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so async callbacks check _binding first and
     * return if it is null.
     */
    private val binding get() = _binding!!
    /**
     * Set in onViewCreated and never reset; checkRefresh polls this flag before running init.
     */
    var isViewCreated = false
    /**
     * Blocks overlapping submissions in getData; it is cleared on failure, on success, on a
     * network error and by refreshData.
     */
    var isLoading = false
    private var statusBarMargin = false
    var itemUser: ItemUser? = null
    var shareId: String? = null
    var dialogLoading: Dialog? = null
    /**
     * Submit and name lookup keep separate handles so each can cancel its own earlier request
     * without touching the other.
     */
    var myHttpRequest: MyHttpRequest? = null
    var myHttpRequestGetName: MyHttpRequest? = null
    var onLifeCycleListener: OnLifeCycleListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key reads as false, so no action-bar view is passed to
            // setFullStatusTransparent in initData.
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentShareUserTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // A dim amount of 0 leaves the screen behind the sheet undimmed.
        window?.setDimAmount(0F)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        dialog?.setCanceledOnTouchOutside(true)
        // Opens the sheet fully expanded, skips the collapsed state and turns dragging off, so a
        // swipe cannot shrink or close it.
        dialog?.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as BottomSheetDialog
            // If the Material sheet container is not found, the default sheet behaviour is kept.
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        isViewCreated = true
        arguments?.let {
            // The key defaults to true, so only an explicit false skips init here; the fields and
            // listeners then stay unset until checkRefresh or init is called.
            if (!it.getBoolean("IS_AUTO_REFRESH_DATA", true)) {
                return
            }
        }
        checkRefresh()
    }

    /**
     * Retries every 1000 ms on the main looper until the view exists, and stops if the fragment is
     * detached.
     */
    fun checkRefresh() {
        if (this.isDetached) return
        if (!isViewCreated) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ checkRefresh() }, 1000)
            return
        }
        init()
    }

    /**
     * initUI runs before initControl, so setText of a saved code happens before the TextWatcher
     * exists and starts no name lookup.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }

    /**
     * Reloads the user on each call; with no stored user, every view keeps its layout defaults.
     */
    private fun initUI() {
        itemUser = DBManager.getItemUser()
        itemUser?.apply {
            binding.textMyShareCode.text = "${id}"
            if (shareCount.isNullOrEmpty()) {
                binding.textCountShare.isVisible = false
            } else {
                binding.textCountShare.isVisible = true
                binding.textCountShare.text = shareCount
            }

            // Inside apply, shareId and shareName resolve to the ItemUser's properties, so an
            // existing referrer locks the field and hides confirm.
            if (!shareId.isNullOrEmpty()) {
                binding.edtShareCode.isEnabled = false
                binding.edtShareCode.setText(shareId)

                if (shareName != null) {
                    binding.textShareName.text = shareName
                    binding.textShareName.isVisible = true
                }
                binding.buttonConfirm.isVisible = false
            } else {
                binding.edtShareCode.isEnabled = true
                binding.buttonConfirm.isVisible = true
            }
        }
    }

    private fun initControl() {
        // Safe calls are used on views that the binding types as nullable.
        binding.layoutRoot?.setOnClickListener { GeneralUtils.hideKeyboard(activity) }
        binding.buttonBack.setOnClickListener {
            dismiss()
        }

        binding.buttonConfirm.setOnClickListener {
            clickButtonConfirm()
        }

        binding.layoutShareHistory?.setOnClickListener {
            ListUserShareFragment().show(
                childFragmentManager, ""
            )
        }

        binding.layoutMyShareCode?.setOnClickListener {
            // Uses the id of the user loaded in initUI as the code inside the shared text.
            val code = itemUser!!.id
            val app = getString(vn.galnodex.istudio.R.string.app_name)
            // When both store links are equal, one link is sent; otherwise both are labelled, e.g.
            // "Android:<a>, app IOS <b>".
            val linkDownload = if (Constant.LINK_APP_ANDROID == Constant.LINK_APP_IOS) Constant.LINK_APP_ANDROID else
                "Android:${Constant.LINK_APP_ANDROID}, app IOS ${Constant.LINK_APP_IOS}"

            val contentShare =
                "Mã giới thiệu của tôi là $code. Vui lòng nhập mã giới thiệu của tôi vào app $app để nhận quà! Link tải app $linkDownload"
            GeneralUtils.shareApp(activity, contentShare)
        }

        // Every editor action is consumed and only hides the keyboard.
        binding.edtShareCode.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            GeneralUtils.hideKeyboard(activity)
            true
        }

        binding.edtShareCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit hides the name label, so a name from an earlier code cannot pass the
                // check in clickButtonConfirm; isInvisible keeps its layout space.
                binding.textShareName.isInvisible = true
            }

            override fun afterTextChanged(s: Editable) {
                val value = binding.edtShareCode.text.toString().trim()
                // Blank or whitespace-only text starts no lookup, so the name stays hidden and
                // confirm shows the prompt toast.
                if (value.isEmpty()) return
                getName(value)
            }
        })
    }

    private fun initData() {
        // full screen
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
    }

    private fun getName(userId: String) {
        // Cancels the lookup for the previous text, e.g. typing "12" then "123" leaves only the
        // "123" request active.
        myHttpRequestGetName?.cancel()

        binding.progressBar?.isVisible = true
        myHttpRequestGetName = ServiceUtilTT.getNameUser(context, userId, object : OnResultRequestListener {
            override fun onResult(isSuccess: Boolean, msg: String?, objects: String?) {
                activity?.runOnUiThread {
                    // The response can arrive after the view is destroyed, so it is dropped when
                    // the binding is gone.
                    if (_binding == null) return@runOnUiThread
                    binding.progressBar?.isVisible = false
                    // On failure the message is stored but kept hidden, so confirm still rejects
                    // the code; on success msg is shown as the referrer's name.
                    if (!isSuccess) {
                        binding.textShareName?.text = msg
                        binding.textShareName?.isInvisible = true
                    } else {
                        binding.textShareName?.text = msg
                        binding.textShareName?.isVisible = true
                    }
                }
            }
        })
    }

    fun clickButtonConfirm() {
        // A visible name label is the only sign here that the last lookup succeeded.
        if (binding.textShareName.isVisible) {
            // Builds the confirmation text with both the code and the name styled in #33691E by
            // getStringHtmlStype.
            val msg = "Xác nhận tài khoản có mã giới thiệu " + TextUtil.getStringHtmlStype(
                binding.edtShareCode.text.toString(), "#33691E", true, false
            ) + " và tên hiển thị " +
                TextUtil.getStringHtmlStype(binding.textShareName.text.toString(), "#33691E", true, false) + " là người giới thiệu bạn?"
            GeneralUtils.showDialog(activity, true, "Thông báo", msg, "Hủy", "Xác nhận", object : OnDialogButtonListener {
                // Cancel does nothing; only the right button submits.
                override fun onLeftButtonClick() {
                }

                override fun onRightButtonClick() {
                    getData()
                }
            })
        } else {
            showToast("Vui lòng nhập mã người giới thiệu")
            binding.edtShareCode.requestFocus()
        }
    }

    fun getData() {
        // Returns early while a submit is in flight or once the fragment is detached.
        if (isLoading || this.isDetached) {
            return
        }
        isLoading = true
        // isLoading is reset before the network-error toast, so the user can retry.
        if (!GeneralUtils.isNetworkConnect(this.requireContext())) {
            isLoading = false
            showToast(vn.galnodex.istudio.R.string.msg_network_error)
            return
        }

        // cancel request
        if (myHttpRequest == null) myHttpRequest = MyHttpRequest(activity) else myHttpRequest!!.cancel()

        val itemUser = DBManager.getItemUser()
        val params = RequestParams()
        binding.textNotify?.isVisible = false
        params.put("user_id", itemUser!!.id.toString())
        // presenter_id is the field text exactly as typed.
        params.put("presenter_id", binding.edtShareCode.text.toString())
        params.put("channel", ConstantTT.CHANEL_KEY.toString())
        params.put("introduce_channel", "user")
        // create request
        val url = ServiceUtilTT.validAPITT(context, "v2/user/introduce")
        // Stops if the URL cannot be built or the fragment has lost its activity.
        if (url.isNullOrEmpty() || this.isDetached || activity == null) return

        myHttpRequest?.request(true, url, params, object : MyHttpRequest.ResponseListener {
            // Any failure status gives the generic network-error toast.
            override fun onFailure(statusCode: Int) {
                isLoading = false
                activity?.runOnUiThread { }
                showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_network_error))
            }

            override fun onSuccess(statusCode: Int, responseString: String?) {
                isLoading = false
                activity?.runOnUiThread { }

                val jsonObject = JsonParser.getJsonObject(responseString)
                // A response that does not parse as a JSON object gives the empty-data toast.
                if (jsonObject == null) {
                    showToast(activity?.getString(vn.galnodex.istudio.R.string.msg_empty_data))
                    return
                }

                val status = JsonParser.getInt(jsonObject, "status")
                val message = JsonParser.getString(jsonObject, "message")

                activity?.runOnUiThread {
                    // The server message is always shown, but only status 200 locks the form.
                    GeneralUtils.showToast(activity, message)
                    if (_binding == null) return@runOnUiThread
                    if (status == 200) {
                        binding.buttonConfirm.isVisible = false
                        binding.edtShareCode.isEnabled = false

                        // Copies the trimmed code and the shown name onto the ItemUser fetched at
                        // the start of this call.
                        itemUser?.shareId = binding.edtShareCode.text.toString().trim()
                        itemUser?.shareName = binding.textShareName.text.toString()
                    }
                }
            }
        })
    }

    /**
     * Clears isLoading first so the resubmit is not blocked by an earlier unfinished submit.
     */
    fun refreshData() {
        isLoading = false
        binding.textNotify?.isVisible = false
        getData()
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        try {
            // Copies the activity's system UI flags to the dialog window so the status bar looks
            // the same; any exception, such as from requireActivity, is ignored.
            dialog?.window?.decorView?.systemUiVisibility =
                requireActivity().window.decorView.systemUiVisibility
        } catch (ignored: Exception) {

        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        // Hides the keyboard when the sheet pauses, and onDismiss does the same on close.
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

        // Cleared after super so the lookup and submit callbacks see null and skip view updates.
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

    /**
     * A null message is ignored; the toast is posted through the activity's UI thread.
     */
    fun showToast(message: String?) {
        if (message != null) {
            activity?.runOnUiThread {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun showToast(messageId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
        }
    }

    fun showLoading() {
        val handler = Handler(Looper.getMainLooper())
        // Posts to the main looper so these can be called from any thread; dialogLoading holds the
        // dialog that hideLoading dismisses.
        handler.post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            dialogLoading?.dismiss()
        }
    }

    companion object {
        /**
         * Null arguments fall back to the defaults, e.g. newInstance(null, null) stores
         * STATUS_BAR_MARGIN false and IS_AUTO_REFRESH_DATA true.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, statusBarMargin: Boolean? = false): ShareUserFragment {
            val fragment = ShareUserFragment()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }
}
