package vn.go.fenvibex.model

/**
 * Country totals: cases, cured, under treatment and deaths, each with the latest day's number.
 * isToday tells whether that day is today or yesterday.
 */
class ItemCovidGeneral(
    val isToday: Boolean? = null,
    val totalNumber: String? = null,
    val todayNumber: String? = null,
    val yesterdayNumber: String? = null,
    val curedNumber: String? = null,
    val todayCuredNumber: String? = null,
    val treatedNumber: String? = null,
    val todayTreatedNumber: String? = null,
    val dieNumber: String? = null,
    val todayDieNumber: String? = null,
    val yesterdayDieNumber: String? = null
)
