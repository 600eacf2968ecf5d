/*
 * Shows a success screen for the voucher passed in as an argument, then hands off to the review
 * screen. newInstance packs the status-bar flag and the voucher into the arguments bundle,
 * onCreate reads them back into fields, and onViewCreated fills the inflated binding from those
 * fields. The binding exists only between onCreateView and onDestroyView, so every view access
 * must happen inside that window.
 */
package vn.galnodex.istudio.v4voucher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import vn.galnodex.istudio.databinding.FragmentConfirmUseVoucherQrV4Binding
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.voucher.ItemVoucher

/**
 * Shown once the store's QR payment of a voucher succeeded: which voucher, at which store and
 * when; "next" goes on to review the voucher, as after showing it to staff.
 */
class ConfirmUseVoucherByQRFragmentV4 : Fragment() {

    private var _binding: FragmentConfirmUseVoucherQrV4Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private var statusBarMargin = false
    private var itemVoucher: ItemVoucher? = null

    companion object {
        fun newInstance(statusBarMargin: Boolean? = false, itemVoucher: ItemVoucher? = null): ConfirmUseVoucherByQRFragmentV4 {
            val fragment = ConfirmUseVoucherByQRFragmentV4()
            val args = Bundle()
            // A null flag is stored as false, so onCreate always finds a Boolean under this key.
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putParcelable("data", itemVoucher)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            // The untyped getParcelable is used here, and the annotation only silences its
            // deprecation warning.
            @Suppress("DEPRECATION")
            itemVoucher = it.getParcelable("data")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentConfirmUseVoucherQrV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null, false)
        binding.textTitle.text = "Sử dụng voucher"
        binding.textMessage.text = "Sử dụng voucher thành công"
        val item = itemVoucher
        binding.textVoucherName.text = item?.name ?: ""
        binding.textBrand.text = item?.store?.name ?: ""
        // When code is null, the uniqueId is shown with a VC prefix, so a uniqueId of 123 shows as
        // VC123.
        binding.textCode.text = if (item == null) "" else (item.code ?: ("VC" + item.uniqueId))
        // The time shown is the device clock when the view is created, so a recreated view shows a
        // new time.
        binding.textTime.text = GeneralUtils.getCurrentDateString("dd/MM/yyyy - HH:mm")
        if (!item?.store?.logo.isNullOrEmpty()) {
            GeneralUtils.loadImage(requireContext(), binding.imageBrand, item?.store?.logo, true, 4)
        }
        binding.buttonBack.setOnClickListener { activity?.onBackPressed() }
        // The button is hidden without a voucher, since the review screen is opened with it.
        binding.buttonNext.visibility = if (item == null) View.GONE else View.VISIBLE
        binding.buttonNext.setOnClickListener {
            val fragment = ReviewVoucherFragmentV4.newInstance(true, true, itemVoucher, null)
            (activity as? GeneralActivityV4)?.showFragment(fragment, false, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
