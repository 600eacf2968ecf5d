/*
 * Shows a non-draggable, fully expanded bottom sheet listing menu categories fetched from a server
 * for the user's stored location, and opens a further bottom sheet for whichever category is
 * tapped. Options travel from newInstance through the arguments bundle into fields read in
 * onCreate. onViewCreated then runs initData (UI styling, location lookup, a back-stack listener
 * and a delayed first fetch) and initControl (retry, swipe-refresh and scroll gating). getData
 * asks ServiceManager.getMenu, handleData appends the result to itemList, and setData builds or
 * refreshes the MenuAdapter. The isLoading flag keeps requests from overlapping, and itemClicked
 * debounces taps.
 */
package vn.go.fenvibex.fragment

import android.content.DialogInterface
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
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

class MenuUtilFragment : BaseBottomSheetDialogFragment() {

    private var _binding: FragmentMenuUtilBinding? = null
    /**
     * Non-null view of _binding, usable only between onCreateView and onDestroyView; outside that
     * window the !! throws.
     */
    private val binding get() = _binding!!
    private var layoutManager: GridLayoutManager? = null
    private var adapter: MenuAdapter? = null
    /**
     * Set by checkLocation, which initData calls before posting the first getData, so it is always
     * assigned before the request reads it.
     */
    private lateinit var location: String
    /**
     * Handle from onPreRequest, kept so refresh and onDetach can cancel an in-flight request.
     */
    private var myHttpRequest: MyHttpRequest? = null


    /**
     * onCreate overwrites this with the "ID" argument, which newInstance stores as -1 when none is
     * given; onViewCreated then replaces any value of zero or less with R.id.frameLayoutMenu.
     */
    private var containerId: Int? = 0
    private var title: String? = null
    private var boxTitleColor: Int? = null
    /**
     * Passed to MenuAdapter in setData; handleData appends to it and refresh clears it, each
     * followed by notifyDataSetChanged.
     */
    private val itemList: ArrayList<ItemCategory> = ArrayList()
    private var backgroundColor: String? = null
    private var backgroundImage: String? = null
    private var backgroundImageRes: Int? = null
    private var refreshColor: Int? = null
    private var statusBarMargin: Boolean = true
    private var useDefaultBackground: Boolean = true

    /**
     * Becomes true in onPreRequest, and false in handleData, refresh and the no-network branch;
     * getData, the swipe handler and the scroll listener all check it.
     */
    private var isLoading = false
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    var onLifeCycleListener: OnLifeCycleListener? = null
    var onItemClickListener: OnItemClickListener? = null
    /**
     * Tap debounce: stays true from a tap until 1000 ms after the 200 ms delayed dispatch, so
     * roughly 1.2 s in total.
     */
    var itemClicked: Boolean = false
    var onBackStackEntryListener: OnBackStackEntryListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMenuUtilBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the old adapter belongs to a destroyed view, so the list and adapter are
        // dropped and setData later builds a fresh adapter for the new RecyclerView.
        if (savedInstanceState != null) {
            itemList.clear()
            adapter?.notifyDataSetChanged()
            adapter = null
            isLoading = false
        }
        onLifeCycleListener?.onViewCreated()
        // Open the sheet fully expanded and keep it fixed
        dialog?.setOnShowListener { d ->
            val bottomSheetDialog = d as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }
        // Example: newInstance() with no containerId stores -1, which fails the > 0 test here and
        // becomes R.id.frameLayoutMenu.
        if (containerId == null || containerId!! <= 0) {
            containerId = R.id.frameLayoutMenu
        }
        initData()
        initControl()
        CalendarData.initCalendarData(requireContext(), lifecycleScope)
    }


    private fun initUI() {
        DBManager.saveProgressColor(requireContext(), refreshColor)
        // -1 is the "no colour" value newInstance writes for a null refreshColor; the colour is
        // still saved by DBManager first, even when it is -1.
        if (refreshColor != null && refreshColor != -1) {
            AppUtil.setLayoutRefreshColor(binding.layoutRefresh, refreshColor!!)
        }
        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)
        // The action bar layout is passed only when statusBarMargin is true; otherwise null is
        // passed.
        AppUtil.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
        AppUtil.setBgColor(binding.layoutContainerView, backgroundColor)
        if (useDefaultBackground) {
            AppUtil.loadImage(requireContext(), binding.imageBg, R.drawable.img_menu)
            binding.imageBg.visibility = View.VISIBLE
        } else {
            binding.imageBg.visibility = View.GONE
            // With the default background off, the image stays hidden unless a positive resource
            // id or a non-empty image string is given; when both are set, the resource id wins.
            if (backgroundImage.isNullOrEmpty() && (backgroundImageRes == null || backgroundImageRes!! <= 0)) return
            if (backgroundImageRes != null && backgroundImageRes!! > 0) AppUtil.loadImageNoPlaceHolder(
                requireContext(),
                binding.imageBg,
                backgroundImageRes!!,
                true
            ) else AppUtil.loadImageNoPlaceHolder(requireContext(), binding.imageBg, backgroundImage!!, true)

            binding.imageBg.visibility = View.VISIBLE
        }

    }

    private fun initData() {
        if (title.isNullOrEmpty()) {
            binding.textTitle.visibility = View.GONE
            // Without a title the action bar is hidden only when there is no status-bar margin;
            // with the margin it stays visible although empty.
            if (!statusBarMargin)
                binding.layoutActionbar.visibility = View.GONE
        } else {
            binding.textTitle.text = title
        }
        initUI()
        checkLocation()
        // Pause or resume this menu as other fragments are stacked on top of it
        backStackListener = FragmentManager.OnBackStackChangedListener {
            if (isAdded) {
                Loggers.e("MenuFragment", "onBackStackChanged")
                val fm = requireActivity().supportFragmentManager
                Loggers.e("MenuFragment", "backStackCount  = " + fm.backStackEntryCount)
                when (val count = fm.backStackEntryCount) {
                    0 -> {
                        onResume()
                    }
                    1 -> {
                        onPause()
                    }
                }
                onBackStackEntryListener?.onBackStack(fm.backStackEntryCount)
            }
        }
        // Registered once per view; onDestroyView removes it, so a recreated view does not leave a
        // second listener behind.
        activity?.supportFragmentManager?.addOnBackStackChangedListener(backStackListener!!)

        // The first load runs 200 ms later on the main thread; getData re-checks isLoading and
        // isAdded at that point.
        Handler(Looper.getMainLooper()).postDelayed({ getData() }, 200)
    }

    /**
     * The first entry of the stored location list wins. When that list is empty, the app-key
     * preference (or "hanoi" when the preference is null) is used and saved as the first entry.
     * Example: on a fresh install with no key, location becomes "hanoi" and is added to the list.
     */
    private fun checkLocation() {
        val prefLocation = DBManager.getAppKey(requireContext())
        location = prefLocation ?: "hanoi"
        val locationCurrent = ItemWeatherLocation(location, "")
        val list = DBManager.getLocationList(requireContext())

        if (list.isNullOrEmpty()) {
            DBManager.addLocation(requireContext(), locationCurrent)
        } else {
            location = list[0].key ?: location
        }
    }

    private fun getData() {
        // isLoading becomes true only in onPreRequest, and isAdded filters out the delayed call
        // from initData arriving after the fragment has left.
        if (isLoading || !isAdded) return
        if (!AppUtil.isNetworkConnect(requireContext())) {
            // The error text shown here is clickable, and initControl retries getData when it is
            // tapped.
            isLoading = false
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }
        val params = RequestParams()
        // The same location value is sent under both parameter names.
        params.put("key", location)
        params.put("location", location)
        ServiceManager.getMenu(requireContext(), params, object : ServiceManager.OnCategoryRequestListener {

            override fun onPreRequest(myHttpRequest: MyHttpRequest?) {
                this@MenuUtilFragment.myHttpRequest = myHttpRequest
                isLoading = true
            }

            override fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemList: ArrayList<ItemCategory>?) {
                handleData(isSuccess, message, itemList)
            }
        })

    }

    private fun handleData(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemCategory>?) {
        // A response that arrives after the fragment is detached is dropped without touching the
        // UI.
        if (isDetached) return
        isLoading = false
        if (!isSuccess) {
            showErrorNetwork(message)
            return
        }
        // A successful but empty or null list is treated as an error and shown with the empty-data
        // message.
        if (itemList.isNullOrEmpty()) {
            showErrorNetwork(requireActivity().getString(R.string.msg_empty_data))
            return
        }
        // Appends rather than replaces; refresh and state restoration clear itemList first, so
        // reloads do not duplicate entries.
        this.itemList.addAll(itemList)
        try {
            setData()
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
        // The adapter already exists, for example after a refresh, so notifying it is enough and
        // the layout setup is skipped.
        if (adapter != null) {
            activity?.runOnUiThread {
                adapter?.notifyDataSetChanged()
            }
            return
        }
        val spaceItem = resources.getDimensionPixelSize(R.dimen.space_item)
        val itemDecoration: RecyclerView.ItemDecoration = SpacesItemDecoration(spaceItem, 1)
        layoutManager = GridLayoutManager(requireContext(), 1)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        requireActivity().runOnUiThread {
            adapter = MenuAdapter(requireContext(), itemList)
            if (boxTitleColor != null && boxTitleColor != -1) {
                adapter?.boxTitleColor = boxTitleColor!!
            }
            // The decoration is added only when none is present, so spacing does not stack if this
            // runs again on the same RecyclerView.
            if (binding.recyclerView.itemDecorationCount == 0)
                binding.recyclerView.addItemDecoration(itemDecoration)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter
            binding.recyclerView.scheduleLayoutAnimation()

            // All four adapter callbacks funnel through one local onClick into handleItemClick.
            // The calendar buttons pass buttonType 1 (convert date) or 2 (view month), and
            // onCarDetail passes the car detail. None of these callbacks supplies itemBikeDetail,
            // so it is always null from here.
            adapter?.onItemClickListener = (object : MenuAdapter.OnItemClickListener {
                override fun onClick(itemObj: ItemCategory, position: Int) = onClick(null, position, null, itemObj, null, null, null)
                override fun onCalendarButtonConvertDate(itemObj: ItemCategory, position: Int) = onClick(null, position, null, itemObj, 1, null, null)
                override fun onCalendarButtonViewMonth(itemObj: ItemCategory, position: Int) = onClick(null, position, null, itemObj, 2, null, null)
                override fun onCarDetail(itemObj: ItemCategory, itemCarDetail: ItemCarDetail, position: Int) = onClick(null, position, null, itemObj, null, itemCarDetail, null)
                fun onClick(view: View?, position: Int, type: Int?, itemObj: ItemCategory, buttonType: Int?,
                                     itemCarDetail: ItemCarDetail?, itemBikeDetail: ItemBikeDetail?) {
                    handleItemClick(itemObj, position, buttonType, itemCarDetail, itemBikeDetail)
                }
            })
        }
    }

    /**
     * Ignores taps while itemClicked is set, then after 200 ms opens the bottom sheet matching
     * contentType. An unrecognised contentType opens nothing, but onItemClickListener is still
     * notified.
     */
    private fun handleItemClick(itemObj: ItemCategory, position: Int, buttonType: Int? = null,
                                itemCarDetail: ItemCarDetail? = null,
                                itemBikeDetail: ItemBikeDetail? = null) {
        if (itemClicked) return
        itemClicked = true
        Handler(Looper.getMainLooper()).postDelayed({
            when (itemObj.contentType) {
                "gold_price" -> {
                    //xử lý giá vàng
                    showBottomSheetDialog(GoldFragment.newInstance(title = itemObj.name, statusBarMargin = false))
                }
                "qrcode" -> {
                    //xử lý tạo mã QR
                    showBottomSheetDialog(QRCodeFragment.newInstance(statusBarMargin = false))
                }
                "car_price" -> {
                    //xử lý giá xe
                    showBottomSheetDialog(CarFragment.newInstance(title = itemObj.name, statusBarMargin = false, itemCarDetail = itemCarDetail))
                }
                "calendar" -> {
                    //xử lý lịch
                    showBottomSheetDialog(CalendarFragment.newInstance(buttonType, false))
                }
                "covid" -> {
                    //xử lý thông tin covid
                    showBottomSheetDialog(CovidVnFragment.newInstance(title = itemObj.name, statusBarMargin = false))
                }
                "bike_price" -> {
                    //xử lý giá xe
                    showBottomSheetDialog(BikeFragment.newInstance(title = itemObj.name, statusBarMargin = false, itemBikeDetail = itemBikeDetail))
                }
                "weather" -> {
                    showBottomSheetDialog(WeatherFragment.newInstance(statusBarMargin = false))
                }
                "exchangerate" -> {
                    //xử lý tỉ giá
                    showBottomSheetDialog(CurrencyFragment.newInstance(title = itemObj.name, statusBarMargin = false))
                }
            }
            onItemClickListener?.onClick(itemObj, position)
            // Releases the debounce 1000 ms after dispatch, so a second tap within about 1.2 s of
            // the first is ignored.
            Handler(Looper.getMainLooper()).postDelayed({ itemClicked = false }, 1000L)
        }, 200L)
    }

    /**
     * A null message shows nothing. The try absorbs the exception thrown when binding is read
     * after onDestroyView has cleared _binding.
     */
    private fun showErrorNetwork(message: String?) {
        if (message != null)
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

    fun goBack() {
        requireActivity().supportFragmentManager?.popBackStack()
    }

    /**
     * Cancels any pending request and clears the list, then swaps the swipe spinner for the
     * progress bar. It re-reads the location so a changed preference or list takes effect, and
     * fetches again.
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

        binding.textNotify.setOnClickListener {
            binding.textNotify.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            getData()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isLoading) return
                // Swipe-to-refresh is enabled only while the first item is fully visible, so
                // pulling down mid-list scrolls instead of refreshing; while loading, the enabled
                // state is left unchanged.
                val pos = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                binding.layoutRefresh.isEnabled = pos == 0
            }
        })
        binding.layoutRefresh.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Ignored while a request is running; the spinner set by the swipe is then cleared
            // here.
            if (isLoading || isDetached) {
                // The swipe has already shown the spinner, so it is cleared here rather than left
                // spinning.
                binding.layoutRefresh.isRefreshing = false
                return@OnRefreshListener
            }
            refresh()
        })
    }

    val rootView: View?
        get() = view
    /**
     * Returns null once onDestroyView has cleared the binding, instead of throwing through
     * binding.
     */
    val containerView: View?
        get() = if(_binding == null) null else binding.layoutContainerView

    /**
     * Stops the adapter's auto-scroll and cancels the request so neither outlives the fragment's
     * attachment.
     */
    override fun onDetach() {
        adapter?.cancelAutoScrollUtil()
        myHttpRequest?.cancel()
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

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onLifeCycleListener?.onDismiss()
    }

    override fun onDestroyView() {
        // Removes the back-stack listener before the view goes away, and _binding is cleared only
        // after super.onDestroyView returns.
        backStackListener?.let { activity?.supportFragmentManager?.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
        _binding = null
    }

    interface OnItemClickListener {
        fun onClick(itemObj: ItemCategory, position: Int)
    }

    interface OnBackStackEntryListener {
        fun onBackStack(backStackEntryCount: Int)
    }

    companion object {
        /**
         * Null arguments are stored as defaults: -1 for the Int options and true for both
         * Booleans. onCreate and setData treat -1 as "not set".
         */
        fun newInstance(containerId: Int? = null, title: String? = null, statusBarMargin: Boolean? = true, useDefaultBackground: Boolean? = true,
                        boxTitleColor: Int? = null, backgroundColor: String? = null, backgroundImage: String? = null,
                        backgroundImageRes: Int? = null, refreshColor: Int? = null): MenuUtilFragment {
            val fragment = MenuUtilFragment()
            val args = Bundle()
            args.putInt("ID", containerId ?: -1)
            args.putString("TITLE", title)
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: true)
            args.putBoolean("USE_BACKGROUND", useDefaultBackground ?: true)
            args.putInt("BOX_TITLE_COLOR", boxTitleColor ?: -1)
            args.putString("BACKGROUND_COLOR", backgroundColor)
            args.putString("BACKGROUND_IMAGE", backgroundImage)
            args.putInt("BACKGROUND_IMAGE_RES", backgroundImageRes ?: -1)
            args.putInt("COLOR", refreshColor ?: -1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires only if onLifeCycleListener was assigned before the fragment reached onCreate.
        onLifeCycleListener?.onCreate()
        val bundle = arguments
        if (bundle != null) {
            // getInt yields the -1 stored by newInstance when no id was given, and onViewCreated
            // later maps that value to the default container.
            containerId = bundle.getInt("ID")
            title = bundle.getString("TITLE")
            statusBarMargin = bundle.getBoolean("STATUS_BAR_MARGIN")
            useDefaultBackground = bundle.getBoolean("USE_BACKGROUND")
            boxTitleColor = bundle.getInt("BOX_TITLE_COLOR")
            backgroundColor = bundle.getString("BACKGROUND_COLOR")
            backgroundImage = bundle.getString("BACKGROUND_IMAGE")
            backgroundImageRes = bundle.getInt("BACKGROUND_IMAGE_RES")
            refreshColor = bundle.getInt("COLOR", -1)
        }
    }
}
