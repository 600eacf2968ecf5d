/*
 * Callback pair for a player reaching its ready state and its ended state.
 */
package vn.galnodex.lstvgo.listener;

public interface OnPlayerStateChangeListener {
  void onStateReady();

  void onStateEnd();
}
