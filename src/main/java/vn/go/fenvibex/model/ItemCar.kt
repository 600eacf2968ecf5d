/*
 * Holds one car brand with its models and passes it between components as a Parcelable.
 * writeToParcel and createFromParcel use the same order (name, updateTime, then the ItemCarDetail
 * list) and must stay in step. A null list comes back as null.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One car brand (name) and its models.
 */
class ItemCar(
    val name: String? = null,
    val updateTime: String? = null,
    val data: ArrayList<ItemCarDetail>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(updateTime)
        dest.writeTypedList(data)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemCar> {
            override fun createFromParcel(parcel: Parcel) =
                ItemCar(parcel.readString(), parcel.readString(), parcel.createTypedArrayList(ItemCarDetail.CREATOR))

            override fun newArray(size: Int) = arrayOfNulls<ItemCar>(size)
        }
    }
}
