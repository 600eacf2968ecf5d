/*
 * Four optional callbacks without arguments, one for each lifecycle step named.
 */
package vn.galnodex.istudio.listener

// A screen's lifecycle steps, passed on to its host; empty defaults.
interface OnShowListener {
    fun onViewCreated() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
}
