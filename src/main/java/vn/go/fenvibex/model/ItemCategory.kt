/*
 * Holds one utility menu card and parcels its four strings in constructor order: name,
 * contentType, background, data. The fields are mutable, so a card can be filled in after it is
 * created. data crosses the parcel as an unparsed string, and any of the four may be null.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One card of the utility menu. contentType picks the card and the screen it opens; data is that
 * card's payload as a JSON string, parsed by the card itself.
 */
class ItemCategory(
    var name: String? = null,
    var contentType: String? = null,
    var background: String? = null,
    var data: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(contentType)
        dest.writeString(background)
        dest.writeString(data)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemCategory> {
            override fun createFromParcel(parcel: Parcel) =
                ItemCategory(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ItemCategory>(size)
        }
    }
}
