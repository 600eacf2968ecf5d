/*
 * Shared base for the QR result pages. setBottomData fills LayoutResultButtonBottomBinding with
 * the raw text, the scanned image when its file decodes, and the copy and share actions.
 * parseFields and parseLines turn semicolon-separated fields and vCard-style lines into ordered
 * maps in which the first value for each key wins. parentResult reads the result and image path
 * from an enclosing QrCodeResultFragment.
 */
package vn.go.fenvibex.fragment.qrcode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import java.io.File
import vn.go.fenvibex.R
import vn.go.fenvibex.databinding.LayoutResultButtonBottomBinding
import vn.go.fenvibex.fragment.BaseFragment

/**
 * Base of the QR result pages: the shared bottom part (scanned image, raw text, copy and share)
 * and text helpers.
 */
open class BaseResultFragment : BaseFragment() {

    /**
     * Shows the scanned image when bitmapPath names a readable file, and the raw result with
     * buttons that copy it to the clipboard or share it as text.
     */
    fun setBottomData(layout: LayoutResultButtonBottomBinding, context: Context, bitmapPath: String?, result: String) {
        layout.textRawData.text = result
        // decodeFile returns null for a file it cannot decode, so an existing but unreadable file
        // also hides the image.
        val bitmap = if (!bitmapPath.isNullOrEmpty() && File(bitmapPath).exists()) BitmapFactory.decodeFile(bitmapPath) else null
        if (bitmap != null) {
            layout.imageResult.setImageBitmap(bitmap)
            layout.imageResult.visibility = View.VISIBLE
        } else {
            layout.imageResult.visibility = View.GONE
        }
        // Each call replaces both click listeners, and they capture result as it was passed here.
        layout.buttonCopy.setOnClickListener { copyText(context, result) }
        layout.buttonShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, result)
            // startActivity throws when no app can take the intent or the fragment is not
            // attached; the error is only printed.
            try {
                startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("QR", text))
        Toast.makeText(context, context.getString(R.string.copy), Toast.LENGTH_SHORT).show()
    }

    fun setUnderlineText(text: String, textView: TextView) {
        val content = SpannableString(text)
        // The span covers the whole text, so the full string is underlined.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        textView.text = content
    }

    /**
     * Colours the text as a link; the caller sets what a click does.
     */
    fun setLinkClickable(textView: TextView) {
        // Uses the view's own link colour state list.
        textView.setTextColor(textView.linkTextColors)
        textView.isClickable = true
    }

    /**
     * Splits "KEY:value;KEY:value;;" fields (MECARD, MATMSG, WIFI), honouring backslash escapes.
     */
    fun parseFields(content: String): Map<String, String> {
        // Worked trace: "S:Home;T:WPA;P:a\;b;;" gives S=Home, T=WPA and P=a;b, and the empty
        // fields from ";;" are skipped.
        val map = LinkedHashMap<String, String>()
        val field = StringBuilder()
        var escaped = false
        fun flush() {
            val s = field.toString()
            val index = s.indexOf(':')
            // A field with no colon, or one starting with a colon, is dropped. Keys are
            // upper-cased, and the value keeps everything after the first colon, so "P:a:b" stores
            // "a:b". A repeated key keeps its first value.
            if (index > 0) map.putIfAbsent(s.substring(0, index).uppercase(), s.substring(index + 1))
            field.clear()
        }
        for (c in content) {
            when {
                // The escaped character is kept literally, and the backslash itself is dropped.
                escaped -> { field.append(c); escaped = false }
                c == '\\' -> escaped = true
                c == ';' -> flush()
                else -> field.append(c)
            }
        }
        // Catches a last field that has no closing ';'.
        flush()
        return map
    }

    /**
     * Reads "NAME;params:value" lines of a vCard or vEvent; the first value of each name wins.
     */
    fun parseLines(content: String): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        // A CRLF followed by a space marks a folded line and is removed to join it back. Lines end
        // at either LF or CRLF.
        content.replace("\r\n ", "").split("\n", "\r\n").forEach { line ->
            val index = line.indexOf(':')
            // The key is the name before any ';' parameters, so "TEL;TYPE=CELL:123" stores TEL ->
            // "123". A line without a colon, or starting with one, is skipped.
            if (index > 0) map.putIfAbsent(line.substring(0, index).substringBefore(';').trim().uppercase(), line.substring(index + 1).trim())
        }
        return map
    }

    /**
     * The result and image path of the QrCodeResultFragment holding this page.
     */
    fun parentResult(): Pair<String, String?>? {
        val parent = parentFragment
        // Only the direct parent is checked; any other host gives null.
        return if (parent is QrCodeResultFragment) Pair(parent.result, parent.bitmapPath) else null
    }
}
