/*
 * Shows a full-height bottom sheet that loads car groups through ServiceManager.getCar, gives each
 * group a CarChildFragment page in a ViewPager2, and lets the user jump between groups from a
 * PowerMenu dropdown. onCreate reads the newInstance arguments. onViewCreated locks the sheet open
 * and then starts initData, which calls getData 200 ms later. The response goes through handleData
 * into initPager, which fills itemList, fragmentList and tabTitleList in the same order, so one
 * index picks the page, the brand title and the menu entry. The lifecycle overrides other than
 * onCreateView forward to onLifeCycleListener.
 */
package vn.go.fenvibex.fragment.car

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
import vn.go.fenvibex.databinding.FragmentCarBinding
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.listener.OnLifeCycleListener
import vn.go.fenvibex.model.ItemCar
import vn.go.fenvibex.model.ItemCarDetail
import vn.go.fenvibex.service.MyHttpRequest
import vn.go.fenvibex.service.ServiceManager
import vn.go.fenvibex.util.TextUtil

class CarFragment: BaseBottomSheetDialogFragment() {

    private var title: String? = null

    private var containerId: Int = 0
    private var statusBarMargin: Boolean = false
    private var itemCarDetail: ItemCarDetail? = null

    var onLifeCycleListener: OnLifeCycleListener? = null

    private var _binding: FragmentCarBinding? = null
    /**
     * Throws while _binding is null, that is before onCreateView or after onDestroyView. The try
     * blocks around later binding access catch that case.
     */
    private val binding get() = _binding!!

    private var myHttpRequest: MyHttpRequest? = null
    /**
     * Set true in onPreRequest and back to false in handleData, so getData starts no second
     * request while one is pending.
     */
    private var isLoading = false

    private var itemList = arrayListOf<ItemCar>()
    private val fragmentList = arrayListOf<Fragment>()
    var tabTitleList = arrayListOf<String>()
    private var viewPagerAdapter: ViewStatePagerAdapter? = null
    private var popupBrand: PowerMenu? = null
    /**
     * Index into tabTitleList of the entry last picked in the popup. Only menu clicks change it;
     * swiping the pager does not.
     */
    private var selectedItemPosition = 0

    companion object {
        /**
         * A null statusBarMargin is stored as false. itemCarDetail travels as "data_child" and
         * decides which page initPager opens first.
         */
        fun newInstance(
            title: String? = null,
            statusBarMargin: Boolean? = false,
            itemCarDetail: ItemCarDetail? = null
        ): CarFragment {
            val fragment = CarFragment()
            val bundle = Bundle()
            bundle.putString("TITLE", title)
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putParcelable("data_child", itemCarDetail)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("TITLE")
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
            // arguments is null if the fragment was not built through newInstance, and then the
            // defaults of the fields stay.
            itemCarDetail = AppUtil.getParcelable(it, "data_child", ItemCarDetail::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLifeCycleListener?.onViewCreated()
        super.onViewCreated(view, savedInstanceState)
        // Runs on every show. Forcing STATE_EXPANDED, skipping the collapsed state and disabling
        // drag keeps the sheet at full height so it cannot be swiped down. If design_bottom_sheet
        // is not found, the behavior is left unchanged.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from<View>(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
        }

        initData()
        initControl()
    }

    private fun initData() {
        // The action bar layout is passed only when statusBarMargin is set; otherwise null is
        // passed.
        AppUtil.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
        AppUtil.setStatusBarColor(requireActivity(), true, null)

        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)

        TextUtil.setHtmlTextView(title, binding.textTitle)
        AppUtil.setRound(requireContext(), binding.buttonSelectBrand, vn.go.fenvibex.R.dimen.dimen_30)

        // The fragment may detach during the 200 ms delay, hence the isDetached check. Any
        // exception from getData, such as requireContext failing, is printed and dropped.
        Handler(Looper.getMainLooper()).postDelayed({
            if(isDetached) return@postDelayed
            try{
                getData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 200)
    }

    private fun getData() {
        if (isLoading || isDetached) {
            return
        }

        // With no network, the error text is shown and no request is made, so isLoading stays
        // false and a later call may retry.
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false
            showErrorNetwork(activity?.getString(vn.go.fenvibex.R.string.msg_network_error))
            return
        }

        ServiceManager.getCar(requireContext(), null, object : ServiceManager.OnCarRequestListener {
            // The stored request lets onDetach cancel it.
            override fun onPreRequest(myHttpRequest: MyHttpRequest?) {
                this@CarFragment.myHttpRequest = myHttpRequest
                isLoading = true
            }

            override fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemList: ArrayList<ItemCar>?) {
                // Later UI changes go through runOnUiThread, so they land on the main thread
                // whichever thread delivers this.
                handleData(isSuccess, message, itemList)
            }
        })
    }

    private fun handleData(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemCar>?) {
        if (isDetached) {
            return
        }
        isLoading = false
        // A failure with a null message leaves the screen unchanged, with the progress bar still
        // visible, because showErrorNetwork ignores null.
        if (!isSuccess) {
            showErrorNetwork(message)
            return
        }
        if (itemList.isNullOrEmpty()) {
            showErrorNetwork(requireActivity().getString(vn.go.fenvibex.R.string.msg_empty_data))
            return
        }

        // The list is copied into the field because setBrandTitle and initPager index it later.
        this.itemList.clear()
        this.itemList.addAll(itemList)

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

    /**
     * Worked example: groups [A, B, C] with itemCarDetail matching an entry of B.data by both
     * brand and name. A finds no match and gets a plain page. B gets the detail instance, and
     * pagePosition becomes 1, which is fragmentList.size at that moment. C skips the search
     * because pagePosition is no longer -1, so only the first match receives the detail.
     */
    private fun initPager() {
        fragmentList.clear()
        tabTitleList.clear()
        var pagePosition = -1
        for (item in itemList) {
            val itemFragment = when {
                pagePosition == -1 && itemCarDetail != null && itemCarDetail?.brand != null && item.data != null -> {
                    var findItem: ItemCarDetail? = null
                    for (findFragment in item.data!!) {
                        if (itemCarDetail?.brand == findFragment.brand && itemCarDetail?.name == findFragment.name) {
                            findItem = findFragment
                            break
                        }
                    }

                    if (findItem != null) {
                        pagePosition = fragmentList.size
                        CarChildFragment.newInstance(item, itemCarDetail)
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            } ?: CarChildFragment.newInstance(item)
            fragmentList.add(itemFragment)
            // A null group name becomes an empty title, so this list stays the same length as
            // fragmentList.
            tabTitleList.add(item.name ?: "")
        }

        // With no match, the pager opens on page 0.
        pagePosition = if (pagePosition < 0) 0 else pagePosition
        requireActivity().runOnUiThread {
            binding.buttonSelectBrand.visibility = View.VISIBLE
            viewPagerAdapter = ViewStatePagerAdapter(requireActivity(), fragmentList)
            binding.viewPager.offscreenPageLimit = 1
            binding.viewPager.adapter = viewPagerAdapter
            binding.viewPager.setCurrentItem(pagePosition, false)
            // This callback is registered after setCurrentItem, so it does not see the initial
            // jump. The explicit setBrandTitle below covers that first page.
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setBrandTitle(position)
                }
            })
            setBrandTitle(pagePosition)
        }
    }

    private fun setBrandTitle(pagePosition: Int) {
        try {
            // An index outside itemList throws; the exception is printed and the old text stays.
            binding.textBrand.text = itemList[pagePosition].name ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showErrorNetwork(message: String?) {
        // A null message is ignored entirely, so neither the notice nor the progress bar changes.
        if (message == null) {
            return
        }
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

    private fun showBrandList() {
        // The popup is built lazily on the first tap from tabTitleList as it stands then. Later
        // taps reuse it and only restore the highlighted entry.
        if (popupBrand != null) {
            popupBrand?.setSelection(selectedItemPosition)
            popupBrand?.showAsDropDown(binding.buttonSelectBrand)
        } else {
            initPopupBrand()
            popupBrand?.showAsDropDown(binding.buttonSelectBrand)
        }
    }

    private fun initPopupBrand() {
        val data = arrayListOf<PowerMenuItem>()
        for (item in tabTitleList) {
            data.add(PowerMenuItem(item))
        }

        popupBrand = PowerMenu.Builder(requireContext()).addItemList(data)
            .setSelected(selectedItemPosition)
            .setAnimation(MenuAnimation.DROP_DOWN) // Menu show/hide animation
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
            .setOnMenuItemClickListener { position, item ->
                selectedItemPosition = position
                // Jumping without animation still triggers onPageSelected, which updates
                // textBrand. The dropdown closes on its own through setAutoDismiss.
                popupBrand?.setSelectedPosition(selectedItemPosition)
                try {
                    binding.viewPager.setCurrentItem(position, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.build()
        // The builder's setSelected already marks the entry; this keeps PowerMenu's selected
        // position in step with it.
        popupBrand?.setSelectedPosition(selectedItemPosition)
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            // This is the only way out set up here, since the sheet cannot be dragged down.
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
        // The listener hears onDestroyView while the binding still exists. Clearing _binding
        // releases the views, after which binding access throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Cancelling here keeps a late response from reaching handleData for this fragment.
        // handleData also returns early once isDetached is true.
        myHttpRequest?.cancel()
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }
}
