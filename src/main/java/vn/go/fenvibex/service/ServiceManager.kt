/*
 * Wraps each server endpoint in one static call that builds the request, hands it to a typed
 * listener and later reports the parsed result. Every public call goes through get, which starts
 * an HTTP request for BASE_URL plus a path, parses the body with Gson into the Type it is given
 * and posts the outcome to the main thread. The listener first receives the started request
 * through onPreRequest, then onResponse with a success flag, a message for failures, the status
 * code and the data.
 */
package vn.go.fenvibex.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import vn.go.fenvibex.R
import vn.go.fenvibex.model.ItemBike
import vn.go.fenvibex.model.ItemCar
import vn.go.fenvibex.model.ItemCategory
import vn.go.fenvibex.model.ItemCovid
import vn.go.fenvibex.model.ItemCurrency
import vn.go.fenvibex.model.ItemCurrencyCalculator
import vn.go.fenvibex.model.ItemGold
import vn.go.fenvibex.model.ItemWeather
import vn.go.fenvibex.model.ItemWeatherLocation

/**
 * Calls of the utility server. Each is a GET of BASE_URL + its path; the response body is the
 * JSON of the result (an object or an array), parsed with Gson. Results are delivered on the
 * main thread; a failed request or an unreadable body gives isSuccess = false and a message.
 */
class ServiceManager {
    companion object {
        const val BASE_URL = "https://utility.example/api/"

        const val PATH_MENU = "menu"
        const val PATH_WEATHER = "weather"
        const val PATH_WEATHER_LOCATION = "weather/location"
        const val PATH_CAR = "car"
        const val PATH_BIKE = "bike"
        const val PATH_COVID = "covid"
        const val PATH_CURRENCY = "currency"
        const val PATH_CURRENCY_CALCULATOR = "currency/calculator"
        const val PATH_GOLD = "gold"

        /**
         * The TypeToken subclass keeps the element type ItemCategory at runtime, which a plain
         * ArrayList class literal would lose to erasure, so Gson builds ItemCategory objects
         * instead of generic maps.
         */
        fun getMenu(context: Context, params: RequestParams?, listener: OnCategoryRequestListener?) {
            val request = get(context, PATH_MENU, params, object : TypeToken<ArrayList<ItemCategory>>() {}.type) { ok, msg, code, data: ArrayList<ItemCategory>? ->
                listener?.onResponse(ok, msg, code, data)
            }
            // get has already started the request here, but its result is posted to the main
            // looper, so when this runs on the main thread onPreRequest always arrives before
            // onResponse.
            listener?.onPreRequest(request)
        }

        fun getWeather(context: Context, key: String, listener: OnWeatherRequestListener?) {
            val params = RequestParams()
            // Unlike the other calls, this one takes no caller params: the location key is the
            // only query parameter.
            params.put("key", key)
            val request = get(context, PATH_WEATHER, params, ItemWeather::class.java) { ok, msg, code, data: ItemWeather? ->
                listener?.onResponse(ok, msg, code, data)
            }
            listener?.onPreRequest(request)
        }

        fun getWeatherLocation(context: Context, params: RequestParams?, listener: OnWeatherLocationRequestListener?) {
            val request = get(context, PATH_WEATHER_LOCATION, params, object : TypeToken<ArrayList<ItemWeatherLocation>>() {}.type) { ok, msg, code, data: ArrayList<ItemWeatherLocation>? ->
                listener?.onResponse(ok, msg, code, data)
            }
            listener?.onPreRequest(request)
        }

        fun getCar(context: Context, params: RequestParams?, listener: OnCarRequestListener?) {
            val request = get(context, PATH_CAR, params, object : TypeToken<ArrayList<ItemCar>>() {}.type) { ok, msg, code, data: ArrayList<ItemCar>? ->
                listener?.onResponse(ok, msg, code, data)
            }
            listener?.onPreRequest(request)
        }

        fun getBike(context: Context, params: RequestParams?, listener: OnBikeRequestListener?) {
            val request = get(context, PATH_BIKE, params, object : TypeToken<ArrayList<ItemBike>>() {}.type) { ok, msg, code, data: ArrayList<ItemBike>? ->
                listener?.onResponse(ok, msg, code, data)
            }
            listener?.onPreRequest(request)
        }

        fun getCovid(context: Context, params: RequestParams?, listener: OnCovidRequestListener?) {
            // A single object response can use the plain class, since ItemCovid has no type
            // parameter to keep.
            val request = get(context, PATH_COVID, params, ItemCovid::class.java) { ok, msg, code, data: ItemCovid? ->
                listener?.onResponse(ok, msg, code, data)
            }
            listener?.onPreRequest(request)
        }

        fun getCurrency(context: Context, params: RequestParams?, listener: OnCurrencyRequestListener?) {
            val request = get(context, PATH_CURRENCY, params, object : TypeToken<ArrayList<ItemCurrency>>() {}.type) { ok, msg, code, data: ArrayList<ItemCurrency>? ->
                listener?.onResponse(ok, msg, code, data)
            }
            listener?.onPreRequest(request)
        }

        fun getCurrencyCalculator(context: Context, params: RequestParams?, listener: OnCurrencyCalculatorRequestListener?) {
            val request = get(context, PATH_CURRENCY_CALCULATOR, params, ItemCurrencyCalculator::class.java) { ok, msg, code, data: ItemCurrencyCalculator? ->
                listener?.onResponse(ok, msg, code, data)
            }
            listener?.onPreRequest(request)
        }

        fun getGold(context: Context, params: RequestParams?, listener: OnGoldRequestListener?) {
            val request = get(context, PATH_GOLD, params, object : TypeToken<ArrayList<ItemGold>>() {}.type) { ok, msg, code, data: ArrayList<ItemGold>? ->
                listener?.onResponse(ok, msg, code, data)
            }
            listener?.onPreRequest(request)
        }

        /**
         * Shared by all calls: T is the result type the caller declares in its lambda, and type
         * must describe that same T, because Gson builds whatever type says and the unchecked
         * result is handed to onResult as T.
         */
        private fun <T> get(
            context: Context, path: String, params: RequestParams?, type: Type,
            onResult: (Boolean, String?, Int?, T?) -> Unit
        ): MyHttpRequest {
            // Using the application context keeps the request from holding an Activity; the
            // original context is the fallback when applicationContext is null.
            val appContext = context.applicationContext ?: context
            val networkError = appContext.getString(R.string.msg_network_error)
            // Both outcomes go through this main-looper handler, so listeners run on the main
            // thread whatever thread MyHttpRequest calls back on.
            val handler = Handler(Looper.getMainLooper())
            val request = MyHttpRequest(appContext)
            request.request(false, BASE_URL + path, params, object : MyHttpRequest.ResponseListener {
                override fun onSuccess(statusCode: Int, responseString: String) {
                    // Parsing runs on the callback's thread, before the post. Gson gives null for
                    // an empty body, and any parse exception is caught and turned into null too,
                    // so both end up as the empty-data failure below, still carrying the real
                    // status code.
                    val data: T? = try {
                        Gson().fromJson<T>(responseString, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    handler.post {
                        if (data == null) onResult(false, appContext.getString(R.string.msg_empty_data), statusCode, null)
                        else onResult(true, null, statusCode, data)
                    }
                }

                // Every transport failure gets the same network-error text; only statusCode tells
                // failures apart.
                override fun onFailure(statusCode: Int) {
                    handler.post { onResult(false, networkError, statusCode, null) }
                }
            })
            // Returned so the public call can give it to the listener's onPreRequest.
            return request
        }
    }

    /**
     * All listener interfaces share one shape; the third onResponse argument is the statusCode
     * that get passes, whatever it is named, for example errorCode in OnWeatherRequestListener.
     */
    interface OnCategoryRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest?)
        fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemList: ArrayList<ItemCategory>?)
    }

    interface OnWeatherRequestListener {
        /**
         * The request is never null here, since get always returns one; the other interfaces
         * merely allow null.
         */
        fun onPreRequest(request: MyHttpRequest)
        fun onResponse(isSuccess: Boolean, message: String?, errorCode: Int?, personalObj: ItemWeather?)
    }

    interface OnWeatherLocationRequestListener {
        fun onPreRequest(mMyHttpRequest: MyHttpRequest?)
        fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemList: ArrayList<ItemWeatherLocation>?)
    }

    interface OnCarRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest?)
        fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemList: ArrayList<ItemCar>?)
    }

    interface OnBikeRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest?)
        fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, data: ArrayList<ItemBike>?)
    }

    interface OnCovidRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest?)
        fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemObj: ItemCovid?)
    }

    interface OnCurrencyRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest?)
        fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemList: ArrayList<ItemCurrency>?)
    }

    interface OnCurrencyCalculatorRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest?)
        fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemCurrencyCalculator: ItemCurrencyCalculator?)
    }

    interface OnGoldRequestListener {
        fun onPreRequest(myHttpRequest: MyHttpRequest?)
        fun onResponse(isSuccess: Boolean, message: String?, statusCode: Int?, itemList: ArrayList<ItemGold>?)
    }
}
