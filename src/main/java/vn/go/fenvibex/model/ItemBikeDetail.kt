/*
 * Carries one bike model's nullable strings across a Parcel. The six strings are written and read
 * in constructor order, so adding or moving a field means changing writeToParcel, the constructor
 * and createFromParcel together. A null string comes back as null.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A motorbike model with its list price and the dealers' selling price.
 */
class ItemBikeDetail(
    val name: String? = null,
    val brand: String? = null,
    val type: String? = null,
    val price: String? = null,
    val priceSell: String? = null,
    val image: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(brand)
        dest.writeString(type)
        dest.writeString(price)
        dest.writeString(priceSell)
        dest.writeString(image)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemBikeDetail> {
            override fun createFromParcel(parcel: Parcel) = ItemBikeDetail(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ItemBikeDetail>(size)
        }
    }
}
