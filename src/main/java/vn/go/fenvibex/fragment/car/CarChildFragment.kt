/*
 * Shows one brand's car list from the ItemCar in the arguments. When an ItemCarDetail comes along,
 * the list scrolls to the entry with the same brand and name. newInstance stores both under "data"
 * and "data_child", onCreate reads them back, and onViewCreated builds the RecyclerView or shows
 * textNotify when the list is null or empty. formatPrice is a static helper that groups a
 * digits-only price by thousands.
 */
package vn.go.fenvibex.fragment.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import vn.go.fenvibex.R
import vn.go.fenvibex.adapter.CarAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentCarChildBinding
import vn.go.fenvibex.fragment.BaseFragment
import vn.go.fenvibex.model.ItemCar
import vn.go.fenvibex.model.ItemCarDetail
import vn.go.fenvibex.util.SpacesItemDecoration

/**
 * One brand's page of the car price list. With itemCarDetail (the car tapped on the menu card)
 * the list opens scrolled to that car.
 */
class CarChildFragment : BaseFragment() {
    private var _binding: FragmentCarChildBinding? = null
    private val binding get() = _binding!!
    private var itemCar: ItemCar? = null
    private var itemCarDetail: ItemCarDetail? = null

    companion object {
        fun newInstance(itemCar: ItemCar, itemCarDetail: ItemCarDetail? = null): CarChildFragment {
            val fragment = CarChildFragment()
            val bundle = Bundle()
            bundle.putParcelable("data", itemCar)
            bundle.putParcelable("data_child", itemCarDetail)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A price given as digits only is grouped by thousands with dots and gets " đ"; any other
         * text is shown as it is.
         */
        fun formatPrice(price: String?): String {
            // Null or empty gives an empty string.
            if (price.isNullOrEmpty()) return ""
            val digits = price.trim()
            // Anything containing a non-digit, such as "1,5", comes back unchanged and untrimmed.
            if (!digits.all { it.isDigit() }) return price
            // Groups from the right by reversing. "1250000" reversed is "0000521", chunked into
            // "000", "052" and "1", and joined as "000.052.1". Reversed back, that is "1.250.000",
            // and then " đ" is appended.
            return digits.reversed().chunked(3).joinToString(".").reversed() + " đ"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            itemCar = AppUtil.getParcelable(it, "data", ItemCar::class.java)
            itemCarDetail = AppUtil.getParcelable(it, "data_child", ItemCarDetail::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCarChildBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = itemCar?.data
        if (list.isNullOrEmpty()) {
            binding.textNotify.visibility = View.VISIBLE
            return
        }
        binding.textNotify.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.addItemDecoration(SpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.space_item), 1))
        binding.recyclerView.adapter = CarAdapter(requireContext(), list)
        val selected = itemCarDetail
        if (selected != null) {
            // Compared by brand and name, since the parcelled detail is a separate object.
            val position = list.indexOfFirst { it.brand == selected.brand && it.name == selected.name }
            // Index 0 is already at the top and -1 means no match, so neither one scrolls.
            if (position > 0) binding.recyclerView.scrollToPosition(position)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed.
        _binding = null
    }
}
