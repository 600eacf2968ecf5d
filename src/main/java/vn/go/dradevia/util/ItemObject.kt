package vn.go.dradevia.util

import com.google.gson.annotations.SerializedName

/**
 * One slide of the interactive config: an image and, when tapped, the content it opens.
 */
data class ItemObject(
    @SerializedName("id") var id: String?,
    @SerializedName("image") var image: String?,
    @SerializedName("content_type") var contentType: String? = null,
    @SerializedName("content_id") var contentId: String? = null
)
