/*
 * Turns JSON from the server into the app's model objects, and gives null-tolerant helpers for
 * reading fields from JSONObject and JSONArray. Every parser reads its fields through the
 * getString/getInt/getBoolean/getJsonObject helpers. Those helpers go through existParam, so a
 * field that is absent or JSON null gives null or 0 and does not throw. The list parsers build
 * items one element at a time and skip any element that raises JSONException. The app-config and
 * user-login parsers also save their result through DBManager, and the app-config parser sets the
 * application's base API URL.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import vn.go.dradevia.gameShow.ItemSocket
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.MyApplication
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.model.ItemCategory
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.model.ItemPhoto
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.model.ItemUserReview
import vn.galnodex.istudio.model.ItemVersion
import vn.galnodex.istudio.v4voucher.ItemStore

class JsonParser {

    companion object {
        /**
         * Returns null only when the object itself is null. Otherwise any missing field becomes
         * null, and has_invite becomes false. The item is saved through DBManager, and apiUrl
         * (even when null) is assigned to the application's baseApiUrl, so it takes effect as soon
         * as parsing finishes.
         */
        fun parseItemAppConfig(jObject: JSONObject?): ItemAppConfig? {
            return if (jObject == null) null else {
                val logo = getString(jObject,"logo")
                val bgLaunch = getString(jObject,"bg_launch")
                val linkShare = getString(jObject,"link_share")
                val apiUrl = getString(jObject,"api_url")
                val hasInvite = getBoolean(jObject,"has_invite")?:false

                val item = ItemAppConfig(logo, bgLaunch, linkShare, apiUrl, hasInvite)
                DBManager.setItemAppConfig(item)
                MyApplication.getInstance().baseApiUrl = apiUrl
                item
            }
        }

        /**
         * The argument must not be null, and a non-empty "config" must carry title, message and
         * url; each one is forced non-null when the item is built. A missing or empty "config"
         * returns null. is_update is true only for the integer 1; a missing value reads as 0 and
         * gives false.
         */
        fun parseItemVersion(jObject: JSONObject?): ItemVersion? {
            val jObjConf = getJsonObject(jObject!!, "config")
            if (jObjConf == null || jObjConf.length() == 0) {
                return null
            }
            val version = getInt(jObjConf, "version")
            val title = getString(jObjConf, "title")
            val message = getString(jObjConf, "message")
            val url = getString(jObjConf, "url")
            val isUpdate = getInt(jObjConf, "is_update") == 1

            return ItemVersion(version, title!!, message!!, url!!, isUpdate)
        }

        /**
         * Builds the logged-in user and saves it through DBManager, but only when access_token is
         * present and non-empty. Without a token, null is returned and nothing is saved, even
         * though the store field has already been parsed.
         */
        fun parseItemUserLogin(jsonObject: JSONObject?): ItemUser? {
            if (jsonObject == null) return null

            val userId = getInt(jsonObject, "id")
            val email = getString(jsonObject, "email")
            val avatar = getString(jsonObject, "avatar")
            val phone = getString(jsonObject, "phone")
            // The display name tries fullname, then full_name, then name, then username, and
            // finally the numeric id as text. For example, with all four blank and id 42 the name
            // becomes "42"; if id is missing too, getInt gives 0 and the name becomes "0".
            var name = getString(jsonObject, "fullname")
            if (name.isNullOrEmpty()) name = getString(jsonObject, "full_name")
            if (name.isNullOrEmpty()) name = getString(jsonObject, "name")
            if (name.isNullOrEmpty()) name = getString(jsonObject, "username")
            if (name.isNullOrEmpty()) name = "" + userId
            val gender = getString(jsonObject, "gender")
            val address = getString(jsonObject, "address")
            val birthday = getString(jsonObject, "birthday")
            val socialId = getString(jsonObject, "social_id")
            val accessToken = getString(jsonObject, "access_token")
            val fbToken = getString(jsonObject, "fb_token")
            val affiliateId = getString(jsonObject, "affiliate_id")
            val isPassword = getBoolean(jsonObject, "is_password")
            val role = getString(jsonObject, "role")
            val usersStatus = getString(jsonObject, "users_status")
            val groupId = getString(jsonObject, "groupid")
            val groupName = getString(jsonObject, "group_name")
            val userLevel = getString(jsonObject, "level")
            val groupAvt = getString(jsonObject, "group_avt")
            val urlForum = getString(jsonObject, "url_forum")
            val userForum = getString(jsonObject, "userForum")
            val passForum = getString(jsonObject, "passForum")
            val userJob = getString(jsonObject, "job")// job title
            val loginStatus = getString(jsonObject, "login_status")
            val chip = getInt(jsonObject, "chip")
            val amount = getInt(jsonObject, "amount")

            // When "introduce" is absent, jObjintroduce is null, and every getString below returns
            // null instead of throwing, because existParam rejects a null object.
            val jObjintroduce = getJsonObject(jsonObject, "introduce")
            val introId = getString(jObjintroduce, "presenter_id")
            val introName = getString(jObjintroduce, "fullname")
            val introGroupId = getString(jObjintroduce, "id")
            val introAvt = getString(jObjintroduce, "avatar")
            val introCount = getString(jObjintroduce, "count")

            val fbId = getString(jsonObject, "fb_id")
            val msgFb = getString(jsonObject, "msg_fb")
            val msgPoint = getString(jsonObject, "msg_point")
            val msgVoucher = getString(jsonObject, "msg_voucher")
            val endowsCount = getInt(jsonObject, "endows_count")
            var jsonStore = getString(jsonObject, "store")
            val canUpdateName = getBoolean(jsonObject, "update_name")

            // The "store" field is read as a string and then deserialized with the Gson instance
            // from GeneralUtils into ItemStore.
            val store = GeneralUtils.getGson().fromJson(jsonStore, ItemStore::class.java)
            if (accessToken.isNullOrEmpty()) return null

            val stores = getString(jsonObject, "stores")
            val isCommentable = getBoolean(jsonObject, "commentable")

            val item = ItemUser(
                userId, accessToken!!, name!!, avatar, email, phone, gender, address, birthday, socialId,
                fbToken, affiliateId, role, isPassword, chip, amount, usersStatus, groupId, groupName, groupAvt,
                userLevel, urlForum, userForum, passForum, userJob, loginStatus,
                introId, fbId, msgFb, msgPoint, msgVoucher, introCount, introName, introAvt, stores, endowsCount
            )
            item.update_name = canUpdateName
            item.store = store
            item.isCommentable = isCommentable

            DBManager.setItemUser(item)
            return item
        }

        /**
         * Elements that are not JSON objects throw in getJSONObject and are skipped. Missing
         * fields inside an element do not throw; they become 0 or null. A null array returns null,
         * while an empty array returns an empty list.
         */
        fun parseItemCategoryList(jsonArray: JSONArray?): ArrayList<ItemCategory>? {
            if (jsonArray == null) return null
            val list = ArrayList<ItemCategory>()
            val len = jsonArray.length()
            for (i in 0 until len) {
                try {
                    val jObject = jsonArray.getJSONObject(i)
                    val id = getInt(jObject, "id")
                    val name = getString(jObject, "name")
                    val type = getString(jObject, "type")
                    val style = getInt(jObject, "style")
                    list.add(ItemCategory(id, name, type, style))
                } catch (ignored: JSONException) {
                }
            }
            return list
        }

        /**
         * Follows the same skip-on-exception rule as the category list. Each element needs only
         * title and image, and either may be null.
         */
        fun parseItemPhotoList(jsonArray: JSONArray?): ArrayList<ItemPhoto>? {
            if (jsonArray == null) return null
            val list = ArrayList<ItemPhoto>()
            val len = jsonArray.length()
            for (i in 0 until len) {
                try {
                    val jObject = jsonArray.getJSONObject(i)
                    val title = getString(jObject, "title")
                    val image = getString(jObject, "image")
                    list.add(ItemPhoto(title, image))
                } catch (ignored: JSONException) {
                }
            }
            return list
        }

        fun parseItemNewsList(activity: Activity, jsonArray: JSONArray?): ArrayList<ItemNews>? {
            if (jsonArray == null) return null

            // Works out the image size string once per list, from the smaller screen side and a
            // 16:9 height, using integer division. For example, a 1080x1920 screen gives 1080 and
            // 1080*9/16 = 607, so the string is "1080x607". Each news item uses it to resize its
            // image URL.
            val size = ScreenSize(activity)
            val imgSize = (if (size.width > size.height) size.height else size.width)
            val imgSizeStr = "" + imgSize + "x" + (imgSize * 9 / 16)

            val list = ArrayList<ItemNews>()
            val len = jsonArray.length()
            for (i in 0 until len) {
                try {
                    val jObject = jsonArray.getJSONObject(i)
                    val newsItem = parseItemNews(activity, jObject, imgSizeStr)
                    if (newsItem != null) list.add(newsItem)
                } catch (ignored: JSONException) {
                }
            }
            return list
        }

        /**
         * Returns null for a null or empty object. Most fields fall back to another key when the
         * first is missing: title then name, sapo then description, src then image, file then
         * link, comments then comment, and content_type then module.
         */
        fun parseItemNews(activity: Activity, jObject: JSONObject?, imgSizeStr: String?): ItemNews? {
            return if (jObject == null || jObject.length() == 0) null else {
                val id = getString(jObject, "id")
                val title = getString(jObject, "title") ?: getString(jObject, "name")
                val sapo = getString(jObject, "sapo") ?: getString(jObject, "description")
                val info = getString(jObject, "info")
                // The image URL has its "100x100" segment replaced with a screen-based size. When
                // no size string is passed in, it is computed here the same way parseItemNewsList
                // does it, so this method can also be called on its own.
                val image = (getString(jObject, "src") ?: getString(jObject, "image"))?.let { _tempImage ->
                    if (imgSizeStr.isNullOrEmpty()) {
                        val size = ScreenSize(activity)
                        val imgSize = (if (size.width > size.height) size.height else size.width)
                        val imgSizeStr: String = (imgSize.toString() + "x" + (imgSize * 9 / 16))
                        _tempImage.replace("100x100", imgSizeStr)
                    } else _tempImage.replace("100x100", imgSizeStr)
                }
                // The category name is taken from catname, then from a nested "category" object's
                // name, then from category_name. The nested object's id replaces catid only when
                // that id is present.
                var catId = getString(jObject, "catid")
                var category = getString(jObject, "catname")
                if (category == null) {
                    val jObjCategory = getJsonObject(jObject, "category")
                    catId = getString(jObjCategory, "id") ?: catId
                    category = getString(jObjCategory, "name")
                }
                if (category == null) category = getString(jObject, "category_name")
                val createdAt = getString(jObject, "createdAt")
                // timeago is preferred for the displayed date; createdAt is the fallback.
                val createdDate = getString(jObject, "timeago") ?: createdAt
                val fileUrl = getString(jObject, "file") ?: getString(jObject, "link")
                val youtubeUrl = getString(jObject, "youtube_url")
                val url = getString(jObject, "url")
                val webview = getString(jObject, "webview")
                val views = getString(jObject, "views")
                val comments = getString(jObject, "comments") ?: getString(jObject, "comment")
                val basePrice = getInt(jObject, "base_price")
                val price = getInt(jObject, "price")
                val type = getString(jObject, "type")
                var contentType = getString(jObject, "content_type")
                if (contentType.isNullOrEmpty()) contentType = getString(jObject, "module")
                val rate = getString(jObject, "rate")
                // rate arrives as a string and is converted to a float; a missing or empty value
                // gives 0.
                val rateFloat = if (rate.isNullOrEmpty()) 0F else rate.toFloat()
                var rateUsers = getString(jObject, "reviews")
                if (!rateUsers.isNullOrEmpty()){
                    rateUsers = rateUsers.toString()
                }
                val quantity = getInt(jObject, "quantity")

                // Each review element must be a JSON object; otherwise getJSONObject throws
                // JSONException out of this method. When the call comes from parseItemNewsList,
                // the whole news item is then skipped.
                val userReviewArr = getJsonArray(jObject, "user_reviews")
                val listUserReview = ArrayList<ItemUserReview>()
                if (userReviewArr != null) {
                    val len = userReviewArr.length()
                    for (i in 0 until len) {
                        val jObjUserReview = userReviewArr.getJSONObject(i)
                        val userId = getInt(jObjUserReview, "id")
                        val userName = getString(jObjUserReview, "fullname")
                        val userAvt = getString(jObjUserReview, "avatar")
                        listUserReview.add(ItemUserReview(userId, userName, userAvt))
                    }
                }

                val interactive = getString(jObject, "interactive")
                val videoUrl = getString(jObject, "livestream")
                val isLive = getBoolean(jObject, "is_live")
                val publishDate = getString(jObject, "publishDate")
                val time = getString(jObject, "time")
                val gallery = getString(jObject, "gallery")
                val isRead = getBoolean(jObject, "read")
                val endDate = getString(jObject, "end_date")

                // Arguments are positional and must match the order of ItemNews's constructor
                // exactly.
                ItemNews(
                    id, title, sapo, info, image, catId, category, createdAt, createdDate, fileUrl,
                    youtubeUrl, url, webview, views, comments, basePrice, price, type, null,
                    contentType, rateFloat, rateUsers, quantity, listUserReview, interactive, videoUrl,
                    isLive, 0, publishDate,time,gallery, isRead, endDate)
            }
        }

        /**
         * Uses the same per-element skip-on-exception rule as the other list parsers, with
         * parseItemVoucher building each entry.
         */
        fun parseItemVoucherList(jsonArray: JSONArray?): ArrayList<ItemNews>? {
            if (jsonArray == null) return null

            val list = ArrayList<ItemNews>()
            val len = jsonArray.length()
            for (i in 0 until len) {
                try {
                    val item = parseItemVoucher(jsonArray.getJSONObject(i))
                    if (item != null) list.add(item)
                } catch (ignored: JSONException) {
                }
            }
            return list
        }

        /**
         * Maps a voucher into the ItemNews shape. proname becomes the title, description becomes
         * the sapo, src becomes the image and groupid becomes the category id. Returns null for a
         * null or empty object.
         */
        fun parseItemVoucher(jObject: JSONObject?): ItemNews? {
            return if (jObject == null || jObject.length() == 0) null else {
                val id = getString(jObject, "id")
                val title = getString(jObject, "proname")
                val sapo = getString(jObject, "description")
                val endDate = getString(jObject, "end_date")
                val priceSaleDiscount = getInt(jObject, "pro_price_sale_discount")
                val priceSale = getInt(jObject, "pro_price_sale")
                val image = getString(jObject, "src")
                val catId = getString(jObject, "groupid")
                val brandImage = getString(jObject, "brand_image")
                val brandName = getString(jObject, "brand_name")
                val brandAbout = getString(jObject, "brand_about")
                val voucherValue = getString(jObject, "voucher_value")
                val guide = getString(jObject, "guide")
                val locationOfUse = getString(jObject, "location_of_use")
                val donate = getString(jObject, "donate")
                val giftDesc = getString(jObject, "example")
                val isExpired = getBoolean(jObject, "expired")
                if (isExpired != null) {
                }
                val isUsed = getBoolean(jObject, "used")
                if (isUsed != null) {

                }

                // Positions match parseItemNews's constructor call. pro_price_sale fills the base
                // price slot and pro_price_sale_discount fills the price slot. end_date goes last,
                // the rating is fixed at 1, and most text slots are empty strings.
                ItemNews(id,
                    title,
                    sapo,
                    null,
                    image,
                    catId,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    priceSale,
                    priceSaleDiscount,
                    "",
                    "",
                    "",
                    1F,
                    "",
                    0,
                    null,
                    "",
                    "",
                    false,
                    0,
                    "",
                    "",
                    "",
                    false,
                    endDate
                    )
            }
        }

        /**
         * Parses a raw socket message string. Null, empty or malformed text, or an empty object,
         * gives null. The "data" field is kept as a string, not parsed further.
         */
        fun parseItemSocket(data:String?): ItemSocket? {
            val jObject = getJsonObject(data)
            return if (jObject == null || jObject.length() == 0) null else {
                val type = getString(jObject, "type")
                val key = getString(jObject, "key")

                val user_id = getString(jObject, "user_id")
                val message = getString(jObject, "message")
                val channel = getString(jObject, "channel")
                val dataArray = getString(jObject, "data")

                val socket_id = getString(jObject, "socket_id")
                val connect_key = getString(jObject, "connect_key")

                ItemSocket(type, key,
                    user_id, channel, message, dataArray,
                    null, false, socket_id, null, connect_key)
            }
        }

        /**
         * Returns null and prints the stack trace when the text cannot be parsed as a JSON array.
         */
        fun getJsonArray(json: String?): JSONArray? {
            return try {
                JSONArray(json)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Returns null when the key is absent or JSON null, or when the value is not an array.
         */
        fun getJsonArray(jObject: JSONObject?, param: String?): JSONArray? {
            if (!existParam(jObject, param)) return null
            return try {
                jObject?.getJSONArray(param)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Chains the two lookups, so the result is null if the text is unparseable or the key is
         * missing or not an object.
         */
        fun getJsonObject(json: String?, param: String): JSONObject? {
            return getJsonObject(getJsonObject(json), param)
        }

        fun getJsonObject(json: String?): JSONObject? {
            // A null or empty string returns null here before JSONObject is built, so empty input
            // never prints a stack trace.
            if (json.isNullOrEmpty()) return null
            return try {
                JSONObject(json)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        fun getJsonObject(jObject: JSONObject?, param: String): JSONObject? {
            if (!existParam(jObject, param)) return null
            return try {
                jObject?.getJSONObject(param)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Like every field getter here, it checks existParam first. A missing key and an explicit
         * JSON null both give null instead of an exception.
         */
        fun getString(jObject: JSONObject?, param: String): String? {
            if (!existParam(jObject, param)) return null
            return try {
                jObject?.getString(param)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        fun getString(jObjectStr: String?, param: String): String? {
            return getString(getJsonObject(jObjectStr), param)
        }

        /**
         * Returns null, not false, when the key is missing or the value cannot be read as a
         * boolean. Callers such as parseItemAppConfig supply their own default.
         */
        fun getBoolean(jObject: JSONObject?, param: String): Boolean? {
            if (!existParam(jObject, param)) return null
            return try {
                jObject?.getBoolean(param)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

        fun getBoolean(string: String?, param: String): Boolean? {
            return getBoolean(getJsonObject(string), param)
        }

        /**
         * Use this variant when a missing value must be told apart from a real 0.
         */
        fun getIntOrNull(jObject: JSONObject?, param: String): Int? {
            if (!existParam(jObject, param)) return null
            return try {
                jObject!!.getInt(param)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
        /**
         * A missing key, a JSON null and an unconvertible value all give 0, so the caller cannot
         * tell them apart from a real 0.
         */
        fun getInt(jObject: JSONObject?, param: String): Int {
            return getIntOrNull(jObject, param)?:0
        }

        fun getIntOrNull(jObjectStr: String?, param: String): Int? {
            return getIntOrNull(getJsonObject(jObjectStr), param)
        }
        fun getInt(jObjectStr: String?, param: String): Int {
            return getInt(getJsonObject(jObjectStr), param)
        }

        /**
         * Unlike the other getters, this one returns 0 instead of null for a missing key, a JSON
         * null or a conversion failure. existParam has already guaranteed jObject is non-null, so
         * every path returns a value.
         */
        fun getLong(jObject: JSONObject?, param: String): Long? {
            if (!existParam(jObject, param)) return 0
            return try {
                jObject?.getLong(param)
            } catch (e: JSONException) {
                e.printStackTrace()
                0
            }
        }

        /**
         * The single guard used by all field getters. It is true only when the object and key are
         * non-null, the key exists, and its value is not JSON null.
         */
        private fun existParam(jObject: JSONObject?, param: String?): Boolean {
            return jObject != null && param != null && jObject.has(param) && !jObject.isNull(param)
        }
    }
}
