/*
 * Holds one bank's rate table and parcels it as name, updateTime, then the list of
 * ItemCurrencyPrice read through that class's CREATOR. Reading must follow the same order, and a
 * null list comes back as null.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One bank (name), its exchange rates and when they were updated.
 */
class ItemCurrency(
    val name: String? = null,
    val updateTime: String? = null,
    val data: ArrayList<ItemCurrencyPrice>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(updateTime)
        dest.writeTypedList(data)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemCurrency> {
            override fun createFromParcel(parcel: Parcel) =
                ItemCurrency(parcel.readString(), parcel.readString(), parcel.createTypedArrayList(ItemCurrencyPrice.CREATOR))

            override fun newArray(size: Int) = arrayOfNulls<ItemCurrency>(size)
        }
    }
}
