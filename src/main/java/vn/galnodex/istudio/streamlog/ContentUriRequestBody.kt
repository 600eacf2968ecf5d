/*
 * Streams the data behind an Android content URI as an OkHttp request body. It takes the media
 * type from the ContentResolver and leaves the content length at OkHttp's unknown default.
 */
package vn.galnodex.istudio.streamlog

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ContentUriRequestBody(
    private val contentResolver: ContentResolver,
    private val contentUri: Uri
) : RequestBody() {

    override fun contentType(): MediaType? {
        val type = contentResolver.getType(contentUri)
        return if(type == null) null else type.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        val inputStream = contentResolver.openInputStream(contentUri)?:
        throw IOException("Couldn't open content URI for reading: $contentUri")
        // Opens a fresh stream on every write and closes it after copying all of it into the sink.
        inputStream.source().use(sink::writeAll)
    }
}
