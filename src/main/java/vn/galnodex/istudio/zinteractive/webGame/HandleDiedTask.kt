/*
 * Runs on its own thread; an interrupt only ends the wait early, and stopExport(false) still runs.
 */
package vn.galnodex.istudio.zinteractive.webGame

/** When the player dies, stops taking frames after duration ms, without making a video. */
class HandleDiedTask(
    private val duration: Long,
    private val fragment: WebGameFragment
) : Thread() {
    override fun run() {
        try {
            sleep(duration)
        } catch (e: InterruptedException) {
        }
        fragment.stopExport(false)
    }
}
