/*
 * Callback for a cancel, with a flag saying whether the back action triggered it.
 */
package vn.galnodex.lstvgo.listener;

public interface OnCancelListener {
    void onCancel(boolean isBackTrigger);
}
