/*
 * Holds one location's weather in plain classes with no parceling. hourList and dayList share the
 * ItemWeatherHours type. GeneralInfo keeps every reading, from temperature to wind, as a nullable
 * display string, so no unit or number conversion happens here.
 */
package vn.go.fenvibex.model

/**
 * A location's weather: the current conditions, the hourly and the daily forecast. viewType is
 * used by WeatherInfoAdapter, which splits one ItemWeather into a row per part.
 */
class ItemWeather(
    val viewType: Int = 0,
    val generalInfo: GeneralInfo? = null,
    val hourList: ArrayList<ItemWeatherHours>? = null,
    val dayList: ArrayList<ItemWeatherHours>? = null
) {
    class GeneralInfo(
        val name: String? = null,
        val date: String? = null,
        val description: String? = null,
        val icon: String? = null,
        val temperature: String? = null,
        val max: String? = null,
        val min: String? = null,
        val airQuality: String? = null,
        val airQualityDescription: String? = null,
        val humidity: String? = null,
        val uv: String? = null,
        val uvDescription: String? = null,
        val wind: String? = null
    )
}
