/*
 * Callback for a service request, giving a success flag and the output text.
 */
package vn.galnodex.lstvgo.listener;

public interface RequestServiceListener {
  void onResponse(boolean isSuccess, String output);
}
