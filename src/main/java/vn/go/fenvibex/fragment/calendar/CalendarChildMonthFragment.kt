/*
 * Builds and shows a six-week month grid for the month and year in the ItemDate argument, with
 * Monday as the first column. Once the view exists, initMonthData fills itemList with 42 ItemDate
 * cells and records today's date. Each cell holds the solar date, weekday, lunar date, an
 * outside-month flag, a zodiac value and an event from CalendarData. The completion callback hands
 * that same list and today to a CalendarMonthAdapter on a seven-column grid. Tapping a cell opens
 * CalendarDateDetailFragment as a bottom sheet for that cell's day, month and year.
 */
package vn.go.fenvibex.fragment.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import java.util.Calendar
import java.util.Locale
import vn.go.fenvibex.adapter.CalendarMonthAdapter
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentCalendarChildMonthBinding
import vn.go.fenvibex.fragment.BaseFragment
import vn.go.fenvibex.model.ItemDate
import vn.go.fenvibex.service.MyHttpRequest
import vn.go.fenvibex.util.CalendarUtil

class CalendarChildMonthFragment : BaseFragment() {
    private var _binding: FragmentCalendarChildMonthBinding? = null
    private val binding get() = _binding!!

    /**
     * Set only from the "data" argument in onCreate, so the fragment must be created through
     * newInstance. Its month is 1-based, since the grid subtracts 1 before passing it to Calendar.
     */
    lateinit var itemObj: ItemDate
    /**
     * Holds today as day, 1-based month and year, filled while the grid is built and passed to the
     * adapter in setData.
     */
    private var today: IntArray? = null

    /**
     * The adapter is built over this same list, so the list is cleared and refilled in place
     * rather than replaced.
     */
    private val itemList = ArrayList<ItemDate>()

    private var isLoading = false
    private var myHttpRequest: MyHttpRequest? = null
    private var adapter: CalendarMonthAdapter? = null

    companion object {
        /**
         * Stores the month's ItemDate under the "data" key that onCreate reads back.
         */
        fun newInstance(itemObj: ItemDate): CalendarChildMonthFragment {
            val fragment = CalendarChildMonthFragment()
            val args = Bundle()
            args.putParcelable("data", itemObj)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            itemObj = AppUtil.getParcelable(it, "data", ItemDate::class.java)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalendarChildMonthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initControl()
    }

    private fun initData() {
        initMonthData()
    }

    @SuppressLint("SetTextI18n")
    private fun initMonthData() {
        // Four callbacks are passed: the second builds the cells, the third shows them, and the
        // first and last are empty here.
        AppUtil.executeAsyncTask(lifecycleScope, {
        }, {
            itemList.clear()

            val maxDate = CalendarUtil.getMaxDateInMonth(itemObj.month, itemObj.year)
            val monthYear = "Tháng ${itemObj.month} - ${itemObj.year}"
            // The title is set through the view's post queue rather than directly from this
            // callback.
            binding.textMonthYear.post { binding.textMonthYear.text = monthYear }

            // Today
            today = IntArray(3)
            val todayCal = Calendar.getInstance(Locale.getDefault())
            today!![0] = todayCal.get(Calendar.DAY_OF_MONTH)
            today!![1] = todayCal.get(Calendar.MONTH) + 1
            today!![2] = todayCal.get(Calendar.YEAR)

            // Calendar
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, itemObj.month - 1)
            calendar.set(Calendar.YEAR, itemObj.year)
            var dayCount = calendar.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, and columns start on Monday, so
            // this counts the leading cells from the previous month. A month starting on Wednesday
            // (4) gets 2, and one starting on Sunday gets 6.
            val emptyDateCount = if (dayCount == Calendar.SUNDAY) 6 else dayCount - 2
            dayCount = 0
            // 42 cells fill six rows of seven, which is enough for 31 days plus up to 6 leading
            // cells.
            while (dayCount < 42) {
                val date = Calendar.getInstance(Locale.getDefault())
                date.timeInMillis = calendar.timeInMillis
                if (dayCount < emptyDateCount) {
                    // Both branches shift the first-of-month copy by dayCount - emptyDateCount
                    // days. With 2 leading cells, cell 0 lands two days before the 1st.
                    date.add(Calendar.DATE, (emptyDateCount - dayCount) * -1)
                } else {
                    date.add(Calendar.DATE, dayCount - emptyDateCount)
                }
                val dateDate = date.get(Calendar.DAY_OF_MONTH)
                val dateMonth = date.get(Calendar.MONTH) + 1
                val dateYear = date.get(Calendar.YEAR)
                val dateDay = date.get(Calendar.DAY_OF_WEEK)
                val dateLunar = CalendarUtil.getLunarFromSolar(dateDate, dateMonth, dateYear)
                // Cells before the 1st or past the month's last day are flagged. With 6 leading
                // cells and 31 days, cells 0 to 5 and 37 to 41 are outside.
                val dateOutside =
                    (dayCount < emptyDateCount) || (dayCount >= emptyDateCount + maxDate)
                val dateZodiac =
                    CalendarUtil.getZodiacDate(dateLunar[1], dateDate, dateMonth, dateYear)
                val dateEvent = CalendarData.getDateEvent(dateDate, dateMonth, dateYear)
                val dateItem = ItemDate(
                    dateDate,
                    dateMonth,
                    dateYear,
                    dateDay,
                    null,
                    null,
                    dateLunar[0],
                    dateLunar[1],
                    dateLunar[2],
                    dateOutside,
                    dateZodiac,
                    dateEvent
                )
                itemList.add(dateItem)
                dayCount++
            }
        }, {
            // setData is skipped once the fragment is detached, and any exception it throws is
            // printed instead of propagated.
            if (!isDetached) {
                try {
                    setData()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, {
        })
    }

    private fun setData() {
        // Seven columns match the Monday-to-Sunday rows built in initMonthData.
        val layoutManager = GridLayoutManager(requireContext(), 7)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = CalendarMonthAdapter(requireContext(), itemList)
        adapter!!.setToday(today)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.scheduleLayoutAnimation()

        adapter?.setOnItemClickListener(object : CalendarMonthAdapter.OnItemClickListener {
            override fun onClick(itemObj: ItemDate, position: Int) {
                handleItemClick(itemObj)
            }
        })
    }

    private fun handleItemClick(itemObj: ItemDate) {
        // The detail sheet receives the tapped cell's solar day, month and year, in that order.
        val date = intArrayOf(itemObj.date, itemObj.month, itemObj.year)
        val bottomSheetFragment = CalendarDateDetailFragment.newInstance(date)
        showBottomSheetDialog(bottomSheetFragment)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding makes any later binding access throw instead of holding the
        // destroyed view.
        _binding = null
    }

    private fun initControl() {
    }
}
