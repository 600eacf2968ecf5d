/*
 * Keeps tool settings and a list of weather locations in the app's default SharedPreferences, each
 * under its own key. The locations are stored as one string of "key_name" entries joined by
 * commas. getLocationList parses that string and saveLocationList rebuilds it. The add and remove
 * methods each do a full read, change and write. Nothing is cached, so every getter reads the
 * stored value again.
 */
package vn.go.fenvibex.util

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import vn.go.fenvibex.model.ItemWeatherLocation

/**
 * Quan ly du lieu cong cu
 */
class DBManager {
    companion object {
        private const val KEY_VERSION = "KEY_VERSION"
        private const val KEY_APP = "KEY_APP"
        private const val KEY_PROGRESS_COLOR = "KEY_PROGRESS_COLOR"
        private const val KEY_LOCATION = "KEY_LOCATION"

        /**
         * Lưu mã version của thư viện
         */
        fun saveLibVersionCode(context: Context, libVersionCode: Int) {
            PreferenceManager.getDefaultSharedPreferences(context).edit {
                putInt(KEY_VERSION, libVersionCode)
            }
        }

        /**
         * Tra ve mã version của thư viện,
         */
        fun getLibVersionCode(context: Context): Int {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // Returns 1 when no version has been saved.
            return prefs.getInt(KEY_VERSION, 1)
        }

        /**
         * Lưu mã app_key
         */
        fun saveAppKey(context: Context, appKey: String) {
            PreferenceManager.getDefaultSharedPreferences(context).edit {
                putString(KEY_APP, appKey)

            }
        }

        /**
         * Tra ve mã app_key
         */
        fun getAppKey(context: Context): String? {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getString(KEY_APP, "")
        }

        /**
         * Lưu màu của progressbar
         */
        fun saveProgressColor(context: Context, color: Int?) {
            PreferenceManager.getDefaultSharedPreferences(context).edit {
                // A null color is stored as white, the same value the getter returns when nothing
                // has been saved.
                putInt(KEY_PROGRESS_COLOR, color ?: Color.WHITE)

            }
        }

        /**
         * Tra về màu cần set cho progressbar,
         * default - màu trắng "FFFFFF"
         */
        fun getProgressColor(context: Context): Int {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getInt(KEY_PROGRESS_COLOR, Color.WHITE)
        }

        /**
         * Them vi tri vao danh sach
         */
        fun addLocation(
            context: Context, itemObj: ItemWeatherLocation,
            addFirstPosition: Boolean
        ): Boolean {
            val itemList = getLocationList(context)
            // The duplicate check compares only keys and reads the list from storage again. A
            // location whose key is already stored gets false, and nothing is written.
            if (existLocation(context, itemObj)) {
                return false
            }
            // getLocationList gives null when the stored string is missing or empty, so a fresh
            // list is started here.
            val destList = itemList ?: ArrayList()
            if (addFirstPosition) {
                destList.add(0, itemObj)
            } else {
                destList.add(itemObj)
            }
            saveLocationList(context, destList)
            return true
        }

        fun addLocation(context: Context, itemObj: ItemWeatherLocation): Boolean {
            return this.addLocation(context, itemObj, false)
        }

        fun removeLocation(context: Context, itemObj: ItemWeatherLocation) {
            val itemList = getLocationList(context)
            itemList?.let {
                // Only the first entry with a matching key is removed and saved. With no match, or
                // no stored list, nothing is written.
                for (location in it) {
                    if (location.key == itemObj.key) {
                        itemList.remove(location)
                        saveLocationList(context, itemList)
                        // Leaving the loop right after remove is required, because continuing a
                        // for-each over a list changed during iteration throws
                        // ConcurrentModificationException.
                        break
                    }
                }
            }
        }

        fun getLocationList(context: Context): ArrayList<ItemWeatherLocation>? {
            val prefString = getLocationStringList(context)
            if (prefString.isNullOrEmpty()) {
                // Removing the last location or calling removeAllLocation stores an empty string,
                // which also ends up here, so callers get null rather than an empty list.
                return null
            }
            // Example: "k1_Hanoi,k2_Hue" gives two items, ("k1","Hanoi") and ("k2","Hue").
            val locationArr = prefString.split(",").toTypedArray()
            val itemList = ArrayList<ItemWeatherLocation>()
            for (item in locationArr) {
                val strArr = item.split("_").toTypedArray()
                // Entries with fewer than two "_"-separated parts are skipped, and any parts after
                // the second are dropped, so only key and name come back.
                if (strArr.size >= 2) {
                    itemList.add(
                        ItemWeatherLocation(strArr[0], strArr[1])
                    )
                }
            }
            return itemList
        }

        fun removeAllLocation(context: Context) {
            PreferenceManager.getDefaultSharedPreferences(context).edit {
                putString(KEY_LOCATION, "")
            }
        }

        private fun existLocation(context: Context, itemObj: ItemWeatherLocation): Boolean {
            val itemList = getLocationList(context) ?: return false
            for (item in itemList) {
                if (item.key == itemObj.key) {
                    return true
                }
            }
            return false
        }

        fun saveLocationList(context: Context, itemList: ArrayList<ItemWeatherLocation>?) {
            var prefString = ""
            itemList?.let {
                val strList = ArrayList<String>()
                for (item in itemList) {
                    // Each item becomes key + "_" + name. A null list is saved as an empty string,
                    // and so is an empty list once joined.
                    strList.add(item.key + "_" + item.name)
                }
                prefString = TextUtils.join(",", strList)
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit {
                putString(KEY_LOCATION, prefString)
            }
        }

        private fun getLocationStringList(context: Context): String? {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            return prefs.getString(KEY_LOCATION, null)
        }
    }
}
