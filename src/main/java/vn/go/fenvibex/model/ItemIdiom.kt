/*
 * Parcels a quotation as content then author and reads them back in that order. Both fields are
 * mutable and either may be null. ItemDate embeds it with writeParcelable.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A quotation shown on a calendar day page, with its author.
 */
class ItemIdiom(var content: String? = null, var author: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(author)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemIdiom> {
            override fun createFromParcel(parcel: Parcel) = ItemIdiom(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<ItemIdiom>(size)
        }
    }
}
