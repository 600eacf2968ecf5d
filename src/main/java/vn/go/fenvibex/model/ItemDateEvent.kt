package vn.go.fenvibex.model

/**
 * A yearly event on a day and month (solar or lunar, depending on the list holding it).
 */
class ItemDateEvent(val date: Int, val month: Int, val event: String)
