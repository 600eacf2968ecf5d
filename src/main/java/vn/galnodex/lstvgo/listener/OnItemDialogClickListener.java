/*
 * Callback that receives a clicked dialog item together with its position.
 */
package vn.galnodex.lstvgo.listener;

import vn.galnodex.lstvgo.model.ItemSimpleParam;

public interface OnItemDialogClickListener {
  void onClick(ItemSimpleParam item, int position);
}
