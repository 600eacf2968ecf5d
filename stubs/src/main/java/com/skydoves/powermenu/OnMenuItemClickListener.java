// Stand-in for PowerMenu (com.skydoves.powermenu), which no registry serves: only what the car and bike screens call.
package com.skydoves.powermenu;

/** Called with the position and item of a tapped row. */
public interface OnMenuItemClickListener<T> {
    void onItemClick(int position, T item);
}
