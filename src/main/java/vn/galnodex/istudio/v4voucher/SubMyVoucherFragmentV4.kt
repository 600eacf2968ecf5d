/*
 * Shows one voucher category as a pager of VoucherFragmentV4 pages, one per entry in the
 * category's subTab list taken from the "data" argument. After the view exists, checkRefresh leads
 * to init, which sets up the action bar, logs in automatically if no user is stored, and then
 * builds the pager through checkLogin, getTabData and initPager. The isTabSelected flag makes that
 * setup run once per view, and onDestroyView clears it. A login-status broadcast can rerun
 * checkLogin; if the fragment is off screen, the rerun waits for onResume through the isCheckLogin
 * flag.
 */
package vn.galnodex.istudio.v4voucher

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.VoucherActivity
import vn.galnodex.istudio.adapter.ViewStatePagerAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentSubMyVoucherV4Binding
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.voucher.ItemBaseCategory

class SubMyVoucherFragmentV4 : Fragment() {
    private var _binding: FragmentSubMyVoucherV4Binding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentSubMyVoucherV4Binding get() = _binding!!
    lateinit var itemList: ArrayList<ItemBaseCategory>
    var savedInstanceState: Bundle? = null
    var voucherType = 0
    var isLoading = false
    var isShowActionBar = true
    var isViewCreated = false
    var itemBaseCategory : ItemBaseCategory? = null
    var isCheckLogin = false
    var isOnScreen = false
    var isTabSelected = false // dùng để kiểm tra mỗi khi hiển thị sẽ kiểm tra

    var fragmentList: ArrayList<Fragment> =  ArrayList()
    var tabTitleList: ArrayList<String> = ArrayList()
    var myHttpRequest : MyHttpRequest? = null
    private var broadCastRecv: BroadcastReceiver? =null

    /**
     * It is registered in a field initializer, so registration happens before the fragment is
     * created, as AndroidX requires.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        result.resultCode
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSubMyVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true

        // The comparison with false also lets a missing arguments bundle through, because null !=
        // false is true; only an explicit false skips the automatic refresh.
        if(arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) != false) {
            checkRefresh()
        }
    }



    fun checkRefresh() {
        // Callers may invoke this before the view exists, so it retries on the main looper every
        // 1000 ms until onViewCreated has set the flag.
        if(!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }

        init()
    }

    fun init() {
        // onDestroyView resets this flag, so only the first call per view builds the screen and
        // later calls return at once.
        if(isTabSelected) {
            return
        }
        isTabSelected = true

        initUI()
        initData()
        initControl()
    }

    /**
     * Absent arguments default the action bar to shown here, while newInstance stores false unless
     * told otherwise.
     */
    fun initData() {
        arguments?.let {
            isShowActionBar = it.getBoolean("IS_SHOW_ACTION_BAR", true)
        }

        binding.layoutActionbar.visibility = if (isShowActionBar) View.VISIBLE else View.GONE
        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false
        // The status-bar spacing is applied to the visible bar, or to its parent when the bar is
        // gone, and only when IS_SHOW_TOP_SPACE is true.
        val actionbar = if (binding.layoutActionbar.visibility == View.VISIBLE) binding.layoutActionbar else binding.layoutActionbarParent
        GeneralUtils.setFullStatusTransparent(requireActivity(), if (isShowTopSpace) actionbar else null, false)

        binding.layoutActionbarVoucherSearch.visibility = View.INVISIBLE
        binding.textActionbarTitle.visibility = View.VISIBLE

        if (DBManager.itemUser == null) {
            // The listener may be called off the main thread, so checkLogin is posted back to the
            // UI thread, and it runs whether or not the login succeeded.
            ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {
                    activity?.runOnUiThread {
                        checkLogin()
                    }
                }
            })
        } else {
            checkLogin()
        }
    }

    fun checkLogin() {
        // Whatever the login state, the tab data is reloaded.
        val isLogin = DBManager.itemUser != null
        getTabData()
    }

    fun getTabData() {
        // If "data" is missing or its subTab is null, the pager is left as it was.
        arguments?.apply {
            val itemBaseCategory = getParcelable<ItemBaseCategory>("data")
            itemBaseCategory?.let {
                this@SubMyVoucherFragmentV4.itemBaseCategory = it;
                it.subTab?.apply {
                    initPager(this)
                }
            }
        }
    }

    /**
     * It rebuilds both lists from scratch and keeps them index-aligned, so page i of the adapter,
     * tab title i and fragmentList[i] all describe the same item.
     */
    fun initPager(list: ArrayList<ItemBaseCategory>) {
        binding.layoutTab.visibility = View.VISIBLE
        fragmentList.clear()
        tabTitleList.clear()
        itemList = list
        for (item in itemList) {
            // Each child learns its parent category id, or 0 when no parent category has been
            // stored yet.
            item.parentId = itemBaseCategory?.id ?: 0
            val bundle = Bundle()
            bundle.putParcelable("data", item)
            bundle.putInt("VOUCHER_TYPE", 1)
            val fragment = VoucherFragmentV4()
            fragment.arguments = bundle
            fragmentList.add(fragment)
            // A null name still adds an empty title, so the titles stay aligned with the
            // fragments.
            item.name?.let {
                tabTitleList.add(it)
            } ?: run {
                tabTitleList.add("")
            }
        }

        val adapter = ViewStatePagerAdapter(childFragmentManager, fragmentList, tabTitleList)
        binding.viewPager.adapter = adapter
        // A limit equal to the page count keeps every child page alive once it is created.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                handleOnPageSelected(position)
            }
        })

        // With zero or one page the tab strip would be pointless, so it is hidden.
        if(fragmentList.size <= 1) {
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.tabLayout.visibility = View.VISIBLE
            binding.tabLayout.setupWithViewPager(binding.viewPager)

            for (i in 0 until binding.tabLayout.tabCount) {
                // The TabLayout's first child is the strip that holds the tab views. For example,
                // with 3 tabs the left margins are dimen_0, dimen_3, dimen_3, and every tab gets a
                // dimen_3 right margin.
                val vg = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabView = vg.getChildAt(i)
                val p = tabView.layoutParams as ViewGroup.MarginLayoutParams
                val mRightMargin = resources.getDimensionPixelSize(R.dimen.dimen_3)
                p.setMargins(if(i == 0) resources.getDimensionPixelSize(R.dimen.dimen_0) else mRightMargin, 0, mRightMargin, 0)
                tabView.layoutParams = p
                tabView.requestLayout()
            }
        }
        // ViewPager does not report the initial page as selected, so page 0 is refreshed here by
        // hand.
        handleOnPageSelected(0)
    }



    fun handleOnPageSelected(position: Int) {
        // The guard matters for the call from initPager when subTab is empty; position otherwise
        // comes from the adapter, which uses the same list.
        if (fragmentList.isEmpty()) return

        val fragment = fragmentList[position]
        if (fragment is VoucherFragmentV4) {
            fragment.refreshData()
        }
    }

    fun initUI() {

    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            // Inside VoucherActivity the activity's own back handling is used; anywhere else it
            // falls back to the normal back press.
            if (activity is VoucherActivity) {
                (activity as VoucherActivity).goBack(true)
            } else {
                activity?.onBackPressed()
            }
        }

        binding.buttonVoucherStore.setOnClickListener {
            if (activity is VoucherActivity) {
                (activity as VoucherActivity).showVoucherStoreFragment()
            }
        }

        // Tapping the notice reloads the tabs from the stored arguments.
        binding.textNotify.setOnClickListener {
            getTabData()
        }
    }

    override fun onResume() {
        super.onResume()
        // xử lý khi mà Fragment này chưa onScreen
        isOnScreen = true
        // This runs a login check that a broadcast deferred while the fragment was paused.
        if(isCheckLogin) {
            isCheckLogin = false
            checkLogin()
        }
    }
    override fun onPause() {
        super.onPause()

        isOnScreen = false
    }

    fun back(): Boolean {
        // It always returns false.
        return false
    }



    override fun onDestroyView() {
        // The request and the receiver are released before the view goes, so neither can call back
        // into a destroyed binding.
        myHttpRequest?.cancel()
        unregisterBroadcastReceiver()

        super.onDestroyView()
        _binding = null
        // Clearing the flag lets the next view run init again.
        isTabSelected = false
    }

    fun refreshData() {
        getTabData()
    }

    private fun initBroadcastReceiver() {
        if(broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // If the fragment is visible, the tabs reload at once; otherwise the reload is
                    // flagged for onResume.
                    if (!isDetached) {
                        if(isOnScreen) {
                            checkLogin()
                        } else {
                            isCheckLogin = true
                        }
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction("update_login_status")
            // Android 13 and later accept an explicit export flag, so this branch passes
            // RECEIVER_EXPORTED; older versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(broadCastRecv, filter, Context.RECEIVER_EXPORTED)
            } else {
                activity?.registerReceiver(broadCastRecv, filter)
            }
        }
    }
    private fun unregisterBroadcastReceiver() {
        if (broadCastRecv != null) {
            try {
                activity?.unregisterReceiver(broadCastRecv)
                // The field is cleared only when no exception was thrown, so a failed unregister
                // can be attempted again.
                broadCastRecv = null

            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Null arguments fall back to the stated defaults. The auto-refresh and top-space flags
         * default to true, and the action bar defaults to hidden.
         */
        fun newInstance(itemBaseCategory: ItemBaseCategory, isCheckRefresh: Boolean? = true, isShowActionBar: Boolean? = false, isShowTopSpace: Boolean? = true): SubMyVoucherFragmentV4 {
            val fragment = SubMyVoucherFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            bundle.putParcelable("data", itemBaseCategory)
            fragment.arguments = bundle
            return fragment
        }
    }
}
