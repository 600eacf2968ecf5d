package vn.go.fenvibex.model

/**
 * The converter's currencies with their rates, and where and when the rates came from.
 */
class ItemCurrencyCalculator(
    val source: String? = null,
    val updateTime: String? = null,
    val data: ArrayList<ItemCurrencyPrice>? = null
)
