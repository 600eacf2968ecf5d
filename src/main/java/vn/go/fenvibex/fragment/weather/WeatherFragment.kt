/*
 * Shows a full-screen bottom sheet with one swipeable weather page for each saved location. On
 * view creation it loads the location list from DBManager, seeding one default entry if the list
 * is empty. It then builds a WeatherChildFragment per entry and places them in a ViewPager2 with
 * an indicator and a title that follows the current page. Child pages and the location-follow
 * sheet report back through listeners: name changes edit entries in place, while additions and
 * removals rebuild every page. locationList is shared state that is written back to DBManager in
 * onDetach, and lifecycle calls are forwarded to an optional onLifeCycleListener.
 */
package vn.go.fenvibex.fragment.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import vn.go.fenvibex.adapter.ViewStatePagerAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.app.Loggers
import vn.go.fenvibex.databinding.FragmentWeatherBinding
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.listener.OnItemWeatherLocationListener
import vn.go.fenvibex.listener.OnLifeCycleListener
import vn.go.fenvibex.model.ItemWeatherLocation
import vn.go.fenvibex.util.DBManager

class WeatherFragment : BaseBottomSheetDialogFragment() {

    /**
     * Optional observer that each lifecycle override calls before its super call.
     */
    var onLifeCycleListener: OnLifeCycleListener? = null
    internal var viewPagerAdapter: ViewStatePagerAdapter? = null
    /**
     * Rebuilt by initPager with one page per location, in the same order, so a pager position is
     * also an index into locationList.
     */
    internal val fragmentList = arrayListOf<Fragment>()
    /**
     * Null until checkLocationDefault runs in onViewCreated, and the !! uses below depend on that
     * order.
     */
    internal var locationList: ArrayList<ItemWeatherLocation>? = null

    private var _binding: FragmentWeatherBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws.
     */
    internal val binding: FragmentWeatherBinding get() = _binding!!

    private var containerId: Int = 0
    private var type: String? = null

    companion object {
        fun newInstance(statusBarMargin: Boolean? = false): WeatherFragment {
            val fragment = WeatherFragment()
            val bundle = Bundle()
            // A null argument is stored as false, and onCreate reads it back.
            bundle.putBoolean("STATUS_BAR_MARGIN", statusBarMargin ?: false)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var statusBarMargin: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        onLifeCycleListener?.onCreate()
        super.onCreate(savedInstanceState)
        arguments?.let {
            statusBarMargin = it.getBoolean("STATUS_BAR_MARGIN")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWeatherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onLifeCycleListener?.onViewCreated()
        super.onViewCreated(view, savedInstanceState)
        // When the dialog shows, the sheet opens fully expanded, skips the collapsed state and
        // cannot be dragged, so it closes only through dismiss.
        dialog?.setOnShowListener {
            (it as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet)?.let { view ->
                    BottomSheetBehavior.from(view).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                        isDraggable = false
                    }
                }
        }
        // initData fills locationList and the pager first, and the listeners set up by initControl
        // later change both.
        initData()
        initControl()
    }

    private fun initData() {
        // The action bar layout is passed only when statusBarMargin is set; otherwise null is
        // passed.
        AppUtil.setFullStatusTransparent(requireActivity(), if (statusBarMargin) binding.layoutActionbar else null)
        AppUtil.setStatusBarColor(requireActivity(), true, null)
        checkLocationDefault()
        initPager()
    }

    private fun checkLocationDefault() {
        // If the stored list is null or empty, one built-in location is created, saved and used,
        // so the pager starts with at least one page.
        locationList = DBManager.getLocationList(requireContext())
        if (!locationList.isNullOrEmpty()) return
        locationList = arrayListOf()
        val location = ItemWeatherLocation("hanoi", "H\u00e0 N\u1ed9i")
        DBManager.addLocation(requireContext(), location)
        locationList!!.add(location)
    }

    /**
     * Changes the first entry whose key matches. The new name is saved at once only if the old
     * name was null or empty; otherwise it is saved later by onDetach. For example, with entries
     * [A(k1, ""), B] and page 1 showing, updateLocationInfo("k1", "X") renames A, saves the list
     * and sets the title to B's name.
     */
    private fun updateLocationInfo(key: String?, name: String?) {
        for (location in locationList!!) {
            if (location.key != key) continue
            if (location.name.isNullOrEmpty()) {
                location.name = name
                DBManager.saveLocationList(requireContext(), locationList)
            } else {
                location.name = name
            }
            val position = binding.viewPager.currentItem
            // Going through runOnUiThread lets the title update run even if the callback arrives
            // off the main thread.
            requireActivity().runOnUiThread {
                setTitle(locationList!![position].name)
            }
            break
        }
    }

    /**
     * Returns without changing the pages or the indicator when there are no locations.
     */
    private fun initPager() {
        if (locationList.isNullOrEmpty()) return
        // Every call discards the old pages and creates new child fragments and a new adapter.
        fragmentList.clear()
        for (location in locationList!!) {
            fragmentList.add(
                WeatherChildFragment.newInstance(location).apply {
                    onUpdateInfoListener = (object : WeatherChildFragment.OnUpdateInfoListener {
                        override fun updateInfo(key: String, name: String) {
                            // The callback may fire after this fragment has detached, so it is
                            // ignored in that case.
                            if (this@WeatherFragment.isDetached) return
                            this@WeatherFragment.updateLocationInfo(key, name)
                        }
                    })
                }
            )
        }
        // A new adapter starts at position 0, so the title shows the first location.
        setTitle(locationList!![0].name)
        viewPagerAdapter = ViewStatePagerAdapter(requireActivity(), fragmentList)
        binding.viewPager.apply {
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            adapter = viewPagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    Loggers.e("onPageSelected", "pos = $position")
                    setTitle(locationList!![position].name)
                    binding.indicator.onPageSelected(position)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    binding.indicator.onPageScrolled(position, positionOffset)
                }
            })
        }
        binding.indicator.apply {
            // The selected marker is a white bar of 13 by 3 dimension units. Unselected markers
            // are the same bar at 40% opacity.
            setHighlighterViewDelegate {
                return@setHighlighterViewDelegate View(requireContext()).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        convertDpToPx(vn.go.fenvibex.R.dimen.dimen_13),
                        convertDpToPx(vn.go.fenvibex.R.dimen.dimen_3),
                    )
                    setBackgroundColor(ContextCompat.getColor(requireContext(), vn.go.fenvibex.R.color.white))
                }
            }
            setUnselectedViewDelegate {
                return@setUnselectedViewDelegate View(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        convertDpToPx(vn.go.fenvibex.R.dimen.dimen_13),
                        convertDpToPx(vn.go.fenvibex.R.dimen.dimen_3),
                    )
                    setBackgroundColor(ContextCompat.getColor(requireContext(), vn.go.fenvibex.R.color.white))
                    alpha = 0.4f
                }
            }
            updateIndicatorCounts(fragmentList.size)
            // With a single location the indicator is hidden, and it appears from two locations
            // on.
            visibility = if (fragmentList.size < 2) View.GONE else View.VISIBLE
        }
    }

    /**
     * Resolves a dimension resource id to whole pixels. getDimensionPixelSize rounds the value and
     * returns at least 1 for any non-zero size.
     */
    private fun convertDpToPx(id: Int): Int {
        return resources.getDimensionPixelSize(id)
    }

    fun setTitle(title: String?) {
        // A null title is shown as empty text.
        binding.textTitle.text = title ?: ""
    }

    private fun initControl() {
        binding.buttonBack.setOnClickListener {
            dismiss()
        }
        binding.buttonSetting.setOnClickListener {
            // Opens the location-follow sheet. Its listener sends renames to updateLocationInfo,
            // and additions and removals rebuild the pager.
            showBottomSheetDialog(WeatherLocationFollowFragment.newInstance().apply {
                onItemWeatherLocationListener = (object : OnItemWeatherLocationListener {
                    override fun onSelected(location: ItemWeatherLocation) {
                        if (this@WeatherFragment.isDetached) return
                        this@WeatherFragment.updateLocationInfo(
                            location.key,
                            location.name
                        )
                    }

                    // The pages follow the list; onDetach saves locationList, so it must not keep
                    // a removed place or drop an added one.
                    override fun onAdd(itemObj: ItemWeatherLocation) {
                        if (this@WeatherFragment.isDetached) return
                        locationList?.add(itemObj)
                        initPager()
                    }

                    override fun onRemove(itemObj: ItemWeatherLocation) {
                        if (this@WeatherFragment.isDetached) return
                        // Removes every entry that has the same key, not only the first.
                        locationList?.removeAll { it.key == itemObj.key }
                        initPager()
                    }
                })
            })
        }
    }

    override fun onDetach() {
        // Saves the in-memory list, including any renames not yet stored, while the context is
        // still attached.
        DBManager.saveLocationList(requireContext(), locationList)
        onLifeCycleListener?.onDetach()
        super.onDetach()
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
        // Dropping the binding stops this fragment from holding the destroyed view.
        _binding = null
        super.onDestroyView()
    }
}
