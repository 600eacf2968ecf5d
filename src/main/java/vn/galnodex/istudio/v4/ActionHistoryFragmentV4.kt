/*
 * Hosts a single-tab ViewPager that shows a HistoryFragmentV4, and sets up an optional action bar,
 * back button and status bar spacing from its arguments. onViewCreated marks the view ready and,
 * when auto refresh is on, calls checkRefresh, which waits until the view exists and then calls
 * init. init runs initUI, initData and initControl in that order, and initData ends by building
 * the pager through initPager. The isViewCreated and isTabSelected flags guard that setup.
 * onDestroyView cancels myHttpRequest, unregisters the login broadcast receiver and clears
 * isTabSelected. The receiver rebuilds the pager when the fragment is resumed, and otherwise only
 * sets isCheckLogin.
 */
package vn.galnodex.istudio.v4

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
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import vn.galnodex.istudio.adapter.ViewStatePagerAdapter
import vn.galnodex.istudio.databinding.FragmentActionHistoryV4Binding
import vn.galnodex.istudio.listener.OnLoginFormListener
import vn.galnodex.istudio.service.MyHttpRequest
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.ServiceUtilTT
import vn.galnodex.istudio.voucher.ItemBaseCategory

class ActionHistoryFragmentV4 : Fragment() {

    private var _binding: FragmentActionHistoryV4Binding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Set in onViewCreated; checkRefresh polls it before running init.
     */
    var isViewCreated: Boolean = false
    var isTabSelected = false
    var savedInstanceState: Bundle? = null
    var type: String = "chip"

    lateinit var itemList: ArrayList<ItemBaseCategory>

    var myHttpRequest: MyHttpRequest? = null
    var isShowActionBar: Boolean = true
    /**
     * True between onResume and onPause; the broadcast receiver reads it to decide whether to
     * rebuild the pager right away.
     */
    var isOnScreen: Boolean = false
    var fragmentList = ArrayList<Fragment>()
    var tabTitleList = ArrayList<String>()
    /**
     * Set by the receiver when a login status broadcast arrives while the fragment is not resumed.
     */
    var isCheckLogin: Boolean = false

    companion object {
        /**
         * Null flags fall back to the same values as the defaults, so the bundle always holds all
         * five keys. IS_SHOW_ACTION_BAR defaults to false here, while initData falls back to true
         * only when the key is absent.
         */
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            isShowActionBar: Boolean? = false,
            isShowTopSpace: Boolean? = true,
            isShowBackButton: Boolean? = true,
            type: String = "chip",
        ): ActionHistoryFragmentV4 {
            val fragment = ActionHistoryFragmentV4()
            val bundle = Bundle()
            bundle.putBoolean("IS_SHOW_ACTION_BAR", isShowActionBar ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            bundle.putBoolean("IS_SHOW_TOP_SPACE", isShowTopSpace ?: true)
            bundle.putBoolean("back", isShowBackButton ?: true)
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var broadCastRecv: BroadcastReceiver? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActionHistoryV4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstanceState = savedInstanceState
        isViewCreated = true
        val isAutoRefresh = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true
        type = arguments?.getString("type", "chip") ?: "chip"
        if (isAutoRefresh) {
            checkRefresh()
        }
    }

    fun checkRefresh() {
        if (!isViewCreated) {
            // Until onViewCreated has run, this retries once a second on the main thread, so it
            // can be called before the view exists.
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
        } else {
            init()
        }
    }

    fun init() {
        // Makes setup run at most once per view. onDestroyView clears isTabSelected.
        if (isTabSelected) {
            return
        }

        isTabSelected = true
        initUI()
        initData()
        initControl()
    }

    fun initUI() {

    }

    fun initData() {
        // The true default applies only when the key is missing, because newInstance always writes
        // it.
        arguments?.let { isShowActionBar = it.getBoolean("IS_SHOW_ACTION_BAR", true) }
        val isBack = arguments?.getBoolean("back") ?: true
        binding.layoutActionbar.visibility = if (isShowActionBar) View.VISIBLE else View.GONE
        // With the back button shown, the title sits in the action bar; otherwise textTitle is
        // shown in its place.
        if (isBack) {
            binding.buttonBack.visibility = View.VISIBLE
            binding.textActionbarTitle.visibility = View.VISIBLE
            binding.textTitle.visibility = View.GONE
        } else {
            binding.buttonBack.visibility = View.GONE
            binding.textActionbarTitle.visibility = View.GONE
            binding.textTitle.visibility = View.VISIBLE
        }

        val isShowTopSpace = arguments?.getBoolean("IS_SHOW_TOP_SPACE", false) ?: false
        // Whichever bar is visible is passed to setFullStatusTransparent, but only when
        // IS_SHOW_TOP_SPACE is true; otherwise null is passed.
        val root: ViewGroup = if (binding.layoutActionbar.visibility == View.VISIBLE) {
            binding.layoutActionbar
        } else {
            binding.layoutTab
        }

        GeneralUtils.setFullStatusTransparent(requireActivity(), if (isShowTopSpace) root else null, false)

        // The listener overrides nothing, so no login result is handled here.
        ServiceUtilTT.autoLogin(requireContext(), object : OnLoginFormListener {
        })

        initPager()
    }

    fun initPager() {
        binding.layoutTab.visibility = View.VISIBLE
        // Clearing first lets initPager run again, for example from the broadcast receiver, and
        // still end with exactly one page; tabTitleList stays empty.
        fragmentList.clear()
        tabTitleList.clear()

        val historyFragmentV4 =
            HistoryFragmentV4.newInstance(false, false, false, type)

        fragmentList.add(historyFragmentV4)

        val viewStatePagerAdapter = ViewStatePagerAdapter(childFragmentManager, fragmentList, tabTitleList);
        binding.viewPager.adapter = viewStatePagerAdapter
        // With one page this is 1, which keeps every page attached.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(p0: Int) {
                handleOnPageSelected(p0)
            }

            override fun onPageScrollStateChanged(p0: Int) {

            }
        })

        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Setting the adapter does not report the first page through onPageSelected, so page 0 is
        // refreshed directly here.
        handleOnPageSelected(0)
    }

    fun handleOnPageSelected(position: Int) {
        // get throws IndexOutOfBoundsException for a position outside fragmentList; only
        // HistoryFragmentV4 pages are asked to refresh.
        val fragment: Fragment = fragmentList.get(position)

        if (fragment is HistoryFragmentV4) {
            fragment.checkRefresh()
        }
    }

    fun initControl() {
        binding.buttonBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.textNotify.setOnClickListener() {

        }
    }

    /**
     * Takes no action and always returns false.
     */
    fun back(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        isOnScreen = true
    }

    override fun onPause() {
        super.onPause()
        isOnScreen = false
    }

    override fun onDestroyView() {
        // Cancelling and unregistering happen before the binding is dropped. isTabSelected is
        // reset so that a recreated view runs init again.
        myHttpRequest?.cancel()
        unregisterBroadcastReceiver()
        super.onDestroyView()
        _binding = null
        isTabSelected = false
    }

    // Reloads the pager on login status changes, or flags it for later when off screen
    private fun initBroadcastReceiver() {
        if (broadCastRecv == null) {
            broadCastRecv = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Skips all work once the fragment is detached from its activity.
                    if (isDetached) return
                    if (!isOnScreen) {
                        isCheckLogin = true
                    } else {
                        initPager()
                    }
                }
            }

            val intentFilter = IntentFilter().apply {
                addAction("update_login_status")
            }

            // From Android 13 (API 33), a receiver registered at runtime must declare whether it
            // is exported, hence the flag; older versions take no flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.let {
                    it.registerReceiver(
                        broadCastRecv,
                        intentFilter, Context.RECEIVER_EXPORTED
                    )
                }
            } else {
                activity?.let { it.registerReceiver(broadCastRecv, intentFilter) }
            }
        }
    }

    private fun unregisterBroadcastReceiver() {
        if (broadCastRecv != null) {
            try {
                // The receiver was registered on the activity, so it is removed from the same
                // context. If unregistering throws, the exception is printed and broadCastRecv
                // stays set.
                activity?.let { it.unregisterReceiver(broadCastRecv) }
                broadCastRecv = null
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
