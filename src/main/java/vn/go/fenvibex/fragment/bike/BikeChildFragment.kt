/*
 * Shows one brand's motorbike list from the ItemBike in the arguments. When an ItemBikeDetail
 * comes with it, the list scrolls to the matching entry. newInstance stores both under "data" and
 * "data_child", onCreate reads them back, and onViewCreated builds the RecyclerView or shows
 * textNotify when there is nothing to list. The binding exists only between onCreateView and
 * onDestroyView.
 */
package vn.go.fenvibex.fragment.bike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import vn.go.fenvibex.R
import vn.go.fenvibex.adapter.BikeAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentBikeChildBinding
import vn.go.fenvibex.fragment.BaseFragment
import vn.go.fenvibex.model.ItemBike
import vn.go.fenvibex.model.ItemBikeDetail
import vn.go.fenvibex.util.SpacesItemDecoration

/**
 * One brand's page of the motorbike price list. With itemBikeDetail (the motorbike tapped on the menu card)
 * the list opens scrolled to that motorbike.
 */
class BikeChildFragment : BaseFragment() {
    private var _binding: FragmentBikeChildBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var itemBike: ItemBike? = null
    private var itemBikeDetail: ItemBikeDetail? = null

    companion object {
        fun newInstance(itemBike: ItemBike, itemBikeDetail: ItemBikeDetail? = null): BikeChildFragment {
            val fragment = BikeChildFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", itemBike)
            // itemBikeDetail may be null; the key then holds a null value and onCreate reads back
            // null.
            bundle.putParcelable("data_child", itemBikeDetail)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read from the arguments rather than kept from newInstance, so a fragment recreated
            // by the system gets the same data back.
            itemBike = AppUtil.getParcelable(it, "data", ItemBike::class.java)
            itemBikeDetail = AppUtil.getParcelable(it, "data_child", ItemBikeDetail::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBikeChildBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = itemBike?.data
        // For a null or empty list, only the notice shows and the RecyclerView gets no adapter.
        if (list.isNullOrEmpty()) {
            binding.textNotify.visibility = View.VISIBLE
            return
        }
        binding.textNotify.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.addItemDecoration(SpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.space_item), 1))
        binding.recyclerView.adapter = BikeAdapter(requireContext(), list)
        val selected = itemBikeDetail
        if (selected != null) {
            // Matched by brand and name, because the parcelled copy is not the same object as the
            // list entry.
            val position = list.indexOfFirst { it.brand == selected.brand && it.name == selected.name }
            // Index 0 is already at the top, and -1 (no match) leaves the list where it is.
            if (position > 0) binding.recyclerView.scrollToPosition(position)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed.
        _binding = null
    }
}
