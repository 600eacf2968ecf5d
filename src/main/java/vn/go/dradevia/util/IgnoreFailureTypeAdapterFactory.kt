/*
 * Gson asks this factory for every type it handles, so all parsing goes through the wrapper.
 */
package vn.go.dradevia.util

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Wraps every type's adapter in IgnoreFailureTypeAdapter, so a value that fails to parse becomes
 * null instead of failing the whole document.
 */
class IgnoreFailureTypeAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory and returns the next adapter for the type, so the
        // wrapper never wraps itself.
        val delegate = gson.getDelegateAdapter(this, type) as TypeAdapter<Any?>
        return IgnoreFailureTypeAdapter(delegate) as TypeAdapter<T>
    }
}
