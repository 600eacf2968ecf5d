/*
 * Carries one gold product's name, buying price and selling price as nullable strings across a
 * Parcel. The three strings are written and read in constructor order, so a new field must be
 * added at the same place in writeToParcel and createFromParcel.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One gold product's buying and selling price.
 */
class ItemGoldPrice(
    val name: String? = null,
    val buy: String? = null,
    val sell: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(buy)
        dest.writeString(sell)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemGoldPrice> {
            override fun createFromParcel(parcel: Parcel) = ItemGoldPrice(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ItemGoldPrice>(size)
        }
    }
}
