/*
 * Holds one stream log record, mapped from JSON by its Gson field names and able to pass between
 * Android components as a Parcelable. writeToParcel flattens the fields into a fixed sequence.
 * CREATOR.createFromParcel reads that same sequence back and passes the values positionally to the
 * constructor. Both methods must keep the same field order and flag scheme, because a Parcel
 * stores no field names. Bandwidth entries are written and read by StreamBandwidth's own
 * writeToParcel and CREATOR, which must agree with each other in the same way.
 */
package vn.galnodex.istudio.streamlog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StreamLog(
    @SerializedName("id") var id: Long? = 0,
    @SerializedName("created_at") var createdAt: String? = "",
    @SerializedName("updated_at") var updatedAt: String? = "",
    @SerializedName("stop_at") var stopAt: String? = "",
    @SerializedName("channel_id") var channelId: Int? = 0,
    @SerializedName("channel_name") var channelName: String? = "",
    @SerializedName("channel_type") var channelType: String? = "",
    @SerializedName("channel_link") var channelLink: String? = "",
    @SerializedName("channel_youtube_url") var channelYoutubeUrl: String? = "",
    @SerializedName("start_time") var startTime: Long? = 0,
    @SerializedName("end_time") var endTime: Long? = 0,
    @SerializedName("duration") var duration: Long? = 0,
    @SerializedName("status") var status: String? = "",
    @SerializedName("message") var message: String? = "",
    @SerializedName("app_version") var appVersion: String? = "",
    @SerializedName("bandwidth_list") var bandwidthList: ArrayList<StreamBandwidth>? = null
) : Parcelable {

    // Nullable boxed values and the list are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the mutable property into a local lets the null check smart-cast it to Long
        // before writeLong.
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        // writeString accepts null and readString gives it back as null, so the String fields need
        // no presence flag.
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(stopAt)
        val channelId = this.channelId
        if (channelId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(channelId)
        }
        parcel.writeString(channelName)
        parcel.writeString(channelType)
        parcel.writeString(channelLink)
        parcel.writeString(channelYoutubeUrl)
        val startTime = this.startTime
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        val endTime = this.endTime
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
        val duration = this.duration
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        parcel.writeString(status)
        parcel.writeString(message)
        parcel.writeString(appVersion)

        val bandwidthList = this.bandwidthList
        // A null list writes only the 0 flag and returns early, so any field added later must be
        // written before this block or it would be skipped for null lists.
        if (bandwidthList == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        // Example: a list of two entries writes 1, then 2, then both entries; an empty list writes
        // 1 and 0 and is read back as an empty list, not null.
        parcel.writeInt(bandwidthList.size)
        for (bandwidth in bandwidthList) {
            bandwidth.writeToParcel(parcel, flags)
        }
    }

    /**
     * Zero declares that the flattened contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamLog> {
            override fun createFromParcel(parcel: Parcel): StreamLog {
                // Each flagged value is read as an int flag first, then as the value only when the
                // flag is nonzero, matching writeToParcel step for step.
                val idL = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }
                val createdAt = parcel.readString()
                val updatedAt = parcel.readString()
                val stopAt = parcel.readString()
                // This flagged int is the value written from channelId, and it fills that slot in
                // the constructor call.
                val id = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val channelName = parcel.readString()
                val channelType = parcel.readString()
                val channelLink = parcel.readString()
                val channelYouTubeUrl = parcel.readString()
                val startTime = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }
                val endTime = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }
                val duration = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }
                val status = parcel.readString()
                val message = parcel.readString()
                val appVerion = parcel.readString()

                var bandwidthList: ArrayList<StreamBandwidth>? = null
                if (parcel.readInt() != 0) {
                    // The size read here sets the list's initial capacity and how many
                    // StreamBandwidth records are read next.
                    val size = parcel.readInt()
                    bandwidthList = ArrayList(size)
                    for (i in 0 until size) {
                        bandwidthList.add(StreamBandwidth.CREATOR.createFromParcel(parcel))
                    }
                }

                // The arguments are positional, so their order must match the constructor's
                // parameter order.
                return StreamLog(
                    idL,
                    createdAt,
                    updatedAt,
                    stopAt,
                    id,
                    channelName,
                    channelType,
                    channelLink,
                    channelYouTubeUrl,
                    startTime,
                    endTime,
                    duration,
                    status,
                    message,
                    appVerion,
                    bandwidthList
                )
            }

            override fun newArray(size: Int): Array<StreamLog?> {
                // Called by the framework to allocate StreamLog arrays when reading typed arrays;
                // every slot starts as null.
                return arrayOfNulls(size)
            }
        }
    }

}
