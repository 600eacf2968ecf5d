/*
 * Shows the signed-in user's vouchers as a tabbed pager, with one child page for each category the
 * server returns. Loading starts in onViewCreated, or later when a caller invokes checkRefresh. It
 * then runs through init, initData, checkLogin, getTabData and initPager, and the binding is only
 * valid between onCreateView and onDestroyView. The stored user decides whether a login prompt or
 * the tabs appear, and an automatic login is tried first when no user is stored. A receiver
 * registered on the activity re-checks login on user and voucher broadcasts, and the isTabSelected
 * and isLoading flags stop init and tab requests from overlapping.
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import vn.galnodex.istudio.R
import vn.galnodex.istudio.activity.VoucherActivity
import vn.galnodex.istudio.adapter.ViewStatePagerAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentMyVoucherV4Binding
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceManager
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.util.TextUtil
import vn.galnodex.istudio.v4user.UserLoginActivityV4
import vn.galnodex.istudio.voucher.ItemBaseCategory

class MyVoucherFragmentV4 : Fragment() {
    private var _binding: FragmentMyVoucherV4Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView sets _binding to null, which is
     * why the login callbacks test _binding before calling checkLogin.
     */
    private val binding get() = _binding!!

    var savedInstanceState: Bundle? = null
    var voucherType: Int = 0

    var isViewCreated = false
    var isTabSelected = false
    /**
     * Set by the receiver when a broadcast arrives while the fragment is off screen; onResume
     * reads it, clears it and runs checkLogin once.
     */
    var isCheckLogin = false
    /**
     * Blocks a second tab request while one is pending; it is cleared in onResponse and in
     * onDestroyView.
     */
    var isLoading = false
    /**
     * True only between onResume and onPause; while false, the receiver ignores user-update
     * broadcasts and defers the others.
     */
    var isOnScreen = false
    var isShowActionBar = true
    var isShowBackButton = true

    /**
     * Captured in onPreRequest so that onDestroyView can cancel a tab request that is still in
     * flight.
     */
    var myHttpRequest: MyHttpRequest? = null

    var fragmentList = ArrayList<Fragment>()
    var tabTitleList = ArrayList<String>()
    lateinit var itemList: ArrayList<ItemBaseCategory>
    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result ->
        val resultCode = result.resultCode
    }

    companion object {
        /**
         * Each option is stored as a boolean argument, and a null parameter falls back to the
         * value after ?:; for example, a null isShowActionBar is stored as false. The back-button
         * flag uses the key "back".
         */
        fun newInstance(isCheckRefresh: Boolean? = true,
                        isShowActionBar: Boolean? = false,
                        isShowTopSpace: Boolean? = true,
                        isShowBackButton: Boolean? = true
        ): MyVoucherFragmentV4 {
            val fragment = MyVoucherFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            bundle.putBoolean("back", isShowBackButton ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentMyVoucherV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true

        // Missing arguments or a missing flag count as true; with false, nothing loads until a
        // parent calls checkRefresh.
        if (arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true) {
            checkRefresh()
        }
    }

    /**
     * Re-posts itself on the main looper every second until onViewCreated has run, so a caller may
     * request loading before the view exists.
     */
    fun checkRefresh() {
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({ checkRefresh() }, 1000)
            return
        }

        init()
    }

    fun init() {
        // isTabSelected is cleared in onDestroyView, so init runs at most once per view.
        if (isTabSelected) {
            return
        }
        isTabSelected = true
        // initData starts login and network work whose callbacks use the binding, so it runs after
        // initUI and before initControl wires the click handlers.
        initUI()
        initData()
        initControl()
    }

    fun initUI() {

    }

    fun initData() {
        arguments?.let {
            // The default of true applies only to arguments built without newInstance, because
            // newInstance always writes this key.
            isShowActionBar = it.getBoolean("IS_SHOW_ACTION_BAR", true)
        }
        isShowBackButton = arguments?.getBoolean("back") ?: true

        binding.layoutActionbar.visibility = if (isShowActionBar) View.VISIBLE else View.GONE

        // Back mode shows the back button and the action-bar title; otherwise only the large
        // textTitle is shown, and checkLogin also reveals the chip balance.
        if (isShowBackButton) {
            binding.buttonBack.visibility = View.VISIBLE
            binding.textActionbarTitle.visibility = View.VISIBLE
            binding.textTitle.visibility = View.GONE
        } else {
            binding.buttonBack.visibility = View.GONE
            binding.textActionbarTitle.visibility = View.GONE
            binding.textTitle.visibility = View.VISIBLE
        }
        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false

        // The first argument is the action bar when it is visible and the tab strip otherwise;
        // when IS_SHOW_TOP_SPACE is false, null is passed instead.
        val v = if (binding.layoutActionbar.visibility == View.VISIBLE) binding.layoutActionbar else binding.layoutTab
        GeneralUtils.setFullStatusTransparent(
            requireActivity(),
            if (isShowTopSpace) v else null,
            null
        )

        // With no stored user, auto login runs first. Its callback runs checkLogin whatever
        // hasLogin is, so a failed login ends on the login prompt, and it is marshalled to the UI
        // thread.
        if (DBManager.getItemUser() == null) {
            ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener{
                override fun onLogin(hasLogin: Boolean) {
                    activity?.runOnUiThread { if (_binding != null) checkLogin() }
                }
            })
        } else {
            checkLogin()
        }

        // Registers at most once per view, because initBroadcastReceiver does nothing while
        // broadCastRecv is non-null.
        initBroadcastReceiver()
    }

    fun checkLogin() {
        val it = DBManager.getItemUser()
        // Logged out: the notice with the login button is shown, and the tabs, chip balance and
        // spinner are hidden.
        if (it == null) {
            binding.layoutNotify.visibility = View.VISIBLE
            binding.buttonLogin.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.GONE
            binding.layoutChip.visibility = View.GONE
            binding.loadingTab.visibility = View.GONE
            binding.iconNotify.setImageResource(R.drawable.ic_not_login_voucher_v4)
        } else {
            if (!isShowBackButton) {
                binding.layoutChip.visibility = View.VISIBLE
            }
            // For example, a chip value passed through TextUtil.formatPoint is shown as that text
            // followed by " Chip".
            binding.textChip.text = "${TextUtil.formatPoint(it.chip)} Chip"
            binding.layoutNotify.visibility = View.GONE

            getTabData()
        }
    }

    fun getTabData() {
        // The spinner is shown before the isLoading test, so a repeat call during a pending
        // request still shows it but sends no second request.
        activity?.runOnUiThread {
            binding.textNotify.visibility = View.GONE
            binding.loadingTab.visibility = View.VISIBLE
        }
        if (isLoading) {
            return
        }
        isLoading = true
        ServiceManager.getBaseCategoryVoucher(requireActivity(),
            ServiceUtilTT.validAPITT(context, "v4/my-voucher/tab-voucher"),
            object: ServiceManager.OnBaseCategoryRequestListener{
                override fun onPreRequest(myHttpRequest: MyHttpRequest) {
                    this@MyVoucherFragmentV4.myHttpRequest = myHttpRequest
                }

                override fun onResponse(
                    isSuccess: Boolean,
                    message: String?,
                    itemList: ArrayList<ItemBaseCategory>?
                ) {
                    isLoading = false

                    // isLoading is already cleared at this point, so a response that arrives after
                    // the fragment has left its activity is dropped and a later call can still
                    // retry.
                    if (!isAdded || isDetached) {
                        return
                    }
                    activity?.runOnUiThread{
                        binding.loadingTab?.visibility = View.GONE
                        binding.layoutNotify?.visibility = View.GONE
                    }

                    // Any failure and any empty list take the else branch, which shows the server
                    // message in textNotify; textNotify retries the request when tapped.
                    if (isSuccess && itemList.isNullOrEmpty().not()) {
                        activity?.runOnUiThread {
                            binding.tabLayout?.visibility = View.VISIBLE
                            initPager(itemList!!)
                            binding.layoutTab?.visibility = View.VISIBLE
                        }
                    } else {
                        activity?.runOnUiThread {
                            binding.layoutNotify?.visibility = View.VISIBLE
                            binding.textNotify?.visibility = View.VISIBLE
                            binding.textNotify?.text = message
                            binding.buttonLogin?.visibility = View.GONE
                            binding.iconNotify?.setImageResource(R.drawable.ic_not_found_v4)
                        }
                    }
                }
            })
    }

    fun initPager(list: ArrayList<ItemBaseCategory>) {
        binding.layoutTab.visibility = View.VISIBLE
        // The lists are cleared first, so a reload replaces the pages instead of appending to
        // them.
        fragmentList.clear()
        tabTitleList.clear()

        itemList = list
        for (it in itemList) {
            val fragment = SubMyVoucherFragmentV4.newInstance(it, false, false, false)
            fragmentList.add(fragment)
            tabTitleList.add(it.name ?: "")
        }

        val adapter = ViewStatePagerAdapter(childFragmentManager, fragmentList, tabTitleList)
        binding.viewPager.adapter = adapter
        // Keeps every page alive; for example, 4 categories give a limit of 4.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                handleOnPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // ViewPager does not fire onPageSelected for the initial page, so page 0 is loaded by hand
        // here.
        handleOnPageSelected(0)
    }

    /**
     * position must index fragmentList. Only VoucherFragmentV4 and SubMyVoucherFragmentV4 pages
     * are told to load; any other page is left alone.
     */
    fun handleOnPageSelected(position: Int) {
        val f = fragmentList.get(position)
        if (f is VoucherFragmentV4) {
            f.refreshData()
        }
        if (f is SubMyVoucherFragmentV4) {
            f.checkRefresh()
        }
    }

    fun back(): Boolean {
        return false
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            // Inside VoucherActivity, its own goBack(true) is used; any other host gets the
            // default back handling.
            if (activity is VoucherActivity) {
                (activity as VoucherActivity).goBack(true)
            } else {
                activity?.onBackPressed()
            }
        }
        binding.textNotify.setOnClickListener {
            getTabData()
        }
        binding.layoutChip.setOnClickListener {
            GeneralUtils.showHistory(activity)
        }
        binding.buttonLogin.setOnClickListener {
            val intent = Intent(activity, UserLoginActivityV4::class.java)
            resultLauncher.launch(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        isOnScreen = true

        // Runs the login re-check that the receiver deferred while the fragment was off screen.
        if (isCheckLogin) {
            isCheckLogin = false
            checkLogin()
        }
    }

    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

    override fun onDestroyView() {
        // Cancels the pending request and resets isLoading and isTabSelected so the next view runs
        // init again and can load tabs. The receiver is unregistered before the binding is
        // released.
        myHttpRequest?.cancel()
        isLoading = false
        isTabSelected = false
        unregisterBroadcastReceiver()

        super.onDestroyView()
        _binding = null
    }

    fun refreshData() {
        getTabData()
    }

    private var broadCastRecv: BroadcastReceiver? = null
    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // User-update actions go to autoLogin and are dropped while off screen.
                    // Login-status and voucher-reload actions re-check login on the main looper,
                    // or set isCheckLogin for the next resume.
                    if (intent.action == "update_user" || intent.action == "update_data_user") {
                        if (isDetached || !isOnScreen) {
                            return
                        }
                        autoLogin()
                    } else {
                        if (isDetached || !isOnScreen) {
                            // Re-check the login state on the next resume
                            isCheckLogin = true
                            return
                        }
                        val h = Handler(Looper.getMainLooper())
                        h.post { checkLogin() }

                    }
                }
            }

            val intentFilter = IntentFilter()
            intentFilter.addAction("update_login_status")
            intentFilter.addAction("reload_voucher")
            intentFilter.addAction("reload_voucher_list")
            intentFilter.addAction("update_data_user")
            intentFilter.addAction("update_user")
            // Android 13 and later require an export flag when a receiver is registered at
            // runtime; RECEIVER_EXPORTED is passed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(broadCastRecv, intentFilter, Context.RECEIVER_EXPORTED)
            } else {
                activity?.registerReceiver(broadCastRecv, intentFilter)
            }
        }
    }

    private fun unregisterBroadcastReceiver() {
        broadCastRecv?.let {
            try {
                activity?.unregisterReceiver(it)
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun autoLogin() {
        // The update flag is cleared before the login starts, so repeated broadcasts trigger at
        // most one login until it is set again. checkLogin runs only after a successful login
        // while the fragment is attached and the binding is present.
        if (GeneralUtils.isUpdateUser()) {
            GeneralUtils.setUpdateUser(false)
            ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
                override fun onLogin(hasLogin: Boolean) {
                    if (hasLogin && !isDetached) {
                        activity?.runOnUiThread { if (_binding != null) checkLogin() }
                    }
                }
            })
        }
    }
}
