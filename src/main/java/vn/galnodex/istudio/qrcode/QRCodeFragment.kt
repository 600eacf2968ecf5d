/*
 * Shows a bottom sheet that asks for camera permission and, once it is granted, hosts a
 * QRCodeContentFragment in its frame layout. The item and status bar flag are read from the
 * arguments in onCreate and passed to that child, together with the result and scan listeners set
 * on this fragment. When the sheet is shown it is forced fully expanded and cannot be dragged. On
 * denial the sheet closes and a dialog offers to open the app's settings. Most lifecycle callbacks
 * are reported to onLifeCycleListener, before the superclass call except in onDetach.
 */
package vn.galnodex.istudio.qrcode

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.listener.OnLifeCycleListener
import vn.go.fenvibex.model.ItemCategory
import vn.galnodex.istudio.databinding.FragmentQrCodeTtBinding
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.MyRequestPermissions

class QRCodeFragment : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Stores the item under "data", and a null statusBarMargin becomes false; no "TITLE" is
         * set, so initUI shows an empty title.
         */
        fun newInstance(
            itemObj: ItemCategory,
            statusBarMargin: Boolean? = false
        ): QRCodeFragment {
            val fragment = QRCodeFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", itemObj)
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Without an item, itemCategory stays null and the child is created with a null item.
         */
        fun newInstance(statusBarMargin: Boolean? = false, title: String? = null): QRCodeFragment {
            val fragment = QRCodeFragment()
            val bundle = Bundle()
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putString("TITLE", title)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var _binding: FragmentQrCodeTtBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var itemCategory: ItemCategory? = null

    /**
     * These listeners are plain fields, not arguments, so a fragment recreated by the system has
     * them only if they are set again before the permission result.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null
    var onResultListener: OnResultListener? = null
    var onScanQRListener: QRCodeContentFragment.OnScanQRListener? = null

    private var qrCodeFragment: QRCodeContentFragment? = null

    private var statusBarMargin: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)

        arguments?.let {
            itemCategory = it.getParcelable<ItemCategory>("data")
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentQrCodeTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLifeCycleListener?.onViewCreated()

        super.onViewCreated(view, savedInstanceState)

        // Expanding the sheet, skipping the collapsed state and disabling dragging keep it at full
        // height, so a swipe cannot close it.
        dialog?.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )

            // If the standard bottom sheet view is not found, the default sheet behavior is left
            // unchanged.
            if (bottomSheet == null) {
                return@setOnShowListener
            }

            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        // initUI runs before the permission request, so the title and status bar are set even when
        // permission is denied.
        initUI()
        MyRequestPermissions.requestPermission(activity,
            arrayOf(Manifest.permission.CAMERA),
            object : MyRequestPermissions.OnMyRequestPermissionListener {
                override fun onPermissionGranted() {
                    init()
                }

                override fun onPermissionDenied() {
                    // The activity is captured before dismiss() so that the dialog and the
                    // settings intent can still use it after this fragment is gone.
                    val activity = requireActivity()
                    dismiss()
                    GeneralUtils.showDialog(
                        activity,
                        true,
                        "Thông báo",
                        "Vui lòng cấp quyền mở \"Camera\" để sử dụng tính năng này!",
                        "Hủy",
                        "Cài đặt",
                        object : OnDialogButtonListener {
                            override fun onLeftButtonClick() {
                            }

                            // Opens the app's settings page so the camera permission can be granted
                            override fun onRightButtonClick() {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                // The "package" URI opens the details screen of this app in
                                // particular.
                                intent.data = Uri.fromParts("package", activity.packageName, null)
                                activity.startActivity(intent)
                            }
                        }
                    )
                }
            })
    }

    private fun init() {
        initData()
        initControl()
    }

    private fun initUI() {
        val activity = requireActivity()
        // The action bar layout is passed only when statusBarMargin is true; otherwise null is
        // passed.
        GeneralUtils.setFullStatusTransparent(activity, if(statusBarMargin) binding.layoutActionbar else null)

        binding.textTitle.text = arguments?.getString("TITLE") ?: ""
    }

    private fun initData() {
        // Reuses a child already in frameLayout, as after recreation, and creates a new one only
        // when none is found, so the content is not duplicated.
        qrCodeFragment =
            childFragmentManager.findFragmentById(vn.galnodex.istudio.R.id.frameLayout) as? QRCodeContentFragment
                ?: QRCodeContentFragment.newInstance(itemCategory, statusBarMargin)

        // The listeners are set again even on a reused child, so that the current fields reach it.
        qrCodeFragment?.setOnResultListener(onResultListener)

        qrCodeFragment?.setOnScanQRListener(onScanQRListener)

        // The child is added only when it is not already attached, which avoids a second add of
        // the same fragment.
        if (qrCodeFragment?.isAdded != true) childFragmentManager.beginTransaction().apply {
            add(vn.galnodex.istudio.R.id.frameLayout, qrCodeFragment!!)
            commit()
        }
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }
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

        // Cleared after the view is destroyed, so the binding does not keep the old views alive.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()

        // This is the only callback here that notifies the listener after the superclass call.
        onLifeCycleListener?.onDetach()
    }
}
