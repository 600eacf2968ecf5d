/*
 * A bottom sheet that lists the weather locations stored through DBManager and lets the user pick
 * one, delete entries in an edit mode, or add a new one through WeatherLocationAddFragment.
 * onViewCreated sets the sheet to open expanded, then initData loads the stored list into
 * itemList, and initControl wires the back, change and add buttons. itemList is the list given to
 * the adapter, so each add or remove changes it and then refreshes the adapter. Choices are
 * reported through onItemWeatherLocationListener as onSelected, onAdd and onRemove calls. binding
 * may only be read between onCreateView and onDestroyView.
 */
package vn.go.fenvibex.fragment.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import vn.go.fenvibex.adapter.WeatherLocationFollowAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentWeatherLocationFollowBinding
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.listener.OnItemWeatherLocationListener
import vn.go.fenvibex.model.ItemWeatherLocation
import vn.go.fenvibex.util.DBManager
import vn.go.fenvibex.util.SpacesItemDecoration

class WeatherLocationFollowFragment : BaseBottomSheetDialogFragment() {

    private var _binding: FragmentWeatherLocationFollowBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private var type: String? = null

    /**
     * Handed to the adapter in initAdapter, so it must be changed before each notifyDataSetChanged
     * call.
     */
    val itemList = ArrayList<ItemWeatherLocation>()
    var adapter: WeatherLocationFollowAdapter? = null
    var onItemWeatherLocationListener: OnItemWeatherLocationListener? = null

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    companion object {
        /**
         * The type is stored under "TYPE", and onCreate reads it back under the same key.
         */
        fun newInstance(type: String? = null) = WeatherLocationFollowFragment().apply {
            arguments = Bundle().apply {
                putString("TYPE", type)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getString("TYPE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWeatherLocationFollowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet container is looked up inside the show listener, once the dialog is displayed.
        // If it is not found, the sheet keeps its default state.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // Open the sheet fully expanded and skip the collapsed state
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior?.setSkipCollapsed(true)
                bottomSheetBehavior?.setDraggable(true)
            }
        }
        initData()
        initControl()
    }

    private fun initData() {
        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)
        AppUtil.setRound(requireContext(), binding.buttonAdd, vn.go.fenvibex.R.dimen.dimen_20)

        // A null or empty result leaves adapter null, so the add flow later builds it through
        // initAdapter.
        val tempList = DBManager.getLocationList(requireContext())
        tempList?.let {
            if (it.isNotEmpty()) {
                itemList.addAll(it)
                initAdapter()
            }
        }
        // The progress bar is hidden whether or not any locations were loaded.
        binding.progressBar.visibility = View.GONE
        isShowButtonChange()
    }

    private fun initAdapter() {
        val spingSpace = resources.getDimensionPixelSize(vn.go.fenvibex.R.dimen.space_item)
        val itemDecoration = SpacesItemDecoration(spingSpace, 1)
        val layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        requireActivity().runOnUiThread {
            adapter = WeatherLocationFollowAdapter(requireContext(), itemList)
            // This guard keeps a repeated initAdapter call from adding a second decoration, which
            // would double the spacing.
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView.addItemDecoration(itemDecoration)
            }
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
            binding.recyclerView.scheduleLayoutAnimation()
            // A tap reports the location and closes the sheet. A delete tap removes the location
            // from the database, reports it and drops it from itemList.
            adapter?.onItemClickListener = (object : WeatherLocationFollowAdapter.OnItemClickListener {
                override fun onClick(itemObj: ItemWeatherLocation, position: Int) {
                    onItemWeatherLocationListener?.onSelected(itemObj)
                    dismiss()
                }

                override fun onDeleteClick(itemObj: ItemWeatherLocation, position: Int) {
                    super.onDeleteClick(itemObj, position)
                    DBManager.removeLocation(requireContext(), itemObj)
                    onItemWeatherLocationListener?.onRemove(itemObj)
                    itemList.remove(itemObj)
                    // With 3 items, deleting one leaves 2, so the list refreshes and stays in
                    // delete mode. Deleting again leaves 1, so handleChange(false) leaves edit
                    // mode and refreshes. isShowButtonChange then hides the change button.
                    if (itemList.size > 1) {
                        adapter?.notifyDataSetChanged()
                    }else{
                        handleChange(false)
                    }
                    isShowButtonChange()
                }
            })
        }
    }

    /**
     * The button text set here is also the mode state: the change click handler compares it with
     * the change string to decide which way to toggle.
     */
    fun handleChange(isChange: Boolean) {
        if (isChange) {
            adapter?.isShowButtonDelete = true
            adapter?.notifyDataSetChanged()
            binding.buttonChange.text = getString(vn.go.fenvibex.R.string.done)
        } else {
            adapter?.isShowButtonDelete = false
            adapter?.notifyDataSetChanged()
            binding.buttonChange.text = getString(vn.go.fenvibex.R.string.change)
        }
    }

    /**
     * The change button shows only when at least two locations exist. The returned flag also lets
     * the click handler ignore presses otherwise.
     */
    fun isShowButtonChange(): Boolean {
        if (itemList.size > 1) {
            binding.buttonChange.visibility = View.VISIBLE
            return true
        } else {
            binding.buttonChange.visibility = View.GONE
            return false
        }
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }
        binding.buttonChange.setOnClickListener {
            if (isShowButtonChange()) {
                if (binding.buttonChange.text.toString() == getString(vn.go.fenvibex.R.string.change)) {
                    handleChange(true)
                } else {
                    handleChange(false)
                }
            }
        }
        binding.buttonAdd.setOnClickListener {
            val fragment = WeatherLocationAddFragment.newInstance()
            fragment.onItemWeatherLocationListener = object : OnItemWeatherLocationListener {
                override fun onAdd(itemObj: ItemWeatherLocation) {
                    // The list and adapter are updated only when addLocation returns true. If the
                    // sheet opened empty, the adapter is created here on the first add.
                    if (DBManager.addLocation(requireContext(), itemObj)) {
                        itemList.add(itemObj)
                        if (adapter == null) initAdapter() else adapter?.notifyDataSetChanged()
                        onItemWeatherLocationListener?.onAdd(itemObj)
                        isShowButtonChange()
                    }
                }
            }
            showBottomSheetDialog(fragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the destroyed view is not held after the view is gone.
        _binding = null
    }
}
