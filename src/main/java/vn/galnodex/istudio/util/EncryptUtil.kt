/*
 * Converts between UTF-8 text and Base64. Encoding produces one unbroken line (NO_WRAP), and
 * decoding with DEFAULT also accepts text split across lines. For example, "aGk=" decodes to "hi".
 */
package vn.galnodex.istudio.util

import android.util.Base64

/**
 * Base64 helpers for the socket payloads and the voucher QR payload (UTF-8 text).
 */
object EncryptUtil {

    fun base64Encode(data: String): String {
        return Base64.encodeToString(data.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    /**
     * Text that is not valid Base64 gives an empty string.
     */
    fun base64Decode(data: String): String {
        return try {
            String(Base64.decode(data, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            ""
        }
    }
}
