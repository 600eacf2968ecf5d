/*
 * Callback pair that lets a live-notice receiver play or close an auction item.
 */
package vn.galnodex.lstvgo.listener;

import vn.galnodex.lstvgo.model.ItemAuction;

public interface OnNotifyLiveListener {
  void onPlay(ItemAuction item);

  void onClose(ItemAuction item);
}
