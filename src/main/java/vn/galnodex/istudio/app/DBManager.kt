/*
 * Session state held in the companion object, reached from Kotlin as properties and from Java
 * through the getX/setX functions. Stored values pass through read and write, which put a HashMap
 * cache in front of SharedPreferences and convert with Gson. Both need MyApplication's context, so
 * MyApplication.init must run before anything is persisted or loaded. itemUser is tied to
 * DBGameManager: every get or set of it keeps the game layer's user in step.
 */
package vn.galnodex.istudio.app

import android.content.Context
import android.os.Parcelable
import com.google.gson.Gson
import vn.galnodex.istudio.digitalSignage.ItemDeviceSupport
import vn.galnodex.istudio.digitalSignage.ItemSuggest
import vn.galnodex.istudio.model.ItemAppConfig
import vn.galnodex.istudio.model.ItemUser
import vn.galnodex.istudio.v4profile.ItemUserBankV4
import vn.galnodex.istudio.v4user.ItemProvinceV4
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.ItemUserGame

/**
 * The app's current data: the signed-in user, the server config, the user's default bank and
 * province are kept in SharedPreferences (as JSON) so they survive a restart; the rest lives only
 * in memory. reset() drops the in-memory copies; the stored ones are read back on next use.
 */
class DBManager {
    companion object {
        private const val PREF_NAME = "istudio_db_manager"
        private const val KEY_USER = "item_user"
        private const val KEY_APP_CONFIG = "item_app_config"
        private const val KEY_USER_BANK = "item_user_bank"
        private const val KEY_PROVINCE = "item_province"

        private val gson = Gson()
        /**
         * Also caches null, so a key that is absent from storage is looked up only once until
         * reset clears the cache.
         */
        private val cache = HashMap<String, Any?>()

        private fun <T> read(key: String, cls: Class<T>): T? {
            // containsKey, not a null check, decides a hit, so a cached null is returned without
            // another preferences read.
            if (cache.containsKey(key)) {
                @Suppress("UNCHECKED_CAST")
                return cache[key] as T?
            }
            // Without a context nothing is cached, so a later call made after MyApplication.init
            // still reaches storage.
            val context = MyApplication.getContext() ?: return null
            val json = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null)
            val value = try {
                if (json == null) null else gson.fromJson(json, cls)
            } catch (e: Exception) {
                // Malformed or mismatched JSON yields null instead of throwing, and that null is
                // then cached like a missing value.
                null
            }
            cache[key] = value
            return value
        }

        private fun write(key: String, value: Any?) {
            // The cache is set first, so the new value is seen in memory even when no context is
            // available to persist it.
            cache[key] = value
            val context = MyApplication.getContext() ?: return
            val editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            // Null deletes the key. apply writes asynchronously, and reads are served from the
            // cache in the meantime.
            if (value == null) editor.remove(key) else editor.putString(key, gson.toJson(value))
            editor.apply()
        }

        /**
         * The JvmName renames keep the property's accessors from clashing on the JVM with
         * getItemUser and setItemUser below; the other stored properties do the same. Reading
         * itemUser also re-syncs the game user, so a user loaded from storage after a restart
         * becomes the game user on first read.
         */
        @get:JvmName("itemUserValue")
        @set:JvmName("itemUserValue")
        var itemUser: ItemUser?
            get() = read(KEY_USER, ItemUser::class.java).also { followGameUser(it) }
            set(value) {
                write(KEY_USER, value)
                followGameUser(value)
            }

        /**
         * The game layer (dradevia) plays as the signed-in user: its game user is this user (admin when the role is
         * "admin", as the live overlay reads it), and none when nobody is signed in.
         */
        private fun followGameUser(user: ItemUser?) {
            // Ids are compared as text. When they match, including when both are absent, the
            // existing game user is kept, so fields such as amount are not copied again.
            if (user?.id?.toString() == DBGameManager.itemUserGame?.id) return
            // A null user clears the game user; otherwise a new one is built from the user's
            // fields.
            DBGameManager.itemUserGame = user?.let {
                ItemUserGame(it.id.toString(), it.fullname, it.avatar, it.chip, ConstantTT.CHANEL_KEY, null, null, null).apply {
                    phone = it.phone
                    amount = it.amount
                    users_status = it.userStatus
                    isAdmin = "admin" == it.role
                }
            }
        }

        fun getItemUser(): ItemUser? = itemUser

        fun setItemUser(item: ItemUser?) {
            itemUser = item
        }

        // A user signed in with a social account but not yet confirmed by the server.
        private var itemUserTemp: ItemUser? = null

        /**
         * itemUserTemp lives only in memory: it is never written to preferences, and reset clears
         * it.
         */
        fun getItemUserTemp(): ItemUser? = itemUserTemp

        fun setItemUserTemp(item: ItemUser?) {
            itemUserTemp = item
        }

        @get:JvmName("itemAppConfigValue")
        @set:JvmName("itemAppConfigValue")
        var itemAppConfig: ItemAppConfig?
            get() = read(KEY_APP_CONFIG, ItemAppConfig::class.java)
            set(value) = write(KEY_APP_CONFIG, value)

        fun getItemAppConfig(): ItemAppConfig? = itemAppConfig

        fun setItemAppConfig(item: ItemAppConfig?) {
            itemAppConfig = item
        }

        @get:JvmName("itemUserBankValue")
        @set:JvmName("itemUserBankValue")
        var itemUserBank: ItemUserBankV4?
            get() = read(KEY_USER_BANK, ItemUserBankV4::class.java)
            set(value) = write(KEY_USER_BANK, value)

        fun getItemUserBank(): ItemUserBankV4? = itemUserBank

        fun setItemUserBank(item: ItemUserBankV4?) {
            itemUserBank = item
        }

        @get:JvmName("itemProvinceValue")
        @set:JvmName("itemProvinceValue")
        var itemProvince: ItemProvinceV4?
            get() = read(KEY_PROVINCE, ItemProvinceV4::class.java)
            set(value) = write(KEY_PROVINCE, value)

        fun getItemProvince(): ItemProvinceV4? = itemProvince

        fun setItemProvince(item: ItemProvinceV4?) {
            itemProvince = item
        }

        // Data a notification carried in, waiting to be opened by the main screen.
        @get:JvmName("itemParcelableValue")
        @set:JvmName("itemParcelableValue")
        var itemParcelable: Parcelable? = null

        fun setItemParcelable(item: Parcelable?) {
            itemParcelable = item
        }

        /**
         * These lists live only in memory. reset replaces them with new empty lists, so references
         * held elsewhere keep the old contents.
         */
        var itemSuggestList: ArrayList<ItemSuggest> = arrayListOf()
        var itemDeviceSupportList: ArrayList<ItemDeviceSupport> = arrayListOf()

        // True while no activity of the app is in the foreground.
        private var runBackground: Boolean = false

        /**
         * reset leaves this flag as it is.
         */
        fun isRunBackground(): Boolean = runBackground

        fun setRunBackground(runBackground: Boolean) {
            this.runBackground = runBackground
        }

        /**
         * Stored values stay in SharedPreferences and are reloaded on next access. The game user
         * and runBackground are left untouched here.
         */
        fun reset() {
            cache.clear()
            itemUserTemp = null
            itemParcelable = null
            itemSuggestList = arrayListOf()
            itemDeviceSupportList = arrayListOf()
        }
    }
}
