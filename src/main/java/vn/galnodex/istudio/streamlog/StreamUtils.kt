/*
 * Reads the app's own package version, formats times and bit rates as display text, names the
 * active network type and copies text to the clipboard. Each function stands alone, and the object
 * holds no state.
 */
package vn.galnodex.istudio.streamlog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StreamUtils {
    fun getPackageInfo(context: Context): PackageInfo {
        val pInfo: PackageInfo
        // API 33 and later use the PackageInfoFlags overload; older versions use the int flags
        // form.
        if (Build.VERSION.SDK_INT >= 33) {
            pInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        }
        return pInfo
    }

    fun getVersionCode(context: Context): Int {
        // Stays 1 if the package lookup throws NameNotFoundException; on API 28 and later the long
        // version code is narrowed to Int.
        var verCode = 1
        try {
            val pInfo = getPackageInfo(context)
            verCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.getLongVersionCode()
                    .toInt() else pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return verCode
    }

    fun getAppVersion(context: Context): String {
        // A null versionName becomes "".
        return getPackageInfo(context).versionName ?: ""
    }

    fun formatDateStreamLog(timeInMillis: Long?): String {
        // Milliseconds are kept, so the time part ends like "08:05:03.042".
        return formatDate(timeInMillis, "yyyy/MM/dd HH:mm:ss.SSS")
    }

    fun formatDate(timeInMillis: Long?, formatStr: String): String {
        // A null time returns "" without formatting; otherwise the device's default locale and
        // time zone apply.
        timeInMillis?.let {
            val df = SimpleDateFormat(formatStr, Locale.getDefault())
            try {
                return df.format(Date(it))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    fun getNetworkType(context: Context): String {
        val cm: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Lấy thông tin mạng hiện tại
        val currentNetwork = cm.activeNetwork ?: return "No Internet"
        val capabilities = cm.getNetworkCapabilities(currentNetwork) ?: return "Unknown"

        // Kiểm tra từng loại transport
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR (4G/5G)"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }

    fun formatSpeed(bitrateEstimate: Long): String {
        // Zero and negative estimates both give "0 bps".
        if (bitrateEstimate <= 0) return "0 bps"
        // Example: 1,500,000 gives kbps 1500 and mbps 1.5, shown as "1.50 Mbps"; 999,999 gives
        // kbps 999 and mbps 0.999, shown as "999 Kbps", because integer division drops anything
        // below 1000 bps.
        val kbps = bitrateEstimate / 1000 // Đổi ra kbps
        val mbps = kbps / 1000.0 // Đổi ra Mbps
        return if (mbps >= 1) {
            String.format(Locale.getDefault(), "%.2f Mbps", mbps)
        } else {
            "$kbps Kbps"
        }
    }

    fun copyTextToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "copied_text" is only the clip's label; the text argument is the clip's content.
        val clip = ClipData.newPlainText("copied_text", text)
        clipboard.setPrimaryClip(clip)
    }
}
