/*
 * Callbacks for adding, selecting, removing or resetting weather location items, all defaulting to
 * no-op.
 */
package vn.go.fenvibex.listener

import vn.go.fenvibex.model.ItemWeatherLocation

interface OnItemWeatherLocationListener {
    fun onAdd(itemObj: ItemWeatherLocation) {}
    fun onReset() {}
    fun onSelected(itemObj: ItemWeatherLocation) {}
    fun onRemove(itemObj: ItemWeatherLocation) {}

}
