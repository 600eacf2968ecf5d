/*
 * Lifecycle, view-creation and dismiss callbacks with empty default bodies, so implementers
 * override only what they need.
 */
package vn.go.fenvibex.listener

interface OnLifeCycleListener {
    fun onCreate() {}
    fun onStart() {}
    fun onResume() {}
    fun onStop() {}
    fun onPause() {}
    fun onDestroyView() {}
    fun onDestroy() {}
    fun onDetach() {}

    fun onViewCreated() {}

    fun onDismiss() {}
}
