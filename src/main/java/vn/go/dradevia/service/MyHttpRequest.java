/*
 * Wraps OkHttp to send GET requests with query parameters or multipart POST requests, either on
 * OkHttp's background threads or blocking the caller. Each request overload fills in defaults and
 * passes down to the six-argument request method: async defaults to true, missing headers become
 * an empty set, and the youtube flag selects browser-like headers. Results reach a
 * ResponseListener as onSuccess with the HTTP code and body text, or as onFailure with the HTTP
 * status, -100 for an address that does not start with "http", or -101 for an I/O failure. All
 * calls on one instance share a single client and the hasLoaded flag; cancel checks that flag and
 * skips the cancel once any request has finished.
 */
package vn.go.dradevia.service;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import vn.go.dradevia.app.Loggers;
import vn.go.dradevia.util.AppUtils;

public class MyHttpRequest {
    /**
     * Desktop-browser user agent, sent only in the headers built by configHeaderYoutube.
     */
    public static final String WEB_USER_AGENT = "Mozilla/5.0 (Windows NT 6.1; Win64; x64) " +
            "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.2.3986.149 Safari/517.32";

    private Context context;
    private OkHttpClient okHttpClient;
    /**
     * Overwritten with the last address passed to the main request method, before that address is
     * validated.
     */
    private String url;

    /**
     * Set to true when any request on this instance finishes, whether it succeeded or failed. No
     * method here resets it to false.
     */
    private boolean hasLoaded;

    public boolean isHasLoaded() {
        return hasLoaded;
    }

    public MyHttpRequest(Context context) {
        this.context = context;
        getOkHttpClient();
    }

    private void getOkHttpClient() {
        // Sets 60-second connect, write and read timeouts; the constructor calls this, so requests
        // normally run with these limits.
        okHttpClient = getUnsafeOkHttpClient().connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    }

    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        return new OkHttpClient.Builder();
    }

    /**
     * Cancels every queued and running call on this client, but only while no request has finished
     * yet. Exceptions are printed, not thrown.
     */
    public void cancel() {
        try {
            if (hasLoaded) return;
            okHttpClient.dispatcher().cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void request(boolean isAsync, boolean isPostRequest, final String url, RequestParams requestParams,
                        boolean isYoutube, final ResponseListener responseListener) {
        // When isYoutube is false, null is passed on and the main method replaces it with the
        // empty header set from configHeader.
        request(isAsync,isPostRequest, url, requestParams, isYoutube ? configHeaderYoutube() : null, responseListener);
    }

    public void request(boolean isPostRequest, final String url, RequestParams requestParams,
                        boolean isYoutube, final ResponseListener responseListener) {

        // Always async, because it goes through the Headers overload below.
        request(isPostRequest, url, requestParams, isYoutube ? configHeaderYoutube() : null, responseListener);
    }

    public void request(boolean isPostRequest, final String url, RequestParams requestParams,
                        final ResponseListener responseListener) {
        request(isPostRequest, url, requestParams, null, responseListener);
    }

    public void request(boolean isPostRequest, final String url, RequestParams requestParams,
                        Headers headers,
                        final ResponseListener responseListener) {
        // Fixes isAsync to true.
        request(true,isPostRequest, url, requestParams,  headers, responseListener);
    }


    public void request(boolean isAsync, final boolean isPostRequest, final String url, RequestParams requestParams,
                        Headers headers,
                        final ResponseListener responseListener) {

        this.url = url;
        // Anything empty or without an "http" prefix (https included) gets onFailure(-100) and
        // sends no request; hasLoaded is left unchanged.
        if (AppUtils.Companion.isEmpty(url) || !url.startsWith("http")) {
            if (responseListener != null) {
                responseListener.onFailure(-100);
            }
            return;
        }

        // Fallback client with OkHttp's default timeouts instead of the 60-second ones.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }

        Request.Builder builder = new Request.Builder().headers(headers == null ? configHeader() : headers);
        // A null params object is replaced by a new RequestParams, so both body builders below
        // receive an object.
        RequestParams params = addDefaultRequestParam(requestParams);

        Request request;
        String _url = url;
        // GET puts the parameters into the query string; POST sends them as a multipart body built
        // by getParamFormData.
        if (!isPostRequest) {
            String url_with_params = generateUrlByParam(url, params);
            _url = url_with_params;
            request = builder.url(url_with_params).build();
        } else {
            request = builder.url(url).post(getParamFormData(params)).build();
        }

        Loggers.e("MyHttpRequest_url_first_isPost = " + isPostRequest, _url);

        Call call = okHttpClient.newCall(request);
        if (isAsync) {
            final String finalUrl2 = _url;
            // enqueue runs these callbacks on an OkHttp worker thread, so listeners that touch
            // Android views must switch to the main thread themselves.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    Loggers.e("MyHttpRequest_url onFailure", "url = " + finalUrl2);
                    if (responseListener != null) {
                        responseListener.onFailure(-101);
                    }
                    hasLoaded = true;

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (responseListener != null) {
                        // A non-2xx status or a missing body goes to onFailure with the real HTTP
                        // code; a 404, for example, calls onFailure(404).
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                // string() reads the whole body into memory and can be read only
                                // once. If reading fails, onFailure gets the response's status
                                // code.
                                String result = response.body().string();

                                Loggers.e("MyHttpRequest_url", finalUrl2);
                                Loggers.e("MyHttpRequest_result", result);
                                Loggers.e("MyHttpRequest_result","----------------");
                                responseListener.onSuccess(response.code(), result);
                            } catch (IOException e) {
                                e.printStackTrace();
                                responseListener.onFailure(response.code());
                            }
                        } else {
                            responseListener.onFailure(response.code());
                        }
                    }
                    // Closed after the listener runs, even when there is no listener, so the
                    // connection is released.
                    response.close();
                    hasLoaded = true;
                }
            });
        } else {

            // execute blocks the calling thread, so on Android this branch must not run on the
            // main thread. The try-with-resources block closes the response.
            try (Response response = call.execute()) {
                if (responseListener != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            String result = response.body().string();

                            Loggers.e("MyHttpRequest_url", _url);
                            Loggers.e("MyHttpRequest_result", result);
                            Loggers.e("MyHttpRequest_result","----------------");
                            responseListener.onSuccess(response.code(), result);
                        } catch (IOException e) {
                            e.printStackTrace();
                            responseListener.onFailure(response.code());
                        }
                    } else {
                        responseListener.onFailure(response.code());
                    }
                }
                hasLoaded = true;
            } catch (IOException e) {
                e.printStackTrace();
                Loggers.e("MyHttpRequest_url onFailure", "url = " + _url);
                if (responseListener != null) {
                    responseListener.onFailure(-101);
                }
                hasLoaded = true;
            }
        }

    }

    private RequestBody getParam(RequestParams requestParams) {
        if (requestParams == null) {
            return new FormBody.Builder().build();
        } else {

            ConcurrentHashMap<String, String> stringStringMap = requestParams.getUrlParams();
            FormBody.Builder builder = new FormBody.Builder();
            String log = "";
            for (Map.Entry<String, String> stringStringEntry : stringStringMap.entrySet()) {
                builder.add(stringStringEntry.getKey(), stringStringEntry.getValue());
                if (!log.isEmpty()) log += " \n ";
                log += "key = " + stringStringEntry.getKey() + " _value = " + stringStringEntry.getValue();
            }

            Loggers.e("MyHttpRequest getParam", log);

            return builder.build();
        }
    }

    private RequestBody getParamFormData(RequestParams requestParams) {

        // With no params the body is an empty url-encoded form, not a multipart one.
        if (requestParams == null) {
            return new FormBody.Builder().build();
        } else {

            ConcurrentHashMap<String, String> stringStringMap = requestParams.getUrlParams();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            String log = "";
            for (Map.Entry<String, String> stringStringEntry : stringStringMap.entrySet()) {

                if (!log.isEmpty()) log += " \n ";

                // Keys ending in "_file" or "_files" carry file paths, and the part name is the
                // key without that suffix. For example, "avatar_file" → "/x/a.jpg" becomes a part
                // named "avatar" with file name "a.jpg".
                if (stringStringEntry.getKey().endsWith("_file") ||
                        stringStringEntry.getKey().endsWith("_files")) {

                    String keyKey;
                    File file;
                    if (stringStringEntry.getKey().endsWith("_file")) {
                        // split takes a regex and keeps the text before the first "_file". A key
                        // ending in "_files" never reaches here, because it does not end with
                        // "_file".
                        keyKey = stringStringEntry.getKey().split("_file")[0];
                        String path = stringStringEntry.getValue();
                        if (path != null && !path.isEmpty()) {
                            file = new File(path);
                            // Paths that do not exist are skipped with no part and no error.
                            if (!file.exists()) continue;
                            String mineType = this.getMimeType(file);
                            if (mineType == null || mineType.isEmpty()) {
                                mineType = "*/*";
                            }
                            RequestBody fileBody = RequestBody.create(file, MediaType.parse(mineType));

                            log += "key = " + keyKey + " _value = " + stringStringEntry.getValue();
                            builder.addFormDataPart(keyKey, file.getName(), fileBody);
                        }
                    } else {
                        keyKey = stringStringEntry.getKey().split("_files")[0];
                        // Comma-separated paths, each trimmed, all added under the same part name.
                        String[] listPath = stringStringEntry.getValue().split(",");
                        // split drops trailing empty strings, so a value like ",," gives length 0
                        // and the key is skipped; an empty value gives one empty entry, which the
                        // isEmpty check below rejects.
                        if (listPath.length <= 0) continue;

                        for (int j = 0; j < listPath.length; j++) {
                            String path = listPath[j].trim();
                            if (path != null && !path.isEmpty()) {
                                file = new File(path);
                                // This continue skips only the current path, not the whole key.
                                if (!file.exists()) continue;
                                String mineType = this.getMimeType(file);
                                if (mineType == null || mineType.isEmpty()) {
                                    mineType = "*/*";
                                }
                                RequestBody fileBody = RequestBody.create(file, MediaType.parse(mineType));

                                log += "key = " + keyKey + " _value = " + stringStringEntry.getValue();
                                builder.addFormDataPart(keyKey, file.getName(), fileBody);
                            }

                        }

                    }

                } else {
                    // Every other key becomes a plain text form field.
                    builder.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
                    log += "key = " + stringStringEntry.getKey() + " _value = " + stringStringEntry.getValue();
                }
            }

            Loggers.e("MyHttpRequest getParam", log);

            try {
                // For example, params holding only "doc_file" with a path that does not exist
                // leave the builder with no parts, which takes the fallback below.
                return builder.build();
            } catch (IllegalStateException e) {
                // No parts were added, so an empty form is sent.
                return new FormBody.Builder().build();
            }
        }
    }

    /**
     * Scans backwards for the last dot and returns the text after it, so "a.tar.gz" gives "gz" and
     * "name." gives "". The loop stops before index 0, so a leading dot as in ".nomedia" gives "".
     */
    public String getExtension(String filename) {
        char[] ch = filename.toCharArray();
        for (int i = ch.length - 1; i > 0; i--) {
            if (ch[i] == '.') {

                return filename.substring(i + 1, filename.length());
            }
        }
        return "";
    }

    public String getMimeType(File file) {
        String extension = getExtension(file.getName());
        if (MimeTypeMap.getSingleton().hasExtension(extension)) {
            extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } else {
            extension = "";
        }

        return extension;
    }


    private Headers configHeader() {
        return Headers.of(new HashMap<String, String>());
    }

    private Headers authHeader() {
        return Headers.of(new HashMap<String, String>());
    }

    /**
     * Browser-like headers chosen by the isYoutube flag. They are kept in a HashMap, so their
     * order is not fixed.
     */
    private Headers configHeaderYoutube() {
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent", WEB_USER_AGENT);
        map.put("Accept", "*/*");
        map.put("Sec-Fetch-Site", "same-origin");
        map.put("Sec-Fetch-Mode", "cors");
        map.put("Accept-Language", "vi-VN,vi;q=0.9,fr-FR;q=0.8,fr;q=0.7,en-US;q=0.6," +
                "en;q=0.5");

        return Headers.of(map);
    }

    private RequestParams addDefaultRequestParam(RequestParams requestParams) {
        if (requestParams == null) {
            requestParams = new RequestParams();
        }

        return requestParams;
    }

    /**
     * Joins the params as key=value pairs with "&". Values pass through Uri.encode, but keys are
     * added unchanged. The pairs are appended after "?", or after "&" if the address already has a
     * query. For example, "…/list?page=1" with q="a b" gives "…/list?page=1&q=a%20b". The map's
     * iteration order decides the order of the pairs.
     */
    private String generateUrlByParam(String url, RequestParams requestParams) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        if (requestParams == null) {
            return url;
        }

        StringBuilder stringBuilder = new StringBuilder();
        boolean hasOne = false;
        for (Map.Entry<String, String> stringStringEntry : requestParams.getUrlParams().entrySet()) {
            if (hasOne) {
                stringBuilder.append("&");
            }
            stringBuilder.append(stringStringEntry.getKey()).append("=").append(Uri.encode(stringStringEntry.getValue()));

            hasOne = true;
        }
        String user_info = stringBuilder.toString();

        // With no params the address is returned unchanged.
        if (!user_info.isEmpty()) {
            if (!url.contains("?")) {
                url += "?" + user_info;
            } else {
                url += "&" + user_info;
            }
        }

        return url;
    }

    private String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes(StandardCharsets.UTF_8));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                hexString.append(Integer.toHexString(messageDigest[i] & 0xFF | 0x100)
                        .substring(1, 3));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The code is the HTTP status on success. On failure it is the HTTP status, -100 for a
     * rejected address or -101 for an I/O failure.
     */
    public interface ResponseListener {
        void onSuccess(int code, String body);
        void onFailure(int code);
    }

    /**
     * Like ResponseListener, but passes the raw ResponseBody instead of its text.
     */
    public interface ResponseBodyHttpListener {
        void onSuccess(int code, ResponseBody responseBody);
        void onFailure(int code);
    }

}
