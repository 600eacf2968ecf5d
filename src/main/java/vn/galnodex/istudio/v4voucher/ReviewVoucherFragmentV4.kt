/*
 * Shows a full-height bottom sheet where the user rates a voucher from one to five stars, writes a
 * review and, depending on the voucher's payment type, either picks a bank account for a cashback
 * claim or attaches photos. Arguments from newInstance are read in onCreate, and once the view
 * exists checkRefresh runs init, which loads the user, fills the screen from the voucher and wires
 * the controls. Photos arrive through the camera and gallery launchers into listPath, which the
 * image adapter displays. On confirm, local photos are first uploaded by getAndUploadImages, whose
 * returned URLs are appended to imagesArray before requestCashback sends the bank, receipt images
 * and review together. isLoading, myHttpRequest and dialogLoading are shared by requestCashback
 * and getData, so a second request of either kind does not start while one is running.
 */
package vn.galnodex.istudio.v4voucher

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.VoucherActivity
import vn.galnodex.istudio.adapter.ItemImageAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentReviewVoucherV4Binding
import vn.galnodex.istudio.fragment.InteractiveLiveStreamFragment
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.FileCompressor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.util.URIPathHelper
import vn.galnodex.istudio.v4.DiscoveryFragmentV4
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4.TabMainFragmentV4
import vn.galnodex.istudio.v4.WebviewTuongTacFragmentV4
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4
import vn.galnodex.istudio.v4profile.ItemUserBankAdapterV4
import vn.galnodex.istudio.v4profile.ItemUserBankV4
import vn.galnodex.istudio.v4profile.TabProfileFragmentV4
import vn.galnodex.istudio.v4profile.UserBankFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher
import vn.galnodex.istudio.voucherNew.ItemUpdateReview

class ReviewVoucherFragmentV4: BottomSheetDialogFragment() {
    companion object {
        /**
         * A null flag falls back to its default (status bar margin false, auto refresh true); the
         * voucher and the image list are stored as given and may be null.
         */
        fun newInstance(isCheckRefresh: Boolean? = true, statusBarMargin: Boolean? = false, itemVoucher: ItemVoucher? = null, images: ArrayList<String>? = null): ReviewVoucherFragmentV4 {
            val fragment = ReviewVoucherFragmentV4()
            val agrs = Bundle()
            agrs.putBoolean("STATUS_BAR_MARGIN", statusBarMargin?:false)
            agrs.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh?:true)
            agrs.putParcelable("data", itemVoucher)
            agrs.putStringArrayList("IMAGE", images)
            fragment.arguments = agrs
            return fragment
        }
    }
    interface OnConfirmListener {
        fun onConfirm(itemUpdateReviewArrayList: ArrayList<ItemUpdateReview>)
        /**
         * onBack has an empty default body, so an implementer only has to supply onConfirm.
         */
        fun onBack() { }
    }

    private var _binding: FragmentReviewVoucherV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException from the !!, so callbacks that may outlive the view check _binding
     * instead.
     */
    internal val binding get() = _binding!!

    var onLifeCycleListener: OnLifeCycleListener? = null
    var dialogLoading: Dialog?= null
    /**
     * Soft input mode of the activity window captured in onResume so onPause can put it back.
     */
    private var originalMode: Int?= null
    var myHttpRequest: MyHttpRequest?= null
    var onResultListener: OnResultListener?= null
    var itemUser: ItemUser?= null
    var onConfirmListener: OnConfirmListener? = null
    var itemUpdateReview: ItemUpdateReview? = null
    var currentUserBank: ItemUserBankV4? = null
    /**
     * Set at the end of onViewCreated; checkRefresh keeps rescheduling itself until this is true.
     */
    var isViewCreated = false
    private var statusBarMargin = false
    var itemVoucher: ItemVoucher?= null
    /**
     * When false, onViewCreated skips checkRefresh, so the screen stays unfilled and unwired until
     * a caller runs checkRefresh or init.
     */
    var isCheckRefresh: Boolean = true
    /**
     * Set when requestCashback or getData starts and cleared in their callbacks or early failures;
     * while true, both methods return without doing anything.
     */
    var isLoading = false
    /**
     * Recomputed by initData from the voucher's paymentType; clickButtonConfirm uses it to decide
     * whether photos are uploaded before the request.
     */
    var isCashback = true
    /**
     * Minimum review length checked in clickButtonConfirm and shown in the counter hint; initData
     * keeps it at 20 in both modes.
     */
    var minText = 20
    /**
     * Star rating sent with the review; initControl clicks the fifth star, so it is 5 after every
     * init.
     */
    var rate = 5
    val REVIEW = "REVIEW_TT"
    /**
     * Receipt image list from the "IMAGE" argument; requestCashback serializes it into
     * receipt_image and the review, and getAndUploadImages appends uploaded URLs to it.
     */
    var imagesArray: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lifecycle listener is told before the super call here and in the other lifecycle
        // overrides; only onViewCreated calls super first.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        val agrs = arguments
        if (agrs != null) {
            // Keys missing from the bundle give false for the status bar margin and true for auto
            // refresh.
            statusBarMargin = agrs.getBoolean("STATUS_BAR_MARGIN")
            itemVoucher = agrs.getParcelable<ItemVoucher>("data")
            isCheckRefresh = agrs.getBoolean("IS_AUTO_REFRESH_DATA", true)
            imagesArray = agrs.getStringArrayList("IMAGE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentReviewVoucherV4Binding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        // dialog is null when the fragment is added as a plain fragment rather than shown as a
        // dialog, and then the sheet setup is skipped.
        dialog?.let {
            it.setCanceledOnTouchOutside(true)
            it.setOnShowListener { dialog ->
                val d = dialog as BottomSheetDialog
                // If the sheet container cannot be found, the listener returns and the sheet keeps
                // its default behaviour.
                val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
                val behavior = BottomSheetBehavior.from<View>(bottomSheet)
                // Opening fully, skipping the collapsed state and disabling dragging means the
                // sheet can be closed only by touching outside, the back button or code.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
                behavior.isDraggable = false
            }
        }
        isViewCreated = true
        if (isCheckRefresh) checkRefresh()
    }

    /**
     * Until the view exists this reposts itself on the main looper every 1000 ms; each run stops
     * if the fragment is detached by then. init runs every time this reaches the end, so a second
     * call rewires the listeners and resets the rating to five stars.
     */
    fun checkRefresh() {
        if (isDetached) return
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed( {
                checkRefresh()
            }, 1000)
            return
        }

        init()
    }

    /**
     * Order matters: initUI loads itemUser, initData sets isCashback and minText and fills the
     * views, and initControl then attaches listeners and clicks the fifth star.
     */
    fun init() {
        initUI()
        initData()
        initControl()
    }


    private fun initUI() {
        itemUser = DBManager.getItemUser()
    }

    private fun initControl() {
        // Tapping empty space on the sheet hides the keyboard.
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }

        binding.layoutTypeVoucher.setOnClickListener{
            // paymentType 2 is the review-only mode here; for any other type, including null, the
            // explanation sheet is shown with true.
            val isHT = itemVoucher?.paymentType != null && itemVoucher?.paymentType == 2
            ExplainFragmentV4.newInstance(null, !isHT).show(childFragmentManager, "Ex")
        }

        binding.layoutBank?.setOnClickListener {
            // The bank list sheet gets three quarters of the screen height, using integer
            // division: a 2401 px screen gives 7203 / 4 = 1800 px.
            val height = ScreenSize(requireContext()).height
            val p = height * 3 / 4
            val bankFragment = UserBankFragmentV4.newInstance(null, p)
            bankFragment.show(childFragmentManager, "")
            bankFragment.setOnClickListener(object : ItemUserBankAdapterV4.OnItemClickListener {
                override fun onClick(itemObject: ItemUserBankV4, position: Int) {
                    bankFragment.dismiss()
                    // setCurrentBank reads the bank from DBManager.getItemUserBank rather than
                    // from itemObject, so the screen shows whatever bank is stored there when it
                    // runs.
                    setCurrentBank()
                }
            })
        }

        binding.layoutActionbar.buttonBack.setOnClickListener {
            // Inside VoucherActivity the activity handles going back; elsewhere the sheet just
            // dismisses itself.
            val a = activity
            if (a is VoucherActivity) { a.goBack(false) }
            else { dismiss() }
        }

        binding.buttonNext.setOnClickListener { clickButtonConfirm() }

        // Each star button selects itself and every lower star, clears the higher ones, sets rate
        // to its own number and shows its label; tapping star 3, for example, leaves stars 1 to 3
        // selected and rate 3.
        binding.btnStar1.setOnClickListener {
            binding.btnStar1.isSelected = true
            binding.btnStar2.isSelected = false
            binding.btnStar3.isSelected = false
            binding.btnStar4.isSelected = false
            binding.btnStar5.isSelected = false
            rate = 1
            binding.textReview.text = "\uD83E\uDD2C   Tồi tệ"
        }

        binding.btnStar2.setOnClickListener {
            binding.btnStar1.isSelected = true
            binding.btnStar2.isSelected = true
            binding.btnStar3.isSelected = false
            binding.btnStar4.isSelected = false
            binding.btnStar5.isSelected = false
            rate = 2
            binding.textReview.text = "\uD83D\uDE21   Chán nản"
        }

        binding.btnStar3.setOnClickListener {
            binding.btnStar1.isSelected = true
            binding.btnStar2.isSelected = true
            binding.btnStar3.isSelected = true
            binding.btnStar4.isSelected = false
            binding.btnStar5.isSelected = false
            rate = 3
            binding.textReview.text = "\uD83D\uDE01   Bình thường"
        }

        binding.btnStar4.setOnClickListener {
            binding.btnStar1.isSelected = true
            binding.btnStar2.isSelected = true
            binding.btnStar3.isSelected = true
            binding.btnStar4.isSelected = true
            binding.btnStar5.isSelected = false
            rate = 4
            binding.textReview.text = "\uD83D\uDE0A   Hài lòng"
        }

        binding.btnStar5.setOnClickListener {
            binding.btnStar1.isSelected = true
            binding.btnStar2.isSelected = true
            binding.btnStar3.isSelected = true
            binding.btnStar4.isSelected = true
            binding.btnStar5.isSelected = true
            rate = 5
            binding.textReview.text = "\uD83D\uDE0D   Tuyệt vời"
        }

        // Simulating a tap on the fifth star makes five stars and its label the starting state.
        binding.btnStar5.performClick()

        // Any editor action from the keyboard hides it and is consumed, so it does not move focus
        // elsewhere.
        binding.edtReview.setOnEditorActionListener { _, _, _ ->
            GeneralUtils.hideKeyboard(activity)
            true
        }
        GeneralUtils.setSelectedParentEditText(binding.edtReview)

        binding.edtReview.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The counter shows the length of the trimmed text, so "  good  " counts as 4; the
                // check in clickButtonConfirm counts the untrimmed text, so the two figures differ
                // when spaces surround the review.
                val text = binding.edtReview.text.toString().trim()
                binding.textCountComment.text = if (text.isEmpty()){
                    "Tối thiểu $minText kí tự"
                } else {
                    TextUtil.formatIndex(text.length) + " kí tự"
                }
            }

        })

        GeneralUtils.setRound(context, binding.buttonCamera)
        GeneralUtils.setRound(context, binding.buttonGallery)

        // These buttons open the camera or gallery directly; the chooser in selectImage is not
        // used by them.
        binding.buttonCamera.setOnClickListener { openCamera() }
        binding.buttonGallery.setOnClickListener { openGallery() }
    }

    private fun initData() {
        // The action bar view is passed only when statusBarMargin is set; otherwise null is
        // passed.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar.root else null)

        // Without a voucher the mode, texts and bank section keep their layout defaults and
        // isCashback stays true.
        if (itemVoucher == null) return

        val item = itemVoucher!!
        binding.textTitle?.text = item.name?:""
        binding.textBrandTop?.text = item.store?.name?:""

        // A voucher without a payment name shows the fixed cashback label.
        binding.textTypeVoucher?.text = item.paymentName?:"Hoàn tiền"
        binding.layoutTypeVoucher.setBackgroundResource(if (item.paymentType != null && item.paymentType == 2) R.drawable.bg_item_voucher_type_v4 else R.drawable.bg_item_voucher_type_cash_back_v4)
        GeneralUtils.loadImageCircle(requireContext(), binding.imageBrandTop, item.store?.logo, 0)

        // paymentType 2 selects review mode: the photo section is shown, the bank section is
        // hidden and isCashback is false. Any other value, null included, selects cashback mode
        // with the bank section visible.
        if (item.paymentType != null && item.paymentType == 2) {
            binding.layoutActionbar.textTitleActionBar.text = "Đánh giá"
            binding.buttonNext.text = "Gửi đánh giá"
            isCashback = false
            minText = 20
            binding.layoutImageReviews.visibility = View.VISIBLE
            binding.layoutAccount.visibility = View.GONE
        } else {
            isCashback = true
            binding.buttonNext.text = "Gửi yêu cầu"
            binding.layoutActionbar.textTitleActionBar.text = "Đánh giá và hoàn tiền"
            binding.layoutImageReviews.visibility = View.GONE
            binding.layoutAccount.visibility = View.VISIBLE
        }

        binding.textCountComment.text = "Tối thiểu $minText kí tự"

        // With no stored bank, the list is fetched first and setCurrentBank runs whatever the
        // outcome; if nothing was stored, the bank views stay unchanged.
        if (DBManager.getItemUserBank()  == null)  ServiceManager.getListUserBank(activity, object: ServiceManager.OnUserBankRequestListener{
            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                itemList: ArrayList<ItemUserBankV4>?,
                responseString: String?,
                background: String?
            ) { setCurrentBank() }
        }) else setCurrentBank()

        // A caller can set itemUpdateReview before init to prefill the review text; a null comment
        // leaves the field as it is.
        val obj = itemUpdateReview
        if (obj != null) {
            val comment = obj.comment
            if (comment != null) {
                binding.edtReview.setText(comment)
            }
        }
    }

    private fun setCurrentBank() {
        // Posted to the main looper because this can run from a network callback; the _binding
        // check skips the update if the view was destroyed in the meantime.
        Handler(Looper.getMainLooper()).post {
            if (_binding == null) return@post
            DBManager.getItemUserBank()?.let {
                currentUserBank = it
                binding.textAccount.text = it.account_number
                // The label reads "account name - short bank name"; a missing bank puts the text
                // "null" after the dash through string concatenation.
                binding.textFullName.text = (it.account_name + " - " + it.bank?.short_name)
                GeneralUtils.loadImage(context, binding.imageAvatar, it.bank?.logo.toString())
                binding.imageAdd.setImageResource(R.drawable.ic_drop_down_v4)
            }
        }
    }

    private fun getCacheReview(): ArrayList<ItemUpdateReview> {
        val str = SharedPreferencesManager.getString(requireContext(), REVIEW)
        val gsonType = object : TypeToken<ArrayList<ItemUpdateReview>>() {}.type
        var list = ArrayList<ItemUpdateReview>()
        try {
            list = GeneralUtils.getGson().fromJson(str, gsonType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    private fun saveCacheReview(){
    }

    fun clickButtonConfirm() {
        // With minText 20, a 19-character review gets a toast and focus, while 20 characters pass.
        // Review mode with photos uploads them first and then requests; every other case,
        // including review mode with no photos, requests at once.
        if (binding.edtReview.text.toString().length < minText) {
            GeneralUtils.showToast(activity, "Vui lòng nhập nội dung đánh giá lớn hơn $minText kí tự")
            binding.edtReview.requestFocus()
        } else if (!isCashback && listPath.size != 0) {
            getAndUploadImages(listPath, true)
        } else requestCashback()
    }

    fun requestCashback() {
        // Returns silently while a request is running or the fragment is detached.
        if (isLoading || isDetached) {
            return
        }
        isLoading = true
        // Clearing isLoading on a failed connectivity check lets the user retry.
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(R.string.msg_network_error)
            return
        }
        // One MyHttpRequest is kept per fragment; an earlier request is cancelled before a new one
        // starts.
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        val params = RequestParams()
        // With no bank chosen, the id becomes the string "null", because toString on a null value
        // gives that text.
        params.put("bank_id", currentUserBank?.id.toString())
        params.put("receipt_image", GeneralUtils.getGson().toJson(imagesArray))
        // The review carries the voucher's uniqueId and prizeType, the trimmed text, the star rate
        // and imagesArray; missing voucher fields are sent as "null".
        val review = ItemReviewV4(itemVoucher?.uniqueId.toString(), itemVoucher?.prizeType.toString(), binding.edtReview.text.toString().trim(), rate, imagesArray)
        params.put("review", GeneralUtils.getGson().toJson(review))

        // The URL only decides whether to continue; the request itself is built inside
        // ServiceManager.requestCashback from the params.
        val url = ServiceUtilTT.validAPITT(context, "v2/cashback")
        if (!url.isNullOrEmpty()) {
            if (!isDetached && activity != null) {
                showLoading()
                ServiceManager.requestCashback(activity, params, object : ServiceManager.OnBaseRequestListener {
                    override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                        isLoading = false
                        hideLoading()
                        // The success dialog appears when the server reports success, and also for
                        // paymentType 2 vouchers when it does not.
                        if (isSuccess || (itemVoucher != null && itemVoucher?.paymentType == 2)) {
                            if (activity != null) {
                                activity?.runOnUiThread {
                                    val titleVoucher = TextUtil.getStringHtmlStype(itemVoucher?.name, null, true, false)
                                    val store = itemVoucher?.store?.name ?: ""

                                    val message = "Bạn đã sử dụng thành công voucher \"$titleVoucher\" tại${store}"
                                    GeneralUtils.showDialogV4(activity, "Thành công", message, "Sử dụng voucher khác", "Màn hình chính", null, object: OnDialogListener{
                                        override fun onConfirmButtonClick() {
                                            // Confirm removes every fragment in the activity's
                                            // manager except the listed main screens, notes
                                            // whether MyVoucherFragmentV4 is among them and
                                            // broadcasts "reload_voucher". It then goes back to
                                            // that voucher list if present, otherwise finishes the
                                            // activity. An empty list does nothing.
                                            val fragments = activity?.supportFragmentManager?.fragments
                                            fragments?.let {
                                                if (it.isNotEmpty()) {
                                                    var isHasBackStack = false
                                                    val fm = activity?.supportFragmentManager
                                                    for(fragment in it) {
                                                        if (fragment is MyVoucherFragmentV4 || fragment is SupportRequestManagerFragment || fragment is TabMainFragmentV4 || fragment is WebviewTuongTacFragmentV4 || fragment is TabProfileFragmentV4 || fragment is DiscoveryFragmentV4 || fragment is InteractiveLiveStreamFragment) {
                                                            if (fragment is MyVoucherFragmentV4) isHasBackStack = true
                                                        } else {
                                                            fm?.beginTransaction()?.remove(fragment)?.commit()
                                                        }
                                                    }
                                                    context?.sendBroadcast(Intent("reload_voucher"))
                                                    if (!isHasBackStack) {
                                                        activity?.finish()
                                                    } else activity?.onBackPressed()
                                                }
                                            }
                                        }

                                        override fun onCancelButtonClick() {
                                            // The other button closes the whole activity.
                                            activity?.finish()
                                        }

                                    }, false)
                                }
                            }
                        } else {
                            // A failed request shows the returned message in a dialog posted to
                            // the main thread.
                            Handler(Looper.getMainLooper()).post {
                                GeneralUtils.showDialog(activity, message)
                            }
                        }
                    }
                })
            }
        }
    }

    //region request data

    fun getData() {
        // Posts the rating and text as a product comment; it uses the same isLoading and detach
        // guard as requestCashback.
        if (isLoading || isDetached) {
            return
        }
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(R.string.msg_network_error)
            return
        }
        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest!!.cancel()
        }
        val itemUser = DBManager.getItemUser()
        val params = RequestParams()
        // Both the stored user and itemVoucher must be non-null here, or the !! throws.
        params.put("user_id", itemUser!!.id.toString())
        params.put("item_id", itemVoucher!!.id.toString())
        params.put("count", rate.toString())
        params.put("type", "product")
        params.put("content", binding.edtReview.text.toString())
        params.put("channel", ConstantTT.CHANEL_KEY)
        // The attachment field is sent as an empty string, so no files go with this comment.
        params.put("attached_file[]_files", "")


        val url = ServiceUtilTT.validAPITT(context, "v2/user/comment/add")
        if (!url.isNullOrEmpty()) {
            if (!isDetached && activity != null) {
                showLoading()
                myHttpRequest?.request(true, url, params, object : MyHttpRequest.ResponseListener {
                    override fun onFailure(statusCodeCallback: Int) {
                        isLoading = false
                        hideLoading()
                        // Any transport failure shows the generic network error toast.
                        showToast(requireActivity().getString(R.string.msg_network_error))
                    }

                    override fun onSuccess(statusCodeCallback: Int, responseString: String?) {
                        isLoading = false
                        hideLoading()
                        val objS = JsonParser.getJsonObject(responseString)
                        // An unparsable or empty body shows the empty-data toast; isLoading is
                        // already cleared, so the user can retry.
                        if (objS == null) {
                            showToast(activity!!.getString(R.string.msg_empty_data))
                            return
                        }
                        val status = JsonParser.getInt(objS, "status")
                        val message = JsonParser.getString(objS, "message")

                        if (activity != null) {
                            activity?.runOnUiThread {
                                // The server message is toasted for every status; only status 200
                                // reports true to onResultListener and closes the screen.
                                GeneralUtils.showToast(activity, message)
                                if (status == 200) {
                                    onResultListener?.onResult(true, null)
                                    // Inside GeneralActivityV4 the fragment is removed through
                                    // GeneralUtils; elsewhere it is dismissed as a dialog.
                                    if (activity is GeneralActivityV4) GeneralUtils.removeFragment(activity, this@ReviewVoucherFragmentV4) else dismiss()
                                }
                            }
                        }
                    }
                })
            }
        }
    }
    //endregion

    var listPath = ArrayList<String>()

    //region upload images

    var resultLauncherGallery : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                // The compressor is created once, when a context is available, and shared with the
                // camera result handler.
                if (fileCompressor == null && context != null) {
                    fileCompressor = FileCompressor(context!!)
                }
                // With multiple selection allowed, several picks arrive in clipData; a single pick
                // arrives in data.data instead.
                if (data.clipData != null) {
                    var count = data.clipData!!.itemCount
                    for (i in 0 until count) {
                        val imageUri = data.clipData!!.getItemAt(i).uri
                        val uriPathHelper = URIPathHelper()
                        // Each URI is turned into a file path; null or empty paths are dropped, so
                        // listPath holds only non-empty entries. Gallery images are added
                        // uncompressed.
                        var filePath = uriPathHelper.getPath(requireContext(), imageUri)
                        if (filePath != null && filePath.isNotEmpty()) {
                            listPath.add(filePath)
                        }
                    }
                } else if (data.data != null) {
                    val uriPathHelper = URIPathHelper()
                    var filePath = uriPathHelper.getPath(requireContext(), data.data!!)
                    if (filePath != null && filePath.isNotEmpty()) {
                        listPath.add(filePath)
                    }
                }
                // The adapter is refreshed even when no path was added.
                initImageAdapter()
            }
        }
    }

    /**
     * Registered in a property initializer, during construction, which meets the Activity Result
     * API rule that launchers be registered before the fragment is created. The result is handled
     * only with RESULT_OK and a photoFile set by openCamera.
     */
    var resultLauncherCamera : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && photoFile != null) {
            if (fileCompressor == null && context != null) {
                fileCompressor = FileCompressor(context!!)
            }
            // The captured file is replaced by its compressed version, and that path is what goes
            // into listPath.
            photoFile = fileCompressor!!.compressToFile(photoFile)
            if (!photoFile.toString().isEmpty()) {
                listPath.add(photoFile.toString())
                initImageAdapter()
            }
            // Clearing photoFile means a later result without a new capture is ignored.
            photoFile = null
        }
    }

    var fileCompressor: FileCompressor? = null


    fun openGallery() {
        // From API 33 the image media permission is requested; earlier versions ask for external
        // storage read access.
        val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE) else arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

        MyRequestPermissions.requestPermission(activity, permission, object: MyRequestPermissions.OnMyRequestPermissionListener{
            override fun onPermissionGranted() {
                // Asks for image content with multiple selection allowed; the chosen items come
                // back through resultLauncherGallery.
                val intent = Intent()
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                intent.action = Intent.ACTION_GET_CONTENT
                intent.type = "image/*"
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                resultLauncherGallery.launch(intent)
            }

            // Denial is ignored and nothing opens.
            override fun onPermissionDenied() {}
        })
    }

    /**
     * Creates an empty temp file named "AVT_", a timestamp, "_", a random suffix and ".jpg" in the
     * app's external Pictures directory. Returns null when that directory is unavailable;
     * createTempFile may throw IOException.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // Create an image file name
        val timeStamp = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
        val imageFileName = "AVT_" + timeStamp + "_"
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    var photoFile: File? = null
    /**
     * Vouchers that allow image upload get a camera-or-gallery chooser; all others go straight to
     * the camera.
     */
    fun selectImage() {
        if (itemVoucher?.is_upload_image() == true) {
            val pickImageFragment = PickImageFragmentV4()
            pickImageFragment.show(childFragmentManager, pickImageFragment.tag)
            pickImageFragment.onClickListener = (object : PickImageFragmentV4.OnClickListener {
                override fun onClickCamera() {
                    openCamera()
                }

                override fun onClickGallery() {
                    openGallery()
                }

            })
        } else {
           openCamera()
        }
    }

    fun openCamera() {
        MyRequestPermissions.requestPermission(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            object : MyRequestPermissions.OnMyRequestPermissionListener{
                // Launches only if some app can handle image capture and the target file was
                // created. The file is exposed through FileProvider with authority packageName +
                // ".provider", which must match a provider configured for the app, or
                // getUriForFile throws IllegalArgumentException.
                override fun onPermissionGranted() {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
                        // Create the file where the photo should go
                        var photoFile: File? = null
                        try {
                            photoFile = createImageFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // Continue only if the file was successfully created
                        if (photoFile != null) {
                            val photoURI = FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".provider", photoFile)
                            // The local file is stored in the field before launching so the camera
                            // result handler can compress and add it.
                            this@ReviewVoucherFragmentV4.photoFile = photoFile
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            resultLauncherCamera.launch(takePictureIntent)
                        }
                    }
                }

                override fun onPermissionDenied() {}

            }
        )
    }

    /**
     * Opens this app's details page in system settings; the result comes back to onActivityResult
     * with requestCode.
     */
    fun callPermissionSettings(requestCode: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, requestCode)
    }

    var itemImageAdapter: ItemImageAdapter?= null

    /**
     * Visibility is updated first. The first call builds a horizontal adapter with delete enabled,
     * corner radius 4 and square items as large as the recycler's current height; later calls only
     * call notifyDataSetChanged on it.
     */
    fun initImageAdapter() {
        setUIButton()
        if (itemImageAdapter != null) {
            itemImageAdapter!!.notifyDataSetChanged()
        } else {
            val size = binding.rcvImage.height
            itemImageAdapter = ItemImageAdapter(requireContext(), listPath)
            itemImageAdapter!!.imageWidth = size
            itemImageAdapter!!.imageHeight = size
            itemImageAdapter!!.radius = 4
            itemImageAdapter!!.isDelete = true
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.rcvImage.adapter = itemImageAdapter
            binding.rcvImage.layoutManager = layoutManager
            itemImageAdapter!!.onItemClickListener = (object : ItemImageAdapter.OnItemClickListener{
                override fun onClick(itemObject: String, position: Int) {
                    // Tapping an image wraps every path in an ItemPhoto and opens the viewer at
                    // the tapped position, on the activity's fragment manager.
                    val list = ArrayList<ItemPhoto>()
                    listPath.forEach {
                        list.add(ItemPhoto("", it, ""))
                    }

                    val fragment = ImageShowFragmentV4.newInstance(list, null, true, position)
                    fragment.show(activity!!.supportFragmentManager, fragment.tag)
                }

                override fun onDelete(itemObject: String, position: Int) {
                    // Deleting removes the path at that position, animates the removal and then
                    // updates visibility.
                    listPath.removeAt(position)
                    itemImageAdapter?.notifyItemRemoved(position)
                    setUIButton()
                }
            })
        }
    }

    private fun setUIButton() {
        // The recycler is shown only while listPath has entries.
        if (listPath.size > 0) {
            binding.rcvImage.visibility = View.VISIBLE
            binding.imgPlaceholder.visibility = View.GONE
        } else {
            binding.rcvImage.visibility = View.GONE
            binding.imgPlaceholder.visibility = View.GONE
        }
    }

    /**
     * URLs returned by the last upload response that contained original_images.
     */
    var originImages = ArrayList<String>()

    /**
     * Paths starting with "http" are sent as a JSON list in old_images; the rest are joined with
     * commas into "images[]_files". For example, one http path and /p/1.jpg and /p/2.jpg give a
     * one-item old_images list and "/p/1.jpg,/p/2.jpg".
     */
    private fun getAndUploadImages(imgs: ArrayList<String>? = null, isHasLoading: Boolean = true) {
        val params = RequestParams()

        params.put("endow_id", itemVoucher?.uniqueId.toString())
        if (imgs != null && imgs.size > 0) {
            val oldImage = ArrayList<String>()
            var newImage = ""
            imgs.forEach {
                if (it.startsWith("http")) {
                    oldImage.add(it)
                } else {
                    newImage = if (newImage.isEmpty()) {
                        it
                    } else {
                        "$newImage,$it"
                    }
                }
            }
            // old_images is sent only when at least one path starts with "http".
            if (oldImage.isNotEmpty()) params.put("old_images", GeneralUtils.getGson().toJson(oldImage))
            params.put("images[]_files", newImage)
        }

        // The loading dialog opened here is replaced, not hidden, when requestCashback calls
        // showLoading, since showLoading dismisses any earlier dialog.
        if (isHasLoading) showLoading()
        ServiceManager.uploadImagesVoucher(activity, params, object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                // When isHasLoading is false the response is ignored entirely; clickButtonConfirm
                // always passes true.
                if (!isHasLoading) return

                // A failed upload hides the loading dialog, toasts the message and sends no
                // cashback request.
                if (!isSuccess) {
                    hideLoading()
                    GeneralUtils.showToast(activity, message)
                    return
                }

                // result.original_images is copied into originImages; if it is missing or empty,
                // originImages keeps its earlier contents.
                val objS = JsonParser.getJsonObject(responseString, "result")
                val objectArray = JsonParser.getJsonArray(objS, "original_images")
                if (objectArray != null && objectArray.length() > 0) {
                    originImages.clear()
                    for (i in 0 until objectArray.length()) {
                        originImages.add(objectArray[i].toString())
                    }
                }

                // These URLs then go into receipt_image and the review. When imagesArray is null,
                // a new list is created for them.
                if (imagesArray == null) imagesArray = ArrayList()
                imagesArray?.addAll(originImages)
                // requestCashback still has its own isLoading guard, so it returns silently if
                // another request is running.
                requestCashback()
            }
        })
    }
    //endregion

    fun refreshData() {
        // Clearing isLoading first lets getData run even if a previous request left the flag set.
        isLoading = false
        getData()
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()

        // if support some keyboard pan
        originalMode = activity?.window?.attributes?.softInputMode
        // While the sheet is visible the window pans rather than resizes when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        saveCacheReview()

        onLifeCycleListener?.onPause()
        // The keyboard is hidden before the original soft input mode is restored.
        GeneralUtils.hideKeyboard(activity)

        // when fragment pause -> restore the original soft input mode
        if (originalMode != null) activity?.window?.setSoftInputMode(originalMode!!)
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Cleared after super so later callbacks see a null _binding and skip their view updates.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onLifeCycleListener?.onDismiss()
        // Hides the keyboard before the dismissal continues.
        GeneralUtils.hideKeyboard(activity)
        super.onDismiss(dialog)
    }

    fun showToast(message: String?) {
        // A null message is ignored; posting through runOnUiThread lets background callbacks use
        // this, and nothing happens once the activity is gone.
        if (message == null) return
        activity?.runOnUiThread { Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show() }
    }

    fun showToast(messageId: Int) {
        activity?.runOnUiThread { Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show() }
    }

    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
              // Posted to the main looper so any thread can call it; dismissing the earlier dialog
              // first keeps only one loading dialog tracked.
              if (dialogLoading != null) dialogLoading!!.dismiss()
              dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
         }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            // Dismisses the dialog but keeps the reference, which the next showLoading dismisses
            // again before making a new one.
            if (dialogLoading != null) dialogLoading!!.dismiss()
        }
    }
}
