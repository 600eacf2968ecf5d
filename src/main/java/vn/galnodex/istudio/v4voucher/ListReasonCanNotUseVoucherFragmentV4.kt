/*
 * Shows a bottom sheet of four fixed reasons why a voucher cannot be used and returns the tapped
 * reason through onClickListener. onViewCreated sets how the sheet shows, signals onShow and runs
 * checkRefresh. checkRefresh calls init, which sizes the root from "height" and builds
 * ItemReasonAdapter. Tapping a reason forwards it first and then dismisses the sheet. Because of
 * that order, onDismiss reports isConfirm to onResultListener and notifies onShowDismissListener
 * only after the selection has been delivered.
 */
package vn.galnodex.istudio.v4voucher

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import vn.galnodex.istudio.databinding.FragmentListReasonCanNotUseVoucherV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.v4.ItemV4
import vn.galnodex.istudio.voucher.ItemVoucher

class ListReasonCanNotUseVoucherFragmentV4 : BottomSheetDialogFragment() {
    var bottomSheetDialog: BottomSheetDialog? = null
    private var isViewCreated = false
    var data: String? = null
    var heightViewGroup = 0
    var savedInstanceState: Bundle? = null
    var onResultListener: OnResultListener? = null
    var isConfirm = false
    var onClickListener: ItemReasonAdapter.OnItemClickListener? = null
    private var _binding: FragmentListReasonCanNotUseVoucherV4Binding? = null
    /**
     * Backed by _binding, which exists only between onCreateView and onDestroyView. Touching it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    var onShowDismissListener : OnShowDismissListener? = null
    var itemVoucher: ItemVoucher? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            FragmentListReasonCanNotUseVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        if (dialog != null) dialog?.setCanceledOnTouchOutside(true)
        if (dialog != null) {
            // On each show the sheet is forced to the expanded state with collapsing skipped, and
            // the library container behind the layout becomes transparent. The listener returns
            // early when that container is missing.
            dialog?.setOnShowListener { dialog ->
                bottomSheetDialog = (dialog as BottomSheetDialog)
                bottomSheetDialog?.behavior?.skipCollapsed = true
                bottomSheetDialog?.behavior?.isDraggable = true
                bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                val bottomSheetInternal =
                    bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet)
                        ?: return@setOnShowListener
                bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        // The flag has to be true before checkRefresh runs, otherwise init would be postponed by
        // 2000 ms.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    fun checkRefresh() {
        // Retry later until the view has been created
        if (!isViewCreated) {
            // Reschedules itself on the main thread every 2000 ms until onViewCreated has set the
            // flag.
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 2000)
            return
        }
        init()
    }

    private fun init() {
        initUI()
        initData()
        initControl()
    }

    private fun initUI() {

    }

    fun initData() {
        // The Bundle saved in onViewCreated wins over the arguments. A bundle without "height"
        // yields 0, which skips resizing.
        val savedInstanceState = this.savedInstanceState ?: arguments
        heightViewGroup = if (savedInstanceState == null) {
            0
        } else {
            savedInstanceState.getInt("height")
        }
        // Resizing happens only for values above 0. A height of 600 makes the root 600 px high and
        // full width. The -1 written by newInstance for a missing height leaves it unchanged.
        if (heightViewGroup > 0) {
            try {
                val lp = binding.layoutRoot.layoutParams
                lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.height = heightViewGroup
            } catch (_: Exception) {
            }
        }
        initAdapter()
    }

    fun initControl(){
        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }

    fun initAdapter() {
        // The reasons are fixed here, and adapter positions follow this order, so the fourth entry
        // arrives as position 3.
        val mData = ArrayList<ItemV4>().apply {
            add(ItemV4("Nhân viên không đồng ý giảm ngay"))
            add(ItemV4("Điều kiện áp dụng voucher khác với thực tế"))
            add(ItemV4("Sản phẩm áp dụng ngừng cung cấp"))
            add(ItemV4("Lý do khác"))
        }
        val layoutManager = LinearLayoutManager(requireContext())
        val adapter = ItemReasonAdapter(requireContext(), mData).apply {
            setOnItemClickListener(object : ItemReasonAdapter.OnItemClickListener {
                override fun onClick(itemObject: ItemV4, position: Int) {
                    // The explicit label selects the fragment's listener rather than a member of
                    // the adapter or the anonymous object. The caller receives the item before
                    // dismiss triggers onDismiss.
                    this@ListReasonCanNotUseVoucherFragmentV4.onClickListener?.onClick(itemObject, position)
                    dismiss()
                }
            })
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        return bottomSheetDialog
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for the close button, outside taps and reason clicks alike, passing the current
        // isConfirm with an empty string.
        onResultListener?.onResult(isConfirm, "")
        onShowDismissListener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(
            mData: String? = null,
            height: Int? = null
        ): ListReasonCanNotUseVoucherFragmentV4 {
            val bundle = Bundle().apply {
                putString("data", mData)
                // A null height becomes -1, which initData treats as "keep the inflated size".
                putInt("height", height ?: -1)
            }
            val fragment = ListReasonCanNotUseVoucherFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }

}
