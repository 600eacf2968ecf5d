/*
 * Callback pair for a dialog's two buttons, one method per button.
 */
package vn.galnodex.lstvgo.listener;

public interface DialogButtonListener {
  void onLeftButtonClick();
  void onRightButtonClick();
}
