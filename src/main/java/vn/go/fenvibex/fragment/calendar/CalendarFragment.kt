/*
 * Shows a calendar as a full-height bottom sheet, with two pages (date and month) in a ViewPager2
 * that is paired with a TabLayout. newInstance packs the arguments, onCreate reads them back, and
 * onViewCreated locks the sheet open before it runs initData and then initControl. initData picks
 * the starting tab or opens the date-conversion sheet, then builds the pager, and the tab
 * listeners bold the selected label. Every lifecycle callback is forwarded to an optional
 * listener, and the view binding is only usable between onCreateView and onDestroyView.
 */
package vn.go.fenvibex.fragment.calendar

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import vn.go.fenvibex.R
import vn.go.fenvibex.adapter.ViewStatePagerAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentCalendarBinding
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.listener.OnLifeCycleListener

class CalendarFragment : BaseBottomSheetDialogFragment() {
    private var buttonType: Int? = null
    private var viewPagerAdapter: ViewStatePagerAdapter? = null
    private var _binding: FragmentCalendarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!

    private var containerId: Int = 0
    private var type: String? = null
    private val fragmentList = arrayListOf<Fragment>()
    /**
     * Page index: 0 is the date page and 1 the month page. It must be set before initPager runs,
     * because both setCurrentItem and setDefaultTabStyle read it.
     */
    private var selectedTab = 0
    private var statusBarMargin = false

    companion object {
        /**
         * TYPE is only stored when buttonType is non-null, and a null statusBarMargin is stored as
         * false.
         */
        fun newInstance(buttonType: Int? = null, statusBarMargin:Boolean? = false) = CalendarFragment().apply {
            arguments = Bundle().apply {
                buttonType?.let {
                    putInt("TYPE", it)
                }
                putBoolean("STATUS_BAR_MARGIN", statusBarMargin?:false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is a plain property, so it only sees this onCreate call if it is assigned
        // before the fragment is added.
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If TYPE is missing this yields -1, which matches neither branch in initData, so the
            // date page opens with no extra sheet.
            buttonType = it.getInt("TYPE", -1)
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLifeCycleListener?.onViewCreated()
        super.onViewCreated(view, savedInstanceState)
        // Open the sheet fully expanded and keep it from being dragged
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            // If the sheet view is not found, the dialog keeps its default drag and collapse
            // behaviour.
            val sheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return@setOnShowListener
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
        }
        initData()
        initControl()
    }

    var onLifeCycleListener:OnLifeCycleListener? = null

    private fun initData() {
        // The action bar layout is passed only when statusBarMargin is true; otherwise null is
        // passed.
        AppUtil.setFullStatusTransparent(
            requireActivity(),
            if(statusBarMargin) binding.layoutActionbar else null
        )
        AppUtil.setStatusBarColor(requireActivity(), true, null)
        // A value of 1 opens the conversion sheet on top while the pager stays on the date page. A
        // value of 2 selects the month page instead.
        if(buttonType == 1) {
            showBottomSheetDialog(CalendarConvertDateFragment())
        } else if(buttonType == 2) {
            selectedTab = 1
        }
        initBackground()
        initPager()
    }

    private fun initPager() {
        // Cleared so that building the view again replaces the two pages instead of adding to
        // them.
        fragmentList.clear()
        val dateFragment = CalendarChildFragment.newInstance("date")
        val monthFragment = CalendarChildFragment.newInstance("month")
        fragmentList.add(dateFragment)
        fragmentList.add(monthFragment)

        val titleList =  arrayListOf<String>()
        titleList.add(getString(R.string.tab_date))
        titleList.add(getString(R.string.tab_month))

        viewPagerAdapter = ViewStatePagerAdapter(requireActivity(), fragmentList)
        binding.viewPager.apply {
            offscreenPageLimit = 1
            adapter = viewPagerAdapter
            // Called after the adapter is set so the index points at an existing page. Passing
            // false jumps straight there with no scroll animation.
            setCurrentItem(selectedTab, false)
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }

        AppUtil.setRound(requireContext(), binding.tabLayout, R.dimen.dimen_20)

        // The position indexes both titleList and fragmentList, so the two lists must stay in the
        // same order.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = titleList[position]
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Relies on the tab strip being child 0 of the TabLayout, and on each tab view
                // being a LinearLayout whose child 1 is the label.
                val tabStrip: ViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabView = tabStrip.getChildAt(tab!!.position)
                val textView = (tabView as LinearLayout).getChildAt(1)
                if(textView is TextView) {
                    textView.setTypeface(null, Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabStrip: ViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
                val tabView = tabStrip.getChildAt(tab!!.position)
                val textView = (tabView as LinearLayout).getChildAt(1)
                if(textView is TextView) {
                    textView.setTypeface(null, Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The selection listener only fires on later changes, so the first tab's bold label is
        // applied here.
        setDefaultTabStyle()
    }

    private fun setDefaultTabStyle() {
        // Lặp qua tất cả các tab
        for (i in 0 until binding.tabLayout.tabCount) {
            val tabStrip: ViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
            val tabView = tabStrip.getChildAt(i)
            // Stops styling the remaining tabs as soon as one tab view has no second child.
            val textView = (tabView as LinearLayout).getChildAt(1) ?: break
            if (textView is TextView) {
                // Đặt kiểu chữ thường cho tất cả ngoại trừ tab đang được chọn
                if (i != selectedTab) {
                    textView.setTypeface(null, Typeface.NORMAL)
                } else {
                    textView.setTypeface(null, Typeface.BOLD)
                }
            }
        }
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }
        // Opens the same conversion sheet that buttonType 1 opens on start.
        binding.buttonConvertDate.setOnClickListener {
            showBottomSheetDialog(CalendarConvertDateFragment())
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
        // Dropping the binding here means the views are not kept after they are destroyed. Any
        // later access through binding will throw.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        onLifeCycleListener?.onDetach()
        super.onDetach()
    }

    private fun initBackground() {
    }

    fun loadImageBackground(drawableId: Int) {
    }
}
