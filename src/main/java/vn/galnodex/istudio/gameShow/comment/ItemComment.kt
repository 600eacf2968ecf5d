/*
 * A comment record whose fields Gson fills from the JSON keys given in SerializedName, and which
 * is Parcelable so it can travel in a Bundle or an Intent. writeToParcel and CREATOR must handle
 * the fields in the same order: id, a user flag with the user's fields inline, comment, image,
 * createdAt.
 */
package vn.galnodex.istudio.gameShow.comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemComment(
    @SerializedName("id")
    val id: String?,
    @SerializedName("user")
    val user: ItemCommentUser?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("created_at")
    val createdAt: String?
) : Parcelable {

    /**
     * For a comment with no user, this writes id, then 0, then comment, image and createdAt; no
     * user fields are written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A leading 0/1 marks whether a user follows.
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
        parcel.writeString(comment)
        parcel.writeString(image)
        parcel.writeString(createdAt)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemComment> {
            override fun createFromParcel(parcel: Parcel): ItemComment {
                // Mirrors writeToParcel. A 0 flag yields a null user and reads nothing more for
                // it; otherwise ItemCommentUser.CREATOR reads the user's fields inline before
                // comment is read.
                return ItemComment(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ItemCommentUser.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Lets the framework allocate typed arrays when it reads lists of comments.
            override fun newArray(size: Int): Array<ItemComment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
