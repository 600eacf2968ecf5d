/*
 * Shows the price table for one currency, which arrives as a parcelable ItemCurrency in the
 * fragment arguments. newInstance packs the item into a Bundle, and onCreate reads it back into
 * itemObj. onViewCreated then fills the views from that item and attaches tooltips to the column
 * headers. The view binding exists only from onCreateView until onDestroyView, so any code that
 * touches views must run within that window.
 */
package vn.go.fenvibex.fragment.currency

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import it.sephiroth.android.library.xtooltip.Tooltip
import vn.go.fenvibex.R
import vn.go.fenvibex.adapter.CurrencyPriceAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentCurrencyChildBinding
import vn.go.fenvibex.fragment.BaseFragment
import vn.go.fenvibex.model.ItemCurrency
import vn.go.fenvibex.service.MyHttpRequest

class CurrencyChildFragment : BaseFragment() {

    /**
     * Backing field for binding. It is null outside the view lifecycle and cleared in
     * onDestroyView so that the destroyed view hierarchy is not retained.
     */
    private var _binding: FragmentCurrencyChildBinding? = null
    /**
     * Assigned only when arguments exist. initData reads it unconditionally, so a fragment created
     * without newInstance would throw on first access.
     */
    private lateinit var itemObj: ItemCurrency
    private var isLoading: Boolean = false
    private var myHttpRequest: MyHttpRequest? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one used by newInstance, or the lookup finds nothing.
            itemObj = AppUtil.getParcelable(it, ARG_ITEM_CURRENCY, ItemCurrency::class.java) as ItemCurrency
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCurrencyChildBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initControl()
    }

    private fun initData() {
        AppUtil.setRound(requireContext(), binding.layoutRoot, R.dimen.dimen_5)
        val list = itemObj.data
        // A null list and an empty list both take the else branch, which shows textNotify and
        // hides the header row and the list.
        if (!list.isNullOrEmpty()) {
            binding.textNotify.visibility = View.GONE
            binding.layoutName.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            // A missing update time is shown as blank text.
            binding.textUpdateTime.text = itemObj.updateTime ?: ""
            // A span count of 1 makes the grid behave as a single-column list.
            val size = 1
            val layoutManager = GridLayoutManager(requireContext(), size)
            // The list is given to the adapter once here and never replaced, so a fixed size is
            // declared.
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.itemAnimator = DefaultItemAnimator()
            val adapter = CurrencyPriceAdapter(requireContext(), list)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
            binding.recyclerView.scheduleLayoutAnimation()
        } else {
            binding.textNotify.visibility = View.VISIBLE
            binding.layoutName.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
        }
    }

    private fun initControl() {
        // Each column header shows a fixed label in a tooltip. The first column uses RIGHT
        // gravity, the two middle columns use TOP, and the last column uses LEFT.
        binding.textCurrencyNameTitle.setOnClickListener {
            AppUtil.showTooltip(requireContext(), it, "Loại ngoại tệ", Tooltip.Gravity.RIGHT)
        }
        binding.textMoneyTitle.setOnClickListener {
            AppUtil.showTooltip(requireContext(), it, "Mua tiền mặt (VNĐ)", Tooltip.Gravity.TOP)
        }
        binding.textTransferTitle.setOnClickListener {
            AppUtil.showTooltip(requireContext(), it, "Mua chuyển khoản (VNĐ)", Tooltip.Gravity.TOP)
        }
        binding.textSellTitle.setOnClickListener {
            AppUtil.showTooltip(requireContext(), it, "Giá bán (VNĐ)", Tooltip.Gravity.LEFT)
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that no view is referenced after the view is destroyed; the
        // fragment instance itself may outlive its view.
        _binding = null
    }

    companion object {

        private const val ARG_ITEM_CURRENCY = "data"

        fun newInstance(itemGold: ItemCurrency): CurrencyChildFragment {
            val fragment = CurrencyChildFragment()
            val args = Bundle()
            args.putParcelable(ARG_ITEM_CURRENCY, itemGold)
            fragment.arguments = args
            return fragment
        }
    }

}
