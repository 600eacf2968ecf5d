/*
 * Bottom sheet with the details of one solar day, given in the arguments as an int array [day,
 * month, year]. onViewCreated derives everything from those three numbers. The weekday comes from
 * java.util.Calendar; the lunar date, can-chi and good or bad day from CalendarUtil; the events
 * from CalendarData. The good hours are laid out by ZodiacHourAdapter, three per row.
 */
package vn.go.fenvibex.fragment.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import vn.go.fenvibex.R
import vn.go.fenvibex.databinding.FragmentCalendarDateDetailBinding
import vn.go.fenvibex.databinding.ItemCalendarZodiacHourBinding
import vn.go.fenvibex.fragment.BaseBottomSheetDialogFragment
import vn.go.fenvibex.util.CalendarUtil

/**
 * Details of one solar day ([day, month, year]): weekday, lunar date, can-chi of day, month and
 * year, whether it is a good or bad day, its events and its six good hours.
 */
class CalendarDateDetailFragment : BaseBottomSheetDialogFragment() {
    private var _binding: FragmentCalendarDateDetailBinding? = null
    private val binding get() = _binding!!
    /**
     * Day, month with 1 for January, and year; null when the arguments lack it.
     */
    private var date: IntArray? = null

    companion object {
        fun newInstance(date: IntArray): CalendarDateDetailFragment {
            val fragment = CalendarDateDetailFragment()
            val args = Bundle()
            args.putIntArray("data", date)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        date = arguments?.getIntArray("data")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCalendarDateDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once shown, the sheet opens fully expanded instead of at its peek height.
        // design_bottom_sheet is the Material container that holds the content.
        dialog?.setOnShowListener { d ->
            val sheet = (d as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.buttonClose.setOnClickListener { dismiss() }
        val d = date
        // A missing or short array leaves only the close button working.
        if (d == null || d.size < 3) return
        val calendar = java.util.Calendar.getInstance()
        // Calendar months start at 0, so d = [15, 8, y] sets month 7, which Calendar reads as
        // August. Calendar is lenient by default, so day 31 of a 30-day month rolls into the next
        // month.
        calendar.set(d[2], d[1] - 1, d[0])
        // DAY_OF_WEEK gives 1 for Sunday up to 7 for Saturday, and that number goes to getDayStr.
        binding.textSolar.text = getString(R.string.date_format_solar).format(
            CalendarUtil.getDayStr(calendar.get(java.util.Calendar.DAY_OF_WEEK)), d[0], d[1], d[2]
        )
        val lunar = CalendarUtil.getLunarFromSolar(d[0], d[1], d[2])
        binding.textLunar.text = String.format(
            getString(R.string.date_format_lunar), lunar[0], lunar[1], CalendarUtil.getLunarYearCanChi(lunar[2])
        )
        // Only 1 and -1 get a suffix; any other result leaves the line without one.
        val zodiac = when (CalendarUtil.getZodiacDate(lunar[1], d[0], d[1], d[2])) {
            1 -> " - Ngày hoàng đạo"
            -1 -> " - Ngày hắc đạo"
            else -> ""
        }
        binding.textZodiac.text = "Ngày ${CalendarUtil.getDayCanChi(d[0], d[1], d[2])}, " +
            "tháng ${CalendarUtil.getLunarMonthCanChi(lunar[1], lunar[2])}$zodiac"
        val event = CalendarData.getDateEvent(d[0], d[1], d[2])
        // Unlike the day page, an empty event string is replaced by msg_no_event instead of hiding
        // the line.
        binding.textEvent.text = event.ifEmpty { getString(R.string.msg_no_event) }
        binding.recyclerViewZodiacHour.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerViewZodiacHour.adapter = ZodiacHourAdapter(requireContext(), CalendarUtil.getZodiacHourList(d[0], d[1], d[2]))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The good hours: the chi's animal icon, its name and its clock hours.
     */
    private class ZodiacHourAdapter(val context: Context, val chiList: List<Int>) :
        RecyclerView.Adapter<ZodiacHourAdapter.ViewHolder>() {
        /**
         * Indexed by chi number from 0 to 11, in the same order as CalendarUtil.CHI and CHI_HOURS.
         * A number outside that range throws ArrayIndexOutOfBoundsException in onBindViewHolder.
         */
        private val icons = intArrayOf(
            R.drawable.ic_ty, R.drawable.ic_suu, R.drawable.ic_dan, R.drawable.ic_mao, R.drawable.ic_thin, R.drawable.ic_tyj,
            R.drawable.ic_ngo, R.drawable.ic_mui, R.drawable.ic_than, R.drawable.ic_dau, R.drawable.ic_tuat, R.drawable.ic_hoi
        )

        class ViewHolder(val binding: ItemCalendarZodiacHourBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = chiList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemCalendarZodiacHourBinding.inflate(LayoutInflater.from(context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Each entry of chiList is a chi number, so one value picks the icon, the name and the
            // hours together.
            val chi = chiList[position]
            holder.binding.imageIcon.setImageResource(icons[chi])
            holder.binding.textName.text = CalendarUtil.CHI[chi]
            holder.binding.textHour.text = CalendarUtil.CHI_HOURS[chi]
        }
    }
}
