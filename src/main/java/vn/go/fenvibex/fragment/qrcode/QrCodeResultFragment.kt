/*
 * Shows a scanned QR code result in a bottom sheet and embeds the child fragment that matches the
 * kind of content. newInstance puts the scanned text and an optional bitmap path into the
 * arguments, and onCreate reads them back into result and bitmapPath. Once the view exists,
 * checkType picks a child fragment by the text's prefix and adds it to frameLayoutContent. When
 * the dialog shows, the sheet is forced fully open. Detaching notifies onDetachListener.
 */
package vn.go.fenvibex.fragment.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.fenvibex.R
import vn.go.fenvibex.databinding.FragmentQrCodeResultBinding
import vn.go.fenvibex.service.MyHttpRequest

class QrCodeResultFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentQrCodeResultBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is only non-null
     * between those two calls.
     */
    private val binding get() = _binding!!

    var result: String = ""
    var bitmapPath: String? = null

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var myHttpRequest: MyHttpRequest? = null
    private var isLoading = false
    var onDetachListener: OnDetachListener? = null

    companion object {
        /**
         * The values go into arguments rather than fields so that they survive the fragment being
         * recreated. onCreate reads them back under the same "data" and "bitmap" keys.
         */
        fun newInstance(result: String, bitmapPath: String?): QrCodeResultFragment {
            return QrCodeResultFragment().apply {
                val bundle = Bundle()
                bundle.putString("data", result)
                bundle.putString("bitmap", bitmapPath)
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing "data" entry becomes "", which no prefix matches, so the plain text
            // fragment is shown.
            result = it.getString("data", "")
            bitmapPath = it.getString("bitmap")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQrCodeResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom sheet container can only be looked up once the dialog is showing. It is
        // opened straight to STATE_EXPANDED, and skipCollapsed makes it skip the collapsed state
        // when it closes.
        dialog?.setOnShowListener { dialog ->
            val dialogInterface = dialog as BottomSheetDialog
            val sheetContainer = dialogInterface.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (sheetContainer != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(sheetContainer)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior?.skipCollapsed = true
                bottomSheetBehavior?.isDraggable = true
            }
        }

        initData()
        initControl()
    }

    private fun initData() {
        checkType()
        binding.progressBar.visibility = View.GONE
    }

    private fun checkType() {
        // After a configuration change, the child fragment manager restores the child it added
        // before, so returning here avoids stacking a second one.
        if (childFragmentManager.findFragmentById(R.id.frameLayoutContent) != null) return
        val fragment = when {
            result.startsWith("smsto:", true) -> QRCodeResultSmsFragment()      // SMS
            result.startsWith("tel:", true) -> QRCodeResultPhoneFragment()    // Phone
            result.startsWith("http", true) -> QRCodeResultWebLinkFragment()   // WebLink
            result.startsWith("wifi:", true) -> QRCodeResultWifiFragment()       // Wifi
            result.startsWith("mailto:", true) || result.startsWith("matmsg:", true) -> QRCodeResultEmailFragment()      // Email
            result.startsWith("begin:vevent", true) || result.startsWith("begin:vcalendar", true) -> QRCodeResultEventFragment()      // Event
            result.startsWith("geo:", true) -> QRCodeResultGeoFragment()        // Geographic Coordinates
            result.startsWith("begin:vcard", true) || result.startsWith("mecard:", true) -> QRCodeResultVCardFragment()      // Contact Name (MeCard or vCard)
            else -> QRCodeResultTextFragment()      // Text
        }
        childFragmentManager.beginTransaction().apply {
            add(R.id.frameLayoutContent, fragment)
            commit()
        }
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener { dismiss() }
    }

    override fun onDetach() {
        // The listener is called before the superclass detaches the fragment.
        onDetachListener?.onDetach()
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    interface OnDetachListener {
        fun onDetach()
    }
}
