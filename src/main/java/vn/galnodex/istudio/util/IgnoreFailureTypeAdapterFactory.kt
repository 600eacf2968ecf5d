/*
 * Gson factory that takes the adapter Gson would otherwise use for each requested type and returns
 * it wrapped in IgnoreFailureTypeAdapter.
 */
package vn.galnodex.istudio.util

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import vn.go.dradevia.util.IgnoreFailureTypeAdapter

// Wraps every Gson adapter in IgnoreFailureTypeAdapter, so a value that fails to parse is
// skipped (left null) instead of failing the whole document.
class IgnoreFailureTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory, so the wrapper never ends up wrapping itself
        // recursively.
        val delegate = gson.getDelegateAdapter(this, type)
        @Suppress("UNCHECKED_CAST")
        return IgnoreFailureTypeAdapter(delegate as TypeAdapter<Any?>) as TypeAdapter<T>
    }
}
