/*
 * Wraps another Gson adapter so that a value it fails to read comes back as null instead of an
 * exception; writing passes straight through.
 */
package vn.go.dradevia.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

class IgnoreFailureTypeAdapter(private val delegate: TypeAdapter<Any?>) : TypeAdapter<Any?>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Any?) {
        delegate.write(out, value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any? {
        try {
            return delegate.read(reader)
        } catch (ignore: Exception) {
            // Skips a value so the reader can move on through the rest of the document.
            reader.skipValue()
        }
        return null
    }

}
