/*
 * Callback for loading a TV list: success delivers the category items, and failure carries no
 * data.
 */
package vn.galnodex.lstvgo.listener;

import java.util.ArrayList;

import vn.galnodex.lstvgo.model.ItemHomeCategory;

public interface OnGetTVListListener {
  void onSuccess(ArrayList<ItemHomeCategory> listChannel);

  void onFailure();
}
