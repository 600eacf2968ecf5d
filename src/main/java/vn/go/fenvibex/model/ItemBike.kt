/*
 * Holds one bike brand with its models and passes it between components as a Parcelable.
 * writeToParcel and createFromParcel use the same order (name, updateTime, then the model list)
 * and must stay in step. A null list is written as a marker and read back as null.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One motorbike brand (name) and its models.
 */
class ItemBike(
    val name: String? = null,
    val updateTime: String? = null,
    val data: ArrayList<ItemBikeDetail>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(updateTime)
        dest.writeTypedList(data)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemBike> {
            override fun createFromParcel(parcel: Parcel) =
                ItemBike(parcel.readString(), parcel.readString(), parcel.createTypedArrayList(ItemBikeDetail.CREATOR))

            override fun newArray(size: Int) = arrayOfNulls<ItemBike>(size)
        }
    }
}
