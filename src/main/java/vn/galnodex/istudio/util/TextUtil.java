/*
 * Formats text for display: wrapping strings in simple HTML for bold, underline and color, turning
 * HTML into Spanned text for a TextView or loading it into a WebView. It also groups numbers with
 * thousands separators, with or without a currency suffix, zero-pads small indices and stamps the
 * current time. All methods are static and keep no state.
 */
package vn.galnodex.istudio.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vn.galnodex.istudio.app.Loggers;

public class TextUtil {

	public static Spanned getHtmlFormat(String data){
		Spanned spanned  = null;
		if(data == null){
			data = "";
		}

		// From API 24 the flagged fromHtml overload is used, and legacy mode keeps the block
		// spacing of the older call below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			spanned = Html.fromHtml(data,Html.FROM_HTML_MODE_LEGACY);
		} else {
			spanned = Html.fromHtml(data);
		}
		return spanned;
	}

	public static void setHtmlTextView(String data,TextView textView){
		if(textView == null){
			return;
		}
		data = data+"";
		textView.setText(getHtmlFormat(data));
	}

	public static String getStringHtmlColor(String text, String color) {
		// Only a color starting with # is applied; any other color, or a null text, returns the
		// text unchanged.
		if (color != null && text != null && color.startsWith("#")) {
			text = "<span style=\"color: " + color + "\">" + text + "</span>";
			Loggers.e("HTML Color", text);
		}
		return text;
	}

	/**
	 * Tags nest in a fixed order, bold inside underline inside the color span, giving <span
	 * style=...><u><b>text</b></u></span>.
	 */
	public static String getStringHtmlStype(String text, String color, boolean bold, boolean isUnderine) {
		if (text == null) {
			return text;
		}
		if (bold) {
			text = "<b>" + text + "</b>";
		}
		if (isUnderine) {
			text = "<u>" + text + "</u>";
		}
		if (color != null && color.startsWith("#")) {
			text = "<span style=\"color: " + color + "\">" + text + "</span>";
		}
		Loggers.e("HTML Color", text);
		return text;
	}

	public static String getStringHtmlStype(Context context, String text,
											int idColor, boolean bold, boolean isUnderine) {
		String colorStatus = context.getResources().getString(idColor);
		// A nine-character color resource is read as #AARRGGBB and its alpha dropped, so #FF112233
		// becomes #112233; a seven-character value passes through unchanged.
		if (colorStatus != null && colorStatus.length() == 9) {
			colorStatus = "#" + colorStatus.substring(3);
		}
		text = getStringHtmlStype(text, colorStatus, bold, isUnderine);
		return text;
	}

	public static void setWebviewContent(String data, WebView webView) {
		webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}

	public static String formatMoney(int money) {
		// The # pattern groups by thousands with the default locale's separator: 1234567 becomes
		// 1,234,567 followed by the suffix.
		DecimalFormat formatter = new DecimalFormat("#,###");
		String myMoney = formatter.format(money) + " \u0110";
		return myMoney;
	}

	public static String formatPoint(int money) {
		DecimalFormat formatter = new DecimalFormat("#,###");
		String myMoney = formatter.format(money);
		return myMoney;
	}

	public static String formatPoint(String moneyText) {
		// Spaces are stripped before parsing, so 1 000 becomes 1,000. Null, empty, non-integer or
		// out-of-range input gives 0, and so does 1,000, because commas are not removed here.
		if (moneyText == null || moneyText.isEmpty()) {
			return "0";
		}
		try {
			int money = Integer.parseInt(moneyText.replace(" ", ""));
			return formatPoint(money);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			return "0";
		}
	}

	public static String formatIndex(int index) {
		if (index < 10) {
			return "0" + index;
		}
		return "" + index;
	}

	/**
	 * Fractions are rounded to whole numbers with DecimalFormat's default half-even mode: 2.5
	 * gives 2 and 3.5 gives 4.
	 */
	public static String formatNumber(float money) {
		DecimalFormat formatter = new DecimalFormat("#,###");
		String myMonney = formatter.format(money);
		return myMonney;
	}

	public static String formatMoney(Object moneyText) {
		Float money = 0f;
		try {
			// Commas and spaces are removed so already formatted input such as 1,234.5 parses back
			// to 1234.5. That value then prints as 1,234, because half-even rounding keeps the
			// even neighbour.
			money = Float.parseFloat(moneyText.toString().replace(",", "").replace(" ", ""));
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			return "0 \u0110";
		}

		NumberFormat formatter = new DecimalFormat("#,###");
		String strMoney;
		try {
			strMoney = formatter.format(money);
		} catch (Exception e) {
			e.printStackTrace();
			strMoney = "0";
		}
		String myMoney = strMoney + " \u0110";

		return myMoney;
	}

	public static String getCurrentDateString() {
		Date now = new Date();
		// Day/month/year followed by 24-hour time, separated by a quoted space, in the default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy' 'HH:mm", Locale.ENGLISH);
		String sDate = sdf.format(now);
		return sDate;
	}

}
