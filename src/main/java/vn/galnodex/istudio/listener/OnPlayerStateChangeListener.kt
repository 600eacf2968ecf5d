/*
 * Four required callbacks, one per state, carrying no data; onPlayerError gets no error detail.
 */
package vn.galnodex.istudio.listener

// The player's playback states.
interface OnPlayerStateChangeListener {
    fun onStateReady()
    fun onStateEnd()
    fun onBuffering()
    fun onPlayerError()
}
