package vn.go.dradevia.gameShow

import com.google.gson.annotations.SerializedName

/**
 * One answer of a mini-game. selected marks the player's choice; the chosen items are sent back
 * with the submit.
 */
data class ItemSelect(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("answer") var answer: String? = null,
    @SerializedName("selected") var selected: Boolean? = null
)
