/*
 * Models a store record that Gson fills from JSON and that Android passes between components as a
 * Parcelable. The JSON key "detail_link" is also accepted as "link". The secondary constructor
 * builds a light store from identity, logo, link, voucher count and vouchers. writeToParcel and
 * CREATOR.createFromParcel must handle fields in exactly the same order. Nullable lists and the
 * nullable count carry a 0/1 presence flag, and nested vouchers and locations are serialized by
 * their own Parcelable code.
 */
package vn.galnodex.istudio.v4voucher

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import vn.galnodex.istudio.v4HunterChip.ItemLocationV4
import vn.galnodex.istudio.voucher.ItemVoucher

data class ItemStore(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("logo")
    var logo: String?,
    @SerializedName("banner")
    var banner: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("address")
    val address: ArrayList<String>?,
    @SerializedName("vouchers")
    var vouchers: ArrayList<ItemVoucher>? = null,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("checked")
    var checked: Boolean = false,
    @SerializedName(value = "detail_link", alternate = ["link"])
    val detail_link: String? = null,
    @SerializedName("vouchers_count")
    val vouchers_count: Int? = null,
    @SerializedName("note")
    val note: String? = null,
    @SerializedName("star")
    val star: String? = null,
    @SerializedName("address_list")
    var addressList: ArrayList<ItemLocationV4>? = null,
    @SerializedName("facebook")
    val facebook: String? = null,
    @SerializedName("website")
    val website: String? = null,
) : Parcelable {
    /**
     * Passes null for banner, description, address, userId, phone and email, and false for
     * checked; note, star, addressList, facebook and website keep their null defaults.
     */
    constructor(
        id: String?,
        name: String?,
        logo: String?,
        detail_link: String?,
        vouchers_count: Int? = null,
        vouchers: ArrayList<ItemVoucher>? = null
    ) : this(
        id,
        name,
        logo,
        null,
        null,
        null,
        vouchers,
        null,
        null,
        null,
        false,
        detail_link,
        vouchers_count
    )

    override fun describeContents() = 0

    /**
     * Field order here is the wire format that createFromParcel reads positionally, so any added
     * or moved field must change both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(logo)
        writeString(banner)
        writeString(description)
        writeStringList(address)
        // A null list writes only the 0 flag with no size, so the reader must check the flag
        // before reading a count.
        if (vouchers == null) {
            writeInt(0)
        } else {
            // Writes the flag 1, then the size, then each voucher inline; for two vouchers the
            // stream is 1, 2, voucher, voucher.
            writeInt(1)
            writeInt(vouchers!!.size)
            vouchers!!.forEach {
                it.writeToParcel(this, flags)
            }
        }
        writeString(userId)
        writeString(phone)
        writeString(email)
        // The Boolean is stored as an int and read back as readInt() != 0.
        writeInt(if (checked) 1 else 0)
        writeString(detail_link)
        // The flag keeps null distinct from 0: null writes just 0, a count of 0 writes 1 then 0,
        // and 5 writes 1 then 5.
        if (vouchers_count == null)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(vouchers_count)
        }
        writeString(note)
        writeString(star)
        // Uses the same flag, size and items layout as vouchers.
        if (addressList == null)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(addressList!!.size)
            addressList!!.forEach {
                it.writeToParcel(this, flags)
            }
        }
        writeString(facebook)
        writeString(website)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemStore> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Constructor arguments are evaluated left to right, so each read consumes the
                // next value in writeToParcel's order.
                ItemStore(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    createStringArrayList(),
                    if (readInt() != 0) readInt().let { count ->
                        ArrayList<ItemVoucher>(count).apply {
                            // Reads exactly count vouchers so the parcel position lands on userId
                            // afterwards.
                            for (i in 0 until count) {
                                add(ItemVoucher.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else null,
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    if (readInt() != 0) readInt().let { count ->
                        ArrayList<ItemLocationV4>(count).apply {
                            // Reads exactly count locations before the final facebook and website
                            // strings.
                            for (i in 0 until count) {
                                add(ItemLocationV4.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else null,
                    readString(),
                    readString()
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<ItemStore>(size)
        }
    }
}
