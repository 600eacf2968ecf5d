/*
 * Shows the user's chip balance and a three-tab pager of point history lists inside a bottom
 * sheet. Each tab is a ChildPointHistoryFragment filtered by "all", "plus" or "minus". Creation
 * arguments choose whether the status bar margin is applied and whether data loads automatically.
 * onViewCreated expands the sheet and may call checkRefresh, which waits for the view and then
 * runs init: initUI, initData (balance and pager) and initControl, in that order. Lifecycle
 * callbacks are forwarded to the optional onLifeCycleListener.
 */
package vn.galnodex.istudio.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.galnodex.istudio.adapter.ViewPagerAdapter
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.databinding.FragmentPointHistoryTtBinding
import vn.galnodex.istudio.listener.OnLifeCycleListener
import vn.galnodex.istudio.util.GeneralUtils
import vn.galnodex.istudio.util.TextUtil

class PointHistoryFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentPointHistoryTtBinding? = null
    /**
     * Throws before onCreateView and after onDestroyView, which is why checkRefresh checks
     * _binding first.
     */
    private val binding get() = _binding!!
    var dialogLoading: Dialog? = null
    /**
     * Set once in onViewCreated and never reset; checkRefresh polls it.
     */
    var isViewCreated = false
    var onLifeCycleListener: OnLifeCycleListener? = null
    var selectedFragment: Fragment? = null
    private var  statusBarMargin = false
    /**
     * fragmentList and tabTitleList are parallel by index, and handleOnPageSelected indexes
     * fragmentList by pager position.
     */
    var fragmentList: ArrayList<Fragment> = arrayListOf()
    var tabTitleList: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Same key that newInstance writes; a missing key reads as false.
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPointHistoryTtBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A dim amount of 0 leaves the screen behind the sheet undimmed.
        dialog.window?.setDimAmount(0f)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onLifeCycleListener?.onViewCreated()
        dialog?.setCanceledOnTouchOutside(true)

        dialog?.setOnShowListener { dialog: DialogInterface ->
            val d = dialog as BottomSheetDialog
            // The behavior can only be taken from the Material sheet container, which exists once
            // the dialog is shown; if it is absent the sheet keeps its default state.
            val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet ?: return@setOnShowListener
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With collapsing skipped and dragging off, the sheet stays fully expanded and
                // closes only by an outside touch, back, or buttonBack.
                skipCollapsed = true
                isDraggable = false
            }
        }

        isViewCreated = true
        // A missing argument counts as true; with false, the caller must call checkRefresh or init
        // itself.
        val isAutoRefresh = arguments?.getBoolean("IS_AUTO_REFRESH_DATA", true) ?: true
        if (!isAutoRefresh) {
            return
        }
        checkRefresh()
    }

    private fun initUI() {
    }

    fun checkRefresh() {
        // Checked again on every delayed retry, so polling stops once the fragment is detached.
        if (isDetached) {
            return
        }
        // Retry every second until the view has been created
        if (!isViewCreated) {
            Handler(Looper.getMainLooper()).postDelayed({
                checkRefresh()
            }, 1000)
            return
        }
        // _binding is null after onDestroyView, so a late retry does nothing.
        if (_binding != null) init()
    }

    fun init() {
        initUI()
        initData()
        initControl()
    }
    private fun initControl() {
        binding.layoutRoot?.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
        }

        binding.buttonBack.setOnClickListener {
            GeneralUtils.hideKeyboard(activity)
            activity?.onBackPressed()
        }
    }

    private fun initData() {
        val activity = requireActivity()
        // layoutActionbar is passed only when STATUS_BAR_MARGIN was true; otherwise null.
        GeneralUtils.setFullStatusTransparent(activity, if (statusBarMargin) binding.layoutActionbar else null)
        val itemUser = DBManager.getItemUser()
        if(itemUser != null){
            // A negative chip count leaves the subtitle as the layout sets it.
            if(itemUser.chip >= 0)
                binding.textSubTitle.text = "${TextUtil.formatPoint(itemUser.chip)} chip"
        }
        initPager()
    }

    fun initPager(){
        fragmentList.clear()
        tabTitleList.clear()
        var b: Boolean? = false
        // All three flags are false; only the last argument differs between tabs.
        fragmentList.add(ChildPointHistoryFragment.newInstance(b, b, b,"all"))
        tabTitleList.add("Tất cả")
        fragmentList.add(ChildPointHistoryFragment.newInstance(b, b, b,"plus"))
        tabTitleList.add("Đã nhận")
        fragmentList.add(ChildPointHistoryFragment.newInstance(b, b, b,"minus"))
        tabTitleList.add("Đã dùng")

        if (fragmentList.size == 0) {
            return
        }
        binding.layoutAppBar.visibility = View.VISIBLE
        binding.tabLayout.visibility = View.VISIBLE
        binding.viewPager.setPagingEnabled(false)
        val pagerAdapter = ViewPagerAdapter(childFragmentManager, fragmentList, tabTitleList)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Equal to the tab count (3), so every child fragment stays alive while switching tabs.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                handleOnPageSelected(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The listener is added after the adapter is set, so the first page is handled by this
        // direct call.
        handleOnPageSelected(0)
    }

    fun handleOnPageSelected(position: Int) {
        // A position at or past the list size is ignored and selectedFragment keeps its old value.
        if (position < fragmentList.size) {
            selectedFragment = fragmentList[position]
            if (selectedFragment is ChildPointHistoryFragment) {
                (selectedFragment as ChildPointHistoryFragment).checkRefresh()
            }
        }
    }

    override fun onStart() {
        onLifeCycleListener?.onStart()
        super.onStart()
    }

    override fun onResume() {
        onLifeCycleListener?.onResume()
        super.onResume()
        try {
            val dialogFragment = this.dialog
            if (dialogFragment != null) {
                dialogFragment.window?.decorView?.let {
                    val window = requireActivity().window
                    // Copies the activity's system UI visibility flags onto the dialog window so
                    // both windows show the bars the same way; any exception, such as
                    // requireActivity failing when detached, is swallowed.
                    it.systemUiVisibility = window.decorView.systemUiVisibility
                }
            }
        }catch (e:Exception){

        }
    }

    override fun onStop() {
        onLifeCycleListener?.onStop()
        super.onStop()
    }

    override fun onPause() {
        onLifeCycleListener?.onPause()
        GeneralUtils.hideKeyboard(activity)
        super.onPause()
    }

    override fun onDestroy() {
        onLifeCycleListener?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        onLifeCycleListener?.onDestroyView()
        super.onDestroyView()
        // Cleared after super so views are not held past their lifetime; the binding getter throws
        // from here on.
        _binding = null
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onLifeCycleListener?.onDismiss()
        super.onDismiss(dialog)
    }

    fun showToast(message: String?) {
        // A null message shows nothing; otherwise the toast is posted to the UI thread so
        // background threads can call this.
        if (message == null) return
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(messageId: Int) {
        activity?.runOnUiThread {
            Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
        }
    }

    fun showLoading() {
        // Each call replaces dialogLoading, so hideLoading dismisses only the most recent loading
        // dialog.
        Handler(Looper.getMainLooper()).post {
            dialogLoading = GeneralUtils.showLoadingDialog(activity, false, null)
        }
    }

    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            dialogLoading?.dismiss()
        }
    }

    companion object {
        fun newInstance(
            isCheckRefresh: Boolean? = true,
            statusBarMargin: Boolean? = false
        ): PointHistoryFragment {
            val fragment = PointHistoryFragment()
            val bundle = Bundle()
            // Null arguments fall back to false for the margin and true for auto refresh.
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            bundle.putBoolean("IS_AUTO_REFRESH_DATA", isCheckRefresh ?: true)
            fragment.arguments = bundle
            return fragment
        }
    }
}
