/*
 * Turns HTML strings into styled text for TextViews, loads HTML into a WebView, and formats whole
 * amounts as Vietnamese dong.
 */
package vn.go.fenvibex.util

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.webkit.WebView
import android.widget.TextView
import java.text.NumberFormat
import java.util.Currency

/**
 * Dinh dang html : string>>Spanned
 * Xu ly chuoi trong webview
 */
object TextUtil {
    fun getHtmlFormat(text: String?): Spanned {
        val htmlText = text ?: ""
        // On API 24 and above the flag form is used, and FROM_HTML_MODE_LEGACY keeps the parsing
        // of the older one-argument call. A null text is parsed as empty.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(htmlText)
        }
    }

    fun setHtmlTextView(text: String?, textView: TextView?) {
        if (textView != null) {
            if (!text.isNullOrEmpty()) {
                textView.text = getHtmlFormat(text)
            } else textView.text = ""
        }
    }

    fun setWebviewContent(message: String?, webView: WebView) {
        // message must be non-null, since a null throws NullPointerException here.
        webView.loadDataWithBaseURL(null, message!!, "text/html", "utf-8", null)
    }

    fun formatMoney(number: Int): String {
        val formatter = NumberFormat.getCurrencyInstance()
        // The currency is fixed to VND with no decimals, while symbol placement and grouping
        // follow the device's default locale.
        formatter.maximumFractionDigits = 0
        formatter.currency = Currency.getInstance("VND")
        return formatter.format(number)
    }
}
