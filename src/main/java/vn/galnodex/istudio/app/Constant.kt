/*
 * Mutable global settings read across the library. @JvmField makes each one a plain static field,
 * so Java code reads and writes it directly with no getters.
 */
package vn.galnodex.istudio.app

// App-wide settings; the var ones are replaced at run time from the server's config.
object Constant {
    // Height of the bottom tab bar in dp, measured once the tab bar is laid out.
    @JvmField
    var HEIGHT_TAB_BAR_BOTTOM_DP: Int = 56
    /**
     * A Float, unlike the Int bottom height, so it can hold a fractional dp value.
     */
    @JvmField
    var HEIGHT_TAB_BAR_TOP_DP: Float = 48f

    // Header background of the main screen (url); null keeps the built-in one.
    @JvmField
    var IMAGE_HEADER_APP: String? = null

    // The logo: an http url, or a drawable id as text; "-1" means none.
    @JvmField
    var LOGO_APP: String = "-1"

    @JvmField
    var LINK_APP_ANDROID: String = "https://play.google.com/store/apps/details?id=vn.galnodex.lstvgo"
    @JvmField
    var LINK_APP_IOS: String = "https://apps.apple.com/"

    // When set, every slide shows this image instead of its own.
    @JvmField
    var URL_IMAGE_SLIDE: String? = null

    /**
     * These flags start false and change only when code assigns them at run time.
     */
    @JvmField
    var IS_SHOW_FORUM: Boolean = false
    @JvmField
    var IS_DEMO: Boolean = false
    @JvmField
    var IS_TEST: Boolean = false

    // How many times the "sync with Facebook" dialog may be offered.
    @JvmField
    var NUMBER_SHOW_DIALOG_SYNC_FB: Int = 3

    // Lock-out after too many login attempts, in milliseconds.
    @JvmField
    var TIME_DELAY_LOGIN: Int = 30 * 60 * 1000
}
