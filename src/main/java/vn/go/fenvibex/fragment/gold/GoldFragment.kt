/*
 * Shows gold price data in a full-height bottom sheet: a header with the first price entry and a
 * tabbed pager with one child page per gold item. After the view is created, a 200 ms delayed call
 * starts a request through ServiceManager.getGold, and the request handle from onPreRequest is
 * kept so onDetach can cancel it. The response goes to handleData, which shows an error text for
 * failure or empty data, or fills the header and pager. Binding-backed UI work is posted with
 * runOnUiThread, and the lifecycle overrides forward each step to an optional OnLifeCycleListener.
 */
package vn.go.fenvibex.fragment.gold

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayoutMediator

import vn.go.fenvibex.R
import vn.go.fenvibex.adapter.ViewStatePagerAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentGoldBinding
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.listener.OnLifeCycleListener
import vn.go.fenvibex.model.ItemGold
import vn.go.fenvibex.service.MyHttpRequest
import vn.go.fenvibex.service.ServiceManager
import vn.go.fenvibex.util.TextUtil

class GoldFragment: BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Packs the title and status bar flag into arguments so onCreate can read them back; a
         * null statusBarMargin is stored as false.
         */
        fun newInstance(title: String? = null, statusBarMargin: Boolean? = false): GoldFragment {
            val fragment = GoldFragment()
            val bundle = Bundle()
            bundle.putString("TITLE", title)
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentGoldBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which sets _binding to null; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    var onLifeCycleListener: OnLifeCycleListener? = null

    private var title: String? = null
    private var statusBarMargin = false

    /**
     * Set true in onPreRequest and false in handleData, so getData returns early while a request
     * is in flight.
     */
    private var isLoading = false
    private var myHttpRequest: MyHttpRequest? = null

    private var itemList = arrayListOf<ItemGold>()
    private val fragmentList = arrayListOf<Fragment>()

    private var viewPagerAdapter: ViewStatePagerAdapter? = null
    private var containerId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is notified before super, so it sees each lifecycle step before the base
        // class handles it.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("TITLE")
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGoldBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLifeCycleListener?.onViewCreated()
        super.onViewCreated(view, savedInstanceState)
        // Expands the sheet fully when shown, skipping the collapsed state and disabling dragging,
        // so the sheet stays open until dismiss is called.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
        }
        initData()
        initControl()
    }

    private fun initData() {
        AppUtil.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
        AppUtil.setStatusBarColor(requireActivity(), true, null)
        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)
        TextUtil.setHtmlTextView(title, binding.textTitle)
        AppUtil.setRound(requireContext(), binding.layoutHeaderContent)

        // Delays the request by 200 ms; the isAdded check stops getData from calling
        // requireContext after the fragment has been removed.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) getData()
        }, 200)
    }

    private fun getData() {
        if (isLoading || isDetached) return
        // With no network the request is never sent and the string resource is shown as the error
        // text.
        if (!AppUtil.isNetworkConnect(requireContext())) {
            isLoading = false
            showErrorNetwork(activity?.getString(R.string.msg_network_error))
            return
        }
        // onPreRequest keeps the request handle for cancellation in onDetach; onResponse passes
        // the result to handleData.
        ServiceManager.getGold(requireContext(), null, object: ServiceManager.OnGoldRequestListener {
            override fun onPreRequest(myHttpRequest: MyHttpRequest?) {
                this@GoldFragment.myHttpRequest = myHttpRequest
                isLoading = true
            }

            override fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemList: ArrayList<ItemGold>?) {
                handleData(isSuccess, message, itemList)
            }
        })
    }

    private fun handleData(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemGold>?) {
        // Drops a response arriving after the fragment is detached, since the views and context
        // may be gone.
        if (isDetached) return
        isLoading = false
        if (!isSuccess) {
            showErrorNetwork(message)
            return
        }
        // A successful but null or empty list is shown as an empty-data message instead of
        // building the pager.
        if (itemList.isNullOrEmpty()) {
            showErrorNetwork(requireActivity().getString(R.string.msg_empty_data))
            return
        }
        // Copies into the fragment's own list, which initHeaderData and initPager read.
        this.itemList.clear()
        this.itemList.addAll(itemList)

        try {
            initHeaderData()
            initPager()
            // Hides the progress bar on the UI thread; the catch keeps a failure here from ending
            // the callback.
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
     * Builds one GoldChildFragment per item with a tab title at the same index; for example, three
     * items give three pages and three tabs, and an item with a null name gets an empty tab label.
     */
    private fun initPager() {
        fragmentList.clear()
        val titleList = arrayListOf<String>()

        for (item in itemList) {
            val gameFragment = GoldChildFragment.newInstance(item)
            fragmentList.add(gameFragment)
            titleList.add(item.name ?: "")
        }

        requireActivity().runOnUiThread {
            viewPagerAdapter = ViewStatePagerAdapter(requireActivity(), fragmentList)
            // Keeps one page on each side of the current page alive.
            binding.viewPager.offscreenPageLimit = 1
            binding.viewPager.adapter = viewPagerAdapter
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = titleList[position]
            }.attach()

            // Runs after the mediator is attached, because the tab views must exist before their
            // margins can be changed.
            initTabIcon()
        }
    }

    private fun initHeaderData() {
        // Index 0 is always present here, because handleData calls this only after the empty-list
        // check.
        val item = itemList[0]
        val dataList = item.data
        if (dataList.isNullOrEmpty()) return

        // The header shows the first price entry of the first item, along with that item's update
        // time.
        requireActivity().runOnUiThread {
            binding.layoutHeaderContent.visibility = View.VISIBLE
            binding.textName.text = dataList[0].name ?: ""
            binding.textBuy.text = dataList[0].buy ?: ""
            binding.textSell.text = dataList[0].sell ?: ""
            binding.textUpdateTime.text = item.updateTime ?: ""
        }
    }

    private fun initTabIcon() {
        // Treats the TabLayout's first child as the strip holding the tab views and gives each tab
        // an end margin of dimen_2.
        val tabStrip = binding.tabLayout.getChildAt(0) as ViewGroup

        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            (tabView.layoutParams as LinearLayout.LayoutParams).apply {
                marginEnd = resources.getDimensionPixelSize(R.dimen.dimen_2)
            }
            binding.tabLayout.requestLayout()
        }
    }

    private fun showErrorNetwork(message: String?) {
        // A null message shows nothing, and the progress bar stays visible.
        message?.let {
            activity?.runOnUiThread {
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

    private fun initControl() {
        binding.buttonBack.setOnClickListener { dismiss() }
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
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Cancels the request kept from onPreRequest; the isDetached check in handleData also
        // covers responses that arrive late.
        myHttpRequest?.cancel()
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }
}
