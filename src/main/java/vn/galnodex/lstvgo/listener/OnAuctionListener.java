/*
 * Callback that hands back an on/off flag together with the related home item.
 */
package vn.galnodex.lstvgo.listener;

import vn.galnodex.lstvgo.model.ItemHome;

public interface OnAuctionListener {
    void onResponse(boolean isOn, ItemHome itemAuction);
}
