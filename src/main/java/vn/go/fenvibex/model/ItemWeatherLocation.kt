/*
 * Lets a followed location travel in a Parcel, for example inside an Intent or Bundle.
 * writeToParcel writes key, name and notAccent in that order, and CREATOR reads them back in the
 * same order, so both lists must change together.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A followed weather location: key is what the server is asked for, name is shown as the title.
 * notAccent is the name without Vietnamese accents, used by the local search.
 */
class ItemWeatherLocation(
    var key: String? = null,
    var name: String? = null,
    var notAccent: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        dest.writeString(notAccent)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemWeatherLocation> {
            // Null fields survive the round trip, since writeString and readString both carry
            // null.
            override fun createFromParcel(parcel: Parcel) =
                ItemWeatherLocation(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ItemWeatherLocation>(size)
        }
    }
}
