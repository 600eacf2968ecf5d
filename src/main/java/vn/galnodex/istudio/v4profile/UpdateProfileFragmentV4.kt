/*
 * Provides a screen where the signed-in user edits name, phone, birthday, gender, province
 * address, Facebook link and avatar, then sends them to the server. The view starts things off:
 * onViewCreated calls checkRefresh, which waits for the view and then runs init once; init fills
 * the form from the user stored in DBManager and wires the listeners. The fields birthday, gender,
 * currentItemPlace and avatarPath hold the values that are sent, and the pickers, gender taps and
 * image launchers write into them. On confirm, validForm gates a ServiceManager.updateProfile
 * call. On success the returned fields are copied into the stored user, a "update_login_status"
 * broadcast goes out and the screen closes.
 */
package vn.galnodex.istudio.v4profile

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import vn.galnodex.istudio.R
import vn.galnodex.istudio.adapter.ItemImageAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentProfileUpdateV4Binding
import vn.galnodex.istudio.listener.OnCreateViewListener
import vn.galnodex.istudio.listener.OnShowListener
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.service.RequestParams
import vn.galnodex.istudio.theme.ThemeListTT
import vn.galnodex.istudio.util.FileCompressor
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.JsonParser
import vn.galnodex.istudio.util.MyRequestPermissions
import vn.galnodex.istudio.util.ScreenSize
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.URIPathHelper
import vn.galnodex.istudio.v4user.ItemProvinceAdapterV4
import vn.galnodex.istudio.v4user.ItemProvinceV4
import vn.galnodex.istudio.v4user.ProvinceFragmentV4
import vn.galnodex.istudio.v4voucher.PickImageFragmentV4

class UpdateProfileFragmentV4 : Fragment() {
    private var _binding: FragmentProfileUpdateV4Binding? = null
    /**
     * Throws after onDestroyView nulls _binding, so any posted or delayed callback that reaches
     * this getter needs a live view.
     */
    private val binding get() = _binding!!

    /**
     * Set in onViewCreated and never reset here; checkRefresh polls it and initLogin returns early
     * while it is false.
     */
    var isViewCreated = false
    private var broadCastRecv: BroadcastReceiver? = null
    /**
     * Guard in init so the UI setup, data load and listener wiring run at most once per instance.
     */
    var isTabSelected = false

    var onShowListener: OnShowListener? = null
    var onCreateViewListener: OnCreateViewListener? = null

    var myHttpRequestUpdateProfile: MyHttpRequest? = null
    var myHttpRequestUploadImage: MyHttpRequest? = null
    var itemUser: ItemUser? = null

    var itemImageAdapter: ItemImageAdapter? = null

    /**
     * Local file path from the camera or gallery; it is sent as "avatar_file" only when not empty.
     */
    var avatarPath: String? = null
    /**
     * Holds either the stored birthday string unchanged or a "dd/MM/yyyy" string written by the
     * date picker; validForm requires it to be non-empty.
     */
    var birthday: String? = null
    /**
     * After a tap this is exactly "Nam", "Nữ" or "Khác"; a stored value that matches none of the
     * cases in initControl stays here as it is.
     */
    var gender: String? = null
    /**
     * Null until a province is picked in selectAdress; its id is sent as "province" and its name
     * becomes the stored address on success.
     */
    private var currentItemPlace: ItemProvinceV4? = null

    var dialogLoading: Dialog? = null

    var fileCompressor: FileCompressor? = null

    companion object {
        /**
         * A null argument counts as true. IS_SHOW_TOP_SPACE is always written here, so the false
         * default in initUI applies only to instances built without this method.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = true,
            isShowTopSpace: Boolean? = true,
        ): UpdateProfileFragmentV4 {
            val ft = UpdateProfileFragmentV4()
            val args = Bundle()
            args.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: true)
            args.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            args.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            ft.arguments = args
            return ft
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentProfileUpdateV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        onShowListener?.onViewCreated()
        onCreateViewListener?.onCreated()

        // With no arguments bundle this defaults to true. When it is false, the host must call
        // checkRefresh or init itself.
        val isAutoRefresh = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true
        if (isAutoRefresh) {
            checkRefresh()
        }
    }

    /**
     * Can be called before the view exists. It re-posts itself every 1000 ms on the main looper
     * until onViewCreated has run, with no retry limit.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        init()
    }

    fun init() {
        if (isTabSelected) return

        isTabSelected = true
        initUI()
        initData()
        initControl()

    }

    fun initUI() {
        // With top space on, the action bar layout is handed to setFullStatusTransparent;
        // otherwise null is passed.
        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false
        val layoutActionBar = binding.layoutActionbar
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (isShowTopSpace) layoutActionBar else null, false)
    }

    fun initData() {
        initLogin()
    }

    fun initLogin() {
        if (!isViewCreated) return
        itemUser = DBManager.getItemUser()
        // With no stored user the screen leaves through a back press and nothing is filled in.
        if (itemUser == null) {
            activity?.onBackPressed()
            return
        }

        GeneralUtils.loadImage(context, binding.imageAvatar, itemUser!!.avatar, true, 4, R.drawable.ic_avatar_no_user_v4)
        binding.edtName.setText(itemUser?.fullname)

        val phone = itemUser?.phone ?: ""
        binding.edtPhone.setText(phone)
        // Marked selected whatever the name is; once the name watcher exists, it recomputes this
        // on every edit.
        binding.layoutName.isSelected = true

        binding.textAddress.text = itemUser?.address

        // Copying the stored birthday lets an unchanged birthday pass validForm and be sent again.
        birthday = itemUser?.birthday
        if (!birthday.isNullOrEmpty()) {
            binding.layoutBirthday.isSelected = true
            binding.textBirthday.text = itemUser?.birthday
        }
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.buttonNext.setOnClickListener {
            clickButtonConfirm()
        }

        // Opens a camera or gallery chooser sheet. The listener is attached after show, which is
        // enough because its callbacks fire only on a later tap.
        binding.imageAvatar?.setOnClickListener {
            val ft = PickImageFragmentV4()
            ft.show(childFragmentManager, ft.tag)
            ft.onClickListener = (object : PickImageFragmentV4.OnClickListener {
                override fun onClickCamera() {
                    openCamera()
                }

                override fun onClickGallery() {
                    openGallery()
                }
            })
        }

        binding.layoutBirthday.setOnClickListener {
            clickLayoutBirthday()
        }

        binding.textBirthday.setOnClickListener {
            clickLayoutBirthday()
        }

        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // The selected state follows whether the trimmed text is non-empty, so "  " gives
                // false and " An" gives true.
                binding.layoutName.isSelected = p0?.trim()?.length!! > 0
            }
        })

        binding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                binding.layoutPhone.isSelected = p0?.trim()?.length!! > 0
            }
        })

        binding.layoutReason.setOnClickListener {
            selectAdress()
        }

        binding.textAddress.setOnClickListener {
            selectAdress()
        }

        //check layout gender
        setOnClickGender(binding.layoutGenderMale)
        setOnClickGender(binding.layoutGenderFeMale)
        setOnClickGender(binding.layoutGenderOther)

        gender = itemUser?.gender
        // Each value is matched in three spellings, and the click rewrites gender to one form, so
        // "NAM" becomes "Nam". The else branch keeps the stored value, including null, which
        // validForm then rejects.
        when (gender) {
            "NAM", "Nam", "nam" -> {
                binding.layoutGenderMale.performClick()
            }
            "Nữ", "NỮ", "nữ" -> {
                binding.layoutGenderFeMale.performClick()
            }
            "KHÁC", "Khác", "khác" -> {
                binding.layoutGenderOther.performClick()
            }
            else -> {

            }
        }
    }

    private fun selectAdress() {
        val screenSize = ScreenSize(requireContext())
        // The sheet takes three quarters of the screen height, for example 2400 px gives 1800.
        val heightSheet = screenSize.height * 3 / 4

        // The current address text is passed so the province list can know the present choice.
        val ft = ProvinceFragmentV4.newInstance(binding.textAddress.text.toString().trim(), heightSheet)
        ft.onClickListener = (object : ItemProvinceAdapterV4.OnItemClickListener {
            override fun onClick(itemObject: ItemProvinceV4, position: Int) {
                // Sets both the shown name and currentItemPlace, then re-enables or disables the
                // confirm button through validForm(false).
                binding?.textAddress?.text = itemObject.name
                currentItemPlace = itemObject
                ft?.dismiss()
                checkValidButtonConfirm()
            }

        })
        ft.show(childFragmentManager, ft.tag)
    }

    private fun clickButtonConfirm() {
        if (!validForm()) return
        val fullName = binding.edtName.text.toString().trim()
        val phone = binding.edtPhone.text.toString().trim()

        // Values come from the fields above rather than from the text views, except for name,
        // phone and the Facebook link, which are read straight from the edit texts.
        val params = RequestParams()
        params.put("full_name", fullName)
        params.put("birthday", birthday)

        // A phone that is empty after trimming sends no "phone" key at all.
        if (phone?.length ?: 0 > 0) {
            params.put("phone", phone)
        }

        params.put("gender", gender)
        params.put("province", currentItemPlace?.id)

        // The emptiness check uses trimmed text, but the untrimmed text is what gets sent.
        if (binding.edtFacebook.text.trim().length > 0) {
            params.put("fb_link", binding.edtFacebook.text.toString())
        }

        if (!avatarPath.isNullOrEmpty()) {
            params.put("avatar_file", avatarPath)
        }

        // Both showLoading and hideLoading post to the main looper, so the dismiss is queued after
        // the dialog is created, whatever thread the response arrives on.
        showLoading()

        ServiceManager.updateProfile(activity, params, object : ServiceManager.OnLoginRequestListener {
            override fun onResponse(isSuccess: Boolean, message: String?, itemUser: ItemUser?, responseString: String?) {
                hideLoading()

                if (isSuccess) {
                    // The reply's "result" object is read field by field, and each non-null field
                    // overwrites the matching property.
                    val json = JsonParser.getJsonObject(responseString)

                    val jsonResult = JsonParser.getJsonObject(json, "result")
                    val avatar = JsonParser.getString(jsonResult, "avatar")
                    // The avatar goes into the itemUser passed to this callback, which shadows the
                    // field. The other fields are written to the object returned by
                    // DBManager.getItemUser().
                    if (avatar != null && itemUser != null) {
                        itemUser.avatar = avatar
                    }

                    val fullName = JsonParser.getString(jsonResult, "full_name")
                    if (fullName != null) {
                        DBManager.getItemUser()?.let {
                            it.fullname = fullName
                        }
                    }

                    val birthday = JsonParser.getString(jsonResult, "birthday")
                    if (birthday != null) {
                        DBManager.getItemUser()?.let {
                            it.birthday = birthday
                        }
                    }

                    val gender = JsonParser.getString(jsonResult, "gender")
                    if (gender != null) {
                        DBManager.getItemUser()?.let {
                            it.gender = gender
                        }
                    }

                    // The address becomes the name of the province picked on this screen. It is
                    // left as stored when no province was picked this time.
                    if (currentItemPlace != null) DBManager.getItemUser()?.let {
                        it.address = currentItemPlace?.name
                    }

                    // Other screens listening for this action can reload the user after the
                    // change.
                    activity?.sendBroadcast(Intent("update_login_status"))

                    // The toast and the back navigation are posted to the main looper so they run
                    // on the UI thread whatever thread delivers the response.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        GeneralUtils.showToast(activity, message)
                        activity?.onBackPressed()
                    }
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        GeneralUtils.showDialog(activity, message)
                    }
                }
            }
        })
    }

    /**
     * The picker opens on the current birthday if it parses as dd/MM/yyyy, and on today otherwise,
     * because parse errors are ignored.
     */
    private fun clickLayoutBirthday() {
        val c = Calendar.getInstance()
        val df = SimpleDateFormat("dd/MM/yyyy")

        if (!birthday.isNullOrEmpty()) {
            try {
                val date = df.parse(birthday)
                if (date != null) {
                    c.time = date
                }
            } catch (e: Exception) {

            }
        }

        val picker = DatePickerDialog(requireContext(), { p0, year, month, day ->
            p0?.let {
                // Calendar months are zero-based, so picking 5 September 1995 calls set(1995, 8,
                // 5), which formats as "05/09/1995".
                c.set(year, month, day)
                birthday = df.format(c.time)

                binding.layoutBirthday.isSelected = true
                binding.textBirthday.text = birthday
            }

        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // The dialog buttons exist only once the dialog is shown, so they are recoloured after
        // show.
        picker.show()

        // custom text button
        val nbutton = picker.getButton(DialogInterface.BUTTON_NEGATIVE)
        nbutton?.setTextColor(Color.parseColor(ThemeListTT.getColorTextTitleDialog()))
        val pbutton = picker.getButton(DialogInterface.BUTTON_POSITIVE)
        pbutton?.setTextColor(Color.parseColor(ThemeListTT.getColorTextTitleDialog()))
        val nbutton2 = picker.getButton(DialogInterface.BUTTON_NEUTRAL)
        nbutton2?.setTextColor(Color.parseColor(ThemeListTT.getColorTextTitleDialog()))
    }

    /**
     * Fonts are loaded once per registered view. A tap clears all three options to the regular
     * font, then selects and bolds the tapped one and sets gender.
     */
    private fun setOnClickGender(view: View) {
        val typeface1 = ResourcesCompat.getFont(requireContext(), R.font.archivo_regular)
        val typeface2 = ResourcesCompat.getFont(requireContext(), R.font.archivo_semi_bold)

        view.setOnClickListener {
            // Marks the gender row as chosen once any option is tapped.
            binding.layoutGender.isSelected = true
            binding.layoutGenderMale.isSelected = false
            binding.layoutGenderFeMale.isSelected = false
            binding.layoutGenderOther.isSelected = false

            binding.textMale.typeface = typeface1
            binding.textFemale.typeface = typeface1
            binding.textGenderOther.typeface = typeface1

            view.isSelected = true

            when (view) {
                binding.layoutGenderMale -> {
                    gender = "Nam"
                    binding.textMale.typeface = typeface2
                }
                binding.layoutGenderFeMale -> {
                    binding.textFemale.typeface = typeface2
                    gender = "Nữ"
                }
                binding.layoutGenderOther -> {
                    binding.textGenderOther.typeface = typeface2
                    gender = "Khác"
                }
            }
        }
    }

    /**
     * Accepts only ASCII letters, whitespace and characters from À to ỹ. "Lê Văn An" passes, while
     * "An2" and "An." fail.
     */
    fun isValidName(name: String): Boolean {
        return name.trim().length > 0 && name.matches("[a-zA-ZÀ-ỹ\\s]+".toRegex())
    }

    private fun validForm(isShowToast: Boolean = true): Boolean {
        val fullName = binding.edtName.text.toString().trim()

        if (!isValidName(fullName)) {
            if (isShowToast) {
                binding.edtName.requestFocus()
                showToast(R.string.msg_name_invalid)
            }
            return false
        }

        // The trimmed name must have 4 to 20 characters, so "An" fails and "Nguyen Van" passes.
        // The zero case is already caught by isValidName.
        if (fullName.length == 0 || fullName.length > 20 || fullName.length < 4) {
            if (isShowToast) {
                binding.edtName.requestFocus()
                showToast(R.string.msg_name_invalid)
            }
            return false
        }

        // Checks run in order, and the first failure shows its own message and stops, so a missing
        // gender is reported before a missing birthday.
        if (gender.isNullOrEmpty()) {
            if (isShowToast) {
                showToast("Vui lòng xác nhận giới tính")
            }
            return false
        }

        if (birthday.isNullOrEmpty()) {
            if (isShowToast) {
                showToast("Bạn chưa cập nhật ngày sinh")
            }
            return false
        }

        return true
    }

    /**
     * Called only after a province pick; it never shows messages because validForm gets false.
     */
    private fun checkValidButtonConfirm(isShowToast: Boolean = false) {
        binding.buttonNext.isEnabled = validForm(false)
    }

    override fun onDestroy() {
        // Pending requests are cancelled here, on fragment destruction rather than view
        // destruction.
        myHttpRequestUploadImage?.cancel()
        myHttpRequestUpdateProfile?.cancel()

        super.onDestroy()
    }

    override fun onDestroyView() {
        // Receiver cleanup runs before the binding is released; an unregister exception is printed
        // and swallowed.
        unregisterBroaddcastRecv()

        super.onDestroyView()
        // Any binding access after this throws until onCreateView inflates a new one.
        _binding = null
    }

    private fun unregisterBroaddcastRecv() {
        try {
            if (broadCastRecv != null) {
                val activity = activity
                activity?.let { it.unregisterReceiver(broadCastRecv) }
                broadCastRecv = null
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Target file for the camera. openCamera sets it before launch, the camera result replaces it
     * with the compressed file, and it is cleared afterwards.
     */
    var photoFile: File? = null

    /**
     * On RESULT_OK the form is reloaded from the stored user, posted to the root view so it runs
     * after the layout is attached.
     */
    var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            binding.layoutRoot?.post {
                initLogin()
            }
        }
    }

    /**
     * Registered as a property initializer so registration happens before the fragment is started,
     * as the Activity Result API requires.
     */
    var resultLauncherGallery = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result?.data
            if (data != null) {
                // The compressor is created lazily and only while a context is attached.
                if (fileCompressor == null && context != null) {
                    fileCompressor = FileCompressor(context!!)
                }

                // có thể lấy nhiều ảnh cùng lúc
                if (data.clipData != null) {
                    val mClipData: ClipData? = data.clipData

                    for (i in 0 until mClipData!!.itemCount) {
                        val item = data.clipData!!.getItemAt(i)
                        val uri: Uri = item.uri

                        val path = URIPathHelper().getPath(requireContext(), uri)
                        if (!path.isNullOrEmpty()) {
                            avatarPath = path
                        }
                    }
                } else {
                    if (data.data != null) {
                        val path = URIPathHelper().getPath(requireContext(), data.data!!)
                        if (!path.isNullOrEmpty()) {
                            avatarPath = path
                        }
                    }
                }

                // Runs even when no path was resolved; it then reloads the previous avatarPath, or
                // the placeholder if there is none.
                updateAvatarImage()
            }
        }
    }

    fun openGallery() {
        val permission: Array<String>
        // Below API 33 storage read permission is requested; from API 33 on it is the images media
        // permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            permission = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        }

        MyRequestPermissions.requestPermission(activity, permission, object : MyRequestPermissions.OnMyRequestPermissionListener {
            override fun onPermissionGranted() {
                val intent = Intent()
                intent.setAction(Intent.ACTION_PICK)
                intent.setType("image/*")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                resultLauncherGallery.launch(intent)
            }

            // On denial nothing happens and the screen stays as it was.
            override fun onPermissionDenied() {
            }
        })
    }

    var resultLauncherCamera = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && photoFile != null) {
            if (fileCompressor == null && context != null) {
                fileCompressor = FileCompressor(context!!)
            }

            photoFile = fileCompressor!!.compressToFile(photoFile)

            if (!photoFile.toString().isNullOrEmpty()) {
                avatarPath = photoFile.toString()
                updateAvatarImage()
            }

            photoFile = null
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File? {
        var mFileUri: File? = null
        // Produces a name such as "AVT_05091995143000_" plus a random suffix and ".jpg" in the
        // app's own pictures directory, or null when that directory is unavailable.
        val timeStamp = SimpleDateFormat("ddMMyyyyHHmmss").format(Date())
        val imageFileName = "AVT_" + timeStamp + "_"
        // Tạo object File
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        mFileUri = File.createTempFile(imageFileName, ".jpg", storageDir)
        return mFileUri
    }

    fun openCamera() {
        MyRequestPermissions.requestPermission(activity, arrayOf(Manifest.permission.CAMERA), object : MyRequestPermissions.OnMyRequestPermissionListener {
            override fun onPermissionGranted() {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The capture goes ahead only when some app can handle ACTION_IMAGE_CAPTURE.
                if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
                    // Create the File where the photo should go
                    var photoFile: File? = null
                    try {
                        photoFile = createImageFile()
                    } catch (ex: IOException) {
                        // Error occurred while creating the File
                        ex.printStackTrace()
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The authority must equal the package name plus ".provider", as declared
                        // for the FileProvider, so the camera app gets a content URI it can write
                        // to.
                        val photoURI = FileProvider.getUriForFile(
                            requireActivity(),
                            requireActivity().packageName + ".provider", photoFile
                        )
                        // Stored on the fragment before launch so the result callback can find the
                        // file.
                        this@UpdateProfileFragmentV4.photoFile = photoFile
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
     * Opens this app's system settings page, with the given request code passed to
     * startActivityForResult.
     */
    fun callPermissionSettings(requestCode: Int) {
        val intent = Intent()
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        startActivityForResult(intent, requestCode)
    }

    fun updateAvatarImage() {
        // Uses a different placeholder and corner value from the stored avatar load in initLogin.
        GeneralUtils.loadImage(context, binding.imageAvatar, avatarPath, true, 8, R.drawable.ic_avatar_interactive)
    }

    /**
     * One overload takes text and the other a string resource id; both use a short toast on the
     * current context.
     */
    fun showToast(message: String?) {
        Toast.makeText(requireContext(), message!!, Toast.LENGTH_SHORT).show()
    }

    fun showToast(messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    fun showLoading() {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            // The dialog reference is assigned inside the posted runnable, so hideLoading must
            // also be posted to see it.
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            dialogLoading?.dismiss()
        }
    }
}
