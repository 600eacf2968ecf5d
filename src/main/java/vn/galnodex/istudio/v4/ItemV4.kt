/*
 * A record for one item that Gson can map from JSON and that Android can send between components
 * through a Parcel. The Parcel constructor reads the seven strings back in the same order that
 * writeToParcel writes them. CREATOR builds new instances through that constructor.
 */
package vn.galnodex.istudio.v4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemV4(
    @SerializedName(value = "title", alternate = ["text"]) var title: String?,
    @SerializedName("image") var image: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("index") var index: String? = null,
    @SerializedName("time") var time: String? = null,
    @SerializedName("type")  var type: String? = null,
    @SerializedName("id") var id: String? = null
) : Parcelable {
    /**
     * The reads must match the write order in writeToParcel, because Parcel strings have no keys
     * and any change in order would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(message)
        parcel.writeString(index)
        parcel.writeString(time)
        parcel.writeString(type)
        parcel.writeString(id)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemV4> {
            override fun createFromParcel(parcel: Parcel): ItemV4 {
                return ItemV4(parcel)
            }

            override fun newArray(size: Int): Array<ItemV4?> {
                return arrayOfNulls(size)
            }
        }
    }

}
