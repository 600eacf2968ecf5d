package vn.go.fenvibex.model

/**
 * One hour (time) or one day (date) of a forecast: icon, temperature or min/max, chance of rain.
 */
class ItemWeatherHours(
    val time: String? = null,
    val date: String? = null,
    val icon: String? = null,
    val temperature: String? = null,
    val min: String? = null,
    val max: String? = null,
    val rain: String? = null
)
