/*
 * Shows a one-column list of menu categories fetched from a service for a stored location, and
 * opens a bottom sheet for the category the user taps. onCreate reads the options that newInstance
 * packed into the arguments. Each onViewCreated resets any earlier list, sets up title, background
 * and location, registers a back-stack listener and posts getData 200 ms later. getData sends the
 * request, handleData appends the result, and setData builds the adapter once and afterwards only
 * notifies it. The isLoading flag stops overlapping requests, itemClicked debounces taps, and
 * every lifecycle callback is forwarded to onLifeCycleListener.
 */
package vn.go.fenvibex.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.go.fenvibex.R
import vn.go.fenvibex.adapter.MenuAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.app.Loggers
import vn.go.fenvibex.databinding.FragmentMenuUtilBinding
import vn.go.fenvibex.fragment.bike.BikeFragment
import vn.go.fenvibex.fragment.calendar.CalendarData
import vn.go.fenvibex.fragment.calendar.CalendarFragment
import vn.go.fenvibex.fragment.car.CarFragment
import vn.go.fenvibex.fragment.covid.CovidVnFragment
import vn.go.fenvibex.fragment.currency.CurrencyFragment
import vn.go.fenvibex.fragment.gold.GoldFragment
import vn.go.fenvibex.fragment.qrcode.QRCodeFragment
import vn.go.fenvibex.fragment.weather.WeatherFragment
import vn.go.fenvibex.listener.OnLifeCycleListener
import vn.go.fenvibex.model.ItemBikeDetail
import vn.go.fenvibex.model.ItemCarDetail
import vn.go.fenvibex.model.ItemCategory
import vn.go.fenvibex.model.ItemWeatherLocation
import vn.go.fenvibex.service.MyHttpRequest
import vn.go.fenvibex.service.RequestParams
import vn.go.fenvibex.service.ServiceManager
import vn.go.fenvibex.util.DBManager
import vn.go.fenvibex.util.SpacesItemDecoration

class FrameMenuUtilFragment : BaseFragment() {

    /**
     * Told which item was tapped, from inside the delayed block in handleItemClick after the
     * matching bottom sheet has been requested.
     */
    interface OnItemClickListener {
        fun onClick(itemObj: ItemCategory, position: Int)
    }

    /**
     * Receives the activity's back-stack entry count each time it changes while this fragment is
     * added.
     */
    interface OnBackStackEntryListener {
        fun onBackStack(backStackEntryCount: Int)
    }

    // life cycle listener
    var onLifeCycleListener: OnLifeCycleListener? = null

    var onBackStackEntryListener: OnBackStackEntryListener? = null

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws, which is why getContainerView checks this field instead.
     */
    private var _binding: FragmentMenuUtilBinding? = null
    private val binding get() = _binding!!

    private var adapter: MenuAdapter? = null

    private var layoutManager: GridLayoutManager? = null

    /**
     * Handed to MenuAdapter in setData; later changes are shown by editing this list and calling
     * notifyDataSetChanged, not by giving the adapter a new list.
     */
    private var itemList = ArrayList<ItemCategory>()

    private var myHttpRequest: MyHttpRequest? = null

    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Set true in onPreRequest and false on any response, on a network error and in refresh; while
     * true, getData and pull-to-refresh do nothing and the scroll listener stops toggling refresh.
     */
    private var isLoading: Boolean = false

    /**
     * Assigned by checkLocation, which initData calls before posting getData, so the request never
     * reads it uninitialised.
     */
    private lateinit var location: String

    private var title: String? = null

    /**
     * -1 means no color was given; newInstance stores -1 for null.
     */
    private var refreshColor: Int? = null

    private var statusBarMargin: Boolean = true

    /**
     * True shows the bundled img_menu; false falls back to backgroundImageRes or backgroundImage.
     */
    private var useDefaultBackground  = true

    private var backgroundColor: String? = null // ex: #ffffff
    private var backgroundImage: String? = null // image url
    private var backgroundImageRes: Int? = null // image drawable

    /**
     * -1 means the adapter keeps its own title color.
     */
    private var boxTitleColor: Int? = null // color box title for adapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onLifeCycleListener?.onCreate()
        arguments?.let {
            title = it.getString("TITLE")
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            useDefaultBackground = it.getBoolean("USE_BACKGROUND")
            boxTitleColor = it.getInt("BOX_TITLE_COLOR", -1)
            backgroundColor = it.getString("BACKGROUND_COLOR")
            backgroundImage = it.getString("BACKGROUND_IMAGE")
            // Bundle.getInt returns 0 when the key is missing while newInstance writes -1 for
            // null; initUI treats both as no drawable because it only uses values above 0.
            backgroundImageRes = it.getInt("BACKGROUND_IMAGE_RES")
            refreshColor = it.getInt("COLOR", -1)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMenuUtilBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter outlives the view, since onDestroyView clears only _binding, so on a
        // recreated view the list is emptied and the adapter dropped; setData then builds a new
        // one for the new RecyclerView, and isLoading is reset so getData is not blocked.
        if (adapter != null || savedInstanceState != null) {
            itemList.clear()
            adapter?.notifyDataSetChanged()
            adapter = null
            isLoading = false
        }

        onLifeCycleListener?.onViewCreated()
        initData()
        initControl()

        // Runs on every view creation and is tied to this fragment's lifecycleScope.
        CalendarData.initCalendarData(requireContext(), lifecycleScope)
    }

    fun getRootView(): View? {
        return view
    }

    /**
     * Returns null once the view is destroyed instead of throwing through binding.
     */
    fun getContainerView(): View? {
        return if (_binding == null) {
            null
        } else binding.layoutContainerView
    }

    private fun initUI() {
        val context = requireContext()

        // The color is saved even when null or -1; only the refresh layout is limited to a real
        // color.
        DBManager.saveProgressColor(context, refreshColor)
        refreshColor.takeIf  {
            it != null && it != -1
        }?.let {
            AppUtil.setLayoutRefreshColor(binding.layoutRefresh, it)
        }
        AppUtil.setProgressBarColorConfig(context, binding.progressBar)

        // The action bar is passed only when a status-bar margin is wanted; null leaves the layout
        // unpadded.
        AppUtil.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) binding.layoutActionbar else null
        )
        AppUtil.setBgColor(binding.layoutContainerView, backgroundColor)
        if (useDefaultBackground) {
            AppUtil.loadImage(requireContext(), binding.imageBg, R.drawable.img_menu)
            binding.imageBg.visibility = View.VISIBLE
        } else {
            binding.imageBg.visibility = View.GONE
            // With no image arguments, newInstance stores null and -1, so this returns and the
            // background image stays hidden.
            if (backgroundImage.isNullOrEmpty() && (backgroundImageRes == null || backgroundImageRes!! <= 0)) return
            // a resource id of 0 or less means no drawable was given, so the image url is used
            if (backgroundImageRes != null && backgroundImageRes!! > 0) {
                AppUtil.loadImageNoPlaceHolder(
                    requireContext(),
                    binding.imageBg,
                    backgroundImageRes!!,
                    true
                )
            } else {
                AppUtil.loadImageNoPlaceHolder(
                    requireContext(),
                    binding.imageBg,
                    backgroundImage!!,
                    true
                )
            }
            binding.imageBg.visibility = View.VISIBLE
        }
    }

    private fun initData() {
        // A non-empty title is shown; otherwise the title view is hidden, and the whole action bar
        // is hidden too when no status-bar margin is needed.
        title.takeIf {
            !it.isNullOrEmpty()
        }?.let {
            binding.textTitle.text = title
        } ?: let {
            binding.textTitle.visibility = View.GONE
            if (!statusBarMargin) binding.layoutActionbar.visibility = View.GONE
        }

        initUI()

        checkLocation()

        // Treats an empty back stack as this fragment being visible again and a single entry as it
        // being covered, calling its own onResume or onPause so onLifeCycleListener sees those
        // events; deeper stacks are only reported through onBackStackEntryListener.
        val listener = FragmentManager.OnBackStackChangedListener {
            if (isAdded) {
                Loggers.e("MenuFragment", "onBackStackChanged")
                val fragmentManager = requireActivity().supportFragmentManager
                Loggers.e(
                    "MenuFragment",
                    "backStackCount  = ${fragmentManager.backStackEntryCount}"
                )

                val count = fragmentManager.backStackEntryCount
                when (count) {
                    0 -> {
                        onResume()
                    }

                    1 -> {
                        onPause()
                    }

                    else -> {}
                }
                onBackStackEntryListener?.onBackStack(count)
            }

        }
        backStackChangedListener = listener
        // Registered on the activity's manager each time the view is created and removed in
        // onDestroyView, so one listener exists per view.
        activity?.supportFragmentManager?.addOnBackStackChangedListener(listener)

        // Because this runs 200 ms later, getData checks isAdded itself.
        Handler(Looper.getMainLooper()).postDelayed({
            getData()
        }, 200)
    }

    private fun checkLocation() {
        val context = requireContext()
        // Example: with no stored app key and no saved locations, location becomes "hanoi" and an
        // entry for it is saved, so the next call reads it back from the list.
        location = DBManager.getAppKey(context) ?: "hanoi"

        val emptyLocationItem = ItemWeatherLocation(location, "")
        val locationList = DBManager.getLocationList(requireContext())
        if (!locationList.isNullOrEmpty()) {
            // The first saved location wins over the app key; a null key there keeps the previous
            // value.
            location = locationList[0].key ?: location
        } else {
            DBManager.addLocation(requireContext(), emptyLocationItem)
        }
    }

    private fun getData() {
        // Prevents a second request while one is running and any request after the fragment is
        // removed.
        if (isLoading || !isAdded) return

        val context = requireContext()
        val hasConnect = AppUtil.isNetworkConnect(context)
        if (!hasConnect) {
            isLoading = false
            // The message appears in textNotify, which initControl makes tappable to retry.
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }

        // The same location value is sent under both parameter names.
        val params = RequestParams().apply {
            put("key", location)
            put("location", location)
        }
        val context2 = requireContext()
        ServiceManager.getMenu(
            context2,
            params,
            object : ServiceManager.OnCategoryRequestListener {
                override fun onPreRequest(myHttpRequest: MyHttpRequest?) {
                    // Kept so refresh and onDetach can cancel the request in flight.
                    this@FrameMenuUtilFragment.myHttpRequest = myHttpRequest
                    isLoading = true
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    statusCode: Int?,
                    itemList: ArrayList<ItemCategory>?
                ) {
                    handleData(isSuccess, message, itemList)
                }

            })
    }

    /**
     * Runs the checks in order: ignore if the fragment is gone, show the server message on
     * failure, show the empty-data text for a null or empty list, and otherwise display the items.
     */
    private fun handleData(
        isSuccess: Boolean,
        message: String?,
        itemList: ArrayList<ItemCategory>?
    ) {
        if (!isAdded) return

        isLoading = false
        if (!isSuccess) {
            showErrorNetwork(message)
            return
        }

        if (itemList.isNullOrEmpty()) {
            showErrorNetwork(requireActivity().getString(R.string.msg_empty_data))
            return
        }

        // Items are appended, not replaced; refresh and onViewCreated clear the list first, so a
        // reload does not duplicate entries.
        this.itemList.addAll(itemList)
        try {
            setData()

            // Wrapped in try because by the time the UI thread runs this the view may be destroyed
            // and binding would throw.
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

    private fun setData() {
        // After the first load only the existing adapter is notified; the RecyclerView setup below
        // runs once per adapter.
        if (adapter != null) {
            activity?.runOnUiThread {
                adapter?.notifyDataSetChanged()
            }
            return
        }

        val verticalSpaceHeight = resources.getDimensionPixelSize(R.dimen.space_item)
        val spacesItemDecoration = SpacesItemDecoration(verticalSpaceHeight, 1)

        layoutManager = GridLayoutManager(requireContext(), 1)

        binding.recyclerView.apply {
            setHasFixedSize(false)
            itemAnimator = DefaultItemAnimator()
        }

        requireActivity().runOnUiThread {
            adapter = MenuAdapter(requireContext(), itemList)
            boxTitleColor.takeIf { it != null && it != -1 }?.let {
                adapter?.boxTitleColor = it
            }

            // Stops the spacing from being added twice to a RecyclerView that already has it.
            if (binding.recyclerView.itemDecorationCount == 0) {
                binding.recyclerView.addItemDecoration(spacesItemDecoration)
            }

            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
            binding.recyclerView.scheduleLayoutAnimation()
            // Maps each adapter callback onto one handler: buttonType 1 for the convert-date
            // button, 2 for the month view, null for a plain tap; only onCarDetail passes car
            // details, and none of these callbacks passes bike details.
            adapter?.onItemClickListener = (object : MenuAdapter.OnItemClickListener {
                override fun onClick(itemObj: ItemCategory, position: Int) = handleItemClick(itemObj, position, null, null, null)
                override fun onCalendarButtonConvertDate(itemObj: ItemCategory, position: Int) = handleItemClick(itemObj, position, 1, null, null)
                override fun onCalendarButtonViewMonth(itemObj: ItemCategory, position: Int) = handleItemClick(itemObj, position, 2, null, null)
                override fun onCarDetail(itemObj: ItemCategory, itemCarDetail: ItemCarDetail, position: Int) = handleItemClick(itemObj, position, null, itemCarDetail, null)
                fun handleItemClick(
                    itemObj: ItemCategory,
                    position: Int,
                    buttonType: Int?,
                    itemCarDetail: ItemCarDetail?,
                    itemBikeDetail: ItemBikeDetail?,
                ) {
                    this@FrameMenuUtilFragment.handleItemClick(
                        itemObj,
                        position,
                        buttonType,
                        itemCarDetail,
                        itemBikeDetail
                    )
                }
            })
        }
    }

    /**
     * Debounce flag shared by all taps; public, so other code can also read or reset it.
     */
    var itemClicked: Boolean = false

    private fun handleItemClick(
        itemObj: ItemCategory,
        position: Int,
        buttonType: Int? = null,
        itemCarDetail: ItemCarDetail? = null,
        itemBikeDetail: ItemBikeDetail? = null
    ) {
        // Example: a tap sets the flag, the sheet opens 200 ms later and the flag clears 1000 ms
        // after that, so repeat taps are ignored for about 1.2 s.
        if (itemClicked) return
        itemClicked = true

        Handler(Looper.getMainLooper()).postDelayed({
            // A null or unlisted contentType opens nothing, but onItemClickListener is still
            // notified below.
            itemObj.contentType?.let {
                when (it) {
                    "qrcode" -> {
                        showBottomSheetDialog(QRCodeFragment.newInstance(false))
                    }

                    "weather" -> {
                        showBottomSheetDialog(WeatherFragment.newInstance(false))
                    }

                    "calendar" -> {
                        // buttonType tells CalendarFragment which view to open, as mapped in
                        // setData.
                        showBottomSheetDialog(CalendarFragment.newInstance(buttonType, false))
                    }

                    "covid" -> {
                        showBottomSheetDialog(CovidVnFragment.newInstance(itemObj.name, false))
                    }

                    "gold_price" -> {
                        showBottomSheetDialog(GoldFragment.newInstance(itemObj.name, false))
                    }

                    "exchangerate" -> {
                        showBottomSheetDialog(CurrencyFragment.newInstance(itemObj.name, false))
                    }

                    "car_price" -> {
                        showBottomSheetDialog(
                            CarFragment.newInstance(
                                itemObj.name,
                                false,
                                itemCarDetail
                            )
                        )
                    }

                    "bike_price" -> {
                        showBottomSheetDialog(
                            BikeFragment.newInstance(
                                itemObj.name,
                                false,
                                itemBikeDetail
                            )
                        )
                    }

                    else -> {

                    }
                }
            }

            onItemClickListener?.onClick(itemObj, position)

            Handler(Looper.getMainLooper()).postDelayed({
                itemClicked = false
            }, 1000)
        }, 200)
    }

    private fun showErrorNetwork(msgError: String?) {
        // A null message does nothing, leaving the progress bar as it was.
        msgError?.let {
            activity?.runOnUiThread {
                // Guarded because the UI-thread block may run after onDestroyView, when binding
                // throws.
                try {
                    binding.textNotify.text = it
                    binding.textNotify.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun goBack() {
        // Pops the activity's back stack, which also fires the listener from initData.
        requireActivity().supportFragmentManager.popBackStack()
    }


    /**
     * Cancels the running request, empties the list on screen, swaps the swipe spinner for the
     * progress bar, re-reads the location and requests again.
     */
    private fun refresh() {
        binding.textNotify.visibility = View.GONE
        myHttpRequest?.cancel()
        isLoading = false

        itemList.clear()
        adapter?.notifyDataSetChanged()

        binding.layoutRefresh.isRefreshing = false
        binding.progressBar.visibility = View.VISIBLE

        checkLocation()
        getData()
    }

    private fun initControl() {
        // Tapping the error text retries the load.
        binding.textNotify.setOnClickListener {
            binding.textNotify.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            getData()
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (isLoading) return

                // Pull-to-refresh is enabled only while the first item is fully visible; a result
                // of -1, when no item is fully visible, disables it.
                val visibleItemCount =
                    layoutManager!!.findFirstCompletelyVisibleItemPosition()
                binding.layoutRefresh.isEnabled = (visibleItemCount == 0)
            }
        })

        binding.layoutRefresh.setOnRefreshListener {
            // Ignores the gesture during a load or after detach, and stops the spinner so it does
            // not hang.
            if (isLoading || isDetached) {
                binding.layoutRefresh.isRefreshing = false
                return@setOnRefreshListener
            }
            refresh()
        }
    }


    /**
     * Stops the adapter's auto-scroll and the pending request before the listener is told about
     * the detach.
     */
    override fun onDetach() {
        adapter?.cancelAutoScrollUtil()
        myHttpRequest?.cancel()

        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        onLifeCycleListener?.onStart()
    }

    override fun onResume() {
        super.onResume()
        onLifeCycleListener?.onResume()
    }

    override fun onStop() {
        super.onStop()
        onLifeCycleListener?.onStop()
    }

    override fun onPause() {
        super.onPause()
        onLifeCycleListener?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        onLifeCycleListener?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the activity-level listener so it does not outlive this view; initData adds a
        // new one for the next view.
        backStackChangedListener?.let {
            activity?.supportFragmentManager?.removeOnBackStackChangedListener(it)
        }
        backStackChangedListener = null
        _binding = null
    }

    companion object {
        /**
         * Null arguments become defaults: true for both flags and -1 for every int, which the rest
         * of the class reads as unset.
         */
        fun newInstance(
            title: String? = null,
            statusBarMargin: Boolean? = true,
            useDefaultBackground: Boolean? = true,
            boxTitleColor: Int? = null,
            backgroundColor: String? = null,
            backgroundImage: String? = null,
            backgroundImageRes: Int? = null,
            refreshColor: Int? = null,
        ) = FrameMenuUtilFragment().apply {
            arguments = Bundle().apply {
                putString("TITLE", title)
                putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: true)
                putBoolean("USE_BACKGROUND", useDefaultBackground ?: true)

                putInt("BOX_TITLE_COLOR", boxTitleColor ?: -1)
                putString("BACKGROUND_COLOR", backgroundColor)
                putString("BACKGROUND_IMAGE", backgroundImage)
                putInt("BACKGROUND_IMAGE_RES", backgroundImageRes ?: -1)

                putInt("COLOR", refreshColor ?: -1)
            }
        }
    }

}
