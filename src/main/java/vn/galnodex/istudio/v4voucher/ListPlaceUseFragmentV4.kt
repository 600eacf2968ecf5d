/*
 * Shows a bottom sheet listing the ItemLocationV4 entries passed in the arguments, with a title
 * and a close button. newInstance puts the list and an optional height into the arguments.
 * onCreateView inflates the binding. onViewCreated sets how the sheet shows, signals onShow and
 * runs checkRefresh, which sets the title, sizes the root layout and attaches ItemPlaceUseAdapter.
 * On dismissal, isConfirm goes to onResultListener and onShowDismissListener is notified.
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

import vn.galnodex.istudio.databinding.FragmentListPlaceUseVoucherV4Binding
import vn.galnodex.istudio.listener.OnResultListener
import vn.galnodex.istudio.listener.OnShowDismissListener
import vn.galnodex.istudio.util.AppUtil
import vn.galnodex.istudio.v4HunterChip.ItemLocationV4
import vn.galnodex.istudio.voucher.ItemVoucher

class ListPlaceUseFragmentV4: BottomSheetDialogFragment() {
    var bottomSheetDialog: BottomSheetDialog? = null
    private var isViewCreated = false
    var data: String? = null
    var heightViewGroup = 0
    var savedInstanceState: Bundle? = null
    var onResultListener: OnResultListener? = null
    var isConfirm = false
    var itemVoucher: ItemVoucher?=null
    var onClickListener: ItemReasonAdapter.OnItemClickListener? = null
    private var _binding: FragmentListPlaceUseVoucherV4Binding? = null
    /**
     * Non-null access to _binding. It is valid only from onCreateView until onDestroyView clears
     * it; reading it after that throws a NullPointerException.
     */
    private val binding get() = _binding!!
    var onShowDismissListener : OnShowDismissListener? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentListPlaceUseVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        if (dialog != null) dialog?.setCanceledOnTouchOutside(true)
        if (dialog != null) {
            // Runs on every show. The sheet opens fully expanded and skips the collapsed state.
            // The library's sheet container is made transparent so only the inflated layout's
            // background shows. If that container is not found, only the behaviour settings apply.
            dialog?.setOnShowListener { dialog ->
                bottomSheetDialog = (dialog as BottomSheetDialog)
                bottomSheetDialog?.behavior?.skipCollapsed = true
                bottomSheetDialog?.behavior?.isDraggable = true
                bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                val bottomSheetInternal = bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
                bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        // This must be set before checkRefresh below, or checkRefresh would schedule a retry
        // instead of initialising.
        isViewCreated = true
        onShowDismissListener?.onShow()
        checkRefresh()
    }

    fun checkRefresh() {
        // Retry later until the view has been created
        if (!isViewCreated) {
            // Polls again every 2000 ms on the main thread. A call made before onViewCreated keeps
            // rescheduling itself until the flag is true.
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
        binding.textActionbarTitle.text = "Địa điểm áp dụng"
    }

    fun initData() {
        // Prefers the Bundle stored in onViewCreated and falls back to the arguments. getInt
        // returns 0 when the key is absent.
        val savedInstanceState = this.savedInstanceState ?: arguments
        heightViewGroup = if (savedInstanceState == null) {
            0
        } else {
            savedInstanceState.getInt("height")
        }
        // Only a positive height resizes the root. For example, newInstance(height = 800) makes it
        // 800 px high and full width, while a null height, stored as -1, leaves the layout as
        // inflated.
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
        // If this yields null, the method returns before any adapter is attached, so the list
        // stays empty.
        val mData = AppUtil.getParcelableArrayList(arguments, "data", ItemLocationV4::class.java) ?: return
        val layoutManager = LinearLayoutManager(requireContext())
        val adapter = ItemPlaceUseAdapter(requireContext(), mData)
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
        // Reports the current isConfirm with an empty string, before the dismiss listener and the
        // superclass run.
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
            mData: ArrayList<ItemLocationV4>? = null,
            height: Int? = null
        ): ListPlaceUseFragmentV4 {
            val bundle = Bundle().apply {
                putParcelableArrayList("data", mData)
                // A missing height is stored as -1 so that initData skips resizing.
                putInt("height", height ?: -1)
            }
            val fragment = ListPlaceUseFragmentV4()
            fragment.arguments = bundle
            return fragment
        }
    }

}
