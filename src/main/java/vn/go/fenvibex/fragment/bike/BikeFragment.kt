/*
 * Shows a full-height bottom sheet that loads groups of bikes, gives each group its own child page
 * in a ViewPager2, and lets the user jump between pages from a dropdown menu. onCreate reads the
 * newInstance arguments. onViewCreated pins the sheet open, and initData styles the views and
 * schedules getData 200 ms later. The response goes to handleData, which either shows a message in
 * textNotify or fills itemList and builds the pager in initPager. itemList, tabTitleList and
 * fragmentList share one index, so a pager position, a tab title and a popup menu position all
 * refer to the same group.
 */
package vn.go.fenvibex.fragment.bike

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import vn.go.fenvibex.adapter.ViewStatePagerAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentBikeBinding
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.listener.OnLifeCycleListener
import vn.go.fenvibex.model.ItemBike
import vn.go.fenvibex.model.ItemBikeDetail
import vn.go.fenvibex.service.MyHttpRequest
import vn.go.fenvibex.service.ServiceManager
import vn.go.fenvibex.util.TextUtil

class BikeFragment : BaseBottomSheetDialogFragment() {
    /**
     * Only non-null between onCreateView and onDestroyView; reading binding outside that window
     * throws, which is why the UI updates below run inside try blocks.
     */
    private var _binding: FragmentBikeBinding? = null
    private val binding get() = _binding!!

    /**
     * Set by the caller; most lifecycle overrides call it before their super call.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null

    private var title: String? = null
    private var statusBarMargin: Boolean = false
    private var itemBikeDetail: ItemBikeDetail? = null

    /**
     * Blocks a second request while one is running; onPreRequest sets it and handleData clears it.
     */
    private var isLoading: Boolean = false
    private var myHttpRequest: MyHttpRequest? = null

    private var viewPagerAdapter: ViewStatePagerAdapter? = null
    private var containerId: Int = 0

    /**
     * Entry i here is the group shown on page i and titled by tabTitleList[i].
     */
    private var itemList = ArrayList<ItemBike>()
    private val fragmentList = ArrayList<Fragment>()
    var tabTitleList = ArrayList<String>()
    private var popupBrand: PowerMenu? = null
    /**
     * Index highlighted in the brand popup; it changes only when a popup item is clicked.
     */
    private var selectedItemPosition = 0

    companion object {
        fun newInstance(
            title: String? = null,
            statusBarMargin: Boolean? = false,
            itemBikeDetail: ItemBikeDetail? = null,
        ): BikeFragment {
            val fragment = BikeFragment()
            val args = Bundle()
            args.putString("TITLE", title)
            // A null statusBarMargin is stored as false, so onCreate always reads a plain boolean.
            args.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            args.putParcelable("data_child", itemBikeDetail)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()

        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            title = args.getString("TITLE")
            statusBarMargin = args.getBoolean("STATUS_BAR_MARGIN")
            itemBikeDetail =
                AppUtil.getParcelable(args, "data_child", ItemBikeDetail::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentBikeBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLifeCycleListener?.onViewCreated()

        super.onViewCreated(view, savedInstanceState)
        // When the sheet appears it is forced fully expanded, set to skip the collapsed state and
        // made non-draggable, so it can't be swiped down.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            // If the Material bottom sheet container isn't found, the sheet keeps its default
            // behavior.
            val bottomSheetInternal: View =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val bottomSheetBehavior: BottomSheetBehavior<*> =
                BottomSheetBehavior.from(bottomSheetInternal)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isDraggable = false
        }

        initData()
        initControl()
    }

    private fun initData() {
        // When statusBarMargin is true, the action bar layout is passed so the transparent status
        // bar doesn't cover it; otherwise null is passed.
        AppUtil.setFullStatusTransparent(
            requireActivity(),
            if (statusBarMargin) binding.layoutActionbar else null
        )
        AppUtil.setStatusBarColor(requireActivity(), true, null)
        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)

        TextUtil.setHtmlTextView(title, binding.textTitle)

        AppUtil.setRound(requireContext(), binding.buttonSelectBrand, vn.go.fenvibex.R.dimen.dimen_30)

        // getData runs 200 ms later on the main thread, so it rechecks isAdded and isDetached
        // itself because the fragment may be gone by then.
        Handler(Looper.getMainLooper()).postDelayed({
            getData()
        }, 200)
    }

    private fun getData() {
        if (isLoading || isDetached || !isAdded) return
        // When offline, no request is sent and only the network error text is shown.
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false
            val msg: String? = activity?.getString(vn.go.fenvibex.R.string.msg_network_error)
            showErrorNetwork(msg)
            return
        }

        val onRequestListener = object : ServiceManager.OnBikeRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest?) {
                // Kept so that onDetach can cancel a request that is still running.
                this@BikeFragment.myHttpRequest = myHttpRequest
                isLoading = true
            }

            override fun onResponse(
                isSuccess: Boolean,
                message: String?,
                statusCode: Int?,
                data: ArrayList<ItemBike>?,
            ) {
                handleData(isSuccess, message, data)
            }
        }

        ServiceManager.getBike(requireContext(), null, onRequestListener)
    }

    private fun handleData(
        isSuccess: Boolean,
        message: String?,
        data: ArrayList<ItemBike>?,
    ) {
        // A response that arrives after detach is dropped here.
        if (isDetached) return

        isLoading = false
        if (!isSuccess) {
            showErrorNetwork(message)
            return
        }

        // An empty or null list is shown as an empty-data message, not as a failure.
        if (data.isNullOrEmpty()) {
            val msgEmptyData = requireActivity().getString(vn.go.fenvibex.R.string.msg_empty_data)
            showErrorNetwork(msgEmptyData)
            return
        }

        // The list is replaced, not appended to, so a repeat load doesn't duplicate pages.
        itemList.clear()
        itemList.addAll(data)

        // If initPager throws, the progress bar stays visible because the hide step below is
        // skipped.
        try {
            initPager()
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

    private fun initPager() {
        fragmentList.clear()
        tabTitleList.clear()
        // -1 means no group has matched the requested bike yet; after the first match, later
        // groups skip the search.
        var selectedPosition = -1
        for (itemBike in itemList) {
            var fragment: BikeChildFragment? = null
            // Open the page containing the requested bike detail, if any
            if (selectedPosition == -1) {
                if (itemBikeDetail != null && itemBikeDetail?.brand != null) {
                    val data = itemBike.data
                    if (data != null) {
                        for (itemBikeDetail in data) {
                            // A bike matches only on both brand and name. For example, if group 2
                            // holds the requested bike, selectedPosition becomes 2, that page gets
                            // the detail and every other page gets a plain instance.
                            if (itemBikeDetail.brand == this@BikeFragment.itemBikeDetail!!.brand && itemBikeDetail.name == this@BikeFragment.itemBikeDetail!!.name) {
                                // One fragment is added per group, so the current size equals this
                                // group's index.
                                selectedPosition = fragmentList.size
                                fragment = BikeChildFragment.newInstance(itemBike, this.itemBikeDetail)
                                break
                            }
                        }
                    }
                }
            }

            if (fragment == null) fragment = BikeChildFragment.newInstance(itemBike)
            fragmentList.add(fragment)
            tabTitleList.add(itemBike.name ?: "")
        }

        // With no request or no match, the pager opens on page 0.
        if (selectedPosition < 0) selectedPosition = 0

        val finalSelectedPosition: Int = selectedPosition
        requireActivity().runOnUiThread {
            // The brand button appears only after the lists are filled, so the popup built from
            // tabTitleList is never empty.
            binding.buttonSelectBrand.visibility = View.VISIBLE
            viewPagerAdapter = ViewStatePagerAdapter(requireActivity(), fragmentList)
            // Keeps one neighbouring page on each side alive.
            binding.viewPager.offscreenPageLimit = 1
            binding.viewPager.adapter = viewPagerAdapter
            // The jump is made without animation, and the callback below isn't registered yet, so
            // the title is set directly afterwards.
            binding.viewPager.setCurrentItem(finalSelectedPosition, false)
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setBrandTitle(position)
                }
            })
            // Sets the brand text for the first page shown, since onPageSelected didn't report
            // this jump.
            setBrandTitle(selectedPosition)
        }
    }

    /**
     * Takes the name from itemList at the same index as the page; an out-of-range index or a
     * cleared binding is caught and logged.
     */
    internal fun setBrandTitle(pagePosition: Int) {
        try {
            val itemBike: ItemBike = itemList[pagePosition]
            binding.textBrand.text = itemBike.name ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null message changes nothing; otherwise the text is shown and the spinner is hidden.
     */
    private fun showErrorNetwork(msg: String?) {
        msg?.let {
            activity?.runOnUiThread {
                try {
                    binding.textNotify.text = msg
                    binding.textNotify.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun showBrandList() {
        // The popup is built once and reused; each time it opens, the last clicked item is
        // highlighted again.
        if (popupBrand != null) {
            popupBrand?.setSelection(selectedItemPosition)
            popupBrand?.showAsDropDown(binding.buttonSelectBrand)
            return
        }

        // Built on the first tap from the titles present at that moment.
        initPopupBrand()
        popupBrand?.showAsDropDown(binding.buttonSelectBrand)
    }

    private fun initPopupBrand() {
        val adapterItemList: ArrayList<PowerMenuItem> = ArrayList()
        // One menu item for each tab title, in the same order, so a menu position is a page index.
        tabTitleList.forEach { adapterItemList.add(PowerMenuItem(it)) }

        popupBrand = PowerMenu.Builder(requireContext())
            .addItemList(adapterItemList)
            .setSelected(selectedItemPosition)
            .setAnimation(MenuAnimation.DROP_DOWN)
            .setMenuRadius(10f)
            .setMenuShadow(10f)
            .setTextColor(ContextCompat.getColor(requireContext(), vn.go.fenvibex.R.color.black))
            .setSelectedTextColor(ContextCompat.getColor(requireContext(), vn.go.fenvibex.R.color.yellow2))
            .setMenuColor(Color.WHITE)
            .setAutoDismiss(true)
            .setTextSize(16)
            .setFocusable(true)
            .setDividerHeight(1)
            .setDivider(ColorDrawable(ContextCompat.getColor(requireContext(), vn.go.fenvibex.R.color.gray_light)))
            .setOnMenuItemClickListener { position, _ ->
                selectedItemPosition = position
                // Moves the highlight to the clicked item so it shows the next time the popup
                // opens.
                popupBrand?.selectedPosition = selectedItemPosition
                try {
                    // Changes page without animation; the page callback then updates textBrand.
                    binding.viewPager.setCurrentItem(position, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .build()

        // Sets the highlighted item for the first time the popup is shown.
        popupBrand?.selectedPosition = selectedItemPosition
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            // The sheet can't be dragged, so this button and dismiss() are the way to close it.
            dismiss()
        }

        binding.buttonSelectBrand.setOnClickListener {
            showBrandList()
        }
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        // The listener is told before the binding is cleared; after this, any binding access
        // throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Cancels a request that is still running, so its response isn't handled after detach.
        myHttpRequest?.cancel()
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }
}
