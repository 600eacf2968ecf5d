/*
 * getPath has two routes. A file Uri returns its own path with no copying. Any other Uri is read
 * through the ContentResolver into a new file under cacheDir/picked. Callers get that copy's path,
 * or null when any step fails.
 */
package vn.galnodex.istudio.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

/**
 * Gives a readable file path for a picked file's Uri: a file Uri's own path, or else a copy of the
 * content in the app's cache "picked" folder (content Uris have no usable path of their own).
 * Null when the content cannot be read.
 */
class URIPathHelper {
    fun getPath(context: Context, uri: Uri): String? {
        // A file Uri already names a real path, so no copy is made.
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        return try {
            var name: String? = null
            // The display name is used only to name the copy; without it, "file" is used.
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) name = it.getString(0)
            }
            val directory = File(context.cacheDir, "picked")
            if (!directory.exists()) directory.mkdirs()
            // The time prefix keeps two picks of the same name from sharing a file, unless both
            // are made in the same millisecond.
            val file = File(directory, System.currentTimeMillis().toString() + "_" + (name ?: "file"))
            // When no stream can be opened, null is returned before any file is created.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { inp -> FileOutputStream(file).use { inp.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
