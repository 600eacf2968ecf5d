/*
 * Shows a full-screen bottom sheet where the user gathers images or videos from the camera or a
 * system picker, previews them in a horizontal list, types a title and description, and sends them
 * to the server for the campaign given in the arguments. onCreate reads the arguments set by
 * newInstance and derives isUploadImage (image or video mode) and isSelectFromGallery. Both
 * activity-result launchers append file paths to listPath, the same list the adapter displays, and
 * then call initImageAdapter to refresh it. clickButtonNext checks the list and title, then
 * getAndUploadImages joins the paths into one comma-separated field and reports the outcome in a
 * dialog posted to the main thread. The camera flow depends on openCamera setting photoFile before
 * its launcher returns.
 */
package vn.galnodex.istudio.v4HunterChip

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.loader.content.CursorLoader
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import vn.galnodex.istudio.adapter.ItemPhotoAdapter
import vn.galnodex.istudio.databinding.FragmentUploadMediaFileV4Binding
import vn.galnodex.istudio.listener.OnDialogListener
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.util.FileCompressor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.URIPathHelper
import vn.galnodex.istudio.v4profile.ImageShowFragmentV4
import vn.galnodex.istudio.v4voucher.PickImageFragmentV4

class UpdloadMediaFileFragmentV4: BottomSheetDialogFragment() {
    //region variable
    private var _binding: FragmentUploadMediaFileV4Binding? = null
    /**
     * Non-null view of _binding. It is valid only between onCreateView and onDestroyView; any
     * access after onDestroyView clears _binding throws.
     */
    private val binding get() = _binding!!
    private var statusBarMargin: Boolean = false
    var isViewCreated = false
    var onConfirmListener: OnConfirmListen? = null
    /**
     * The adapter receives this same list instance, so every add or remove here must be followed
     * by a notify call. Paths go in the second ItemPhoto argument, and the first is always "" in
     * this class.
     */
    var listPath: ArrayList<ItemPhoto> = arrayListOf()
    var canableLoad = true
    var bottomSheetDialog: BottomSheetDialog? = null
    var itemImageAdapter: ItemPhotoAdapter? = null
    var itemUser: ItemUser? = null
    var dialogLoading: Dialog? = null
    /**
     * Holds the camera output file from the moment openCamera launches capture until
     * resultLauncherCamera consumes it.
     */
    var photoFile: File? = null
    var fileCompressor: FileCompressor? = null
    /**
     * Derived in onCreate. It is false only when the campaign type is "upload_video", and it
     * selects the MIME type, the media permission, the capture action and the file extension.
     */
    var isUploadImage = true
    /**
     * When false, selectImage shows a camera/gallery chooser instead of opening the camera
     * directly.
     */
    var isSelectFromGallery = true
    var itemCampaign: ItemCampaignV4? = null
    var originImages: ArrayList<String> = arrayListOf()

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires.
     */
    var resultLauncherGallery: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                if (data != null) {
                    if (fileCompressor == null) {
                        // Created lazily and stays null when the fragment has no context.
                        fileCompressor = context?.let { FileCompressor(it) }
                    }
                    // With EXTRA_ALLOW_MULTIPLE, a multi-item pick arrives in clipData and a
                    // single pick in data.data. Items whose path cannot be resolved are skipped,
                    // so picking 3 items where 1 resolves to null appends 2.
                    if (data.clipData != null) {
                        var count = data.clipData!!.itemCount

                        for (i in 0 until count) {
                            val imageUri = data.clipData!!.getItemAt(i).uri
                            val path = URIPathHelper().getPath(requireContext(), imageUri!!)
                            if (path != null && path.isNotEmpty())
                                listPath.add(ItemPhoto("", path))
                        }

                    } else {
                        if (data.data != null) {
                            // Get the Uri of the selected file
                            val uri: Uri? = data.data
                            if (uri != null) {
                                val path = URIPathHelper().getPath(requireContext(), uri)
                                if (path != null && path.isNotEmpty())
                                    listPath.add(ItemPhoto("", path))
                            }
                        }
                    }
                    // Runs after any RESULT_OK with data, even if nothing was appended, so the
                    // buttons and list are always refreshed.
                    initImageAdapter()
                }
            }
        }

    var resultLauncherCamera: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (photoFile != null) {
                    if (fileCompressor == null) {
                        fileCompressor = context?.let { FileCompressor(it) }
                    }
                    // The compressed file replaces photoFile, and its path is what gets listed.
                    // The non-null assertion relies on a context existing when the compressor was
                    // built.
                    photoFile = fileCompressor!!.compressToFile(photoFile!!)

                    if (photoFile.toString().isNotEmpty()) {
                        listPath.add(ItemPhoto("", photoFile.toString()))
                        initImageAdapter()
                    }
                    // Cleared so a later cancelled capture cannot re-add this file.
                    photoFile = null
                }
            }
        }

    //endregion
    companion object {

        /**
         * A null statusBarMargin is stored as false. Both values are saved under the same keys
         * that onCreate reads back.
         */
        fun newInstance(
            statusBarMargin: Boolean? = false,
            itemCampaign: ItemCampaignV4? = null
        ): UpdloadMediaFileFragmentV4 {
            val fragment = UpdloadMediaFileFragmentV4()
            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putParcelable("data", itemCampaign)
            fragment.arguments = args
            return fragment
        }
    }

    //region override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            itemCampaign = it.getParcelable("data")
            // With no campaign, type is null, which differs from "upload_video", so the sheet runs
            // in image mode. A null isPickMedia also defaults isSelectFromGallery to true.
            isUploadImage = itemCampaign?.type != "upload_video"
            isSelectFromGallery = itemCampaign?.isPickMedia ?: true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUploadMediaFileV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        // Behavior tweaks run on show, once the dialog's sheet exists. The sheet opens fully
        // expanded, cannot be collapsed or dragged, and closes only by back or an outside touch.
        dialog?.setOnShowListener { di ->
            bottomSheetDialog = di as BottomSheetDialog
            bottomSheetDialog?.behavior?.skipCollapsed = true
            bottomSheetDialog?.behavior?.isDraggable = false
            bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

            // R here is the Material library's R, so this looks up the library's own sheet
            // container. Making it transparent lets the layout's background show.
            val bottomSheetInternal =
                bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheetInternal?.setBackgroundColor(Color.TRANSPARENT)
        }
        init()
    }

    //endregion
    //region init function
    private fun init() {
        // UI first, then data, then listeners, which may call initImageAdapter once binding
        // content is set.
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {
        // The action bar layout is passed only when statusBarMargin was requested; otherwise null
        // is passed.
        GeneralUtils.setFullStatusTransparent(
            requireActivity(), if (statusBarMargin) binding.layoutActionbar else null
        )
    }

    private fun initData() {
        canableLoad = false
        // Title comes from the campaign name, and is blank when the name is null.
        itemCampaign?.let { binding.textTitle?.text = it.name ?: "" }
    }

    private fun initControl() {
        // Back goes through the activity's back handling rather than dismissing the sheet
        // directly.
        binding.buttonBack.setOnClickListener { activity?.onBackPressed() }
        binding.buttonCamera.setOnClickListener {
            openCamera(isUploadImage)
        }
        binding.buttonTakePhoto.setOnClickListener {
            selectImage()
        }
        binding.buttonGallery.setOnClickListener {
            openGallery()
        }
        binding.buttonNext.setOnClickListener { clickButtonNext() }
        // buttonUpload and buttonGallery both open the picker.
        binding.buttonUpload.setOnClickListener {
            openGallery()
        }
        // Posted rather than called directly, so it runs after the current pass. Item size comes
        // from edtTitle's width, which is 0 until that view is measured.
        binding.rcvImage.post { initImageAdapter() }
    }
    //endregion

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun clickButtonNext() {
        if (!validForm())
            return

        // Sends the whole listPath with the loading dialog shown.
        getAndUploadImages(listPath)
    }

    /**
     * The id is always sent. The upload fields are added only for a non-empty list, and
     * isShowLoading=false sends without any loading or result UI.
     */
    internal fun getAndUploadImages(list: ArrayList<ItemPhoto>? = null, isShowLoading: Boolean = true) {
        val requestParams = RequestParams()
        // itemCampaign?.id.toString() turns a missing id into the text "null".
        requestParams.put("id", itemCampaign?.id.toString())

        if (list != null && list.size > 0) {
            var pathString = ""
            // Leading items with a null image are skipped, and later null images become empty
            // entries. For example, ["a", null, "b"] gives "a,,b", while [null, "a"] gives "a".
            for (i in list) {
                if (pathString.isEmpty())
                    pathString = i.image ?: continue
                else
                    pathString += "," + (i.image ?: "")
            }
            // The same key carries the joined paths in both image and video mode.
            requestParams.put("videos[]_files", pathString)
            requestParams.put("id", itemCampaign?.id)
            requestParams.put("title", binding.edtTitle.text.toString().trim())
            requestParams.put("description", binding.edtDescription.text.toString().trim())
        }

        if (isShowLoading)
            showLoading()

        ServiceManager.uploadMediaFileMission(
            activity, requestParams, object : ServiceManager.OnBaseRequestListener {
                override fun onResponse(isSuccess: Boolean, msg: String?, requestData: String?) {
                    // Without loading UI, the response is ignored entirely, so neither dialog
                    // appears.
                    if (!isShowLoading)
                        return

                    hideLoading()
                    if (!isSuccess) {
                        // Dialogs are posted to the main looper so they show on the UI thread
                        // whichever thread delivers the callback.
                        Handler(Looper.getMainLooper()).post {
                            GeneralUtils.showDialogV4(
                                context,
                                "Thất bại",
                                msg,
                                "Thử lại",
                                "Đóng",
                                vn.galnodex.istudio.R.drawable.ic_dialog_fail_v4,
                                object : OnDialogListener {
                                    override fun onLeftButtonClick() {
                                        // Retry resends the same list with the default
                                        // isShowLoading=true.
                                        getAndUploadImages(list)
                                    }

                                    override fun onRightButtonClick() {
                                    }
                                }
                            )
                        }
                        return
                    }

                    Handler(Looper.getMainLooper()).post {
                        GeneralUtils.showDialogV4(
                            context,
                            "Thành công",
                            msg,
                            "Đóng",
                            null,
                            null,
                            object : OnDialogListener {
                                override fun onLeftButtonClick() {
                                    // Closing the success dialog also dismisses this sheet.
                                    dismiss()
                                }

                                override fun onRightButtonClick() {
                                }
                            }
                        )
                    }
                }
            })
    }

    /**
     * Checks run in order: an empty list fails first, then a blank trimmed title. The description
     * is optional, and isShowToast=false performs a silent check.
     */
    private fun validForm(isShowToast: Boolean = true): Boolean {
        if (listPath.size <= 0) {
            if (isShowToast) {
                GeneralUtils.showToast(requireActivity(), "Vui lòng tải video/ảnh lên")
            }
            return false
        } else if (binding.edtTitle.text.toString().trim().isEmpty()) {
            if (isShowToast) {
                GeneralUtils.showToast(requireActivity(), "Vui lòng nhập Tên bài dự thi")
            }
            return false
        }
        return true
    }

    fun openGallery() {
        val strings: Array<String>
        // On API 33+ only the granular permission matching the mode is requested; older versions
        // ask for READ_EXTERNAL_STORAGE.
        strings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(if (isUploadImage) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        MyRequestPermissions.requestPermission(activity,
            strings,
            object : MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    // ACTION_GET_CONTENT with multiple selection allowed, so results may arrive in
                    // clipData, which the gallery launcher handles.
                    val intent = Intent()
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    intent.action = Intent.ACTION_GET_CONTENT
                    intent.type = if (isUploadImage) "image/*" else "video/*"
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    resultLauncherGallery.launch(intent)
                }

                // Denial leaves the sheet unchanged.
                override fun onPermissionDenied() {
                }
            })
    }

    /**
     * Queries the DATA column and returns the first row's value. CursorLoader.loadInBackground
     * runs the query synchronously on the calling thread. A null cursor yields null, and a missing
     * column throws from getColumnIndexOrThrow.
     */
    private fun getRealPathFromURI(contentUri: Uri, context: Context): String? {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val loader = CursorLoader(context, contentUri, proj, null, null, null)
        val cursor = loader.loadInBackground()
        if (cursor != null) {
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val result = cursor.getString(column_index)
            cursor.close()
            return result
        }
        return null
    }

    @Throws(IOException::class)
    internal fun createImageFile(isImage: Boolean = true): File? {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
        // createTempFile appends its own unique part after this prefix, so two files made within
        // the same second still get distinct names.
        val imageFileName = "AVT_" + timeStamp + "_"
        // Uses the app-specific external directory for pictures or movies. It is null when
        // external storage is unavailable, and then the function returns null.
        val storageDir: File? =
            requireActivity().getExternalFilesDir(if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES)
        return storageDir?.let {
            File.createTempFile(
                imageFileName, if (isImage) ".jpg" else ".mp4", it
            )
        }
    }

    fun selectImage() {
        // isSelectFromGallery=false shows the chooser sheet; otherwise the camera opens directly
        // in the current mode.
        if (!isSelectFromGallery) {
            val addImageFragmentV4 = PickImageFragmentV4()
            addImageFragmentV4.show(childFragmentManager, addImageFragmentV4.tag)
            addImageFragmentV4.onClickListener = (object : PickImageFragmentV4.OnClickListener {
                override fun onClickCamera() {
                    openCamera(isUploadImage)
                }

                override fun onClickGallery() {
                    openGallery()
                }
            })
            return
        }

        openCamera(isUploadImage)
    }

    fun openCamera(isTakePhoto: Boolean = true) {
        val strings: Array<String> = arrayOf(Manifest.permission.CAMERA)
        MyRequestPermissions.requestPermission(activity,
            strings,
            object : MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    // isTakePhoto picks between still-image and video capture, matching the file
                    // type createImageFile produces.
                    val takePictureIntent =
                        Intent(if (isTakePhoto) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE)
                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
                        // Create the File where the photo should go
                        var photoFile: File? = null
                        try {
                            // An IOException is printed and leaves photoFile null, which silently
                            // skips the launch.
                            photoFile = createImageFile(isTakePhoto)
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }

                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // The authority must equal the FileProvider authority declared for
                            // this package; otherwise getUriForFile throws
                            // IllegalArgumentException.
                            val photoURI = FileProvider.getUriForFile(
                                requireActivity(),
                                requireActivity().packageName + ".provider",
                                photoFile
                            )
                            // The local variable shadows the field, so the field is set explicitly
                            // for resultLauncherCamera to read.
                            this@UpdloadMediaFileFragmentV4.photoFile = photoFile
                            // With EXTRA_OUTPUT, the camera writes into the file, which is why the
                            // result callback reads photoFile instead of result.data.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                            resultLauncherCamera.launch(takePictureIntent)
                        }
                    }
                }

                override fun onPermissionDenied() {
                }
            })
    }

    /**
     * Opens this app's system settings page. The outcome returns through the fragment's
     * onActivityResult under requestCode.
     */
    fun callPermissionSettings(requestCode: Int) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", requireActivity().packageName, null)
        intent.data = uri
        startActivityForResult(intent, requestCode)
    }

    //region image
    @SuppressLint("NotifyDataSetChanged")
    fun initImageAdapter() {
        // Buttons are updated on every call, including plain refreshes.
        setUIButton()
        // The adapter is built once. Later calls refresh everything because a single gallery
        // result may add many items.
        if (itemImageAdapter != null) {
            itemImageAdapter?.notifyDataSetChanged()
            return
        }

        // Posted so edtTitle has a width. The upload button becomes a square one third of that
        // width; for example, 900 px gives 300×300.
        binding.edtTitle.post {
            val size = (binding.edtTitle.width / 3)
            val buttonUpload = binding.buttonUpload
            val params = buttonUpload?.layoutParams
            params?.height = size
            params?.width = size
            binding.buttonUpload?.layoutParams = params
        }

        // The same one-third rule sizes the list items, using edtTitle's width at this moment.
        val size = (binding.edtTitle.width / 3)
        itemImageAdapter = ItemPhotoAdapter(requireContext(), listPath).apply {
            imageWidth = size
            imageHeight = size
            radius = 8
            isDelete = true
            isVideo = !isUploadImage
        }
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvImage.adapter = itemImageAdapter
        binding.rcvImage.layoutManager = layoutManager
        itemImageAdapter?.onItemClickListener = (object : ItemPhotoAdapter.OnItemClickListener {
            override fun onClick(itemObject: ItemPhoto, position: Int) {
                // In video mode a tap plays the file externally; in image mode it opens the viewer
                // over the whole listPath at the tapped position.
                if (!isUploadImage) {
                    openVideo(itemObject.image)
                    return
                }

                val dialog =
                    ImageShowFragmentV4.newInstance(listPath, null, true, position)
                dialog.show(activity!!.supportFragmentManager, dialog.tag)
            }

            override fun onDelete(itemObject: ItemPhoto, position: Int) {
                // Removes from the shared list first, then tells the adapter the position is gone,
                // so both stay aligned.
                listPath.removeAt(position)
                itemImageAdapter?.notifyItemRemoved(position)
                setUIButton()
            }
        })
    }

    /**
     * Strings with a scheme, such as content URIs, are used as-is, while bare file paths are
     * wrapped through the FileProvider. A missing player or a path outside the provider's roots is
     * printed and ignored.
     */
    fun openVideo(path: String?) {
        path ?: return

        try {
            val uri = if (Uri.parse(path).scheme != null) Uri.parse(path) else FileProvider.getUriForFile(
                requireActivity(), requireActivity().packageName + ".provider", File(path)
            )
            val i = Intent(Intent.ACTION_VIEW, uri)
            i.setDataAndType(uri, "video/*")
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(i)
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }
    }

    /**
     * Either branch leaves the next button enabled with the same label and the take-photo button
     * hidden. An empty list is stopped by validForm instead.
     */
    private fun setUIButton() {
        if (listPath.size > 0) {
            binding.buttonNext.text = "Gửi"
            binding.buttonTakePhoto.visibility = View.GONE
            binding.buttonNext.isEnabled = listPath.size > 0
        } else {
            binding.buttonNext.text = "Gửi"
            binding.buttonNext.isEnabled = true
            binding.buttonTakePhoto.visibility = View.GONE
        }
    }
    //endregion

    //region helpper
    fun showToast(message: String?) {
        // A null message is ignored. The toast is posted via runOnUiThread so callers may be on
        // any thread.
        if (message != null) {
            val act = activity
            if (act != null) {
                act.runOnUiThread(Runnable { Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show() })
            }
        }
    }

    /**
     * Same as the text variant but takes a string resource id.
     */
    fun showToast(messageId: Int) {
        val act = activity
        if (act != null) {
            act.runOnUiThread(Runnable { Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show() })
        }
    }

    /**
     * Creation is posted to the main looper and replaces dialogLoading on each call. Because
     * hideLoading posts to the same looper, a hide requested after a show runs after it.
     */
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
    //endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; binding must not be used past this point.
        _binding = null
    }

    /**
     * Contract for onConfirmListener: it receives a list of paths plus bank and contact strings.
     */
    interface OnConfirmListen {
        fun onConfirm(
            invoicePath: ArrayList<String>,
            bankName: String?,
            bankNumber: String?,
            nameAccount: String?,
            phone: String?
        )
    }
}
