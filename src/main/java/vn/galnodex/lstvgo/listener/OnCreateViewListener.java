/*
 * Single no-argument callback that signals a view has been created.
 */
package vn.galnodex.lstvgo.listener;

public interface OnCreateViewListener {
  void onCreated();
}
