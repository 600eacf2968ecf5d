/*
 * Shows a bottom sheet that converts between solar and lunar dates, using number pickers for
 * calendar type, day, month and year. It opens on today's date: setData writes both the solar and
 * the lunar text, and solarArr stores the solar day, month and year. When any picker stops
 * scrolling, handlePickerChange waits 200 ms and re-limits the day range. It then converts lunar
 * input to solar through CalendarUtil when lunar mode is chosen, and refreshes the text and
 * solarArr. The View button passes solarArr to CalendarDateDetailFragment, so solarArr keeps the
 * converted solar values even while the pickers show lunar ones.
 */
package vn.go.fenvibex.fragment.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import java.util.Locale
import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentCalendarConvertDateBinding
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.service.MyHttpRequest
import vn.go.fenvibex.util.CalendarUtil

class CalendarConvertDateFragment : BaseBottomSheetDialogFragment() {
    private var _binding: FragmentCalendarConvertDateBinding? = null
    private val binding get() = _binding!!

    private var type: String? = null
    /**
     * Set when the dialog is shown, not when the view is created, because the sheet view is looked
     * up through the shown dialog.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Holds the solar day, 1-based month and year. Each picker update replaces it with a new
     * array.
     */
    lateinit var solarArr: IntArray

    private var isLoading = false
    private var myHttpRequest: MyHttpRequest? = null

    companion object {
        fun newInstance(type: String? = null): CalendarConvertDateFragment {
            val fragment = CalendarConvertDateFragment()
            val args = Bundle()
            args.putString("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getString("TYPE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalendarConvertDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet opens fully expanded and skips the collapsed state when dragged down.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior?.setSkipCollapsed(true)
                bottomSheetBehavior?.isDraggable = true
            }
        }
        // Side margins apply only when the sheet container uses CoordinatorLayout params; other
        // layout params are left unchanged.
        val paddingMargin = resources.getDimensionPixelSize(R.dimen.dimen_7)
        (view.parent as View).layoutParams.let {
            if (it is CoordinatorLayout.LayoutParams) {
                it.setMargins(paddingMargin, 0, paddingMargin, 0)
            }
        }
        AppUtil.setRound(requireContext(), view.parent as View)

        AppUtil.setRound(requireContext(), binding.buttonView, R.dimen.dimen_20)
        AppUtil.setRound(requireContext(), binding.buttonClose, R.dimen.dimen_20)

        initData()
        initControl()
    }

    private fun initData() {
        // Calendar
        val calendar = Calendar.getInstance(Locale.getDefault())
        // setData and solarArr read the same Calendar instance, so the shown text and the stored
        // date agree.
        setData(calendar)

        // Solar
        solarArr = IntArray(3)
        solarArr[0] = calendar.get(Calendar.DAY_OF_MONTH)
        solarArr[1] = calendar.get(Calendar.MONTH) + 1
        solarArr[2] = calendar.get(Calendar.YEAR)

        initPicker(solarArr[0], solarArr[1], solarArr[2])
    }

    private fun initPickerStyle(numberPicker: NumberPicker) {
        // Only the first EditText inside the picker is restyled to 16sp black and disabled, which
        // stops typing into the picker. The loop breaks after it.
        val count = numberPicker.childCount
        for (i in 0 until count) {
            val child = numberPicker.getChildAt(i)
            if (child is EditText) {
                val editText = child
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                editText.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                editText.isEnabled = false
                numberPicker.invalidate()
                break
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setData(calendar: Calendar) {
        val date = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH) + 1
        val year = calendar.get(Calendar.YEAR)
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        val dayS = CalendarUtil.getDayStr(day)
        // The solar line fills the date_format_solar resource with the weekday string, day,
        // 1-based month and year, in the default locale.
        val value = getString(R.string.date_format_solar).format(
            Locale.getDefault(),
            dayS,
            date,
            month,
            year
        )
        binding.textSolar.text = value

        // The lunar array is read as day, month and year. Only its year goes into the can chi
        // lookup, while the day and month are shown directly.
        val dateLunar = CalendarUtil.getLunarFromSolar(date, month, year)
        val canChi = CalendarUtil.getLunarYearCanChi(dateLunar[2])
        val value2 =
            getString(R.string.date_format_lunar).format(
                Locale.getDefault(),
                dateLunar[0],
                dateLunar[1],
                canChi
            )
        binding.textLunar.text = value2
    }

    private fun initPicker(date: Int, month: Int, year: Int) {
        // Index 0 is solar mode and 1 is lunar mode, the values that handlePickerChange and the
        // month listener test.
        val solarLunarArr = arrayOf(
            "Dương lịch",
            "Âm lịch"
        )
        binding.pickerLunar.minValue = 0
        binding.pickerLunar.maxValue = 1
        binding.pickerLunar.displayedValues = solarLunarArr

        // The day range starts at the length of the initial solar month, for example 28 or 29 for
        // February depending on the year.
        val dateMax = CalendarUtil.getMaxDateInMonth(month, year)
        binding.pickerDate.minValue = 1
        binding.pickerDate.maxValue = dateMax
        binding.pickerDate.value = date

        binding.pickerMonth.minValue = 1
        binding.pickerMonth.maxValue = 12
        binding.pickerMonth.value = month

        // Years are limited to 1000 through 3000.
        binding.pickerYear.minValue = 1000
        binding.pickerYear.maxValue = 3000
        binding.pickerYear.value = year

        // All four pickers share one scroll handler, so any one of them settling recomputes the
        // result from all current picker values.
        binding.pickerLunar.setOnScrollListener { picker, scrollState ->
            handlePickerChange(picker, scrollState)
        }
        binding.pickerDate.setOnScrollListener { picker, scrollState ->
            handlePickerChange(picker, scrollState)
        }
        binding.pickerMonth.setOnScrollListener { picker, scrollState ->
            handlePickerChange(picker, scrollState)
        }
        binding.pickerYear.setOnScrollListener { picker, scrollState ->
            handlePickerChange(picker, scrollState)
        }
        // Changing the month re-limits the day range using the year picker's current value, by
        // the lunar month's length in lunar mode.
        binding.pickerMonth.setOnValueChangedListener { picker, oldValue, newValue ->
            val dateMax = if (binding.pickerLunar.value == 1) CalendarUtil.getMaxDateInLunarMonth(newValue, binding.pickerYear.value)
            else CalendarUtil.getMaxDateInMonth(newValue, binding.pickerYear.value)
            binding.pickerDate.maxValue = dateMax
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handlePickerChange(picker: NumberPicker, scrollState: Int) {
        // Zero is NumberPicker's idle scroll state, so work happens only after a drag or fling has
        // stopped.
        if (scrollState != 0) return

        val handler = Handler(Looper.getMainLooper())
        // The read runs 200 ms later on the main looper, so the view may already be gone by then.
        handler.postDelayed({
            // Skips the update if onDestroyView cleared the binding during the delay.
            if (_binding == null) return@postDelayed
            val typePicker = binding.pickerLunar.value
            val monthValue = binding.pickerMonth.value
            val yearValue = binding.pickerYear.value
            // The day range follows the chosen type, month and year; a day past it is lowered.
            binding.pickerDate.maxValue = if (typePicker == 0) CalendarUtil.getMaxDateInMonth(monthValue, yearValue)
            else CalendarUtil.getMaxDateInLunarMonth(monthValue, yearValue)
            // The day is read after the new maximum is set. A day of 31 under a 30-day maximum is
            // therefore read as 30.
            val dateValue = binding.pickerDate.value

            if (typePicker == 0) {
                solarArr = intArrayOf(dateValue, monthValue, yearValue)
                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.set(Calendar.DAY_OF_MONTH, dateValue)
                calendar.set(Calendar.MONTH, monthValue - 1)
                calendar.set(Calendar.YEAR, yearValue)
                setData(calendar)
            } else {
                // In lunar mode the pickers hold a lunar date, so the day, month and year are
                // converted to solar before being stored and shown.
                val lunarSolarArr =
                    CalendarUtil.getSolarFromLunar(dateValue, monthValue, yearValue)
                solarArr = intArrayOf(lunarSolarArr[0], lunarSolarArr[1], lunarSolarArr[2])
                val calendar = Calendar.getInstance(Locale.getDefault())
                calendar.set(Calendar.DAY_OF_MONTH, lunarSolarArr[0])
                calendar.set(Calendar.MONTH, lunarSolarArr[1] - 1)
                calendar.set(Calendar.YEAR, lunarSolarArr[2])
                setData(calendar)
            }
        }, 200)
    }

    private fun initControl() {
        binding.buttonClose.setOnClickListener { dismiss() }

        binding.buttonView.setOnClickListener {
            val handler = Handler(Looper.getMainLooper())
            // A zero delay opens the sheet on a later pass of the main loop, reading solarArr at
            // that moment. A picker update still inside its 200 ms wait is not yet reflected.
            handler.postDelayed({
                val bottomSheetFragment = CalendarDateDetailFragment.newInstance(solarArr)
                showBottomSheetDialog(bottomSheetFragment)
            }, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets a pending delayed picker callback detect the destroyed view
        // through its null check.
        _binding = null
    }
}
