/*
 * A bottom sheet that loads weather locations from ServiceManager, shows them in a one-column
 * list, filters them locally as the user types, and passes the tapped item to
 * onItemWeatherLocationListener. onViewCreated sets the sheet to open expanded, then initData
 * starts getData and initControl wires the buttons and search box. The request callback goes to
 * handleData. That method fills itemListOrigin with the full set and itemList with the list the
 * adapter displays, or shows an error in textNotify that can be tapped to retry.
 */
package vn.go.fenvibex.fragment.weather

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.go.fenvibex.R
import vn.go.fenvibex.adapter.WeatherLocationAddAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentWeatherLocationAddBinding
import vn.go.fenvibex.listener.OnItemWeatherLocationListener
import vn.go.fenvibex.model.ItemWeatherLocation
import vn.go.fenvibex.service.MyHttpRequest
import vn.go.fenvibex.service.ServiceManager

class WeatherLocationAddFragment : BottomSheetDialogFragment() {
    companion object {
        /**
         * The type is stored in the arguments under "TYPE" so it survives recreation; onCreate
         * reads it back into type.
         */
        fun newInstance(type:String? = null) : WeatherLocationAddFragment {
            val fragment = WeatherLocationAddFragment()
            val args = Bundle()
            args.putString("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: FragmentWeatherLocationAddBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because of the !! check.
     */
    private val binding get() = _binding!!

    /**
     * The adapter receives this same list instance in setData, so the search filter edits it in
     * place and then calls notifyDataSetChanged.
     */
    private var itemList : ArrayList<ItemWeatherLocation> = ArrayList()
    /**
     * Keeps every loaded item, so clearing the search can restore the full list after filtering.
     */
    private var itemListOrigin : ArrayList<ItemWeatherLocation> = ArrayList()

    var onItemWeatherLocationListener : OnItemWeatherLocationListener? = null

    private var adapter: WeatherLocationAddAdapter? = null
    /**
     * Blocks getData from starting a second request; it is set in onPreRequest and cleared in
     * handleData.
     */
    private var isLoading = false

    /**
     * Kept from onPreRequest so onDetach can cancel a request still in flight.
     */
    private var myHttpRequest: MyHttpRequest? = null

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var type:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let{
            type = it.getString("TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWeatherLocationAddBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set fullscreen
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                // With STATE_EXPANDED and skipCollapsed, dragging the sheet down hides it rather
                // than stopping at a collapsed height.
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior!!.skipCollapsed = true
                bottomSheetBehavior!!.isDraggable = true
            }
        }

        initData()
        initControl()
    }

    private fun initData() {
        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)

        getData()
    }

    private fun getData() {
        // Skips the call while a request is running or after the fragment has left its activity.
        if (isLoading || isDetached) return

        // When offline, no request is sent; only the network message is shown.
        if (AppUtil.isNetworkConnect(requireContext()) == false) {
            isLoading = false
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }

        ServiceManager.getWeatherLocation(requireContext(), null, object: ServiceManager.OnWeatherLocationRequestListener{
            override fun onPreRequest(mMyHttpRequest: MyHttpRequest?) {
                myHttpRequest = mMyHttpRequest
                isLoading = true
            }

            override fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemList: ArrayList<ItemWeatherLocation>?) {
                handleData(isSuccess, message, itemList)
            }
        })
    }

    private fun handleData(
        isSuccess: Boolean,
        message: String?,
        itemList: ArrayList<ItemWeatherLocation>?
    ) {
        // A response that arrives after detaching is dropped before any view or list is touched.
        if (isDetached) return
        isLoading = false

        var errorMessage: String? = null
        // A failed response shows the server message. If that message is null, showErrorNetwork
        // changes nothing and the progress bar stays visible.
        if (isSuccess == false) {
            errorMessage = message
            showErrorNetwork(errorMessage)
            return
        }
        else if (itemList == null || itemList.isEmpty()) {
            errorMessage = requireActivity().getString(R.string.msg_empty_data)
            showErrorNetwork(errorMessage)
            return
        }

        // Handle Data
        this.itemList.addAll(itemList)
        this.itemListOrigin.addAll(itemList)


        try {
            // Any exception while binding the list is printed, not thrown, so the progress bar
            // simply stays visible.
            setData()

            // Set Data Success
            activity?.runOnUiThread {
                try {
                    binding.progressBar.visibility = RecyclerView.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setData() {
        // On later loads the adapter already holds itemList, so a refresh is enough.
        if (adapter != null) {
            activity?.runOnUiThread {
                adapter?.notifyDataSetChanged()
            }
            return
        }

        // Grid
        val gridLayoutManager = GridLayoutManager(requireContext(), 1)

        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        // Notify adapter in main thread
        requireActivity().runOnUiThread {
            // Create adapter
            adapter = WeatherLocationAddAdapter(requireContext(), itemList)

            // Bind to adapter
            binding.recyclerView.layoutManager = gridLayoutManager
            binding.recyclerView.adapter = adapter

            // Layout animation
            binding.recyclerView.scheduleLayoutAnimation()


            // Add event for adapter
            adapter!!.onItemClickListener = (object : WeatherLocationAddAdapter.OnItemClickListener{
                override fun onClick(itemObj: ItemWeatherLocation, position: Int) {
                    // -1 means the holder has no adapter position. The item is read from itemList,
                    // the filtered list, so it matches the row the user tapped.
                    if (position == -1) return
                    handleItemClick(itemList[position])
                }
            })
        }
    }

    internal fun handleItemClick(itemObj: ItemWeatherLocation) {
        // The sheet is dismissed first, and the listener then receives the chosen item.
        dismiss()
        onItemWeatherLocationListener?.onAdd(itemObj)
    }

    private fun showErrorNetwork(message: String?) {
        // A null message is ignored, so the view keeps its current state.
        if (message == null) return
        activity?.runOnUiThread {
            try {
                binding.textNotify.text = message
                binding.textNotify.visibility = RecyclerView.VISIBLE
                binding.progressBar.visibility = RecyclerView.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }

        // Tapping the error text hides it, shows the progress bar and sends the request again.
        binding.textNotify.setOnClickListener {
            binding.textNotify.visibility = RecyclerView.GONE
            binding.progressBar.visibility = RecyclerView.VISIBLE

            getData()
        }

        binding.editSearch.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing before the first successful load does nothing, because there is no
                // adapter to refresh.
                if (adapter == null) return

                val keyword = binding.editSearch.text.toString().trim()

                // An empty trimmed keyword restores the full list. Otherwise an item is kept when
                // notAccent contains the keyword, ignoring case; for example, "lat" matches "Da
                // Lat". Items whose notAccent is null never match.
                if (keyword.isEmpty()) {
                    itemList.clear()
                    itemList.addAll(itemListOrigin)
                }
                else {
                    itemList.clear()
                    itemListOrigin.forEach { item ->
                        if (item.notAccent?.contains(keyword, true) == true) {
                            itemList.add(item)
                        }
                    }
                }
                adapter!!.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.editSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var check = false
                // These IME actions hide the keyboard and return true to consume the event. Any
                // other action returns false and gets default handling.
                if (actionId == EditorInfo.IME_NULL
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    check = true

                    AppUtil.hideKeyboard(requireContext(), binding.editSearch)
                }
                return check
            }
        })
    }


    override fun onDetach() {
        // Cancels the pending request so its callback does not fire after detach.
        myHttpRequest?.cancel()
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view tree.
        _binding = null
    }
}
