/*
 * Holds one province row of COVID figures, filled from JSON through the Gson serialized names and
 * passed between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must handle the fields in the same order, and viewType marks the row as a header or an item.
 */
package vn.go.fenvibex.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ItemCovidProvince(var viewType: Int = TYPE_ITEM,
                        @SerializedName("order")
                        val order: String?,
                        @SerializedName("name")
                        val name: String? = "",
                        @SerializedName("yesterdayNumber")
                        val yesterdayNumber: String = "",
                        @SerializedName("totalNumber")
                        val totalNumber: String? = "",
                        @SerializedName("dieNumber")
                        var dieNumber: String? = "",
                        @SerializedName("yesterdayDieNumber")
                        var yesterdayDieNumber: String? = "",
                        @SerializedName("isToday")
                        val isToday: Boolean? = false) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(viewType)
        dest.writeString(order)
        dest.writeString(name)
        dest.writeString(yesterdayNumber)
        dest.writeString(totalNumber)
        dest.writeString(dieNumber)
        dest.writeString(yesterdayDieNumber)
        // A nullable flag is written as a presence marker, followed by the value only when present
        if (isToday == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isToday) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ItemCovidProvince> {
        override fun createFromParcel(parcel: Parcel): ItemCovidProvince {
            // Reads the fields in write order. A null yesterdayNumber becomes an empty string to
            // fit its non-null type. A leading 0 marker gives a null isToday; otherwise the next
            // int decides it.
            return ItemCovidProvince(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString() ?: "", parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ItemCovidProvince?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * viewType values that tell header rows from province rows; the primary constructor
         * defaults to TYPE_ITEM.
         */
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 2

        @JvmField
        val CREATOR: Parcelable.Creator<ItemCovidProvince> = Creator()
    }

    /**
     * Stores the title in order and leaves name and the counts at their defaults, as for a
     * TYPE_HEADER row.
     */
    constructor(title: String?, viewType: Int) : this(viewType, title)
}
