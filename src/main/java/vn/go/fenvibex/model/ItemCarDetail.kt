/*
 * Carries one car model's eight nullable strings across a Parcel. They are written and read in
 * constructor order, with origin and engine between type and price. Adding or moving a field means
 * changing writeToParcel, the constructor and createFromParcel together, or every later value
 * shifts into the wrong field.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A car model with its list price and the dealers' selling price.
 */
class ItemCarDetail(
    val name: String? = null,
    val brand: String? = null,
    val type: String? = null,
    val origin: String? = null,
    val engine: String? = null,
    val price: String? = null,
    val priceSell: String? = null,
    val image: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(brand)
        dest.writeString(type)
        dest.writeString(origin)
        dest.writeString(engine)
        dest.writeString(price)
        dest.writeString(priceSell)
        dest.writeString(image)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemCarDetail> {
            override fun createFromParcel(parcel: Parcel) = ItemCarDetail(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ItemCarDetail>(size)
        }
    }
}
