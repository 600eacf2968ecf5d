/*
 * Holds global, mutable theme settings and two-entry value arrays indexed by CURRENT_POSITION,
 * which callers read through setCurrentColor and setCurrentRes. Several properties rename their
 * JVM accessor with JvmName so that an explicit getX function can also exist under the plain name
 * without a signature clash.
 */
package vn.galnodex.istudio.theme

import vn.galnodex.istudio.R

/**
 * The screens' light and dark themes. Each list holds one value per theme, in theme position
 * order (0 light, 1 dark); setCurrentColor/setCurrentRes pick the current theme's entry.
 */
object ThemeListTT {
    const val LIGHT_POSITION = 0
    const val DARK_POSITION = 1

    /**
     * Must be 0 or 1. Any other value makes setCurrentColor and setCurrentRes throw
     * ArrayIndexOutOfBoundsException, because every list has exactly two entries.
     */
    @JvmField
    var CURRENT_POSITION: Int = LIGHT_POSITION

    @JvmField
    var IS_LIGHT_TEXT_STATUS_MAIN: Boolean = false

    @JvmField
    var IS_SHOW_ACTION_BAR_TAB_MAIN: Boolean = true

    // Background image of the login screens (url); null keeps the built-in one.
    @get:JvmName("imageBgLoginValue")
    @set:JvmName("imageBgLoginValue")
    var imageBgLogin: String? = null

    /**
     * The property's own getter is renamed by JvmName, which frees the getImageBgLogin name on the
     * JVM for this function.
     */
    fun getImageBgLogin(): String? = imageBgLogin

    @get:JvmName("colorTextTitleDialogValue")
    @set:JvmName("colorTextTitleDialogValue")
    var colorTextTitleDialog: String = "#000000"

    fun getColorTextTitleDialog(): String = colorTextTitleDialog

    // Text colours: titles, body text, hints.
    @JvmField
    val text1 = arrayOf("#000000", "#FFFFFF")

    @get:JvmName("text2Value")
    val text2 = arrayOf("#212121", "#EEEEEE")

    fun getText2(): Array<String> = text2

    @get:JvmName("text3Value")
    val text3 = arrayOf("#757575", "#BDBDBD")

    fun getText3(): Array<String> = text3

    /**
     * Both themes use the same drawable here.
     */
    @get:JvmName("backgroundButtonConfirmValue")
    val backgroundButtonConfirm = intArrayOf(
        R.drawable.bg_rec_round_conner_purple,
        R.drawable.bg_rec_round_conner_purple
    )

    fun getBackgroundButtonConfirm(): IntArray = backgroundButtonConfirm

    @JvmField
    val backgroundEditText = intArrayOf(
        R.drawable.bg_edit_text_theme_light,
        R.drawable.bg_edit_text_theme_dark
    )

    /**
     * Only reads the array. For example, with CURRENT_POSITION 1, setCurrentColor(text2) returns
     * "#EEEEEE".
     */
    fun setCurrentColor(colors: Array<String>): String = colors[CURRENT_POSITION]

    fun setCurrentRes(res: IntArray): Int = res[CURRENT_POSITION]
}
