/*
 * Fetches an app's interactive configuration from the server and turns it into a filled
 * ItemInteractiveConfig. getConfigInteractive posts the app id and checks the response status. It
 * decodes the "result" JSON with Gson and hands the object to setDataConfig. setDataConfig fills
 * gaps from a second JSON object kept in the config's note, and it may also change process-wide
 * settings in DBGameManager, ConstantTT and SocketIOManager. The caller learns the outcome only
 * through OnGetConfigInteractiveListener.
 */
package vn.go.dradevia.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.app.Loggers
import vn.go.dradevia.gameShow.ItemMultiGame
import vn.go.dradevia.gameShow.comment.ItemComment
import vn.go.dradevia.model.ItemPopUp
import vn.go.dradevia.service.MyHttpRequest
import vn.go.dradevia.service.RequestParams
import vn.go.dradevia.service.SocketIOManager

class ServiceGameManager {
    companion object {

        /**
         * The request runs asynchronously through MyHttpRequest. isAddManager is passed on to
         * setDataConfig and decides whether the result is registered in DBGameManager.
         */
        fun getConfigInteractive(
            context: Context?,
            appId: String?,
            listenerGetConfig: OnGetConfigInteractiveListener?,
            isAddManager: Boolean = true
        ) {
            // With no context the request is never sent and the listener is never called, so a
            // caller waiting on it gets no answer.
            if (context == null) {
                return
            }
            Loggers.e("DBGameManager_Config", ("isTest:"
                    + DBGameManager.isTest) + "/id_test:" + DBGameManager.idTest
                    + "/URL_SHOP_DEFAUL:" + ConstantTT.URL_SHOP_DEFAUL)
            val request = MyHttpRequest(context)
            val api = ConstantTT.validApiGameTT("api/v2/app/setup")
            val rq = RequestParams()
            rq.put("appid", appId)
            request.request(false, api, rq, object : MyHttpRequest.ResponseListener {
                override fun onFailure(statusCode: Int) {
                    // A transport failure reports a fixed connection-error message instead of a
                    // server message.
                    listenerGetConfig?.onResponse(false, "Không thể kết nối đến máy chủ. Vui lòng kiểm tra và thử lại!", null)
                }

                override fun onSuccess(statusCode: Int, responseString: String) {
                    val jsonObject = JsonParser.getJsonObject(responseString.trim())
                    val status = JsonParser.getInt(jsonObject, "status")
                    val message = JsonParser.getString(jsonObject, "msg")
                    // Any status other than 200 is reported as a failure with the server's msg,
                    // even though the HTTP call itself succeeded.
                    if (status == 200) {
                        var itemConfig: ItemInteractiveConfig? = null
                        val gson = Gson()

                        // The result is read as a string and decoded in a second step. If Gson
                        // rejects it, itemConfig stays null and the listener receives false with
                        // the server message.
                        val result = JsonParser.getString(jsonObject, "result")
                        try {
                            itemConfig = gson.fromJson(result, ItemInteractiveConfig::class.java)
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        }
                        // setDataConfig runs only when a listener is present, so a call with a
                        // null listener sends the request but registers nothing in DBGameManager.
                        if (listenerGetConfig != null) {
                            if (itemConfig != null) {
                                val item = setDataConfig(itemConfig, isAddManager)
                                listenerGetConfig.onResponse(true, message, item)
                            } else {
                                listenerGetConfig.onResponse(false, message, null)
                            }
                        }
                    } else {
                        listenerGetConfig?.onResponse(false, message, null)
                    }
                }
            })
        }

        // Fills the config's unset fields from the JSON stored in its note.
        fun setDataConfig(item: ItemInteractiveConfig, isAddManager: Boolean = true): ItemInteractiveConfig {
            // The item is registered before its note is read, so this happens even when the note
            // is empty or fails to parse.
            if (isAddManager) {
                DBGameManager.setItemInteractiveConfig(item)
            }
            val jsonNote = item.note
            // With no note the item is returned as decoded: no defaults are applied and no
            // placeholder slide is added.
            if (jsonNote.isNullOrEmpty()) {
                return item
            }
            try {
                val jObjNote = JsonParser.getJsonObject(jsonNote)
                // Test mode is changed only for the managed config, and a missing is_test resets
                // it to false.
                if (isAddManager) {
                    DBGameManager.isTest = JsonParser.getBoolean(jObjNote, "is_test") ?: false
                    DBGameManager.idTest = JsonParser.getString(jObjNote, "id_test")
                }
                if (item.playHome == null) {
                    item.playHome = JsonParser.getBoolean(jObjNote, "play_home")
                }
                // An absent sub_channel array still replaces an empty or null subChannel with an
                // empty list. If reading any element throws, the method returns at once and every
                // field after this point keeps its decoded value.
                if (item.subChannel.isNullOrEmpty()) {
                    val jsonArray = JsonParser.getJsonArray(jObjNote, "sub_channel")
                    val topicList = ArrayList<String>()
                    val gson = Gson()
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            try {
                                topicList.add(jsonArray[i].toString())
                            } catch (ex: Exception) {
                                return item
                            }
                        }
                    }
                    item.subChannel = topicList
                }
                // From here on, some fields are overwritten on every call whatever they held,
                // while others are filled only when still empty. These two default to false when
                // the key is missing.
                item.disableVirtual = JsonParser.getBoolean(jObjNote, "disable_virtual") ?: false
                item.hideName = JsonParser.getBoolean(jObjNote, "hide_name") ?: false
                // Unlike the test flags, the shop URL is a global that changes even when
                // isAddManager is false. An empty value keeps the current one.
                JsonParser.getString(jObjNote, "url_shop_voucher")?.let {
                    if (it.isNotEmpty()) {
                        ConstantTT.URL_SHOP_DEFAUL = it
                    }
                }
                if (item.slide.isNullOrEmpty()) {
                    val slideStr = JsonParser.getString(jObjNote, "slide")
                    val type = object : TypeToken<ArrayList<ItemObject>>() {}.type
                    // A slide value that does not decode as a list of ItemObject becomes null
                    // here, and the placeholder step further down then replaces it.
                    item.slide = try {
                        Gson().fromJson<ArrayList<ItemObject>>(slideStr, type);
                    } catch (e: Exception) {
                        null
                    }
                }

                if (item.iconType.isNullOrEmpty()) {
                    item.iconType = JsonParser.getString(jObjNote, "icon_type")
                }
                if (item.policy.isNullOrEmpty()) {
                    item.policy = JsonParser.getString(jObjNote, "policy")
                }
                if (item.iconMissionId.isNullOrEmpty()) {
                    item.iconMissionId = JsonParser.getString(jObjNote, "icon_mission_id")
                }
                if (item.iconId.isNullOrEmpty()) {
                    item.iconId = JsonParser.getString(jObjNote, "icon_id")
                }
                if (item.iconTab.isNullOrEmpty()) {
                    item.iconTab = JsonParser.getString(jObjNote, "icon_tab")
                }
                if (item.iconMissionType.isNullOrEmpty()) {
                    item.iconMissionType = JsonParser.getString(jObjNote, "icon_mission_type")
                }
                if (item.iconActionBar.isNullOrEmpty()) {
                    item.iconActionBar = JsonParser.getString(jObjNote, "icon_actionbar")
                }
                if (item.bank_name.isNullOrEmpty()) {
                    item.bank_name = JsonParser.getString(jObjNote, "bank_name")
                }
                if (item.qr_link.isNullOrEmpty()) {
                    item.qr_link = JsonParser.getString(jObjNote, "qr_link")
                }
                if (item.account_name.isNullOrEmpty()) {
                    item.account_name = JsonParser.getString(jObjNote, "account_name")
                }
                if (item.account_number.isNullOrEmpty()) {
                    item.account_number = JsonParser.getString(jObjNote, "account_number")
                }
                if (item.code_bank.isNullOrEmpty()) {
                    item.code_bank = JsonParser.getString(jObjNote, "code_bank")
                }
                // On this path at least one slide is left. For example, with no slides from the
                // server or the note, the list becomes a single ItemObject with id "1" showing
                // imagePlaceholderUrl.
                if (item.slide.isNullOrEmpty()) {
                    item.slide = ArrayList()
                    item.slide?.add(ItemObject("1", item.imagePlaceholderUrl, null))
                }
                // A true live flag is kept. Otherwise the note's value replaces it, which may be
                // false or null.
                if (item.live != true) {
                    item.live = JsonParser.getBoolean(jObjNote, "live")
                }
                // Non-empty note values override the decoded socket port and path, while missing
                // or empty ones leave them as they are.
                JsonParser.getString(jObjNote, "port")?.let {
                    if (it.isNotEmpty()) {
                        item.portSocket = it
                    }
                }
                JsonParser.getString(jObjNote, "path")?.let {
                    if (it.isNotEmpty()) {
                        item.pathSocket = it
                    }
                }
                // Like the shop URL, the socket event name is global and changes regardless of
                // isAddManager.
                JsonParser.getString(jObjNote, "game_event_key")?.let {
                    if (it.isNotEmpty()) {
                        SocketIOManager.EVENT_GAME_SHOW = it
                    }
                }
                JsonParser.getString(jObjNote, "image")?.let {
                    if (it.isNotEmpty()) {
                        item.imageBanner = it
                    }
                }
                JsonParser.getString(jObjNote, "icon_mission")?.let {
                    if (it.isNotEmpty()) {
                        item.iconMission = it
                    }
                }
                // index, location and commentable are overwritten on every pass, and a missing
                // location or commentable key means true.
                item.index = JsonParser.getInt(jObjNote, "index")
                item.checkLocation = JsonParser.getBoolean(jObjNote, "location") ?: true
                item.commentable = JsonParser.getBoolean(jObjNote, "commentable") ?: true
                JsonParser.getString(jObjNote, "phone")?.let {
                    if (it.isNotEmpty()) {
                        item.phone = it
                    }
                }
                JsonParser.getString(jObjNote, "zalo")?.let {
                    if (it.isNotEmpty()) {
                        item.zalo = it
                    }
                }
                JsonParser.getString(jObjNote, "facebook")?.let {
                    if (it.isNotEmpty()) {
                        item.facebook = it
                    }
                }
                // Only an unset registerInfo is touched. A missing register_info key defaults to
                // true, and a present one is taken as getBoolean returns it.
                if (item.registerInfo == null) {
                    if (JsonParser.existParam(jObjNote, "register_info")) {
                        item.registerInfo = JsonParser.getBoolean(jObjNote, "register_info")
                    } else {
                        item.registerInfo = true
                    }
                }
                item.refer = JsonParser.getBoolean(jObjNote, "refer") ?: false
                // Pop-ups are decoded one by one, and an absent array yields an empty list. A
                // single malformed entry returns early, which leaves itemPopUpList unchanged and
                // skips the log below.
                val jsonArray = JsonParser.getJsonArray(jObjNote, "pop_up")
                val popUpList = ArrayList<ItemPopUp>()

                val gson = Gson()
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        try {
                            popUpList.add(gson.fromJson(jsonArray[i].toString(), ItemPopUp::class.java))
                        } catch (ex: Exception) {
                            return item;
                        }
                    }
                }
                item.itemPopUpList = popUpList
                Loggers.e("DBGameManager_Config", ("isTest:"
                        + DBGameManager.isTest) + "/id_test:" + DBGameManager.idTest
                        + "/URL_SHOP_DEFAUL:" + ConstantTT.URL_SHOP_DEFAUL)
            } catch (e: JsonSyntaxException) {
                // Only a JsonSyntaxException is handled here. The item is then returned with
                // whatever was filled before the failing step.
                e.printStackTrace()
            }
            return item
        }
    }


    /**
     * onPreRequest has an empty default, so implementers need only handle onResponse.
     */
    interface OnBaseRequestListener {
        fun onPreRequest(request: MyHttpRequest?) {}
        fun onResponse(isSuccess: Boolean, message: String?, responseString: String? = null)
    }

    interface OnCommentRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemList: ArrayList<ItemComment>?, responseString: String? = null, background: String? = null)
    }

    /**
     * getConfigInteractive calls this with true and the filled config, or with false and null.
     */
    interface OnGetConfigInteractiveListener {
        fun onResponse(isSuccess: Boolean, message: String?, item: ItemInteractiveConfig?)
    }

    interface OnGetGameRequestListener {
        fun onResponse(isSuccess: Boolean, message: String?, itemObj: ItemMultiGame?, responseString: String?)
    }
}
