/*
 * Runs a bottom-sheet form where the user reports that a voucher cannot be used: they pick a
 * reason, type a description, optionally attach photos from the camera or gallery, and submit.
 * onCreate reads the arguments built by newInstance, and onViewCreated expands the sheet and, when
 * auto refresh is on, calls init to wire the controls. On confirm, clickButtonConfirm validates
 * the form and either calls requestReport directly or first runs getAndUploadImages, whose
 * callback stores the returned image links in imagesArray and then calls requestReport. The shared
 * isLoading flag stops overlapping requests, and listPath holds the picked image paths that the
 * thumbnail adapter displays.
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
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.VoucherActivity
import vn.galnodex.istudio.adapter.ItemImageAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentReportUseVoucherV4Binding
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
import vn.galnodex.istudio.v4profile.ItemUserBankV4
import vn.galnodex.istudio.v4profile.TabProfileFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher
import vn.galnodex.istudio.voucherNew.ItemUpdateReview

/**
 * Hosts attach onLifeCycleListener and onResultListener as public properties after construction.
 * Each lifecycle override forwards the event to onLifeCycleListener, so a host can observe this
 * sheet without subclassing it.
 */
class ReportUseVoucherFragmentV4 : BottomSheetDialogFragment() {
    private var _binding: FragmentReportUseVoucherV4Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is set in the first and
     * cleared in the second; reading it outside that window throws through the !! operator.
     */
    private val binding get() = _binding!!
    private var statusBarMargin = false
    var itemVoucher: ItemVoucher? = null
    var photoFile: File? = null
    var itemImageAdapter: ItemImageAdapter? = null
    /**
     * When false, onViewCreated skips init, so no click handlers are wired until checkRefresh or
     * init is called from elsewhere. It is read from "IS_AUTO_REFRESH_DATA", which newInstance
     * never writes, so an instance made by newInstance keeps the default of true.
     */
    var isCheckRefresh = true
    /**
     * Image links sent as the JSON "images" field of requestReport. onCreate overwrites this with
     * the "IMAGE" argument, which newInstance does not set, so it can become null; requestReport
     * tolerates that through isNullOrEmpty.
     */
    var imagesArray: ArrayList<String>? = arrayListOf()

    companion object {
        // A null statusBarMargin is stored as false. The voucher is stored as a Parcelable under
        // "data" and may be null.
        fun newInstance(
            statusBarMargin: Boolean? = false,
            itemVoucher: ItemVoucher? = null
        ): ReportUseVoucherFragmentV4 {
            val fragment = ReportUseVoucherFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putParcelable("data", itemVoucher)
            fragment.arguments = bundle
            return fragment
        }
    }

    var itemUser: ItemUser? = null

    /**
     * Sent as the "count" field by getData; nothing in this class changes it from 5.
     */
    var rate = 5
    /**
     * SharedPreferences key under which a JSON list of ItemUpdateReview is cached, read back by
     * getCacheReview.
     */
    val REVIEW = "REVIEW_TT"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Notifies the listener before super.onCreate, so the host sees the event before the
        // arguments are read.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            itemVoucher = it.getParcelable("data")
            // Defaults to true when the key is absent.
            isCheckRefresh = it.getBoolean("IS_AUTO_REFRESH_DATA", true)
            imagesArray = it.getStringArrayList("IMAGE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReportUseVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()

        dialog?.setCanceledOnTouchOutside(true)

        // Runs every time the dialog is shown, and does nothing if the sheet container view cannot
        // be found.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog

            val bottomSheet =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener

            // open fully expanded and lock dragging
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // skipCollapsed keeps the sheet from stopping halfway, and isDraggable false blocks
            // swiping; it can still be closed by an outside touch (set above) or by the back
            // button.
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // Must be set before checkRefresh, or checkRefresh would keep polling instead of calling
        // init straight away.
        isViewCreated = true
        if (isCheckRefresh) checkRefresh()
    }

    /**
     * Polls once every 1000 ms on the main looper until isViewCreated is true, then runs init; it
     * stops quietly once the fragment is detached.
     */
    fun checkRefresh() {
        if (isDetached) return
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
        } else init()
    }

    /**
     * The order matters: initUI loads the user, initData applies the status bar layout, and
     * initControl wires every listener.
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
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }
        binding.buttonBack.setOnClickListener {
            // Inside VoucherActivity the activity handles back navigation through goBack(false);
            // any other host just dismisses the sheet.
            if (activity is VoucherActivity) {
                (activity as VoucherActivity).goBack(false)
            } else {
                dismiss()
            }
        }
        binding.buttonNext.setOnClickListener {
            clickButtonConfirm()
        }
        GeneralUtils.setSelectedParentEditText(binding.edtComment)
        binding.edtComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Shows the trimmed length through TextUtil.formatIndex, so "  hello " displays as 5
            // characters; an empty or all-space field shows the minimum-length hint.
            override fun afterTextChanged(s: Editable) {
                val comment = binding.edtComment.text.toString().trim()
                if (comment.isEmpty()) {
                    binding.textCountComment.text = "Tối thiểu 50 kí tự"
                } else {
                    binding.textCountComment.text =
                        TextUtil.formatIndex(comment.length) + " kí tự"
                }
            }
        })
        // The reason picker writes the chosen title into textReason, and clickButtonConfirm later
        // checks that text against the placeholder.
        binding.layoutReason.setOnClickListener {
            val fragment = ListReasonCanNotUseVoucherFragmentV4()
            fragment.show(childFragmentManager, fragment.tag);
            fragment.onClickListener = (object :
                ItemReasonAdapter.OnItemClickListener {
                override fun onClick(itemReason: vn.galnodex.istudio.v4.ItemV4, position: Int) {
                    binding.textReason.text = itemReason.title
                }
            })
        }

        GeneralUtils.setRound(context, binding.buttonCamera)
        GeneralUtils.setRound(context, binding.buttonGallery)
        binding.buttonCamera.setOnClickListener {
            openCamera()
        }
        binding.buttonGallery.setOnClickListener {
            openGallery()
        }
    }

    private fun initData() {
        // Passes layoutActionbar to the status bar helper only when statusBarMargin is true;
        // otherwise it passes null.
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin == true) binding.layoutActionbar else null)
    }

    /**
     * Parses the JSON cached under REVIEW into a list of reviews; if parsing throws, it logs the
     * error and returns an empty list.
     */
    private fun getCacheReview(): ArrayList<ItemUpdateReview>{
        val prefs = SharedPreferencesManager.getString( requireContext(), REVIEW)
        val gson = GeneralUtils.gson
        val typeToken = object : TypeToken<java.util.ArrayList<ItemUpdateReview>?>() {}.type
        var items: java.util.ArrayList<ItemUpdateReview> =  java.util.ArrayList()
        try {
            items = gson.fromJson<java.util.ArrayList<ItemUpdateReview>>(prefs, typeToken)
        }catch (e: Exception){
            e.printStackTrace()
        }
        return items
    }

    fun clickButtonConfirm(){
        // Counts the untrimmed text, so spaces count toward the limit; for example, 19 characters
        // shows a toast and puts focus back on the field.
        if (binding.edtComment.text.toString().length < 20) {
            GeneralUtils.showToast(
                activity,
                "Vui lòng nhập nội dung mô tả lớn hơn 20 kí tự"
            )
            binding.edtComment.requestFocus()
            return
        }
        // Rejects a null or empty reason and also the picker's placeholder text, which stays in
        // place until a reason is chosen.
        if (binding.textReason.text == null || binding.textReason.text?.isEmpty() == true || binding.textReason.text == "Vui lòng chọn") {
            GeneralUtils.showToast(
                activity,
                "Vui lòng chọn tiêu đề"
            )
            return
        }

        // When photos are attached, requestReport runs from the upload callback, so the report
        // carries the uploaded links rather than local paths.
        if (listPath.size > 0){
            getAndUploadImages(listPath)
        }else {
            requestReport()
        }
    }

    /**
     * isLoading blocks a second submission while one is in flight, and it is reset on every exit
     * path: no network, success and failure.
     */
    fun requestReport(){
        if ((isLoading || isDetached)) return
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(R.string.msg_network_error)
            return
        }

        // Cancels the current request if one exists; otherwise it creates one. Note that the
        // report itself is sent through ServiceManager, not through myHttpRequest.
        myHttpRequest?.cancel() ?: run { myHttpRequest = MyHttpRequest(activity) }

        val params = RequestParams()
        params.put("endow_id", itemVoucher?.uniqueId.toString())
        params.put("note_reason", binding.edtComment.text.toString())
        // Adds "images" only when there is at least one link, serialized as a JSON array string
        // such as ["a","b"].
        if (!imagesArray.isNullOrEmpty()) {
            params.put("images", GeneralUtils.gson.toJson(imagesArray))
        }

        // The !! throws if validAPITT returns null.
        val baseUrl = ServiceUtilTT.validAPITT(context, "v4/my-voucher/report-endow?")
        showLoading()
        ServiceManager.requestBase(requireActivity(), baseUrl!!, params, true, object : ServiceManager.OnBaseRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                // The callback may arrive on a background thread, so every UI action below is
                // posted to the main thread.
                isLoading = false
                hideLoading()
                if (!isSuccess) {
                    Handler(Looper.getMainLooper()).post { GeneralUtils.showDialog(activity, message) }
                    return
                }

                activity?.runOnUiThread {
                    // On success it shows a two-button dialog: confirm goes back to the voucher
                    // list, and cancel closes the whole activity.
                    GeneralUtils.showDialogV4(activity,"Thành công", message, "Sử dụng voucher khác", "Màn hình chính", null, object : OnDialogListener{
                        override fun onConfirmButtonClick() {
                            var countMyVoucherFragment = 0

                            val fragments = activity?.supportFragmentManager?.fragments
                            fragments?.let { fragmentList ->
                                if (!fragmentList.isNullOrEmpty()) {
                                    for (fragment in fragmentList) {
                                        // Keeps the voucher list, the tab and main screens, the
                                        // live stream screen and the image library's request
                                        // manager fragment, and removes every other fragment in
                                        // the activity's manager.
                                        if (fragment !is MyVoucherFragmentV4
                                            && fragment !is SupportRequestManagerFragment
                                            && fragment !is TabMainFragmentV4
                                            && fragment !is WebviewTuongTacFragmentV4
                                            && fragment !is TabProfileFragmentV4
                                            && fragment !is DiscoveryFragmentV4
                                            && fragment !is InteractiveLiveStreamFragment
                                            ) {
                                            activity?.supportFragmentManager?.beginTransaction()?.remove(fragment)?.commit()
                                        } else {
                                            if (fragment is MyVoucherFragmentV4) countMyVoucherFragment ++
                                        }
                                    }
                                    // Broadcasts "reload_voucher" so any registered receiver can
                                    // refresh its voucher data.
                                    context?.sendBroadcast(Intent("reload_voucher"))

                                    // If no MyVoucherFragmentV4 was found, the activity finishes;
                                    // if one or more were found, a back press returns toward it.
                                    if (countMyVoucherFragment == 0) {
                                        activity?.finish()
                                    } else {
                                        activity?.onBackPressed()
                                    }
                                }
                            }
                        }

                        override fun onCancelButtonClick() {
                            activity?.finish()
                        }
                    }, false)
                }
            }
        })
    }

    /**
     * Posts a product comment with the rating in rate, using the shared myHttpRequest. The !!
     * calls throw if there is no stored user or no voucher. refreshData calls this.
     */
    fun getData() {
        if ((isLoading || isDetached)) return
        isLoading = true
        if (!GeneralUtils.isNetworkConnect(requireContext())) {
            isLoading = false
            showToast(R.string.msg_network_error)
            return
        }

        myHttpRequest?.cancel() ?: run { myHttpRequest = MyHttpRequest(activity) }

        val itemUser = DBManager.getItemUser()
        val params = RequestParams()
        params.put("user_id", itemUser!!.id.toString())
        params.put("item_id", itemVoucher!!.id.toString())
        params.put("count", rate.toString())
        params.put("type", "product")
        params.put("content", binding.edtComment.text.toString())
        params.put("channel", ConstantTT.CHANEL_KEY)
        params.put("attached_file[]_files", "")

        val baseUrl = ServiceUtilTT.validAPITT(context, "v2/user/comment/add")
        // Returns before showLoading if the URL is empty or the fragment has lost its activity.
        if (baseUrl.isNullOrEmpty() || isDetached || activity == null) return
        showLoading()
        myHttpRequest?.request(true, baseUrl, params, object : MyHttpRequest.ResponseListener {
            override fun onFailure(statusCode: Int) {
                isLoading = false
                hideLoading()
                showToast(requireActivity().getString(R.string.msg_network_error))
            }

            override fun onSuccess(statusCode: Int, responseString: String) {
                isLoading = false
                hideLoading()

                val jsonObject = JsonParser.getJsonObject(responseString)
                // A response that cannot be parsed as JSON shows the empty-data toast and stops
                // there.
                if (jsonObject == null) {
                    showToast(activity!!.getString(R.string.msg_empty_data))
                    return
                }

                val status = JsonParser.getInt(jsonObject, "status")
                val message = JsonParser.getString(jsonObject, "message")

                activity?.runOnUiThread {
                    GeneralUtils.showToast(activity, message)
                    // Only status 200 notifies onResultListener and closes the form: through
                    // GeneralUtils.removeFragment inside GeneralActivityV4, or by dismissing the
                    // sheet anywhere else.
                    if (status == 200) {
                        onResultListener?.onResult(true, null)
                        if (activity is GeneralActivityV4) GeneralUtils.removeFragment(activity as Activity?, this@ReportUseVoucherFragmentV4) else dismiss()
                    }
                }
            }
        })
    }

    /**
     * A callback contract for hosts. onBack has an empty default body, so an implementer may
     * override only onConfirm.
     */
    interface OnConfirmListener {
        fun onConfirm(itemCacheReviews: ArrayList<ItemUpdateReview>)
        fun onBack() {}
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Clears the binding after super so the destroyed view hierarchy is not kept alive;
        // binding must not be used after this point.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onLifeCycleListener?.onDismiss()
        // Hides the keyboard before the dismissal finishes, so it does not stay open over the
        // screen underneath.
        GeneralUtils.hideKeyboard(activity)
        super.onDismiss(dialog)
    }

    /**
     * Ignores a null message or a missing activity, and posts to the UI thread so network
     * callbacks can call it directly.
     */
    fun showToast(message: String?) {
        if (message == null || activity == null) return
        requireActivity().runOnUiThread { Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show() }
    }

    fun showToast(messageId: Int) {
        if (activity == null) return
        requireActivity().runOnUiThread { Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show() }
    }

    var dialogLoading: Dialog? = null

    /**
     * Dismisses any earlier loading dialog before showing a new one, so only one is tracked at a
     * time; it is posted to the main looper so it works from any thread.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
            dialogLoading =  GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    /**
     * Posted on the same main looper as showLoading, so a hide issued after a show runs after it.
     */
    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    /**
     * Set to true in onViewCreated and never reset here; checkRefresh waits on it.
     */
    var isViewCreated = false
    var onLifeCycleListener: OnLifeCycleListener? = null

    var isLoading = false
    var myHttpRequest: MyHttpRequest? = null
    /**
     * Registered as a property initializer so it exists before the fragment starts, which the
     * Activity Result API requires. Each non-empty resolved path is appended to listPath, and the
     * thumbnail strip is then refreshed.
     */
    var resultLauncherGallery = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val data: Intent? = result.data
            if (data != null) {
                val context = this@ReportUseVoucherFragmentV4.context
                if (fileCompressor == null && context != null) {
                    fileCompressor = FileCompressor(context)
                }

                // clipData is present when the user picked several items; a single pick arrives in
                // data instead.
                if (data.clipData != null) {
                    val uriPath = URIPathHelper()
                    val count = data.clipData!!.itemCount
                    for (i in 0 until count) {
                        val imageUri = data.clipData!!.getItemAt(i).uri
                        val path = uriPath.getPath(requireContext(), imageUri)
                        if (!path.isNullOrEmpty()) listPath.add(path);
                    }
                } else if (data.data != null) {
                    val imagePath = data.data
                    val uriPath = URIPathHelper()
                    val path = uriPath.getPath(requireContext(), imagePath!!)
                    if (!path.isNullOrEmpty()) listPath.add(path)
                }

                initImageAdapter()
            }
        }
    }

    /**
     * Requests READ_EXTERNAL_STORAGE below API 33 and READ_MEDIA_IMAGES on API 33 and later; a
     * denial does nothing.
     */
    fun openGallery() {
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }
        MyRequestPermissions.requestPermission(activity, permissions, object : MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    val intent = Intent()
                    // EXTRA_ALLOW_MULTIPLE lets the picker return several images, which the
                    // launcher reads from clipData.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    intent.action = Intent.ACTION_GET_CONTENT
                    intent.type = "image/*"
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    resultLauncherGallery.launch(intent)
                }

                override fun onPermissionDenied() {
                }
            })
    }

    var fileCompressor: FileCompressor? = null
    /**
     * photoFile is set by openCamera just before launch. The compressed file replaces it, its path
     * is appended to listPath, and photoFile is then cleared so a later result cannot add the same
     * file again.
     */
    var resultLauncherCamera = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) { // There are no request codes
            if (photoFile != null) {
                val context = this@ReportUseVoucherFragmentV4.context
                if (fileCompressor == null && context != null) {
                    fileCompressor = FileCompressor(context)
                }
                // The !! throws if the fragment had no context and no compressor was created
                // earlier.
                photoFile = fileCompressor!!.compressToFile(photoFile)
                if (photoFile.toString().isNotEmpty()) {
                    listPath.add(photoFile.toString())
                    initImageAdapter()
                }
                photoFile = null
            }
        }
    }

    /**
     * Links returned by the upload. The list is cleared and refilled only when the response has a
     * non-empty original_images array, and it is then assigned to imagesArray as the same list
     * object.
     */
    var originImages: ArrayList<String> = arrayListOf()
    /**
     * The adapter is built on this same list, so adding or removing entries here changes what it
     * shows once it is notified. Entries can be local paths or links that start with http.
     */
    var listPath = ArrayList<String>()

    /**
     * Creates an empty file named like AVT_<ddMMyyyyHHmmss>_<random digits>.jpg in the app's
     * external Pictures folder. It returns null when that folder is unavailable.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // Create an image file name
        val timeStamp = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
        val imageFileName: String = "AVT_" + timeStamp + "_"
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return if (storageDir == null) {
            null
        } else File.createTempFile(imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir
        )
    }

    /**
     * Shows a camera-or-gallery chooser only when the voucher allows image upload; otherwise it
     * goes straight to the camera.
     */
    fun selectImage() {
        if (itemVoucher?.is_upload_image == true) {
            val fragment = PickImageFragmentV4()
            fragment.show(childFragmentManager, fragment.tag)
            fragment.onClickListener = (object : PickImageFragmentV4.OnClickListener {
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
        // If no camera app can handle the intent, or the image file cannot be created, nothing
        // happens after the permission is granted.
        MyRequestPermissions.requestPermission(activity, arrayOf(Manifest.permission.CAMERA), object : MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Ensure that there's a camera activity to handle the intent
                    if (intent.resolveActivity(requireActivity().packageManager) != null) {
                        // Create the File where the photo should go
                        var photoFile: File? = null
                        try {
                            photoFile = createImageFile()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // FileProvider.getUriForFile throws unless a provider with the
                            // authority packageName + ".provider" is declared for that folder.
                            val photoURI: Uri = FileProvider.getUriForFile(
                                requireActivity(),
                                requireActivity().packageName + ".provider", photoFile
                            )
                            // Stored on the fragment, not in the local variable, so
                            // resultLauncherCamera can find the file when the capture returns.
                            this@ReportUseVoucherFragmentV4.photoFile = photoFile
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            resultLauncherCamera.launch(intent)
                        }
                    }
                }

                override fun onPermissionDenied() {
                }
            })
    }

    /**
     * Opens this app's system settings page; the result returns to this fragment under
     * REQUEST_CODE.
     */
    fun callPermissionSettings(REQUEST_CODE: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * The first call creates the adapter over listPath, with square thumbnails sized to the
     * RecyclerView's height at that moment. Later calls only notifyDataSetChanged.
     */
    fun initImageAdapter() {
        setUIButton()

        if (itemImageAdapter != null) {
            itemImageAdapter?.notifyDataSetChanged()
        } else {
            val height = binding.rcvImage.height
            itemImageAdapter =
                ItemImageAdapter(requireContext(), listPath)
            itemImageAdapter?.imageWidth = height
            itemImageAdapter?.imageHeight = height
            itemImageAdapter?.radius = 4
            itemImageAdapter?.isDelete = true
            val layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.rcvImage.adapter = itemImageAdapter
            binding.rcvImage.layoutManager = layoutManager
            itemImageAdapter?.onItemClickListener = (object : ItemImageAdapter.OnItemClickListener {
                // Builds a viewer list from every path in listPath and opens it at the clicked
                // position.
                override fun onClick(itemObject: String, position: Int) {
                    val lisLink: ArrayList<ItemPhoto> = java.util.ArrayList()
                    for (link in listPath) {
                        lisLink.add(ItemPhoto("", link, ""))
                    }
                    val imageShowFragment = ImageShowFragmentV4.newInstance(lisLink, null, true, position)
                    imageShowFragment.show(activity!!.supportFragmentManager, imageShowFragment.tag)
                }

                override fun onDelete(itemObject: String, position: Int) {
                    // Removes the item from the shared list first, then notifies the adapter, so
                    // the positions of the items after it shift down by one.
                    listPath.removeAt(position)
                    itemImageAdapter?.notifyItemRemoved(position)
                    setUIButton()
                }
            })
        }
    }

    /**
     * Shows rcvImage only while listPath holds at least one path.
     */
    private fun setUIButton() {
        if (listPath.size > 0) {
            binding.rcvImage.visibility = View.VISIBLE
            binding.imgPlaceholder.visibility = View.GONE
        } else {
            binding.rcvImage.visibility = View.GONE
            binding.imgPlaceholder.visibility = View.GONE
        }
    }

    /**
     * Splits the images into links starting with http, sent as JSON in "old_images", and local
     * paths, joined with commas in "images[]_files". For example, "/p/b.jpg" then "/p/c.jpg" gives
     * "/p/b.jpg" after the first loop and "/p/b.jpg,/p/c.jpg" after the second.
     */
    private fun getAndUploadImages(images: ArrayList<String>? = null, isShowLoading: Boolean = true) {
         var imagesUpload = ""

        val params = RequestParams()
        params.put("endow_id", itemVoucher?.uniqueId.toString())

        if (!images.isNullOrEmpty()) {
            val imagesLink: ArrayList<String> = ArrayList()
            for (image in images) {
                if (image.startsWith("http")) {
                    imagesLink.add(image)
                } else {
                    val strImage = "$imagesUpload,$image"
                    imagesUpload = if (imagesUpload.isEmpty()) image else strImage
                }
            }

            if (imagesLink.isNotEmpty()) params.put("old_images", GeneralUtils.gson.toJson(imagesLink))
            params.put("images[]_files", imagesUpload)
        }

        if (isShowLoading) showLoading()

        ServiceManager.uploadImagesVoucher(activity, params, object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(isSuccess: Boolean, message: String?, responseString: String?) {
                    // With isShowLoading false the response is ignored completely, so
                    // requestReport is not called.
                    if (!isShowLoading) return
                    if (!isSuccess) {
                        hideLoading()
                        GeneralUtils.showToast(activity, message)
                        return
                    }

                    val jsonResult = JsonParser.getJsonObject(responseString, "result")
                    val jsonArrayImages: JSONArray? = JsonParser.getJsonArray(jsonResult, "original_images")
                    // If the response has no original_images, originImages keeps its earlier
                    // contents, and imagesArray is still set to it below.
                    if (jsonArrayImages != null && jsonArrayImages.length() > 0) {
                        originImages.clear()
                        for (i in 0 until jsonArrayImages.length()) {
                            originImages.add(jsonArrayImages.get(i).toString())
                        }
                    }

                    imagesArray = originImages
                    requestReport()
                }
            })
        }

    /**
     * Clears isLoading first so getData runs even if an earlier request left the flag set.
     */
    fun refreshData() {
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
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        // Hides the keyboard when the screen pauses, so it does not stay open over another screen.
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    var onResultListener: OnResultListener? = null
    var onConfirmListener: OnConfirmListener? = null
    var itemUpdateReview: ItemUpdateReview? = null
    var currentUserBank: ItemUserBankV4? = null
}
