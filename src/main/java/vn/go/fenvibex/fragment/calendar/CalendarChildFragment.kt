/*
 * Shows a vertically paged calendar of days or months around today, picked by the TYPE argument,
 * and extends it at either end as the user scrolls. After the view is created, initDate builds
 * nine ItemDate entries (today plus or minus four days or months), each with a holiday or random
 * image and a random idiom. After a 700 ms delay, initPager binds itemList to a ViewPager2 adapter
 * and opens on today's page. Each page selection can report that page's image to
 * onChangeResultListener and, 300 ms later, lets checkAddPage prepend or append five entries and
 * notify the adapter of the inserted range.
 */
package vn.go.fenvibex.fragment.calendar

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import vn.go.fenvibex.adapter.ViewStatePagerAdapterCalendarChild
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.app.Loggers
import vn.go.fenvibex.databinding.FragmentCalendarChildBinding
import vn.go.fenvibex.fragment.BaseFragment
import vn.go.fenvibex.listener.OnChangeResultListener
import vn.go.fenvibex.model.ItemDate
import vn.go.fenvibex.model.ItemIdiom
import vn.go.fenvibex.service.MyHttpRequest

class CalendarChildFragment : BaseFragment() {

    companion object {
        /**
         * The type is stored under "TYPE" and may be null; initDate steps by months only for
         * "month", and initPager hands "date" to the adapter when it is null.
         */
        fun newInstance(type: String? = null): CalendarChildFragment {
            val fragment = CalendarChildFragment()
            val args = Bundle()
            args.putString("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws outside that
     * window, so delayed callbacks check _binding or catch the exception.
     */
    private var _binding: FragmentCalendarChildBinding? = null
    private val binding get() = _binding!!

    private var myHttpRequest: MyHttpRequest? = null

    private val fragmentList = ArrayList<Fragment>()
    private val itemList = ArrayList<ItemDate>()
    private var isLoading = false
    private var imageList: ArrayList<Int> = ArrayList()
    private var idiomList = ArrayList<ItemIdiom>()
    private var day: String? = null

    /**
     * Index of today's entry in the initial list; the -4..4 loop makes it 4 in a list of 9.
     */
    private var todayPosition = 0
    /**
     * Image of today's entry, sent to onChangeResultListener once when the pager is set up.
     */
    private var firstImage = 0

    private var type: String? = null

    private var viewPagerAdapter: ViewStatePagerAdapterCalendarChild? = null
    var onChangeResultListener: OnChangeResultListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { type = it.getString("TYPE") }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentCalendarChildBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Loggers.e("CalendarChildFragment", "type = $type")
        initData()
        initControl()
    }

    private fun initData() {
        AppUtil.setProgressBarColorConfig(requireContext(), binding.progressBar)

        if (type == "month") {
            AppUtil.loadImage(requireContext(), binding.imageBackground, vn.go.fenvibex.R.drawable.img_calendar_month)
        }

        initDate()
    }

    /**
     * itemList, todayPosition and firstImage are all filled here and must be complete before
     * initPager reads them in onPostExecute.
     */
    private fun initDate() {
        AppUtil.executeAsyncTask(lifecycleScope,
            onPreExecute = {},
            doInBackground = {
                imageList = CalendarData.getImageList()
                idiomList = CalendarData.getIdiomList()
                fragmentList.clear()
                itemList.clear()
                var prevImage = 0
                for (i in -4..4) {
                    // When i reaches 0, the four earlier offsets have already been added, so
                    // itemList.size is 4.
                    if (i == 0) todayPosition = itemList.size
                    val calendar = Calendar.getInstance(Locale.getDefault())
                    if (type == "month") {
                        // Calendar.add clamps the day to the target month's length, so 31 January
                        // plus one month gives 28 or 29 February.
                        calendar.add(Calendar.MONTH, i)
                    } else {
                        calendar.add(Calendar.DAY_OF_MONTH, i)
                    }

                    val date = calendar[Calendar.DAY_OF_MONTH]
                    val month = calendar[Calendar.MONTH] + 1
                    val year = calendar[Calendar.YEAR]
                    val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                    // Random().nextInt throws IllegalArgumentException if idiomList or imageList
                    // is empty.
                    val idiom = idiomList[Random().nextInt(idiomList.size)]
                    var image: Int
                    // A positive holiday image takes priority; zero or less means the date has
                    // none, and a random image is used.
                    image = CalendarData.getImageHoliday(date, month, year)
                    if (image <= 0) {
                        image = imageList[Random().nextInt(imageList.size)]

                        /**
                         * tránh các ảnh liên tiếp giống nhau
                         */
                        if (prevImage > 0 && prevImage == image) {
                            // Only one reroll is made, so two equal neighbouring images are still
                            // possible.
                            image = imageList[Random().nextInt(imageList.size)]
                        }
                    }

                    prevImage = image
                    if (i == 0) {
                        firstImage = image
                    }

                    val item = ItemDate(date, month, year, dayOfWeek, image, idiom)
                    itemList.add(item)

                    // Only "date" gets day fragments; any other type, including null, gets month
                    // fragments.
                    if (type == "date") {
                        fragmentList.add(CalendarChildDateFragment.newInstance(item))
                    } else {
                        fragmentList.add(CalendarChildMonthFragment.newInstance(item))
                    }
                }
            },
            onPostExecute = {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isDetached) return@postDelayed

                    // If the view was destroyed during the 700 ms wait, the binding getter throws,
                    // and the exception is printed here instead of crashing.
                    try {
                        initPager()
                        binding.progressBar.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 700)
            },
            onProgressUpdate = {}
        )
    }

    private fun initPager() {
        // A null type falls back to "date", so the adapter always gets a non-null mode string.
        viewPagerAdapter = ViewStatePagerAdapterCalendarChild(requireActivity(), itemList, type ?: "date")
        binding.viewPager.adapter = viewPagerAdapter
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // false jumps straight to today's page without a scroll animation.
        binding.viewPager.setCurrentItem(todayPosition, false)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Loggers.e("CalendarChildFrg_onPageSelected", "position = $position")
                handleOnPageSelected(position)
            }
        })

        /**
         * callback item click
         */
        viewPagerAdapter?.setOnItemClickListener(object : ViewStatePagerAdapterCalendarChild.OnItemClickListener {
            override fun onClick(itemObj: ItemDate, position: Int) {
                val dateNumbers = intArrayOf(itemObj.date, itemObj.month, itemObj.year)
                showBottomSheetDialog(CalendarDateDetailFragment.newInstance(dateNumbers))
            }
        })

        // setCurrentItem ran before the callback was registered, so today's image is reported
        // directly here; unlike handleOnPageSelected, this call happens in month mode too.
        onChangeResultListener?.onChange(firstImage)

        // After two seconds, three pages on each side of the current one are kept alive, provided
        // the view still exists.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isDetached && _binding != null) binding.viewPager.offscreenPageLimit = 3
        }, 2000)
    }

    /**
     * The image is forwarded only in date mode; growing the list runs in both modes after a 300 ms
     * delay.
     */
    private fun handleOnPageSelected(position: Int) {
        if (onChangeResultListener != null && type == "date") {
            val item = itemList[position]
            onChangeResultListener?.onChange(item.image)
        }

        Handler(Looper.getMainLooper()).postDelayed({
            if (!isDetached) checkAddPage(position)
        }, 300)
    }

    /**
     * Adds 5 pages before the start or after the end when the pager nears an edge.
     */
    private fun checkAddPage(position: Int) {
        // Prepends when the selected position is 2 and appends when it is size - 2; with 9
        // entries, that means position 2 or 7, and any other position returns at once.
        var isFirst = false
        if (position == 2) {
            isFirst = true
        } else if (position == itemList.size - 2) {
            // append at the end
        } else {
            return
        }

        Loggers.e("CalendarChildFrg_onPageSelected", "START ADD position = $position, size = ${itemList.size}")

        // The edge entry is read again on each pass, so the dates chain: starting from a first
        // entry of 10 March, the loop inserts 9, 8, 7, 6 and 5 March, each at index 0.
        for (i in 0 until 5) {
            val addNumber = if (isFirst) -1 else 1
            val item = itemList[if (isFirst) 0 else itemList.size - 1]
            val calendar = Calendar.getInstance(Locale.getDefault())
            // Only the date fields come from the entry; the time of day stays that of getInstance.
            calendar[Calendar.DAY_OF_MONTH] = item.date
            calendar[Calendar.MONTH] = item.month - 1
            calendar[Calendar.YEAR] = item.year
            if (type == "date") {
                calendar.add(Calendar.DAY_OF_MONTH, addNumber)
            } else {
                calendar.add(Calendar.MONTH, addNumber)
            }

            val date = calendar[Calendar.DAY_OF_MONTH]
            val month = calendar[Calendar.MONTH] + 1
            val year = calendar[Calendar.YEAR]
            val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
            val idiom = idiomList[Random().nextInt(idiomList.size)]
            var image: Int
            image = CalendarData.getImageHoliday(date, month, year)
            if (image <= 0) {
                image = imageList[Random().nextInt(imageList.size)]

                // The random image is compared with the edge entry it was stepped from, and is
                // rerolled once if it matches.
                if (item.image == image) {
                    image = imageList[Random().nextInt(imageList.size)]
                }
            }

            val itemAdd = ItemDate(date, month, year, dayOfWeek, image, idiom)
            if (isFirst) itemList.add(0, itemAdd) else itemList.add(itemAdd)
        }

        // Prepending reports positions 0 to 4; appending reports the last five, for example 9 to
        // 13 when the size has grown from 9 to 14.
        if (isFirst) viewPagerAdapter!!.notifyItemRangeInserted(0, 5) else viewPagerAdapter!!.notifyItemRangeInserted(itemList.size - 5, 5)

        val resultNumber = itemList.size
        Loggers.e("CalendarChildFrg_onPageSelected", "END ADD position = $position, size = $resultNumber, viewPagerAdapter = ${viewPagerAdapter!!.itemCount}")
    }

    /**
     * Same edge rule as checkAddPage, but only one entry is added per trigger and it is reported
     * with notifyItemInserted.
     */
    private fun checkAddPageOk1(position: Int) {
        var isFirst = false
        if (position == 2) {
            isFirst = true
        } else if (position == itemList.size - 2) {
            // append at the end
        } else {
            return
        }

        Loggers.e("CalendarChildFrg_onPageSelected", "START ADD position = $position, size = ${itemList.size}, frgSize = ${fragmentList.size}")

        val addNumber = if (isFirst) -1 else 1
        val item = itemList[if (isFirst) 0 else itemList.size - 1]
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar[Calendar.DAY_OF_MONTH] = item.date
        calendar[Calendar.MONTH] = item.month - 1
        calendar[Calendar.YEAR] = item.year
        if (type == "date") {
            calendar.add(Calendar.DAY_OF_MONTH, addNumber)
        } else {
            calendar.add(Calendar.MONTH, addNumber)
        }

        val date = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH] + 1
        val year = calendar[Calendar.YEAR]
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val idiom = idiomList[Random().nextInt(idiomList.size)]
        var image: Int
        image = CalendarData.getImageHoliday(date, month, year)
        if (image <= 0) {
            image = imageList[Random().nextInt(imageList.size)]
        }

        // Unlike checkAddPage, this comparison runs even when a holiday image was chosen, so a
        // holiday image can be replaced by a random one.
        if (item.image == image) {
            image = imageList[Random().nextInt(imageList.size)]
        }

        val itemAdd = ItemDate(date, month, year, dayOfWeek, image, idiom)
        if (isFirst) itemList.add(0, itemAdd) else itemList.add(itemAdd)

        if (isFirst) viewPagerAdapter!!.notifyItemInserted(0) else viewPagerAdapter!!.notifyItemInserted(itemList.size - 1)

        val resultNumber = itemList.size
        Loggers.e("CalendarChildFrg_onPageSelected", "END ADD position = $position, size = $resultNumber, viewPagerAdapter = ${viewPagerAdapter!!.itemCount}")
    }

    /**
     * Prepends at position 1 rather than 2, always uses a random image without a holiday lookup,
     * and also inserts a matching child fragment into fragmentList.
     */
    private fun checkAddPage3(position: Int) {
        var isFirst = false
        if (position == 1) {
            isFirst = true
        } else if (position == itemList.size - 2) {
            // append at the end
        } else {
            return
        }

        Loggers.e("CalendarChildFrg_onPageSelected", "START ADD position = $position, size = ${itemList.size}, frgSize = ${fragmentList.size}")

        val addNumber = if (isFirst) -1 else 1
        val item = itemList[if (isFirst) 0 else itemList.size - 1]
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar[Calendar.DAY_OF_MONTH] = item.date
        calendar[Calendar.MONTH] = item.month - 1
        calendar[Calendar.YEAR] = item.year
        if (type == "date") {
            calendar.add(Calendar.DAY_OF_MONTH, addNumber)
        } else {
            calendar.add(Calendar.MONTH, addNumber)
        }

        val date = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH] + 1
        val year = calendar[Calendar.YEAR]
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val idiom = idiomList[Random().nextInt(idiomList.size)]
        var image: Int
        image = imageList[Random().nextInt(imageList.size)]

        if (item.image == image) {
            image = imageList[Random().nextInt(imageList.size)]
        }

        val itemAdd = ItemDate(date, month, year, dayOfWeek, image, idiom)
        if (isFirst) itemList.add(0, itemAdd) else itemList.add(itemAdd)

        if (type == "date") {
            // The fragment goes to the same index as its entry in itemList, so both lists stay
            // aligned.
            if (isFirst) fragmentList.add(0, CalendarChildDateFragment.newInstance(itemAdd)) else fragmentList.add(itemList.size - 1, CalendarChildDateFragment.newInstance(itemAdd))
        } else {
            if (isFirst) fragmentList.add(0, CalendarChildMonthFragment.newInstance(itemAdd)) else fragmentList.add(itemList.size - 1, CalendarChildMonthFragment.newInstance(itemAdd))
        }

        // When prepending, the last entry and the last fragment are removed, so both list sizes
        // stay the same.
        if (isFirst) {
            itemList.removeAt(itemList.size - 1)
            fragmentList.removeAt(fragmentList.size - 1)
            viewPagerAdapter!!.notifyItemRemoved(fragmentList.size - 1)
        }

        if (isFirst) viewPagerAdapter!!.notifyItemInserted(0) else viewPagerAdapter!!.notifyItemInserted(itemList.size - 1)

        val resultNumber = itemList.size
        Loggers.e("CalendarChildFrg_onPageSelected", "END ADD position = $position, size = $resultNumber, frgSize = ${fragmentList.size}, viewPagerAdapter = ${viewPagerAdapter!!.itemCount}")
    }

    /**
     * Formats the current time with the pattern dd/M/yyyy HH:mm:ss into a local string; the method
     * returns nothing.
     */
    private fun getToday() {
        val dateFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.getDefault())
        val currentDate = dateFormat.format(Calendar.getInstance().time)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws, which is why the delayed callbacks guard against
        // a destroyed view.
        _binding = null
    }

    /**
     * Called from onViewCreated after initData; its body has no statements.
     */
    private fun initControl() {
    }
}
