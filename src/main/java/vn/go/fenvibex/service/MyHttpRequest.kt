/*
 * Sends HTTP GET or POST requests through OkHttp and hands the body text, or a failure code, to a
 * listener. Every request overload funnels into the six-argument request. That method checks the
 * URL, picks the headers and merges in default parameters. It then appends the parameters to the
 * URL for GET, or sends them as a multipart form for POST. The call runs either asynchronously or
 * blocking on the caller's thread, and afterwards sets the shared isHasLoaded flag, which cancel
 * checks before it cancels anything.
 */
package vn.go.fenvibex.service

import android.content.Context
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import vn.go.fenvibex.app.Loggers
import vn.go.fenvibex.util.DBManager

class MyHttpRequest(private val context: Context) {

    private var okHttpClient: OkHttpClient? = null
    private var url: String? = null
    /**
     * Becomes true once any request on this instance delivers a result or a failure, and nothing
     * here resets it. After that, cancel no longer cancels later calls.
     */
    var isHasLoaded: Boolean = false

    /**
     * request itself reports only through ResponseListener, never through this interface.
     */
    interface ResponseBodyHttpListener {
        fun onSuccess(statusCode: Int, responseBody: ResponseBody)
        fun onFailure(statusCode: Int)
    }

    /**
     * statusCode is the HTTP code, or -100 for a rejected URL and -101 for an I/O failure where no
     * response exists.
     */
    interface ResponseListener {
        fun onSuccess(statusCode: Int, responseString: String)
        fun onFailure(statusCode: Int)
    }

    init {
        getOkHttpClient()
    }

    /**
     * Builds the client with 60-second connect, write and read timeouts; init calls it once.
     */
    private fun getOkHttpClient() {
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Cancels every queued and running call on this client, but only while no request on this
     * instance has completed.
     */
    fun cancel() {
        if (!isHasLoaded) {
            try {
                okHttpClient?.dispatcher?.cancelAll()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * isOtherSite swaps in the browser-style header set; false leaves headers null, so the default
     * User-Agent header is used.
     */
    fun request(isEnqueue: Boolean, isPostMethod: Boolean, url: String, requestParams: RequestParams?, isOtherSite: Boolean, responseListener: ResponseListener?) {
        request(isEnqueue, isPostMethod, url, requestParams, if (isOtherSite) configHeaderYoutube() else null, responseListener)
    }

    fun request(isPostMethod: Boolean, url: String, requestParams: RequestParams?, isOtherSite: Boolean, responseListener: ResponseListener?) {
        request(isPostMethod, url, requestParams, if (isOtherSite) configHeaderYoutube() else null, responseListener)
    }

    /**
     * Defaults to asynchronous execution with the default header set.
     */
    fun request(isPostMethod: Boolean, url: String, requestParams: RequestParams?, responseListener: ResponseListener?) {
        request(true, isPostMethod, url, requestParams, null, responseListener)
    }

    fun request(isPostMethod: Boolean, url: String, requestParams: RequestParams?, headers: Headers?, responseListener: ResponseListener?) {
        request(true, isPostMethod, url, requestParams, headers, responseListener)
    }

    fun request(isEnqueue: Boolean, isPostMethod: Boolean, url: String, requestParams: RequestParams?, headers: Headers?, responseListener: ResponseListener?) {
        var requestUrl = url
        if (requestUrl.isEmpty() || !requestUrl.startsWith("http")) {
            if (responseListener != null) {
                responseListener.onFailure(-100)
            }
            return
        }
        this.url = url
        // init always builds the client, so this plain default client is only a guard.
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient()
        }
        val request: Request
        val builder = Request.Builder()
            .headers(headers ?: configHeader())
        // Every request, GET or POST, carries versionCode and appKey.
        val requestParamsFinal = addDefaultRequestParam(requestParams)
        if (!isPostMethod) {
            requestUrl = generateUrlByParam(requestUrl, requestParamsFinal)
            request = builder.url(requestUrl).build()
        } else {
            request = builder
                .url(requestUrl)
                .post(getParamFormData(requestParamsFinal))
                .build()
        }

        Loggers.e("MyHttpRequest_url_first_isPost = $isPostMethod", requestUrl)
        if (isEnqueue) {
            // With enqueue, the callbacks run on an OkHttp worker thread, so listeners must switch
            // threads before touching UI.
            okHttpClient!!.newCall(request).enqueue(object : Callback {
                // A transport failure, such as a timeout or no connection, has no HTTP status, so
                // -101 is reported.
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    Loggers.e("MyHttpRequest_url onFailure", "url = $requestUrl")
                    if (responseListener != null) {
                        responseListener.onFailure(-101)
                    }
                    isHasLoaded = true
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response after the body is read, which releases the
                    // connection.
                    response.use {
                        if (responseListener != null) {
                            // Non-2xx codes and a missing body both go to onFailure with the real
                            // HTTP code.
                            if (response.isSuccessful && response.body != null) {
                                try {
                                    // string() reads the whole body into memory and can be
                                    // consumed only once per response.
                                    val resultString = response.body!!.string()
                                    Loggers.e("MyHttpRequest_url", requestUrl)
                                    Loggers.e("MyHttpRequest_result", resultString)
                                    Loggers.e("MyHttpRequest_result", "----------------")
                                    responseListener.onSuccess(response.code, resultString)
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    responseListener.onFailure(response.code)
                                }
                            } else {
                                responseListener.onFailure(response.code)
                            }
                        }
                        // Set for every response, including failures and calls with no listener.
                        isHasLoaded = true
                    }
                }
            })
        } else {
            // Blocking path: execute runs on the calling thread, so on Android this branch must
            // not run on the main thread.
            try {
                okHttpClient!!.newCall(request).execute().use { response ->
                    if (responseListener != null) {
                        if (response.isSuccessful && response.body != null) {
                            try {
                                val responseBody: ResponseBody = response.body!!
                                val resultString = responseBody.string()
                                Loggers.e("MyHttpRequest_url", requestUrl)
                                Loggers.e("MyHttpRequest_result", resultString)
                                Loggers.e("MyHttpRequest_result", "----------------")
                                responseListener.onSuccess(response.code, resultString)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                responseListener.onFailure(response.code)
                            }

                        } else {
                            responseListener.onFailure(response.code)
                        }
                    }
                    isHasLoaded = true
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Loggers.e("MyHttpRequest_url onFailure", "url = $requestUrl")
                if (responseListener != null) {
                    responseListener.onFailure(-101)
                }
                isHasLoaded = true
            }

        }
    }

    /**
     * Builds a URL-encoded form body from urlParams and logs each pair; a null argument gives an
     * empty form.
     */
    private fun getParam(requestParams: RequestParams?): RequestBody {
        if (requestParams == null) {
            return FormBody.Builder().build()
        }
        val urlParams = requestParams.urlParams
        val builder = FormBody.Builder()
        var _key = ""
        var _value = ""
        var str = ""
        for ((key, value) in urlParams) {
            _key = key
            _value = value
            builder.add(_key, _value)
            if (str.isNotEmpty()) {
                str += " \n "
            }
            str += "key = $_key _value = $_value"
        }
        Loggers.e("MyHttpRequest getParam", str)

        return builder.build()
    }

    /**
     * Builds the multipart form used for POST. A key ending in "_file" is a file field whose value
     * is a local path. For example, "avatar_file" -> "/sdcard/a.png" becomes part "avatar"
     * carrying the file a.png. All other keys become plain text parts.
     */
    private fun getParamFormData(requestParams: RequestParams?): RequestBody {
        if (requestParams == null) {
            return MultipartBody.Builder().build()
        }
        val urlParams = requestParams.urlParams
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        var _key: String
        var _value: String
        var str = ""
        for ((key, value) in urlParams) {
            _key = key
            _value = value
            if (str.isNotEmpty()) {
                str += " \n "
            }
            if (_key.endsWith("_file")) {
                // Empty paths and paths to missing files are dropped with only a log line, so the
                // server receives no part for them.
                if (_value.isEmpty()) continue
                // Keeps the text before the first "_file", so "doc_file_file" also becomes "doc".
                _key = _key.split("_file")[0]
                val file = File(_value)
                if (!file.exists()) {
                    Loggers.e("MyHttpRequest_file", "file not exists")
                    continue
                }
                var mimeType = getMimeType(file)
                if (mimeType.isEmpty()) {
                    mimeType = "*/*"
                }
                val fileBody = file.asRequestBody(mimeType.toMediaTypeOrNull())
                str += "key = $_key _value = $_value"
                builder.addFormDataPart(_key, file.name, fileBody)
            } else {
                builder.addFormDataPart(_key, _value)
                str += "key = $_key _value = $_value"
            }

        }
        Loggers.e("MyHttpRequest getParam", str)

        return builder.build()
    }

    /**
     * Returns the text after the last dot, e.g. "clip.tar.gz" -> "gz". The loop stops before index
     * 0, so ".nomedia" and names with no dot both give "", and "a." gives "" too.
     */
    fun getExtension(fileName: String): String {
        val chars = fileName.toCharArray()
        var i = chars.size - 1
        while (i > 0) {
            if (chars[i] == '.') {
                val start = i + 1
                val end = fileName.length

                return fileName.substring(start, end)
            }
            i--
        }
        return ""
    }

    fun getMimeType(file: File): String {
        val name = file.name
        val fileExtension = getExtension(name)
        if (MimeTypeMap.getSingleton().hasExtension(fileExtension)) {
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            return mimeType!!
        }
        return ""
    }

    /**
     * The default header set holds only User-Agent, taken from the system http.agent property.
     */
    private fun configHeader(): Headers {
        val map = HashMap<String, String>()
        map["User-Agent"] = System.getProperty("http.agent")
        return map.toHeaders()
    }

    /**
     * A browser-like header set for requests to other sites; it replaces the default User-Agent
     * header.
     */
    private fun configHeaderYoutube(): Headers {

        val map = HashMap<String, String>()
        map["User-Agent"] = "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.2.3986.149 Safari/517.32"
        map["Accept"] = "*/*"
        map["Sec-Fetch-Site"] = "same-origin"
        map["Sec-Fetch-Mode"] = "cors"
        map["Accept-Language"] = "vi-VN,vi;q=0.9,fr-FR;q=0.8,fr;q=0.7,en-US;q=0.6,en;q=0.5"
        return map.toHeaders()
    }

    /**
     * Creates a fresh RequestParams only when given null. Otherwise it puts the two entries into
     * the caller's own object and returns that same object.
     */
    private fun addDefaultRequestParam(requestParams: RequestParams?): RequestParams {
        var requestParams = requestParams
        if (requestParams == null) {
            requestParams = RequestParams()
        }
        requestParams.put("versionCode", DBManager.getLibVersionCode(context).toString() + "")
        requestParams.put("appKey", DBManager.getAppKey(context))
        return requestParams
    }

    private fun generateUrlByParam(pUrl: String?, requestParams: RequestParams?): String {
        var url = pUrl
        if (url == null || url.isEmpty()) {
            return ""
        }
        if (requestParams == null) {
            return url
        }
        var resultString = ""
        var _key: String
        var _value: String
        // isFirst turns true once a pair is written, so & goes before every later pair.
        var isFirst = false
        for ((key, value) in requestParams.urlParams) {
            _key = key
            _value = value
            if (isFirst) {
                resultString += "&"
            }
            resultString += "$_key=$_value"
            isFirst = true
        }
        if (resultString.isNotEmpty()) {
            if (!url.contains("?")) {
                resultString = "?$resultString"
            } else {
                resultString = "&$resultString"
            }
            url += resultString
        }

        return url
    }


    /**
     * Returns the MD5 digest as 32 lowercase hex digits; %032x keeps the leading zeros that
     * BigInteger drops. Returns "" if MD5 is unavailable.
     */
    private fun md5(str: String): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            val messageDigest = md.digest(str.toByteArray())
            val no = BigInteger(1, messageDigest)
            return String.format("%032x", no)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return ""
    }

    companion object {

        /**
         * Returns an OkHttp builder whose TLS setup wraps the platform's default X509 trust
         * manager and forwards every client check, server check and accepted-issuer lookup to it.
         */
        fun getUnsafeOkHttpClient(): OkHttpClient.Builder {
            val builder = OkHttpClient.Builder()
            try {
                val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory use the system default trust store.
                tmf.init(null as KeyStore?)
                val defaultTm = tmf.trustManagers.first { it is X509TrustManager } as X509TrustManager
                val trustManagers = arrayOf<TrustManager>(object : X509TrustManager {
                    // Checks the client certificate chain against the default trust store
                    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                        defaultTm.checkClientTrusted(chain, authType)
                    }

                    // Checks the server certificate chain against the default trust store
                    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                        defaultTm.checkServerTrusted(chain, authType)
                    }

                    override fun getAcceptedIssuers(): Array<X509Certificate> = defaultTm.acceptedIssuers
                })
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustManagers, java.security.SecureRandom())
                val sslSocketFactory = sslContext.socketFactory
                // OkHttp's sslSocketFactory takes the trust manager along with the factory, so the
                // same wrapper is passed here.
                val trustManager = trustManagers[0] as X509TrustManager
                builder.sslSocketFactory(sslSocketFactory, trustManager)
                return builder
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return builder
        }
    }
}
