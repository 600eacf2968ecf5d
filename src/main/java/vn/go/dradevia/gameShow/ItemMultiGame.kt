/*
 * Models a mini-game and its sheet layout as Gson-mapped data classes. ItemMultiGame holds the
 * game's content, timing, chip values and answers, ItemPositionGame names one ItemPositionView per
 * sheet element, and each ItemPositionView gives a box as width-relative fractions. Every
 * parameter has a default, so Gson can build instances from JSON missing any key, and readers must
 * supply their own fallbacks for nulls. Only topMargin is non-null, and a missing top_margin reads
 * as 0. The sheet's drawn height is drawn width × height / width, so 300 by 400 drawn 1080 px wide
 * is 1440 px tall.
 */
package vn.go.dradevia.gameShow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A mini-game sent over the socket (the "data" of an ItemSocket) or in a pop-up. The sheet is
 * drawn at width × height proportions; every position is a fraction of the drawn width.
 * countDown is in seconds; endTimeMs is set on arrival so a later show counts only what is left.
 * It travels in Bundles as its own JSON text.
 */
data class ItemMultiGame(
    @SerializedName("game_id") var gameId: String? = null,
    @SerializedName("game_name") var gameName: String? = null,
    @SerializedName("icon") var icon: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("placeholder") var placeholder: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("background") var background: String? = null,
    @SerializedName("button_name") var buttonName: String? = null,
    @SerializedName("button_background") var buttonBackground: String? = null,
    @SerializedName("item_background") var itemBackground: String? = null,
    @SerializedName("item_background_selected") var itemBackgroundSelected: String? = null,
    @SerializedName("count_down") var countDown: Int? = null,
    @SerializedName("end_time_ms") var endTimeMs: Long? = null,
    @SerializedName("chip_max") var chipMax: Int? = null,
    @SerializedName("width") var width: Int? = null,
    @SerializedName("height") var height: Int? = null,
    @SerializedName("type_input") var typeInput: Int? = null,
    @SerializedName("chip") var chip: Int? = null,
    @SerializedName("sale_chip") var saleChip: Int? = null,
    @SerializedName("sale_price") var salePrice: Int? = null,
    @SerializedName("column") var column: Int? = null,
    @SerializedName("is_drag") var isDrag: Boolean? = null,
    @SerializedName("multi_select") var multiSelect: Boolean? = null,
    @SerializedName("is_shuffle") var isShuffle: Boolean? = null,
    @SerializedName("item_select_list") var itemSelectList: ArrayList<ItemSelect>? = null,
    @SerializedName("position") var position: ItemPositionGame? = null
) : Parcelable {

    // Writes the whole object as a single Gson JSON string, nested positions and answers included,
    // instead of field by field. createFromParcel must therefore read exactly one string back, and
    // flags is ignored.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    // 0 because the parcel holds only a string and no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemMultiGame> {
        override fun createFromParcel(parcel: Parcel): ItemMultiGame {
            // Parses the string written by writeToParcel into a new object, so the instance that
            // comes out is a copy and never the one that went in.
            return Gson().fromJson(parcel.readString(), ItemMultiGame::class.java)
        }

        override fun newArray(size: Int): Array<ItemMultiGame?> {
            // Slots start null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }
}

/**
 * Where each view of the game sheet goes.
 */
data class ItemPositionGame(
    @SerializedName("close") var close: ItemPositionView? = null,
    @SerializedName("time") var time: ItemPositionView? = null,
    @SerializedName("title") var title: ItemPositionView? = null,
    @SerializedName("input_text") var inputText: ItemPositionView? = null,
    @SerializedName("image") var image: ItemPositionView? = null,
    @SerializedName("chip") var chip: ItemPositionView? = null,
    @SerializedName("new_chip") var newChip: ItemPositionView? = null,
    @SerializedName("button") var button: ItemPositionView? = null,
    @SerializedName("table_view") var tableView: ItemPositionView? = null,
    @SerializedName("item") var item: ItemPositionView? = null
)

/**
 * One view's box and text style, each a fraction of the sheet's drawn width. For the answer table,
 * topMargin is the spacing between its items.
 */
data class ItemPositionView(
    @SerializedName("left") var left: Float? = null,
    @SerializedName("top") var top: Float? = null,
    @SerializedName("width") var width: Float? = null,
    @SerializedName("height") var height: Float? = null,
    @SerializedName("text_size") var textSize: Float? = null,
    @SerializedName("text_color") var textColor: String? = null,
    @SerializedName("background") var background: String? = null,
    @SerializedName("top_margin") var topMargin: Float = 0f
)
