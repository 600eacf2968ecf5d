/*
 * Holds one comment record, which Gson maps from the JSON keys in the SerializedName annotations,
 * and lets Android pass it between components as a Parcelable. The parcel constructor reads fields
 * in the exact order writeToParcel writes them: id, a user presence int, the user's fields, then
 * comment, image and createdAt.
 */
package vn.go.dradevia.gameShow.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemComment(
    @SerializedName("id") val id: String?,
    @SerializedName("user") val user: ItemCommentUser?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("created_at") val createdAt: String?
) : Parcelable {

    /**
     * A 0 flag gives a null user; otherwise ItemCommentUser.CREATOR reads the user's fields
     * straight from this same parcel, just before comment.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else ItemCommentUser.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // presence flag, then the user's own fields
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The user is written inline rather than through writeParcelable, so reading it back
            // has to go through ItemCommentUser.CREATOR directly.
            user.writeToParcel(parcel, flags)
        }
        parcel.writeString(comment)
        parcel.writeString(image)
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it is exposed as the static CREATOR field the Android
     * framework looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ItemComment> {
        override fun createFromParcel(parcel: Parcel): ItemComment {
            return ItemComment(parcel)
        }

        override fun newArray(size: Int): Array<ItemComment?> {
            return arrayOfNulls(size)
        }
    }

}
