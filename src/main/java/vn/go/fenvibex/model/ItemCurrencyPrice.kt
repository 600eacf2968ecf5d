/*
 * Carries one currency row across a Parcel: six strings in constructor order, then the nullable
 * rate. The prices stay display strings, while rate is a Float that the converter does arithmetic
 * with.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One currency: code, name and flag icon, the bank's cash buying, transfer buying and selling
 * prices as display strings, and rate, the value of one unit used by the converter.
 */
class ItemCurrencyPrice(
    val icon: String? = null,
    val name: String? = null,
    val code: String? = null,
    val money: String? = null,
    val transfer: String? = null,
    val sell: String? = null,
    val rate: Float? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(name)
        dest.writeString(code)
        dest.writeString(money)
        dest.writeString(transfer)
        dest.writeString(sell)
        // writeValue tags the boxed Float so that a null rate survives, which writeFloat could not
        // do. The matching readValue in createFromParcel must stay last.
        dest.writeValue(rate)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemCurrencyPrice> {
            override fun createFromParcel(parcel: Parcel) = ItemCurrencyPrice(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readValue(Float::class.java.classLoader) as Float?
            )

            override fun newArray(size: Int) = arrayOfNulls<ItemCurrencyPrice>(size)
        }
    }
}
