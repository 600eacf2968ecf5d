/*
 * Holds the author of a comment, filled by Gson from the JSON keys id, name, avatar and email, and
 * makes it Parcelable so it can be passed between Android components. All four fields are
 * nullable, and a missing key stays null.
 */
package vn.go.dradevia.gameShow.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The author of a comment. ItemComment writes these fields inline into its own parcel and reads
 * them back through CREATOR, so the order here is that wire format.
 */
data class ItemCommentUser(
    @SerializedName("id") var id: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("avatar") var avatar: String?,
    @SerializedName("email") var email: String?
) : Parcelable {

    /**
     * writeString encodes null as well as text, so every field round-trips as it was, null
     * included.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeString(email)
    }

    /**
     * The parcel holds no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemCommentUser> {
        /**
         * Reads must follow the write order. Swapping two reads would quietly move values into the
         * wrong fields, for example name into id.
         */
        override fun createFromParcel(parcel: Parcel): ItemCommentUser {
            return ItemCommentUser(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ItemCommentUser?> {
            return arrayOfNulls(size)
        }
    }
}
