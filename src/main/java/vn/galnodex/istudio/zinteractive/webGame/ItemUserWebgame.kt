/*
 * Holds one user's leaderboard entry, filled by Gson from the JSON keys named in the annotations.
 * It is Parcelable so it can be passed between Android components. writeToParcel and
 * Creator.createFromParcel must match in field order: index, userId, name, avatar, score.
 */
package vn.galnodex.istudio.zinteractive.webGame

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ItemUserWebgame(
    @SerializedName("rank_index")
    var index: Int?,
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("user_fullname")
    val name: String?,
    @SerializedName("user_avt")
    val avatar: String?,
    @SerializedName("data")
    val score: String?,

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        if (index == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(index!!)
        }
        if (userId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(userId)
        }

        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeString(score)

    }

    class Creator : Parcelable.Creator<ItemUserWebgame> {
        override fun createFromParcel(parcel: Parcel): ItemUserWebgame {
            // The reads mirror writeToParcel, and each nullable int starts with a flag where 0
            // means null. A null index writes only a 0, so the next read is userId's flag.
            return ItemUserWebgame(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ItemUserWebgame?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ItemUserWebgame> = Creator()

    }

}
