/*
 * Holds one gold seller's price list and parcels it as name, updateTime, then the ItemGoldPrice
 * list read through that class's CREATOR. The read order must match, and a null list comes back as
 * null.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One gold seller (name), its prices and when they were updated.
 */
class ItemGold(
    val name: String? = null,
    val updateTime: String? = null,
    val data: ArrayList<ItemGoldPrice>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(updateTime)
        dest.writeTypedList(data)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemGold> {
            override fun createFromParcel(parcel: Parcel) =
                ItemGold(parcel.readString(), parcel.readString(), parcel.createTypedArrayList(ItemGoldPrice.CREATOR))

            override fun newArray(size: Int) = arrayOfNulls<ItemGold>(size)
        }
    }
}
