/*
 * Shows one seller's gold prices from the ItemGold in the arguments: its update time above a
 * RecyclerView filled by GoldPriceAdapter. onCreate reads the item, onViewCreated draws it, and
 * the binding lives only between onCreateView and onDestroyView.
 */
package vn.go.fenvibex.fragment.gold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import vn.go.fenvibex.R
import vn.go.fenvibex.adapter.GoldPriceAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentGoldChildBinding
import vn.go.fenvibex.fragment.BaseFragment
import vn.go.fenvibex.model.ItemGold

/**
 * One seller's page of gold prices.
 */
class GoldChildFragment : BaseFragment() {
    private var _binding: FragmentGoldChildBinding? = null
    private val binding get() = _binding!!
    private var itemGold: ItemGold? = null

    companion object {
        fun newInstance(itemGold: ItemGold): GoldChildFragment {
            val fragment = GoldChildFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", itemGold)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read back from the arguments so a recreated fragment keeps its data.
        itemGold = AppUtil.getParcelable(arguments, "data", ItemGold::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGoldChildBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtil.setRound(requireContext(), binding.layoutRoot, R.dimen.dimen_5)
        // Set before the list check, so the update time shows even when there are no prices.
        binding.textUpdateTime.text = itemGold?.updateTime ?: ""
        val list = itemGold?.data
        // With nothing to list, the RecyclerView is hidden as well and gets no adapter.
        if (list.isNullOrEmpty()) {
            binding.textNotify.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            return
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = GoldPriceAdapter(requireContext(), list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
