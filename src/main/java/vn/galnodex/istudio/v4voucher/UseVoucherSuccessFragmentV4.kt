/*
 * Shows a confirmation screen after a voucher is used. newInstance packs a status-bar flag and the
 * voucher into the arguments, onCreate reads them back, and onViewCreated fills the view binding
 * through initUI, initData and initControl in that order. The binding exists only between
 * onCreateView and onDestroyView. The next button opens a ReviewVoucherFragmentV4 for the same
 * voucher through the hosting GeneralActivityV4. The loading helpers post their dialog work onto
 * the main thread.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import vn.go.dradevia.app.ConstantTT
import vn.galnodex.istudio.app.Constant
import vn.galnodex.istudio.databinding.FragmentUseVoucherSuccessV4Binding
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.voucher.ItemVoucher

class UseVoucherSuccessFragmentV4() : Fragment() {


    /**
     * Backing field for binding; it is cleared in onDestroyView so the fragment keeps no views
     * after its view is destroyed.
     */
    private var _binding: FragmentUseVoucherSuccessV4Binding? = null
    private var statusBarMargin = false
    var itemUser: ItemUser? = null
    var itemVoucher: ItemVoucher? = null
    var dialogLoading: Dialog? = null

    var isViewCreated = false
    var canableLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // These keys must match the ones newInstance writes; a missing key reads as false here
            // and null on the next line.
            statusBarMargin = args.getBoolean("STATUS_BAR_MARGIN")
            itemVoucher = args.getParcelable<Parcelable>("data") as ItemVoucher?
        }
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentUseVoucherSuccessV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        this.initUI()
        // initData may return early when there is no voucher, but initControl still runs because
        // it is a separate call.
        this.initData()
        this.initControl()
    }

    private fun initUI() {
        val activity = requireActivity()
        var root: View? = null
        // The action bar layout is handed to setFullStatusTransparent only when the margin was
        // requested; otherwise null is passed.
        if (statusBarMargin) {
            root = binding.layoutActionbar
        }
        GeneralUtils.setFullStatusTransparent(activity, root, false)

        val view = view
        // Swallow the back key on this screen
        view?.setOnKeyListener { v, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    private fun initData() {
        canableLoad = false

        // With no voucher, every field keeps its inflated content and layoutRoot is not made
        // visible by this method.
        if (itemVoucher == null) return

        if (binding.textTitle != null) {
            binding.textTitle.setText(if (itemVoucher?.name != null) itemVoucher?.name else "")
        }
        if (binding.textBrandTop != null) binding.textBrandTop.setText(if (itemVoucher?.store?.name != null) itemVoucher?.store?.name else "")
        // When the voucher has no code, one is built from its unique id, so a uniqueId of 42 shows
        // "VC42".
        if (binding.textCode != null) binding.textCode.setText(
            if (itemVoucher?.code != null) itemVoucher?.code else "VC" + itemVoucher?.uniqueId
        )
        binding.textBrandTop.setText(if (itemVoucher?.store?.name != null) itemVoucher?.store?.name else "")
        // Shows the device clock at the moment the screen is filled, not a time carried by the
        // voucher.
        binding.textTime.setText(GeneralUtils.getCurrentDateString("dd/MM/yyyy - HH:mm"))
        if (binding.textCount != null) binding.textCount.setText(if (itemVoucher?.used_count != null) itemVoucher?.used_count else "")
        GeneralUtils.loadImage(
            requireContext(),
            binding.imageBrandTop,
            itemVoucher?.store?.logo,
            true,
            4
        )
        // When the channel key equals "galnodex", the app icon is hidden; in every other case it
        // is loaded from Constant.LOGO_APP and shown.
        if (ConstantTT.CHANEL_KEY == "galnodex") {
            binding.icApp.setVisibility(View.GONE)
        } else {
            // A value starting with "http" is loaded as a URL; anything else is parsed with
            // toIntOrNull, which yields null for non-numeric text.
            if (Constant.LOGO_APP.startsWith("http")) {
                GeneralUtils.loadImage(requireContext(), binding.icApp, Constant.LOGO_APP)
            } else {
                GeneralUtils.loadImage(
                    requireContext(), binding.icApp, Constant.LOGO_APP.toIntOrNull()
                )
            }
            binding.icApp.setVisibility(View.VISIBLE)
        }


        binding.layoutRoot.visibility = View.VISIBLE
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener { activity?.onBackPressed() }
        binding.buttonNext.setOnClickListener {
            clickButtonNext()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    private fun clickButtonNext() {

        // The cast is a safe cast, so if the host is not a GeneralActivityV4 the click does
        // nothing.
        val fragment: ReviewVoucherFragmentV4 = ReviewVoucherFragmentV4.newInstance(true, true, itemVoucher, null)
        (activity as? GeneralActivityV4)?.showFragment(fragment, false, true)
    }

    fun showLoading() {
        // dialogLoading is assigned inside the posted runnable; since hideLoading posts to the
        // same main queue, a hide posted after a show runs after the dialog exists.
        Handler(Looper.getMainLooper()).post {
            dialogLoading =
                GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post { dialogLoading?.dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(statusBarMargin: Boolean? = false, itemVoucher: ItemVoucher? = null): UseVoucherSuccessFragmentV4 {
            val fragment = UseVoucherSuccessFragmentV4()
            val args = Bundle()
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putParcelable("data", itemVoucher)
            fragment.setArguments(args)
            return fragment
        }
    }
}
