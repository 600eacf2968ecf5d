/*
 * Shows the details of one voucher and lets its owner use it. The voucher arrives under the "data"
 * key, either from the arguments or from restored state. initData then starts the detail and
 * related-voucher requests, and the detail response replaces itemObj and is rendered section by
 * section by setData. getData, requestUseVoucherQR and clickButtonBuy share the isLoading flag,
 * and their callbacks hand UI work to the main thread through runOnUiThread or a main-looper
 * Handler. The use button branches on paymentType and scanQr into a QR, staff-screen or cash-back
 * flow. A "reload_voucher" receiver is registered in onResume, and onDestroyView unregisters it,
 * cancels stored requests and clears the binding.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Activity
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.glide.slider.library.SliderLayout

import org.json.JSONObject

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.VoucherActivity
import vn.galnodex.istudio.adapter.ItemReviewAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentDetailVoucherV4Binding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnItemClickUserVoucherListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.model.ItemReview
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.qrcode.QRCodeFragment
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.EncryptUtil
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4.SpacesItemDecorationV4
import vn.galnodex.istudio.v4.SupportFragmentV4
import vn.galnodex.istudio.v4HunterChip.ItemLocationV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import vn.galnodex.istudio.voucher.ItemVoucher

class DetailVoucherFragmentV4 : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so late callbacks check _binding or catch the exception before touching views.
     */
    private var _binding : FragmentDetailVoucherV4Binding? = null
    private val binding get() = _binding!!

    /**
     * The voucher on screen: set from the bundle in initData, replaced by the server copy when
     * getData gets a non-null one, and saved under "data"; most methods dereference it with !!, so
     * they assume initData found a voucher.
     */
    var itemObj: ItemVoucher? = null
    /**
     * Signed-in user read from DBManager.itemUser; when null, checkShowBottomButton keeps the
     * buttons hidden and clickButtonBuy asks for login.
     */
    var itemUser : ItemUser? = null

    /**
     * Handle of the latest detail request, refreshed in onPreRequest so that getData can cancel
     * the previous one and onDestroyView can cancel the pending one.
     */
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Handle of the related-voucher request, kept only so onDestroyView can cancel it.
     */
    var myHttpRequestRelate: MyHttpRequest? = null
    var isViewCreated = false
    /**
     * Shared by getData, requestUseVoucherQR and clickButtonBuy: while true each of them returns
     * at once, so each response or failure path must set it back to false.
     */
    var isLoading = false
    /**
     * Kept from onViewCreated so initData can prefer restored state over the original arguments.
     */
    var savedInstanceState: Bundle? = null
    /**
     * When true the bottom buttons may show and the owner box stays hidden; when false
     * checkShowBottomButton returns early and setData may show the owner box.
     */
    var isMyVoucher = true
    /**
     * Non-null means registered: initBroadcastReceiver skips a second registration on each
     * onResume, and onDestroyView unregisters it and sets it back to null.
     */
    private var broadCastRecv : BroadcastReceiver? = null

    private var loadingDialog: Dialog? = null
    /**
     * Loading dialog shown by openMessenger before handing off to the messenger; onResume
     * dismisses it when the user comes back.
     */
    var loadingDialogMsg: Dialog? = null

    var removeId: Int? = null
    var isReview = false

    lateinit var resultLauncher : ActivityResultLauncher<Intent>

    /**
     * Registered at construction, before the fragment is created, as registerForActivityResult
     * requires; a RESULT_OK from the login screen retries clickButtonBuy so the purchase continues
     * after sign-in.
     */
    init {
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                clickButtonBuy()
            }
        }
    }

    var onResultListener: OnResultListener? = null
    var onItemClickUserVoucherListener: OnItemClickUserVoucherListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentDetailVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored before initData runs, because initData reads it to pick the bundle.
        this.savedInstanceState = savedInstanceState
        isViewCreated = true

        // Order matters: initData starts requests whose callbacks write to views, and initControl
        // wires listeners that read itemObj.
        initUI()
        initData()
        initControl()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("data", itemObj)
        outState.putParcelable("USERNAME_TT", itemUser)
        super.onSaveInstanceState(outState)
    }

    /**
     * Called again from onResume so the transparent status bar is reapplied each time the screen
     * returns.
     */
    fun initUI() {
        GeneralUtils.setFullStatusTransparent(requireActivity(), binding.layoutActionbar, null)

    }

    fun initData() {
        // Restored state wins over arguments; if both are null nothing is loaded and the layout
        // stays as inflated.
        val bundle = savedInstanceState ?: arguments ?: return
        val itemVoucher: ItemVoucher? = bundle.getParcelable("data")
        if (itemVoucher != null) {
            itemObj = itemVoucher
            itemUser = DBManager.itemUser
            getData()
            getDataReview()
            getRelateData()
        }
    }

    /**
     * Resets the bottom area to hidden, then reveals parts by statusType. For example, 8, 0 or 16
     * show the "use" button and its layout, and 7, 9 or 11 show only the layout. For 3, 14 or 12
     * the button gets its details label and stays hidden, while other values keep the reset state.
     */
    fun checkShowBottomButton() {
        binding.viewBottomSpace.visibility = View.VISIBLE
        binding.layoutButton.visibility = View.GONE
        binding.buttonUse.visibility = View.GONE
        // Viewing someone else's voucher, or nobody signed in, leaves only the bottom spacer
        // visible.
        if (!isMyVoucher || itemUser == null) {
            return
        }

        when (itemObj!!.statusType) {
            3, 14, 12 -> {
                binding.buttonUse.text = "Chi tiết sử dụng"
                binding.buttonUse.visibility = View.GONE
                binding.buttonUse.isEnabled = true
                binding.layoutButton.visibility = View.GONE
            }
            8, 0, 16 -> {
                binding.buttonUse.text = "Sử dụng"
                binding.buttonUse.visibility = View.VISIBLE
                binding.layoutButton.visibility = View.VISIBLE
            }

            7, 9, 11 -> {
                binding.layoutButton.visibility = View.VISIBLE
            }

            else -> {

            }
        }
    }

    /**
     * Posts to the UI thread so it can be called from request callbacks; it also shows the
     * related-list spinner.
     */
    fun hideBottomButton() {
        activity?.runOnUiThread {
            binding.viewBottomSpace.visibility = View.GONE
            binding.layoutButton.visibility = View.GONE
            binding.progressBarRelate.visibility = View.VISIBLE
        }
    }

    /**
     * Swaps the content for the notice text; tapping that notice (wired in initControl) shows the
     * spinner and retries getData.
     */
    fun showErrorNetwork(message: String?) {
        if (message == null || getActivity() == null)
            return

        getActivity()!!.runOnUiThread {
            // The runnable may run after onDestroyView, when the binding getter throws, so the
            // exception is caught and printed.
            try {
                binding.textNotify.visibility = View.VISIBLE
                binding.textNotify.text = message
                binding.layoutContent.visibility = View.GONE
                binding.progressBar?.visibility = View.GONE
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the full voucher: it checks the guard and connectivity, cancels any earlier request,
     * then sends the ids. The response re-renders the screen, and a null voucher keeps the
     * previous copy, so a failed fetch redraws the bundle data.
     */
    fun getData() {
        if (isLoading || isDetached)
            return
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            // The flag is reset before returning, so a later tap on the notice can retry.
            isLoading = false
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }

        binding.textNotify.visibility = View.GONE

        if (myHttpRequest == null) {
            myHttpRequest = MyHttpRequest(activity)
        } else {
            myHttpRequest?.cancel()
        }

        val params: RequestParams = RequestParams()
        // Ids go as strings; userid is added only when the voucher carries one.
        params.put("id", itemObj!!.id.toString())
        params.put("unique_id", itemObj!!.uniqueId.toString())
        params.put("area_type", "")
        params.put("ztype", itemObj!!.zType)
        if (itemObj!!.userId != null) {
            params.put("userid", itemObj!!.userId.toString())
        }
        params.put("channel", ConstantTT.CHANEL_KEY)

        val urlRequest = ServiceUtilTT.validAPITT(context, "v4/my-voucher/voucher-detail?")
        ServiceManager.getVoucherDetail(requireActivity(), urlRequest, params, object : ServiceManager.OnVoucherDetailRequestListener {
            // The listener supplies the real request object, stored so a later getData or
            // onDestroyView cancels the right one.
            override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                this@DetailVoucherFragmentV4.myHttpRequest = myHttpRequest
            }

            override fun onResponse(isSuccess: Boolean, msg: String?, itemVoucher: ItemVoucher?) {
                if (isDetached)
                    return
                isLoading = false
                if (itemVoucher != null) {
                    itemObj = itemVoucher
                }
                // UI work is posted to the activity's main thread; the try catches a binding that
                // was cleared in the meantime.
                getActivity()?.runOnUiThread {
                    try {
                        setData()
                        binding.progressBar?.visibility = View.GONE
                    }
                    catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })
    }

    /**
     * Takes the decoded QR JSON string, which must carry both store_id and store_user_id; only
     * store_id is sent, together with the voucher's uniqueId.
     */
    fun requestUseVoucherQR(data: String?) {
        if (isLoading || isDetached || data.isNullOrEmpty())
            return

        val storeId = data?.let { JsonParser.getString(it, "store_id") }
        val storeUserId = data?.let { JsonParser.getString(it, "store_user_id") }

        if (storeId.isNullOrEmpty() || storeUserId.isNullOrEmpty()) {
            GeneralUtils.showToast(activity, "Đã xảy ra lỗi. Vui lòng thử lại")
            return
        }

        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            GeneralUtils.showDialog(
                activity,
                getActivity()?.getString(R.string.msg_network_error)
            )
            return
        }

        binding.textNotify.visibility = View.GONE

        // This request is local and not stored in myHttpRequest, so onDestroyView cannot cancel
        // it. Late responses rely on the isDetached and binding checks.
        val myHttpRequest = MyHttpRequest(getActivity())

        val params: RequestParams = RequestParams()
        params.put("voucher_id", itemObj!!.uniqueId.toString())
        params.put("store_id", storeId.toString())
        params.put("channel", ConstantTT.CHANEL_KEY)

        val urlRequest = ServiceUtilTT.validAPITT(getContext(), "v2/voucher/paymentQr")
        // The spinner appears before sending and is hidden in both the success and the failure
        // callback.
        binding.progressBar?.visibility = View.VISIBLE
        myHttpRequest.request(true, urlRequest, params, object : MyHttpRequest.ResponseListener {
            override fun onSuccess(statusCode: Int, responseString: String?) {
                if (isDetached) return
                // Reset before posting, so the getData call inside the post passes its isLoading
                // guard.
                isLoading = false

                Handler(Looper.getMainLooper()).post {
                    if (_binding == null) return@post
                    binding.progressBar?.visibility = View.GONE
                    val json: JSONObject? = JsonParser.getJsonObject(responseString)
                    if (json == null) {
                        GeneralUtils.showToast(activity, getActivity()!!.getString(R.string.msg_empty_data))
                        return@post
                    }

                    // The status comes from the JSON body, not the HTTP code; the server message
                    // is toasted in every case. On 200 the confirmation fragment opens, other
                    // screens get "reload_voucher_list", and this page reloads its details.
                    val statusCode = JsonParser.getInt(json, "status")
                    val message = JsonParser.getString(json, "message")
                    GeneralUtils.showToast(activity, message)
                    if (statusCode == 200)  {
                        val fg = ConfirmUseVoucherByQRFragmentV4.newInstance(true, itemObj)
                        if (activity is GeneralActivityV4) {
                            (activity as GeneralActivityV4?)?.showFragment(fg)
                        }

                        context?.sendBroadcast(Intent("reload_voucher_list"))
                        getData()
                    }
                }
            }

            override fun onFailure(statusCode: Int) {
                if (isDetached) return
                isLoading = false
                getActivity()?.runOnUiThread {
                    if (_binding == null) return@runOnUiThread
                    binding.progressBar?.visibility = View.GONE
                    GeneralUtils.showDialog(
                        activity,
                        getActivity()?.getString(R.string.msg_network_error)
                    )
                }
            }
        })
    }

    /**
     * Instant-discount vouchers without QR scanning show a screen for staff; nothing happens
     * unless the host is a GeneralActivityV4.
     */
    fun requestUseVoucher() {
        val fg = ShowVoucherToStaffFragmentV4.newInstance(true, itemObj)
        if (activity is GeneralActivityV4) {
            (activity as GeneralActivityV4?)?.showFragment(fg)
        }
    }

    /**
     * Puts the reviews in a vertical, non-reversed list.
     */
    fun initAdaterReview(list: ArrayList<ItemReview>) {

        val reviewAdapter = ItemReviewAdapter(requireContext(), list)

        val llManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rcvReview.layoutManager = llManager
        binding.rcvReview.adapter = reviewAdapter
    }

    fun getDataReview() {
    }

    /**
     * Renders every section from itemObj; a null voucher shows the empty-data notice instead. The
     * content is revealed and checkShowBottomButton runs last, once all sections are filled.
     */
    fun setData() {
        if (itemObj == null) {
            showErrorNetwork(activity?.getString(R.string.msg_empty_data))
            return
        }

        setDataMainVoucher()
        setDataStatus()
        setDataStore()
        setDataInfoUsed()

        // The receive text is converted from HTML, then its rendered text is trimmed and set
        // again.
        if (!itemObj!!.voucherReceive.isNullOrEmpty()) {
            binding.layoutReceive.visibility = View.GONE
            TextUtil.setHtmlTextView(itemObj!!.voucherReceive, binding.textVoucherReceive)
            val s = binding.textVoucherReceive.text.toString().trim()
            binding.textVoucherReceive.text = s

        } else {
            binding.layoutReceive.visibility = View.GONE
        }

        // Falls back to the name only when description is null, not when it is empty.
        val description = itemObj?.description ?: itemObj?.name
        TextUtil.setHtmlTextView(description, binding.textDescriptionVoucher)
        if (!itemObj!!.condition.isNullOrEmpty()) {
            binding.layoutCondition.visibility = View.VISIBLE
            TextUtil.setHtmlTextView(itemObj!!.condition!!.trim(), binding.textCondition)
            // The raw HTML is trimmed before conversion, and the rendered text is trimmed again to
            // drop edge whitespace in the result.
            binding.textCondition.text = binding.textCondition.text.trim()
            
        } else {
            binding.layoutCondition.visibility = View.GONE
        }

        if (!itemObj!!.voucherTutorial.isNullOrEmpty()) {
            binding.layoutGuide.visibility = View.VISIBLE
            TextUtil.setHtmlTextView(itemObj!!.voucherTutorial!!.trim(), binding.textGuide)
            binding.textGuide.text = binding.textGuide.text.trim()
        } else {
            binding.layoutGuide.visibility = View.GONE
        }

        if (itemObj!!.applyProduct != null && itemObj!!.applyProduct!!.size > 0) {
            val list = itemObj!!.applyProduct
            var strProduct = ""
            // Builds an HTML list, one line per product: products A and B give "   - A<br/>   -
            // B<br/>".
            for (item in list!!) {
                strProduct += "   - ${item.name}<br/>"
            }
            binding.layoutProductUse.visibility = View.GONE
            TextUtil.setHtmlTextView(strProduct, binding.textProductUse)
            binding.textProductUse.text = binding.textProductUse.text.trim()
        } else {
            binding.layoutProductUse.visibility = View.GONE
        }

        // The owner box needs a voucher that is not the viewer's and a positive userId; a missing
        // avatar falls back to ic_avatar.
        if (!isMyVoucher && itemObj?.userId != null && itemObj!!.userId!! > 0) {
            binding.layoutBoxUserInfo.visibility = View.VISIBLE
            binding.textUserName.text = itemObj?.userName ?: ""
            GeneralUtils.loadImageCircle(requireContext(), binding.imageAvatar, itemObj!!.userAvatar, R.drawable.ic_avatar)
        } else {
            binding.layoutBoxUserInfo.visibility = View.GONE
        }

        binding.textNotify.visibility = View.GONE
        binding.layoutContent.visibility = View.VISIBLE
        binding.progressBar?.visibility = View.GONE
        binding.scrollContent.visibility = View.VISIBLE
        checkShowBottomButton()
    }

    /**
     * Missing counts are shown as 0, and the block is hidden when the total is 0 or missing. For
     * example, quantity 10 with 3 used, 2 waiting and 5 remaining shows 3, 2 and 5, each against
     * "/10".
     */
    private fun setDataInfoUsed() {
        if (itemObj?.quantity_voucher ?: 0 == 0) {
            binding.layoutInfoUseVoucher.visibility = View.GONE
        } else {
            binding.layoutInfoUseVoucher.visibility = View.VISIBLE
        }
        binding.textQuantity1.text = "/" + (itemObj?.quantity_voucher ?: 0)
        binding.textQuantity2.text = "/" + (itemObj?.quantity_voucher ?: 0)
        binding.textQuantity3.text = "/" + (itemObj?.quantity_voucher ?: 0)
        binding.textUsedCount.text = (itemObj?.endows_used_voucher ?: 0).toString()
        binding.textNotUsedCount.text = (itemObj?.endows_waiting_voucher ?: 0).toString()
        binding.textRemainCount.text = (itemObj?.remaining_voucher ?: 0).toString()
    }

    /**
     * Needs a store with a non-empty name, otherwise the store block is hidden. The logo fills
     * both the store image and the circular brand header, the rating falls back to "5", and each
     * contact button shows only when its value is non-empty.
     */
    private fun setDataStore() {
        val store: ItemStore? = itemObj?.store
        if (store != null && !store.name.isNullOrEmpty()) {
            GeneralUtils.loadImage(requireContext(), binding.imageStore, store.logo, true, 3)
            GeneralUtils.loadImageCircle(requireContext(),binding.imageBrandTop, store.logo, 0)

            binding.textStoreName.text = store.name ?: ""
            binding.textBrandTop.text = store.name ?: ""
            binding.textStoreAbout?.text = "${store.star ?: "5"} đánh giá"

            binding.layoutStore?.visibility = View.VISIBLE

            if (!store.phone.isNullOrEmpty() && store.phone!!.isNotEmpty()) {
                binding.textStoreHotline.text = store.phone
                binding.buttonStorePhone.visibility =View.VISIBLE
            } else {
                binding.buttonStorePhone.visibility =View.GONE
            }

            if (!store.facebook.isNullOrEmpty() && store.facebook!!.isNotEmpty()) {
                binding.textStoreFacebook.text = store.facebook
                binding.buttonStoreFacebook.visibility =View.VISIBLE
            } else {
                binding.buttonStoreFacebook.visibility =View.GONE
            }

            if (!store.website.isNullOrEmpty() && store.website!!.isNotEmpty()) {
                binding.textWebsite.text = store.website
                binding.buttonStoreWeb.visibility =View.VISIBLE
            } else {
                binding.buttonStoreWeb.visibility =View.GONE
            }

            val listPlaceUse = store.addressList
            if (!listPlaceUse.isNullOrEmpty()) {
                // Each location keeps its own image; otherwise it takes the store banner, then the
                // logo. This changes the store's list items in place, so the full list dialog sees
                // the same images.
                listPlaceUse.forEach {
                    it.image = if (!it.image.isNullOrEmpty() && it.image!!.isNotEmpty()) it.image
                    else store.banner ?: store.logo
                }

                binding.textPlaceUse.visibility = View.GONE
                binding.recyclerViewPlace.visibility = View.VISIBLE

                // Only the first location is listed inline; with 4 addresses one row shows, and
                // tapping the title opens all 4 in a dialog.
                val newList = ArrayList<ItemLocationV4>()
                newList.add(listPlaceUse.first())
                val adapter = ItemPlaceUseAdapter(requireContext(), newList)
                binding.recyclerViewPlace.layoutManager = LinearLayoutManager(requireContext())
                binding.recyclerViewPlace.adapter = adapter

                binding.textTitlePlace.setOnClickListener {
                    val fg = ListPlaceUseFragmentV4.newInstance(listPlaceUse)
                    fg.show(childFragmentManager, fg.tag)
                }
            } else {
                // With no addresses, the fixed text replaces the list and the "more" label is
                // hidden.
                binding.textPlaceUse.text = "Toàn hệ thống"
                binding.textPlaceUse.visibility = View.VISIBLE
                binding.textViewMore.visibility = View.GONE
                binding.recyclerViewPlace.visibility = View.GONE
            }
        } else {
            binding.layoutStore?.visibility = View.GONE
        }
    }

    /**
     * Builds the validity text as HTML: with start S and expiry E it gives "S <br/>- E" over two
     * lines, and without a start date it gives " E".
     */
    private fun setDataMainVoucher() {
        val startDate = if (!itemObj?.startDate.isNullOrEmpty()) "${itemObj?.startDate} <br/>-" else ""
        val period = "$startDate ${itemObj?.expiredDate}"
        TextUtil.setHtmlTextView(period, binding.textDate)
        // A server-supplied paymentName wins; otherwise paymentType 2 picks the instant-discount
        // label and any other type the cash-back label, and the same rule picks the badge
        // background.
        binding.textTypeVoucher.text = itemObj?.paymentName ?: if (itemObj?.paymentType == 2) "Giảm ngay" else "Hoàn tiền"

        binding.layoutTypeVoucher.setBackgroundResource(if (itemObj?.paymentType == 2) R.drawable.bg_item_voucher_type_v4 else R.drawable.bg_item_voucher_type_cash_back_v4)
        GeneralUtils.loadImage(this.requireContext(), binding.imageThumbnail, itemObj!!.image)

        // The slider shows only for a non-empty gallery; INVISIBLE rather than GONE keeps its
        // space in the layout.
        if (itemObj?.gallery != null && itemObj!!.gallery!!.isNotEmpty()) {
            GeneralUtils.initSlideImage(context, binding.sliderLayout, itemObj?.gallery, null)
            binding.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom)
            // Posted to the slider's queue so the margin is set after the slider has attached its
            // indicator.
            binding.sliderLayout.post {
                (binding.sliderLayout.pagerIndicator.layoutParams as (RelativeLayout.LayoutParams)).bottomMargin = GeneralUtils.convertDpToPixel(20f, requireContext()).toInt()
            }
            binding.sliderLayout.setCurrentPosition(0)
            binding.sliderLayout.visibility = View.VISIBLE
        } else {
            binding.sliderLayout.visibility = View.INVISIBLE
        }

        binding.textTitle.text = itemObj!!.name ?: ""
    }

    /**
     * Shows the current status when present. The first title phrase that matches sets red or
     * green, and a title with no match keeps the current text colour; the step index falls back to
     * "1".
     */
    private fun setDataStatus() {
        val statusObject = itemObj?.current_status

        if (statusObject != null) {
            binding.layoutStatus.visibility = View.VISIBLE

            when {
                statusObject.title?.contains("từ chối", true) == true -> {
                    binding.textStatus.setTextColor(Color.parseColor("#F42D2F"))
                }

                statusObject.title?.contains("khiếu nại", true) == true -> {
                    binding.textStatus.setTextColor(Color.parseColor("#F42D2F"))
                }

                statusObject.title?.contains("thành công", true) == true -> {
                    binding.textStatus.setTextColor(Color.parseColor("#2CC594"))
                }
            }

            TextUtil.setHtmlTextView(statusObject.title, binding.textStatus)
            TextUtil.setHtmlTextView(statusObject.message, binding.textStatusDetail)
            TextUtil.setHtmlTextView(statusObject.time, binding.textStatusDate)
            binding.textIndexStatus.text = statusObject.index ?: "1"
        } else {
            binding.layoutStatus.visibility = View.GONE
        }

    }

    /**
     * Fetches vouchers similar to this one from a different API base. It is not guarded by
     * isLoading, so it runs alongside getData, and an empty or failed answer hides the whole
     * related section.
     */
    fun getRelateData() {
        val params: RequestParams = RequestParams()
        params.put("id", itemObj!!.id.toString())
        params.put("unique_id", itemObj!!.uniqueId.toString())
        val url = ServiceUtilTT.validAPIDGTH(context, "v2.1/istudio/endow/voucher/detail/same")
        ServiceManager.getVoucherList(requireActivity(), url, params, object : ServiceManager.OnVoucherRequestListener{
            override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                this@DetailVoucherFragmentV4.myHttpRequestRelate = myHttpRequest
            }

            override fun onResponse(isSuccess: Boolean, msg: String?, itemList: ArrayList<ItemVoucher>?) {
                if (isDetached) return
                if (isSuccess && itemList != null && itemList.size != 0) {
                    // setRelateData reads resources and requireActivity, which throw once the
                    // fragment is no longer attached, so the exception is caught here.
                    try {
                        setRelateData(itemList)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    activity?.runOnUiThread {
                        binding.textBoxRelateTitle?.visibility = View.GONE
                        binding.recyclerViewRelate?.visibility = View.GONE
                        binding.progressBarRelate?.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Shows related vouchers in a single-row horizontal grid, with spacing taken from
     * R.dimen.space_item.
     */
    fun setRelateData(itemList: ArrayList<ItemVoucher>) {

        val spacePixel = resources.getDimensionPixelSize(R.dimen.space_item)
        val space = SpacesItemDecorationV4(spacePixel, 1, true)
        val gridManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)


        val mAdapter = VoucherAdapterV4(requireActivity(), itemList, 2)
        // The answer comes on the request's thread, as in getRelateData's other branch.
        activity?.runOnUiThread {
            binding.recyclerViewRelate.layoutManager = gridManager
            binding.recyclerViewRelate.addItemDecoration(space)
            binding.recyclerViewRelate.adapter = mAdapter
        }
    }

    /**
     * Wires the view's listeners once per created view; the handlers read itemObj when tapped, so
     * they see the latest server copy.
     */
    fun initControl() {
        binding.layoutTypeVoucher.setOnClickListener {
            // The explanation dialog gets true for any type other than instant discount
            // (paymentType 2).
            ExplainFragmentV4.newInstance(null, itemObj?.paymentType != 2).show(childFragmentManager, "Ex")
        }

        binding.textNotify.setOnClickListener {
            binding.progressBar?.visibility = View.VISIBLE
            getData()
        }

        binding.layoutGuide.setOnClickListener {
        }

        // Inside VoucherActivity it uses that activity's own goBack; any other host gets a plain
        // back press.
        binding.buttonBack.setOnClickListener {
            if (activity is VoucherActivity) {
                (activity as VoucherActivity?)?.goBack(false)
            } else {
                activity?.onBackPressed()
            }
        }

        // Opens the usage-status details only when used_status is present and the host is a
        // GeneralActivityV4.
        binding.layoutStatus.setOnClickListener {
            if (itemObj?.used_status != null) {
                val fg = DetailUsedStatusFragmentV4.newInstance(itemObj?.used_status!!)
                if (activity is GeneralActivityV4) {
                    (activity as GeneralActivityV4?)?.showFragment(fg, false)
                }
            }
        }

        binding.buttonUse.setOnClickListener {
            clickButtonUse()
        }

        GeneralUtils.setRound(context, binding.buttonSupport)
        GeneralUtils.setRound(context, binding.buttonStore)

        binding.buttonSupport.setOnClickListener {
            val fg = SupportFragmentV4.newInstance()
            fg.show(childFragmentManager, "Support")
        }

        binding.buttonStore.setOnClickListener {
            GeneralActivityV4.startWebviewActivity(activity, itemObj?.store?.detail_link)
        }

        binding.buttonViewMore.setOnClickListener {
            // A voucher without a userId only gets an empty-data toast.
            if (itemObj!!.userId == null) {
                GeneralUtils.showToast(activity, R.string.msg_empty_data)
                return@setOnClickListener
            }

            val bundle = Bundle()
            bundle.putInt("USER_ID_TT", itemObj!!.userId!!)
            bundle.putString("USERNAME_TT", itemObj!!.userName)
        }

        GeneralUtils.setRound(context, binding.buttonStorePhone)
        GeneralUtils.setRound(context, binding.buttonStoreFacebook)
        GeneralUtils.setRound(context, binding.buttonStoreWeb)

        binding.buttonStorePhone.setOnClickListener {
            GeneralUtils.openCallIntent(requireContext(), itemObj?.store?.phone)
        }
        binding.buttonStoreFacebook.setOnClickListener {
            GeneralUtils.openLink(requireActivity() as Activity,itemObj?.store?.facebook)
        }

        binding.buttonStoreWeb.setOnClickListener {
            GeneralUtils.openLink(requireActivity() as Activity, itemObj?.store?.website)
        }
    }

    /**
     * Routes the use tap: paymentType 2 with scanQr 1 goes to the QR scan, paymentType 2 otherwise
     * to the staff screen, and any other type to the cash-back request. When the guide preference
     * is set, the guide dialog runs first and the request opens only if it reports success.
     */
    private fun clickButtonUse() {
        if (itemObj!!.paymentType == 2) {
            if (itemObj!!.scanQr == 1) {
                useByQRCode()
            } else {
                requestUseVoucher()
            }
        } else {
            if (SharedPreferencesManager.isShowGuide(context)) {
                val fg = GuideUseVoucherFragmentV4.newInstance()
                fg.onResultListener = (object : OnResultListener {
                    override fun onResult(isSuccess: Boolean, data: String?) {
                        if (isSuccess) {
                            GeneralActivityV4.showRequestCashbackVoucherV4(getActivity(), itemObj)
                        }
                    }
                })
                fg.show(childFragmentManager, fg.tag)
            } else {
                GeneralActivityV4.showRequestCashbackVoucherV4(getActivity(), itemObj)
            }
        }
    }

    /**
     * Shows a cancelable loading dialog and then opens the messenger; onResume dismisses the
     * dialog on return.
     */
    private fun openMessenger() {
        loadingDialogMsg = GeneralUtils.showLoadingDialog(getActivity(), true, null)
        GeneralUtils.openMessenger(activity)
    }

    /**
     * Opens the scanner dialog. A failed or empty scan toasts and closes it, while a good scan is
     * base64-decoded and parsed as JSON. A store_id leads to a confirmation dialog, whose right
     * button passes the decoded string to requestUseVoucherQR, where it is parsed again.
     */
    private fun useByQRCode() {
        val fg = QRCodeFragment.newInstance(false)
        fg.show(childFragmentManager, fg.tag)

        fg.onResultListener = (object : OnResultListener{
            override fun onResult(isSuccess: Boolean, data: String?) {
                if (!isSuccess || data.isNullOrEmpty()) {
                    if (!isDetached) {
                        GeneralUtils.showToast(activity, "Đã xảy ra lỗi. Vui lòng thử lại")
                        fg.dismiss()
                    }
                    return
                }
                fg.dismiss()
                val result = EncryptUtil.base64Decode(data)
                val json = JsonParser.getJsonObject(result)

                val storeId = JsonParser.getString(json, "store_id")
                if (!storeId.isNullOrEmpty()) {
                    GeneralUtils.showDialog(
                        getActivity(),
                        false,
                        "Thông báo",
                        "Bạn có chắc chắn muốn sử dụng Voucher \"${itemObj?.name}\"  không?",
                        "Không", "Sử dụng",
                        object : OnDialogButtonListener {
                            override fun onRightButtonClick() {
                                requestUseVoucherQR(result)
                            }

                            override fun onLeftButtonClick() {

                            }
                        }
                    )
                } else {
                    GeneralUtils.showToast(activity, "Mã QR không đúng hoặc không hợp lệ")
                }
            }
        })
    }

    /**
     * Re-reads the signed-in user each time. Without one, it offers login through resultLauncher,
     * and a successful login comes back here through the init callback. With a user and a network,
     * it sends the cash request and shows the server message in a dialog.
     */
    private fun clickButtonBuy() {
        if (isLoading || isDetached)
            return

        itemUser = DBManager.itemUser
        if (itemUser == null) {
            GeneralUtils.showDialog(getActivity(), true,"Thông báo", "Vui lòng đăng nhập để đổi quà", "Huỷ", "Đăng nhập", object : OnDialogButtonListener {
                override fun onRightButtonClick() {
                    val intent = Intent(activity, UserLoginActivityV4::class.java)
                    resultLauncher.launch(intent)
                }

                override fun onLeftButtonClick() {

                }

            })
            return
        }

        if (!GeneralUtils.isNetworkConnect(requireContext()))  {
            GeneralUtils.showToast(activity, requireActivity().getString(R.string.msg_network_error))
            return
        }

        binding.progressBar?.visibility = View.VISIBLE
        // Set only after the login and network checks pass, so those early returns leave the flag
        // untouched.
        isLoading = true
        ServiceManager.requestCashVoucher(getActivity(), itemObj, object : ServiceManager.OnBaseRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest) {  }

            override fun onResponse(isSuccess: Boolean, msg: String?, response: String?) {
                isLoading = false
                activity?.runOnUiThread {
                    binding.progressBar?.visibility = View.GONE
                    GeneralUtils.showDialog(getActivity(), msg)
                }
            }
        })
    }

    /**
     * Cancels both stored requests and unregisters the receiver while the activity is still
     * reachable; the binding is cleared last. The receiver-unregister exceptions are printed, not
     * rethrown.
     */
    override fun onDestroyView() {
        myHttpRequest?.cancel()
        myHttpRequestRelate?.cancel()
        if (broadCastRecv != null) {
            try {
                if (activity != null)
                    activity!!.unregisterReceiver(broadCastRecv)
                broadCastRecv = null
            }
            catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reapplies the status bar and registers the receiver if needed. It also closes the messenger
     * loading dialog left open by openMessenger.
     */
    override fun onResume() {
        super.onResume()
        initUI()
        initBroadcastReceiver()
        loadingDialogMsg?.dismiss()
        loadingDialogMsg = null
    }

    /**
     * Registers once per view lifetime and reloads details on "reload_voucher". On API 33 and
     * above, registerReceiver takes an explicit export flag, and here it is marked exported.
     */
    private fun initBroadcastReceiver() {
        if (broadCastRecv != null)
            return

        broadCastRecv = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action.equals("reload_voucher")) {
                    if (!isDetached)
                        getData()
                }
            }

        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("reload_voucher")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            activity?.registerReceiver(broadCastRecv, intentFilter, Context.RECEIVER_EXPORTED)
        else
            activity?.registerReceiver(broadCastRecv, intentFilter)
    }

    companion object {
        @JvmStatic
        fun newInstance(item: ItemVoucher?): DetailVoucherFragmentV4 {
            val fg = DetailVoucherFragmentV4()
            val bundle = Bundle()
            bundle.putParcelable("data", item)
            fg.arguments = bundle
            return fg
        }
    }
}
