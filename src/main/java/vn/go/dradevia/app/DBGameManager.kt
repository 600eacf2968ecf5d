/*
 * Process-wide mutable state kept in a companion object: whatever sets the config or the game user
 * makes it visible to every later reader. Every value starts null or false.
 */
package vn.go.dradevia.app

import vn.go.dradevia.gameShow.ItemUserGame
import vn.go.dradevia.util.ItemInteractiveConfig

/**
 * In-memory state of the interactive layer: the config fetched from api/v2/app/setup, the
 * signed-in game user and the test flags read from the config note. Nothing is persisted.
 */
class DBGameManager {
    companion object {
        // Callers use both the property and the get/set functions, so the property's JVM
        // accessors are renamed to keep the two forms apart.
        @get:JvmName("itemInteractiveConfigValue")
        @set:JvmName("itemInteractiveConfigValue")
        var itemInteractiveConfig: ItemInteractiveConfig? = null

        @get:JvmName("itemUserGameValue")
        @set:JvmName("itemUserGameValue")
        var itemUserGame: ItemUserGame? = null

        var isTest: Boolean = false
        var idTest: String? = null

        fun getItemInteractiveConfig(): ItemInteractiveConfig? = itemInteractiveConfig

        fun setItemInteractiveConfig(item: ItemInteractiveConfig?) {
            itemInteractiveConfig = item
        }

        fun getItemUserGame(): ItemUserGame? = itemUserGame

        /**
         * The first sub channel of the config, or null when it has none.
         */
        fun getSubChannel(): String? = itemInteractiveConfig?.subChannel?.firstOrNull()
    }
}
