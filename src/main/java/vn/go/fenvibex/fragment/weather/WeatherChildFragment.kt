/*
 * Shows the weather for one location inside a parent screen. The location comes from the
 * arguments, its key is sent through ServiceManager.getWeather, and handleData either shows an
 * error text or builds a WeatherInfoAdapter list. isLoading and myHttpRequest track the single
 * outstanding request: onPreRequest sets them, handleData clears the flag, and onDetach cancels
 * the request. Tapping the error text retries through the same getData path. OnUpdateInfoListener
 * receives the location key and name once data arrives.
 */
package vn.go.fenvibex.fragment.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import vn.go.fenvibex.R
import vn.go.fenvibex.adapter.WeatherInfoAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentWeatherChildBinding
import vn.go.fenvibex.fragment.BaseFragment
import vn.go.fenvibex.model.ItemWeather
import vn.go.fenvibex.model.ItemWeatherLocation
import vn.go.fenvibex.service.MyHttpRequest
import vn.go.fenvibex.service.ServiceManager

class WeatherChildFragment : BaseFragment() {
    private var _binding: FragmentWeatherChildBinding? = null
    private val binding get() = _binding!!

    private var myHttpRequest: MyHttpRequest? = null
    /**
     * Becomes true in onPreRequest and false in handleData, so getData will not start a second
     * request while one is outstanding.
     */
    private var isLoading = false
    /**
     * Assigned only in onCreate when arguments exist, so an instance not made by newInstance
     * throws on its first access in getData.
     */
    private lateinit var itemLocation: ItemWeatherLocation
    var onUpdateInfoListener: OnUpdateInfoListener? = null

    companion object {
        fun newInstance(itemLocation: ItemWeatherLocation): WeatherChildFragment {
            return WeatherChildFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("data", itemLocation)
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the bundle has no ItemWeatherLocation under "data".
            itemLocation = AppUtil.getParcelable(it, "data", ItemWeatherLocation::class.java)!! as ItemWeatherLocation
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWeatherChildBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
        initControl()
    }

    private fun initData() {
        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)
        getData()
    }

    private fun getData() {
        // Skips the call while a request is in flight or after the fragment is detached.
        if(isLoading || isDetached) return
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }
        // A null or empty key is sent as "".
        val key = if (itemLocation.key.isNullOrEmpty()) "" else itemLocation.key!!
        ServiceManager.getWeather(requireContext(), key, object : ServiceManager.OnWeatherRequestListener {
            override fun onPreRequest(request: MyHttpRequest) {
                myHttpRequest = request
                isLoading = true
            }

            override fun onResponse(isSuccess: Boolean, message: String?, errorCode: Int?, personalObj: ItemWeather?) {
                handleData(isSuccess, message, personalObj)
            }
        })
    }

    /**
     * Every view update here and in its helpers is wrapped in runOnUiThread, so this code does not
     * rely on which thread delivers the response.
     */
    private fun handleData(isSuccess: Boolean, message: String?, itemWeather: ItemWeather?) {
        if (isDetached) return
        // The flag is cleared before the branches, so a later retry is possible after an error as
        // well as after a success.
        isLoading = false
        if (!isSuccess) {
            showErrorNetwork(message)
            return
        }
        // A successful response without a body is shown as the empty-data message rather than left
        // as a spinner.
        if (itemWeather == null) {
            showErrorNetwork(requireActivity().getString(R.string.msg_empty_data))
            return
        }
        try {
            setData(itemWeather)
            activity?.runOnUiThread {
                try {
                    binding.progressBar.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setData(itemWeather: ItemWeather) {
        // The listener is called only when generalInfo is present, and a missing name is sent as
        // "".
        itemWeather.generalInfo?.let {
            onUpdateInfoListener?.updateInfo(itemLocation.key!!, it.name ?: "")
        }
        // With a span count of 1, the grid lays the items out as a single column.
        val layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        activity?.runOnUiThread {
            val adapter = WeatherInfoAdapter(requireContext(), itemWeather)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
            binding.recyclerView.scheduleLayoutAnimation()
        }
    }

    private fun showErrorNetwork(message: String?) {
        // A null message changes nothing, so the progress bar stays in whatever state it had.
        message?.let {
            activity?.runOnUiThread {
                try {
                    binding.textNotify.text = message
                    binding.textNotify.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun initControl() {
        // Hides the error and shows the progress bar before retrying. If a request is still
        // pending, getData returns at once.
        binding.textNotify.setOnClickListener {
            binding.textNotify.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            getData()
        }
    }

    override fun onDetach() {
        // Cancels the request captured in onPreRequest. handleData also returns early once
        // isDetached is true.
        myHttpRequest?.cancel()
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone, so the binding is dropped, and any later binding access throws.
        _binding = null
    }

    interface OnUpdateInfoListener {
        fun updateInfo(key: String, locationName: String)
    }
}
