/*
 * Sends asynchronous HTTP requests through one OkHttp client per instance and reports the results
 * to a ResponseListener. request checks the URL and picks the headers. It then builds a JSON POST,
 * a GET with a percent-encoded query, a multipart POST or PUT whose fields may carry files or
 * content URIs, or a DELETE with no body. The call is enqueued, and its callback sets isHasLoaded,
 * which cancel checks first. Failures arrive as codes: -100 for a rejected URL, -101 for a
 * transport error, or the HTTP status when the body cannot be read.
 */
package vn.galnodex.istudio.streamlog

import android.content.Context
import android.net.Uri
import android.util.Patterns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody

class MyHttpRequest(private val context: Context) {

    private var url: String? = null
    /**
     * Built in init with a 30-second connect timeout and 40-second read and write timeouts;
     * request rebuilds it if it is null.
     */
    private var okHttpClient: OkHttpClient? = null
    /**
     * Set true by the first callback of any call, success or failure; after that cancel does
     * nothing.
     */
    internal var isHasLoaded = false


    init {
        getOkHttpClient()
    }

    private fun getOkHttpClient() {
        okHttpClient = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build()
    }

    /**
     * Goes through the dispatcher, so it cancels every queued and running call of this instance's
     * client, not only the latest one.
     */
    fun cancel() {
        if (!isHasLoaded) {
            try {
                okHttpClient?.dispatcher?.cancelAll()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

     /**
      * Passes no headers, so configHeader supplies the default User-Agent.
      */
     fun request(method: Method, url: String, requestParams: RequestParams?, responseListener: ResponseListener? = null) {
        request(method, url, requestParams, null, responseListener, null)
    }


    fun request(method: Method, url: String,requestParams: RequestParams?, responseListener: ResponseListener? = null, jsonData: String? = null) {
        request(method,url, requestParams, null, responseListener, jsonData)
    }

    fun request(method: Method, url: String, requestParams: RequestParams?, headers: Headers?, responseListener: ResponseListener?, jsonData: String? = null) {
        // Patterns.WEB_URL must match the whole string; on a mismatch -100 is reported at once on
        // the calling thread and nothing is sent.
        if (url.isEmpty() || !Patterns.WEB_URL.matcher(url).matches()) {
            responseListener?.onFailure(-100)
            return
        }

        if (okHttpClient == null) {
            getOkHttpClient()
        }

        var builder = Request.Builder()
        // Headers passed in replace the defaults entirely rather than being added to them.
        builder = builder.headers(headers?: configHeader())

        //@Note: add default param to params
        val newParams = addDefaultRequestParam(requestParams)
        val request: Request
        // A non-empty jsonData makes the request a JSON POST whatever method was passed, and
        // requestParams are then not sent.
        if (null != jsonData && jsonData.isNotEmpty()) {
            val JSON = "application/json; charset=utf-8".toMediaType()
            request = builder.url(url)
                    .post(jsonData.toRequestBody(JSON))
                    .build()
        } else {


            // DELETE sends neither a query nor a body, so its params are dropped.
            request = when (method) {
                Method.GET -> {
                   var urlGetRequest = generateUrlByParam(url, newParams)
                    builder.url(urlGetRequest).build()
                }
                Method.POST -> builder.url(url).post(getParamFormData(newParams)).build()
                Method.PUT -> {
                    val bodyRequest = getParamFormData(newParams)
                    builder.url(url).put(bodyRequest).build()
                }
                Method.DELETE -> builder.url(url).delete().build()
            }


        }

        if (null != okHttpClient) {
            val call = okHttpClient!!.newCall(request)
            // enqueue runs the call on OkHttp's dispatcher threads, so the listener is called off
            // the calling thread.
            call.enqueue(object:Callback{
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    responseListener?.onFailure(-101)
                    isHasLoaded = true
                }

                override fun onResponse(call: Call, response: Response) {
                    if (null != responseListener) {
                        try {
                            // A missing body becomes an empty string; string() reads the whole
                            // body and closes it.
                            val responseString = response.body?.string() ?: ""
                            responseListener.onSuccess(response.code, responseString)
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                            // A failure to read the body still reports the HTTP status, while
                            // transport failures report -101.
                            responseListener.onFailure(response.code)
                        }

                    }
                    isHasLoaded = true
                }

            })
        }
    }



    /**
     * Builds a URL-encoded form with one field per param, or an empty form when requestParams is
     * null.
     */
    private fun getParam(requestParams: RequestParams?): RequestBody {
        if (requestParams == null) {
            val builder = FormBody.Builder()
            return builder.build()
        }
        val params = requestParams.urlParams
        val builder = FormBody.Builder()
        var str = ""

        for ((key, value1) in params) {

            val value = value1
            builder.add(key, value)

            if (str.isNotEmpty()) {
                str += " \n "
            }
            str += "key = $key _value = $value"
        }

        return builder.build()
    }

    private fun getParamFormData(requestParams: RequestParams?): RequestBody {
        if (requestParams == null) {
            val builder = FormBody.Builder()
            return builder.build()
        }

        val params = requestParams.urlParams

        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        var hasPart = false

        var str = ""
        for ((key, value) in params) {
            if (str.isNotEmpty()) {
                str += " \n "
            }

            if (key.endsWith("_uFile")) {
                // An empty file list adds nothing for that key.
                if (value.isEmpty()) continue

                val arrayFiles = value.split(",")
                val key0 = key.split("_uFile")
                val keyName = key0[0]

                for (value in arrayFiles) {
                    str += "key = $keyName _value = $value"

                    // Values starting with "content" are read through the ContentResolver when the
                    // body is written; anything else is treated as a local path.
                    if(value.startsWith("content")){
                        val contentUri = Uri.parse(value)
                        builder.addFormDataPart(keyName, keyName, ContentUriRequestBody(context.contentResolver, contentUri))
                        hasPart = true
                    }else{
                        val file = File(value)
                        // Paths that do not exist are skipped without any error.
                        if (file.exists()) {
                            var mimeType = getMimeType(file);
                            if (mimeType.isEmpty()) {
                                mimeType = "*/*";
                            }
                            val fileBody = file.asRequestBody(mimeType.toMediaTypeOrNull())
                            builder.addFormDataPart(keyName, file.name, fileBody)
                            hasPart = true
                        }
                    }
                }
            } else {
                builder.addFormDataPart(key, value)
                hasPart = true
                str += "key = $key _value = $value"
            }
        }

        // Returns an empty form instead, because OkHttp's MultipartBody.Builder.build throws when
        // no part was added.
        if (!hasPart) return FormBody.Builder().build()
        return builder.build()
    }


    /**
     * Scans from the end for the last dot but stops before index 0, so "a.tar.gz" gives "gz" while
     * ".nomedia" and "readme" give "".
     */
    fun getExtension(fileName: String):String {
        var extension = ""
        val tmp = fileName.toCharArray()
        // get extension
        for (i in tmp.size - 1 downTo 1) {
            if (tmp[i] == '.') {
                extension = fileName.substring(i + 1, fileName.length)
                break
            }
        }

        return extension
    }

    fun getMimeType(file: File): String {
        val fileName = file.name
        // Get extension
        val extension = getExtension(fileName)

        // Get mimetype
        if (MimeTypeMap.getSingleton().hasExtension(extension)) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)!!
        }

        return ""
    }

    private fun configHeader(): Headers {
        val header = HashMap<String, String>()
        // Uses the platform's default HTTP agent string from the http.agent system property.
        header["User-Agent"] = System.getProperty("http.agent")
        return header.toHeaders()
    }

    private fun configHeaderYoutube():Headers{
        val header = HashMap<String, String>()
        header["User-Agent"] = "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.116 Safari/537.36"
        header["Accept"] = "*/*"
        header["Sec-Fetch-Site"] = "same-origin"
        header["Sec-Fetch-Mode"] = "cors"
        header["Accept-Language"] = "vi-VN,vi;q=0.9,fr-FR;q=0.8,fr;q=0.7,en-US;q=0.6,en;q=0.5"
        return header.toHeaders()
    }

    /**
     * Replaces null with an empty RequestParams so the body and query builders always get a value.
     */
    private fun addDefaultRequestParam(requestParams: RequestParams?): RequestParams {
        var requestParams = requestParams
        if (requestParams == null) {
            requestParams = RequestParams()
        }

        return requestParams
    }

    /**
     * Joins params as key=value pairs separated by "&", with each side encoded by Uri.encode. An
     * empty url gives "", and empty params leave the url unchanged.
     */
    private fun generateUrlByParam(url: String?, requestParams: RequestParams?): String {
        @Suppress("NAME_SHADOWING") val url = url ?: ""

        if (url.isEmpty()) return ""
        if (requestParams == null) return url
        val params = requestParams.urlParams

        var str = ""
        var isNextStr = false
        for ((key, value) in params) {
            if (isNextStr) {
                str += "&"
            }
            str += Uri.encode(key) + "=" + Uri.encode(value)
            isNextStr = true
        }

        if (str.isNotEmpty()) {
            // Joins with "&" when the URL already has a query. For example, "a/b?x=1" with {y=2}
            // gives "a/b?x=1&y=2". Keys and values are percent-encoded, so "&", "=" or "#" in a
            // value stay part of it.
            return url + if (!url.contains("?")) "?" + str else "&" + str
        }

        return url
    }

    /**
     * Returns the lowercase hex MD5 of the string's UTF-8 bytes, or "" if MD5 is unavailable.
     */
    private fun md5(s: String): String {
        try {
            // Create MD5 Hash
            val digest = MessageDigest
                    .getInstance("MD5")
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masks the byte to 0..255 so negative bytes don't sign-extend, then left-pads to
                // two digits, so 10 becomes "0a" and -1 becomes "ff".
                var h = Integer.toHexString((0xFF and aMessageDigest.toInt())).toString()
                while (h.length < 2) {
                    h = "0$h"
                }
                hexString.append(h)
            }
            return hexString.toString()

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * onFailure receives either an HTTP status or one of the negative codes -100 and -101 from
     * request.
     */
    interface ResponseListener {
        fun onSuccess(statusCode: Int, responseString: String)
        fun onFailure(statusCode: Int)
    }

    interface ResponseBodyHttpListener {
        fun onSuccess(statusCode: Int, responseBody: ResponseBody)
        fun onFailure(statusCode: Int)
    }
}
