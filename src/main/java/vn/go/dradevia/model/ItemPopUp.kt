/*
 * Holds one pop-up item that Gson fills from JSON through the serialized names, and passes it
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and CREATOR.createFromParcel reads them back in that same order into the primary constructor, so
 * the two must always change together. The nullable ints time and count travel with a presence
 * flag, and the other ints are written as plain values.
 */
package vn.go.dradevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemPopUp(
    @SerializedName("id")
    var id: String?,
    @SerializedName("full_image")
    var fullImage: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("content_type")
    var contentType: String?,
    @SerializedName("data")
    var data: String? = null,
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("time_skip")
    val time: Int? = -1,

    @SerializedName("count")
    val count: Int? = -1,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("min_chip")
    val minChip: Int = -1,
    @SerializedName("max_chip")
    val maxChip: Int = -1,

    @SerializedName("max_voucher")
    val maxVoucher: Int = -1,
    @SerializedName("min_voucher")
    val minVoucher: Int = -1,

    @SerializedName("video")
    val video: String? = null,
) : Parcelable {
    /**
     * Leaves id, fullImage and type null, and gives every later field its default, so time, count
     * and the chip and voucher limits all start at -1.
     */
    constructor(contentType: String?, data: String?, title: String?) : this(
        null,
        null,
        null,
        contentType,
        data,
        title
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(fullImage)
        dest.writeString(type)
        dest.writeString(contentType)
        dest.writeString(data)
        dest.writeString(title)
        // nullable ints are written as a presence flag followed by the value
        if (time != null) {
            dest.writeInt(1)
            dest.writeInt(time)
        } else {
            dest.writeInt(0)
        }
        if (count != null) {
            dest.writeInt(1)
            dest.writeInt(count)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(message)
        dest.writeString(image)
        // These four ints cannot be null, so they are written without a flag, and the reader takes
        // them back in this exact position and order.
        dest.writeInt(minChip)
        dest.writeInt(maxChip)
        dest.writeInt(maxVoucher)
        dest.writeInt(minVoucher)
        dest.writeString(video)
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemPopUp> {
        override fun createFromParcel(parcel: Parcel): ItemPopUp {
            return ItemPopUp(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ItemPopUp?> {
            return arrayOfNulls(size)
        }
    }
}
