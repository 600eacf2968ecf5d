/*
 * Collects photos for one voucher's invoice from the camera or a picker and keeps their paths in
 * listPath, shown in a horizontal list. It then sends them to the server under the voucher's id.
 * After the view is created, init runs the UI, data and control setup in that order, and initData
 * makes an upload call without paths whose response images replace listPath. Each picker result
 * appends paths and redraws the list. Next uploads local paths and server URLs together and, on
 * success, opens the review screen. onStop sends listPath again without a loading dialog when
 * canableLoad is true.
 */
package vn.galnodex.istudio.v4voucher

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ItemImageAdapter
import vn.galnodex.istudio.databinding.FragmentUploadInvoiceImageV4Binding
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.FileCompressor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.SharedPreferencesManager
import vn.galnodex.istudio.util.URIPathHelper
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4
import vn.galnodex.istudio.voucher.ItemVoucher
import vn.galnodex.istudio.voucherNew.ItemInvoice
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Reads its status-bar flag and voucher from the arguments that newInstance builds.
 */
class UpdloadInvoiceImageFragmentV4 : Fragment() {


    /**
     * Created lazily by the first result callback that needs it, and only while the fragment is
     * attached to a context.
     */
    var fileCompressor: FileCompressor? = null

    /**
     * Set in openCamera just before the camera launches, and read and cleared by
     * resultLauncherCamera, so it holds a file only while a capture is pending.
     */
    var photoFile: File? = null

    private var statusBarMargin: Boolean = false

    /**
     * SharedPreferences key for the JSON list of cached invoice entries, one entry per voucher id.
     */
    val INVOICE = "INVOICE_TT"

    var isViewCreated: Boolean = false
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentUploadInvoiceImageV4Binding? = null
    private val binding get() = _binding!!

    var itemUser: ItemUser? = null
    var itemVoucher: ItemVoucher? = null

    /**
     * Checked in onStop before the silent re-upload; initData sets it to false before it reads the
     * voucher.
     */
    var canableLoad:Boolean = true

    var dialogLoading: Dialog? = null

    /**
     * Filled from the server's original_images array and passed to the review screen.
     */
    var originImages: ArrayList<String> = arrayListOf()

    var itemImageAdapter: ItemImageAdapter? = null
    var onConfirmListener: OnConfirmListen? = null

    /**
     * Paths the user picked or shot plus URLs returned by the server; the upload code tells them
     * apart by an http prefix.
     */
    var listPath: ArrayList<String> = arrayListOf()

    /**
     * Launchers are created as property initializers because registerForActivityResult must be
     * called before the fragment is created.
     */
    var resultLauncherGallery = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                if (fileCompressor == null && context != null)
                    fileCompressor = FileCompressor(context!!)
                // When several images are chosen, the picker returns them in clipData; a single
                // pick comes back in data.data instead.
                val clipData = data.clipData
                if (clipData != null) {
                    val countClipData = clipData.itemCount
                    for (i in 0 until countClipData) {
                        val imageUri = clipData.getItemAt(i).uri
                        val filePath = URIPathHelper().getPath(requireContext(), imageUri)
                        if (!filePath.isNullOrEmpty())
                            listPath.add(filePath)
                    }
                } else {
                    if (data.data != null) {
                        val filePath = URIPathHelper().getPath(requireContext(), data.data!!)
                        if (!filePath.isNullOrEmpty())
                            listPath.add(filePath)
                    }
                }
                // Redraws even when no path resolved, so the button label stays in sync with
                // listPath.
                initImageAdapter()
            }
        }
    }

    /**
     * The camera writes into photoFile through EXTRA_OUTPUT, so the result intent carries no image
     * itself.
     */
    var resultLauncherCamera = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (photoFile != null) {
                if (fileCompressor == null && context != null)
                    fileCompressor = FileCompressor(context!!)
                // Replaces the raw capture with the compressed file, and that compressed file's
                // path is what gets listed.
                photoFile = fileCompressor!!.compressToFile(photoFile)
                if ("$photoFile".isNotEmpty()) {
                    listPath.add("$photoFile")
                    initImageAdapter()
                }
                // Cleared so that a later result cannot reuse a file from an earlier capture.
                photoFile = null
            }
        }
    }

    /**
     * System photo picker, capped at 10 items; the results go through onImagesSelected.
     */
    private val pickImagesPhotoPicker =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10)) { uris ->
            onImagesSelected(uris)
        }

    /**
     * Storage Access Framework picker used below API 33; the read grant is persisted so that the
     * URIs stay readable after this session.
     */
    private val pickImagesSaf =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            // Persist access if needed (only for ACTION_OPEN_DOCUMENT URIs)
            uris.forEach { uri ->
                requireActivity().contentResolver.takePersistableUriPermission(
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            onImagesSelected(uris)
        }



    companion object {

        /**
         * A null statusBarMargin is stored as false; the voucher is stored under the key data,
         * which onCreate reads back.
         */
        fun newInstance(
            statusBarMargin: Boolean? = false,
            itemVoucher: ItemVoucher? = null
        ): UpdloadInvoiceImageFragmentV4 {
            val fragment = UpdloadInvoiceImageFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putParcelable("data", itemVoucher)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            itemVoucher = it.getParcelable("data")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentUploadInvoiceImageV4Binding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    // INIT
    private fun init() {
        initUI()
        initData()
        initControl()
    }

    // UI
    private fun initUI() {
        // The action bar layout is passed only when the status-bar margin flag was set, otherwise
        // null.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(), if (this.statusBarMargin) binding.layoutActionbar else null
        )
    }

    // DATA
    private fun initData() {
        // Cleared before the null check, so it ends up false whether or not a voucher is present.
        canableLoad = false
        itemVoucher ?: return

        binding.textTitle.text = itemVoucher?.name ?: ""
        binding.textBrandTop.text = itemVoucher?.store?.name ?: ""

        // Falls back to a fixed default label when the voucher has no payment name.
        binding.textTypeVoucher.text = itemVoucher?.paymentName ?: "Hoàn tiền"

        // paymentType 2 selects one badge background; any other value, null included, gets the
        // cash-back background.
        binding.layoutTypeVoucher.setBackgroundResource(
            if (itemVoucher?.paymentType == 2)
                R.drawable.bg_item_voucher_type_v4
            else R.drawable.bg_item_voucher_type_cash_back_v4
        )

        GeneralUtils.loadImageCircle(
            requireContext(), binding.imageBrandTop, itemVoucher?.store?.logo, 0
        )

        // Called with no paths and with the loading dialog, so the response only replaces listPath
        // with the images the server already has. Because listOld is null, it does not open the
        // review screen.
        getAndUploadImages()

    }

    // CONTROL
    private fun initControl() {

        binding.layoutTypeVoucher.setOnClickListener {
            val dialogEx = ExplainFragmentV4.newInstance(null, true)
            dialogEx.show(childFragmentManager, "Ex")
        }

        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.buttonCamera.setOnClickListener {
            openCamera()
        }

        binding.buttonTakePhoto.setOnClickListener {
            selectImage()
        }

        binding.buttonGallery.setOnClickListener {
            openGallery()
        }

        binding.imgPlaceholder.setOnClickListener {
            selectImage()
        }

        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }

        // Posted so that rcvImage has been laid out; before layout its height is 0, which would
        // make the item size 0 in initImageAdapter.
        binding.rcvImage.post {
            initImageAdapter()
        }

    }

    /**
     * Returns every cached entry. With isAdd true, it also appends the matching voucher's cached
     * images to listPath, skipping duplicates.
     */
    private fun getCacheReview(isAdd: Boolean = false): ArrayList<ItemInvoice> {
        val content = SharedPreferencesManager.getString(requireContext(), INVOICE)
        val gson = GeneralUtils.gson
        val gsonType = object : TypeToken<ArrayList<ItemInvoice>>() {}.type
        var listTemp = arrayListOf<ItemInvoice>()
        try {
            // If the JSON is malformed, the exception is printed and the empty list is kept.
            listTemp = gson.fromJson(content, gsonType)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Merge the cached images of the first entry for this voucher into listPath
        if (listTemp.size > 0 && isAdd)
            for (item in listTemp)
                // The voucher id is compared as a string, so a null uniqueId matches an entry
                // whose id is the text null.
                if ("${itemVoucher?.uniqueId}" == item.voucherId) {
                    if (item.images!!.isNotEmpty()) {
                        for (value in item.images!!)
                            if (!listPath.contains(value))
                                listPath.add(value)
                    }
                    // Stops after the first entry with this voucher id, whether or not it had
                    // images.
                    break
                }

        return listTemp
    }

    /**
     * Replaces this voucher's cache entry with the current listPath and writes the whole list
     * back; it does nothing when listPath is empty.
     */
    private fun saveCacheReview() {

        if (listPath.size == 0)
            return

        val listTemp = getCacheReview()

        // Removing inside the loop is followed by break, so iteration never continues over the
        // changed list.
        for (item in listTemp)
            if ("${itemVoucher?.uniqueId}" == item.voucherId) {
                listTemp.remove(item)
                break
            }

        // The new entry goes at the end, so re-saving moves this voucher to the last position.
        listTemp.add(ItemInvoice("${itemVoucher?.uniqueId}", listPath))
        val content = GeneralUtils.gson.toJson(listTemp)

        SharedPreferencesManager.saveString(
            requireContext(), content, INVOICE
        )

    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Sends the current list without a dialog; the response callback below acts only when
     * isShowLoading is true, so this result is not applied.
     */
    override fun onStop() {
        super.onStop()
        if (canableLoad)
            getAndUploadImages(listPath, false)
    }

    /**
     * With no images, Next acts as a photo button; otherwise it uploads every path in listPath.
     */
    private fun clickButtonNext() {
        if (listPath.size == 0)
            selectImage()
        else getAndUploadImages(listPath)
    }

    /**
     * Without listOld, only endow_id is sent. With listOld, it splits the list into server URLs
     * and local files. On success, the response images replace listPath, and when listOld is set
     * the review screen opens.
     */
    private fun getAndUploadImages(listOld: ArrayList<String>? = null, isShowLoading: Boolean = true) {
        val params = RequestParams()
        params.put("endow_id", "${itemVoucher?.uniqueId}")

        if (listOld != null && listOld.size > 0) {
            val listNetwork = arrayListOf<String>()
            var listFile = ""

            for (path in listOld)
                if (path.startsWith("http"))
                    listNetwork.add(path)
                else if (listFile.isEmpty())
                    listFile = path
                else listFile += ",$path"

            if (listNetwork.isNotEmpty()) {
                val listT = GeneralUtils.gson.toJson(listNetwork)
                params.put("old_images", listT)
            }
            // Local paths are joined with commas into one value; with only URLs the value is an
            // empty string.
            params.put("images[]_files", listFile)
        }

        if (isShowLoading)
            showLoading()

        ServiceManager.uploadImagesVoucher(activity, params,
            object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(
                    isSuccess: Boolean, message: String?, responseString: String?
                ) {
                    // Only calls that showed the dialog handle the response, which keeps the
                    // dialog shown and hidden in pairs.
                    if (isShowLoading) {
                        hideLoading()
                        if (isSuccess) {
                            val jsonResult = JsonParser.getJsonObject(responseString, "result")

                            val jsonImages = JsonParser.getJsonArray(jsonResult, "images")

                            if (jsonImages != null && jsonImages.length() > 0) {
                                // An empty or missing images array leaves listPath as it was.
                                listPath.clear()
                                for (i in 0 until jsonImages.length())
                                    listPath.add(jsonImages[i].toString())

                                // Checked again inside the runnable because the view may be
                                // destroyed between posting and running.
                                _binding?.rcvImage?.post { if (_binding != null) initImageAdapter() }
                            }

                            // A non-null listOld marks an upload started by the user, as opposed
                            // to the initial load from initData.
                            if (listOld != null) {
                                val jsonOrigin =
                                    JsonParser.getJsonArray(jsonResult, "original_images")
                                if (jsonOrigin != null && jsonOrigin.length() > 0) {
                                    originImages.clear()
                                    for (i in 0 until jsonOrigin.length())
                                        originImages.add(jsonOrigin[i].toString())
                                }

                                // originImages keeps its earlier contents when the response has no
                                // original_images.
                                val dialog = ReviewVoucherFragmentV4.newInstance(
                                    true, true, itemVoucher, originImages
                                )
                                (activity as? GeneralActivityV4)?.showFragment(
                                    dialog, false, true
                                )

                            }

                        } else GeneralUtils.showToast(activity, message)

                    }
                }
            })
    }

    /**
     * Needs at least 3 paths; the toast can be suppressed for silent checks.
     */
    private fun validForm(isShowToast: Boolean = true): Boolean {
        if (listPath.size < 3) {
            if (isShowToast) {
                GeneralUtils.showToast(
                    requireActivity(), "Vui lòng upload ít nhất 03 ảnh hóa đơn, cửa hàng, sản phẩm"
                )
            }
            return false
        }
        return true
    }

    fun openGallery() {
        // On API 33 and above, READ_MEDIA_IMAGES is requested. Older versions ask for external
        // storage read.
        val listPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // Both outcomes launch ACTION_GET_CONTENT, with multiple selection allowed and the result
        // handled by resultLauncherGallery.
        MyRequestPermissions.requestPermission(
            activity, listPermission, object : MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
                    photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    photoPickerIntent.type = "image/*"
                    photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    resultLauncherGallery.launch(photoPickerIntent)
                }

                override fun onPermissionDenied() {
                    // The document picker itself needs none of these permissions.
                    onPermissionGranted()
                }

            })
    }

    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // Second-level timestamp, for example 05032024143005; createTempFile adds its own unique
        // suffix, so two shots in the same second still get different files.
        val timeStamp = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
        val imageFileName = "AVT_" + timeStamp + "_"

        // Returns null when app-specific external storage is unavailable, and openCamera then does
        // not launch.
        val storageDir: File = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: return null

        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    fun selectImage() {

        // The camera-or-gallery chooser appears only when the voucher allows image upload;
        // otherwise, or with no voucher, the camera opens directly.
        val dialog = if (itemVoucher?.is_upload_image() == true) PickImageFragmentV4() else null

        if (dialog != null) {
            dialog.show(childFragmentManager, dialog.tag)
            // Set right after show, which commits asynchronously, so the listener is in place
            // before the user can tap an option.
            dialog.onClickListener = (object : PickImageFragmentV4.OnClickListener {
                override fun onClickCamera() {
                    openCamera()
                }

                override fun onClickGallery() {
                    openGallery()
                }
            })

        } else openCamera()

    }

    fun openCamera() {
        MyRequestPermissions.requestPermission(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            object : MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Nothing happens when no app can handle image capture.
                    if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
                        var uriFile: Uri? = null
                        var photo: File? = null
                        try {
                            photo = createImageFile()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                        // Continue only if the File was successfully created
                        photo?.let {
                            // The authority is the package name plus .provider, and it has to
                            // match a FileProvider declared for the app.
                            uriFile = FileProvider.getUriForFile(
                                requireActivity(), requireActivity().packageName + ".provider", it
                            )
                            photoFile = it
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile)
                            // photoFile is set before launch so that the result callback knows
                            // which file to compress.
                            resultLauncherCamera.launch(takePictureIntent)
                        }
                    }
                }

                override fun onPermissionDenied() {}

            })
    }

    /**
     * Opens this app's system settings page; the result comes back to onActivityResult with the
     * given requestCode.
     */
    fun callPermissionSettings(requestCode: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        this.startActivityForResult(intent, requestCode)
    }

    /**
     * Always updates the buttons first. It builds the adapter and layout manager only on the first
     * call, and later calls just notifyDataSetChanged.
     */
    fun initImageAdapter() {
        setUIButton()

        if (itemImageAdapter != null) {
            itemImageAdapter?.notifyDataSetChanged()
            return
        }

        // Items are sized from the list height with a fixed aspect ratio: a 500 px list gives a
        // height of 480 and a width of 480*143/261 = 262, after integer division.
        val height = binding.rcvImage.height * 96 / 100
        val width = height * 143 / 261

        itemImageAdapter = ItemImageAdapter(requireContext(), listPath)
        itemImageAdapter?.imageWidth = width
        itemImageAdapter?.imageHeight = height
        itemImageAdapter?.radius = 8
        itemImageAdapter?.isDelete = true

        val linearLayoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        binding.rcvImage.adapter = itemImageAdapter
        binding.rcvImage.layoutManager = linearLayoutManager

        // A tap opens a full-screen viewer over all of listPath, starting at the tapped position.
        itemImageAdapter?.onItemClickListener = (object : ItemImageAdapter.OnItemClickListener {
            override fun onClick(itemObject: String, position: Int) {
                val images = arrayListOf<ItemPhoto>()
                for (item in listPath)
                    images.add(ItemPhoto("", item, ""))

                val dialog = ImageShowFragmentV4.newInstance(
                    images, null, true, position
                )
                dialog.show(activity!!.supportFragmentManager, dialog.tag)
            }

            // The path is removed from listPath at the adapter position, then only that row is
            // animated out, and the buttons are updated for the new count.
            override fun onDelete(itemObject: String, position: Int) {
                listPath.removeAt(position)
                itemImageAdapter?.notifyItemRemoved(position)
                setUIButton()
            }

        })

    }

    private fun setUIButton() {

        if (listPath.size > 0) {

            // INVISIBLE rather than GONE, so the placeholder keeps its layout space.
            binding.imgPlaceholder.visibility = View.INVISIBLE

            binding.buttonNext.text = "Gửi hình ảnh (" + listPath.size + ")"
            binding.buttonTakePhoto.visibility = View.VISIBLE

            // Always true in this branch, since the list is non-empty here.
            binding.buttonNext.isEnabled = listPath.size > 0
        } else {

            binding.imgPlaceholder.visibility = View.VISIBLE

            // With no images, Next shows a capture label and stays enabled, because
            // clickButtonNext then calls selectImage.
            binding.buttonNext.text = "Chụp ảnh"
            binding.buttonNext.isEnabled = true

            binding.buttonTakePhoto.visibility = View.GONE

        }



    }

    /**
     * Null messages are ignored; the toast is posted to the UI thread, so it can be called from a
     * background callback.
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

    /**
     * Posted to the main looper so that the dialog can be shown or dismissed from any thread.
     */
    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post { dialogLoading?.dismiss() }
    }

    /**
     * Drops the binding so that the destroyed view is not held; later callbacks check _binding
     * before touching views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun selectMultipleImages(maxCount: Int = 10) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickImagesPhotoPicker.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        } else {
            pickImagesSaf.launch(arrayOf("image/*"))
        }
    }

    /**
     * Resolves each URI to a file path and appends the non-empty ones to listPath; this method
     * does not redraw the list.
     */
    private fun onImagesSelected(uris: List<Uri>) {
        if (fileCompressor == null && context != null) {
            fileCompressor = FileCompressor(context!!)
        }

        for (imageUri in uris) {
            val filePath = URIPathHelper().getPath(requireContext(), imageUri)
            if (!filePath.isNullOrEmpty()) {
                listPath.add(filePath)
            }
        }
    }

    /**
     * Reports the selected invoice paths along with the bank and contact fields to whoever is set
     * as onConfirmListener.
     */
    interface OnConfirmListen {
        fun onConfirm(
            invoicePath: ArrayList<String>,
            bankName: String,
            bankNumber: String,
            nameAccount: String,
            phone: String
        )
    }

}
