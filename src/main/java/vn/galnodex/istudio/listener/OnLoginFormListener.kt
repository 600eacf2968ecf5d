/*
 * Every method is optional, so an implementation that overrides none of them ignores all login
 * results.
 */
package vn.galnodex.istudio.listener

// The result of the login form. Implementations handle either onLogin(Boolean) or the
// success/fail pair, so all have empty defaults.
interface OnLoginFormListener {
    fun onLogin(hasLogin: Boolean) {}
    fun onLoginSuccess() {}
    fun onLoginFail() {}
}
