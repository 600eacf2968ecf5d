/*
 * Lets a comment's author travel through a Parcel as four nullable strings, written and read in
 * constructor order.
 */
package vn.galnodex.istudio.gameShow.comment

import android.os.Parcel
import android.os.Parcelable

// The author of a comment: id, name, avatar and email.
open class ItemCommentUser(
    var id: String?,
    var name: String?,
    var avatar: String?,
    var email: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order id, name, avatar, email must match the reads in createFromParcel, which feed the
     * constructor by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemCommentUser> {
            override fun createFromParcel(parcel: Parcel) =
                ItemCommentUser(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ItemCommentUser>(size)
        }
    }
}
