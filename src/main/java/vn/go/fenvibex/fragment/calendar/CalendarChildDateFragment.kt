/*
 * Fills one calendar day page from the ItemDate in the arguments: the background image, solar date
 * and weekday, idiom and events. Below them come the lunar date and the can-chi of day and month,
 * computed by CalendarUtil. onCreate reads the item and onViewCreated draws it. A tap on
 * layoutRoot hands the same item to onClickListener, which the host sets on the instance.
 */
package vn.go.fenvibex.fragment.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.go.fenvibex.R
import vn.go.fenvibex.app.AppUtil
import vn.go.fenvibex.databinding.FragmentCalendarChildDateBinding
import vn.go.fenvibex.fragment.BaseFragment
import vn.go.fenvibex.model.ItemDate
import vn.go.fenvibex.util.CalendarUtil

/**
 * A day page of the calendar: the solar date on its background picture, the day's idiom and
 * events, and underneath the lunar date with the can-chi of day, month and year. A tap on the
 * page calls onClickListener with the page's day.
 */
class CalendarChildDateFragment : BaseFragment() {
    private var _binding: FragmentCalendarChildDateBinding? = null
    private val binding get() = _binding!!
    private var itemObj: ItemDate? = null
    /**
     * Not part of the arguments, so a fragment recreated by the system has it null until the host
     * sets it again, and taps then do nothing.
     */
    var onClickListener: ((ItemDate) -> Unit)? = null

    companion object {
        fun newInstance(itemObj: ItemDate): CalendarChildDateFragment {
            val fragment = CalendarChildDateFragment()
            val args = Bundle()
            args.putParcelable("data", itemObj)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemObj = AppUtil.getParcelable(arguments, "data", ItemDate::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCalendarChildDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an item, the page stays as inflated and gets no click handler.
        val item = itemObj ?: return
        val image = item.image
        // A null or non-positive resource id leaves the layout's own background in place.
        if (image != null && image > 0) AppUtil.loadImage(requireContext(), binding.imageBackground, image)
        binding.textMonthYear.text = "Tháng ${item.month} - ${item.year}"
        binding.textDate.text = item.date.toString()
        binding.textDay.text = CalendarUtil.getDayStr(item.dayOfWeek)
        binding.textIdiom.text = item.idiom?.content ?: ""
        binding.textAuthor.text = item.idiom?.author ?: ""
        val event = CalendarData.getDateEvent(item.date, item.month, item.year)
        binding.textEvent.text = event
        // Days without events give an empty string, which hides the line instead of leaving a
        // blank gap.
        binding.textEvent.visibility = if (event.isEmpty()) View.GONE else View.VISIBLE
        // Index 1 of lunar is used as the lunar month and index 2 as the lunar year, both here and
        // in the month can-chi below.
        val lunar = CalendarUtil.getLunarFromSolar(item.date, item.month, item.year)
        binding.textLunar.text = String.format(
            getString(R.string.date_format_lunar), lunar[0], lunar[1], CalendarUtil.getLunarYearCanChi(lunar[2])
        )
        binding.textZodiac.text = "Ngày ${CalendarUtil.getDayCanChi(item.date, item.month, item.year)}, " +
            "tháng ${CalendarUtil.getLunarMonthCanChi(lunar[1], lunar[2])}"
        // The listener is read at click time, so setting it after the view is built still works.
        binding.layoutRoot.setOnClickListener { onClickListener?.invoke(item) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
