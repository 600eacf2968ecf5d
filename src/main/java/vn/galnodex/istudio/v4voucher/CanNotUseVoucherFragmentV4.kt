/*
 * Shows a screen for a voucher that cannot be used, with the store's phone number and a way out.
 * newInstance packs the status-bar flag and the voucher into arguments, and onCreate unpacks them.
 * onViewCreated then runs init, which sets up the UI, fills in the data and wires the controls.
 * Both back buttons and the next button go back, the cannot-use button opens a report screen, and
 * the call button dials the store.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import vn.galnodex.istudio.databinding.FragmentCanNotUseVoucherV4Binding
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.voucher.ItemVoucher

class CanNotUseVoucherFragmentV4 : Fragment() {
	private var _binding: FragmentCanNotUseVoucherV4Binding? = null
	/**
	 * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
	 */
	private val binding get() = _binding!!
	private var statusBarMargin = false
	var isViewCreated = false
	var itemVoucher: ItemVoucher? = null

	companion object {
		/**
		 * A null statusBarMargin is stored as false.
		 */
		fun newInstance(statusBarMargin: Boolean? = false, itemVoucher: ItemVoucher? = null): CanNotUseVoucherFragmentV4 {
			val fragment = CanNotUseVoucherFragmentV4()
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

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		_binding = FragmentCanNotUseVoucherV4Binding.inflate(inflater, container, false)
		val root: View = binding.root
		return root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		init()
	}

	private fun init() {
		initUI()
		initData()
		initControl()
	}

	private fun initUI() {
		// layoutContent is passed for status-bar offsetting only when statusBarMargin is true.
		GeneralUtils.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutContent else null,false)
	}

	private fun initData() {
		canableLoad = false
		// With no voucher, layoutRoot keeps its layout's visibility and the phone text is left
		// unset.
		itemVoucher ?: return

		binding.textPhone?.apply {
			// Shows empty text when the store or its phone is missing.
			text = itemVoucher?.store?.phone ?: ""
		}

		binding.layoutRoot.visibility = View.VISIBLE
	}

	private fun initControl() {
		binding.buttonBack.setOnClickListener { activity?.onBackPressed() }
		binding.buttonBack2.setOnClickListener { activity?.onBackPressed() }

		GeneralUtils.setRound(context, binding.buttonNext, 8f)
		GeneralUtils.setRound(context, binding.buttonCanNotUse, 8f)
		GeneralUtils.setRound(context, binding.buttonBack2, 4f)

		binding.buttonNext.setOnClickListener {
			activity?.onBackPressed()
		}

		binding.buttonCanNotUse.setOnClickListener {
			clickCanNotResolve()
		}

		binding.buttonCall.setOnClickListener {
			// The phone number passed here may be null when the voucher or store is missing.
			GeneralUtils.openCallIntent(requireContext(), itemVoucher?.store?.phone)
		}
	}


	override fun onPause() {
		super.onPause()
	}

	override fun onStop() {
		super.onStop()
	}

	var canableLoad = true
	var itemUser: ItemUser? = null
	private fun clickCanNotResolve() {
		val fragment = ReportUseVoucherFragmentV4.newInstance(true, itemVoucher)
		// The report screen opens only when the host is a GeneralActivityV4, without a back stack
		// entry; otherwise the click does nothing.
		val activity = activity as? GeneralActivityV4
		activity?.showFragment(fragment,false,false)
	}

	var dialogLoading: Dialog? = null
	fun showLoading() {
		// Posting to the main looper lets this be called from any thread. Each call replaces
		// dialogLoading, which hideLoading then dismisses.
		Handler(Looper.getMainLooper()).post {
			dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
		}
	}

	fun hideLoading() {
		Handler(Looper.getMainLooper()).post {
			dialogLoading?.dismiss()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the binding so the destroyed view tree is no longer referenced.
		_binding = null
	}
}
