package vn.go.dradevia.util

import com.google.gson.annotations.SerializedName

/**
 * One entry of the interactive config's menu. A tap opens contentType with data, as a pop-up
 * does. The icon is a URL; iconRes is a drawable used when there is no URL.
 */
data class ItemMenuInteractive(
    @SerializedName("icon") var icon: String?,
    @SerializedName("title") var title: String?,
    @SerializedName("short_title") var shortTitle: String?,
    @SerializedName("content_type") var contentType: String?,
    @SerializedName("data") var data: String?,
    var iconRes: Int? = null
)
