/*
 * Callback that receives the channel item that was clicked.
 */
package vn.galnodex.lstvgo.listener;

import vn.galnodex.lstvgo.model.ItemChannel;

public interface OnChannelClickListener {
  void onClick(final ItemChannel itemChannel);
}
