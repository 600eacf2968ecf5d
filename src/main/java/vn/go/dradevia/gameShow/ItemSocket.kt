/*
 * Maps one socket message with Gson, keeping snake_case property names where they match the keys.
 * Every field defaults to null except isTest, which is false when is_test is absent.
 */
package vn.go.dradevia.gameShow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One socket message: {type, key, channel, user_id, ids, message, data, is_test, socket_id,
 * connect_key}. data is kept as text; the game in it is parsed into itemMultiGame when shown.
 * ids lists the users a targeted message is also meant for.
 */
data class ItemSocket(
    @SerializedName("type") var type: String? = null,
    @SerializedName("key") var key: String? = null,
    @SerializedName("user_id") var user_id: String? = null,
    @SerializedName("channel") var channel: String? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("data") var data: String? = null,
    @SerializedName("item_multi_game") var itemMultiGame: ItemMultiGame? = null,
    @SerializedName("is_test") var isTest: Boolean = false,
    @SerializedName("socket_id") var socket_id: String? = null,
    @SerializedName("ids") var ids: ArrayList<String>? = null,
    @SerializedName("connect_key") var connect_key: String? = null
) : Parcelable {

    // Travels in Bundles as its own JSON text, game included.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    /**
     * Only a string is written, so no special contents are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemSocket> {
        /**
         * Reads back the single JSON string. A game stored in itemMultiGame comes back as a fresh
         * object, while data stays raw text for later parsing.
         */
        override fun createFromParcel(parcel: Parcel): ItemSocket {
            return Gson().fromJson(parcel.readString(), ItemSocket::class.java)
        }

        override fun newArray(size: Int): Array<ItemSocket?> {
            return arrayOfNulls(size)
        }
    }
}
