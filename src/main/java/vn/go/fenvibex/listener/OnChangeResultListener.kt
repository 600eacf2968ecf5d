/*
 * Callbacks reporting a changed result as a nullable Int or String, each defaulting to no-op.
 */
package vn.go.fenvibex.listener

interface OnChangeResultListener {
    fun onChange(result: Int?) {}
    fun onChange(result: String?) {}
}
