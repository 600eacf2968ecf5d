/*
 * Shows a scanned calendar-event QR code and offers to insert it into the calendar. onViewCreated
 * splits the text into fields with parseLines and turns DTSTART and DTEND into Dates with
 * parseTime. It shows those times in local time, or the raw field text when parsing failed. The
 * same fields and Dates feed the ACTION_INSERT intent that is built on each click.
 */
package vn.go.fenvibex.fragment.qrcode

import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import vn.go.fenvibex.databinding.FragmentQrCodeResultEventBinding

/**
 * A calendar event QR result (vEvent): title, start, end, place and description, with a button
 * that adds it to the calendar app.
 */
class QRCodeResultEventFragment : BaseResultFragment() {
    private var _binding: FragmentQrCodeResultEventBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrCodeResultEventBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val (result, bitmapPath) = parentResult() ?: return
        setBottomData(binding.layoutResultButtonBottom, requireContext(), bitmapPath, result)
        val fields = parseLines(result)
        // Either time may be null, from a missing field or an unparseable value; both the display
        // and the intent handle that case.
        val start = parseTime(fields["DTSTART"])
        val end = parseTime(fields["DTEND"])
        // Formats in the device's default time zone, so a UTC time ending in Z is shown shifted to
        // local time.
        val display = SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault())
        binding.textTitle.text = fields["SUMMARY"] ?: ""
        binding.textDateStart.text = start?.let { display.format(it) } ?: (fields["DTSTART"] ?: "")
        binding.textDateEnd.text = end?.let { display.format(it) } ?: (fields["DTEND"] ?: "")
        binding.textLocation.text = fields["LOCATION"] ?: ""
        binding.textDescription.text = fields["DESCRIPTION"] ?: ""
        binding.buttonConfirm.setOnClickListener {
            val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, fields["SUMMARY"])
                .putExtra(CalendarContract.Events.EVENT_LOCATION, fields["LOCATION"])
                .putExtra(CalendarContract.Events.DESCRIPTION, fields["DESCRIPTION"])
            // Begin and end are sent as epoch milliseconds from Date.time and are left out of the
            // intent when null.
            start?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it.time) }
            end?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it.time) }
            // When no app handles ACTION_INSERT, startActivity throws and the exception is only
            // printed.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * "yyyyMMdd'T'HHmmss" with a trailing Z in UTC, or a date only "yyyyMMdd"; null otherwise.
     */
    private fun parseTime(value: String?): java.util.Date? {
        // Null and empty values return null before any formatter is built.
        if (value.isNullOrEmpty()) return null
        return try {
            // The branch depends on the text: a value ending in Z parses as UTC, one containing T
            // parses in the local zone, and anything else parses as a date at local midnight.
            when {
                value.endsWith("Z") -> SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(value)
                value.contains("T") -> SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).parse(value)
                else -> SimpleDateFormat("yyyyMMdd", Locale.US).parse(value)
            }
        } catch (e: Exception) {
            // A ParseException or any other failure yields null, which the caller treats like a
            // missing field.
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
