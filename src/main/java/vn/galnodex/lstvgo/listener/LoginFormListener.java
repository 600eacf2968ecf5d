/*
 * Callback reporting the outcome of a login form as a single boolean flag.
 */
package vn.galnodex.lstvgo.listener;

public interface LoginFormListener {
  void onLogin(boolean isLogin);
}
