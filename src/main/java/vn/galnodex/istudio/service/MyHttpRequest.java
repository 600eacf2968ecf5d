/*
 * Sends HTTP requests through one OkHttp client and reports each outcome to a ResponseListener as
 * a status code plus body text, or as a failure code. Every request overload ends in the
 * six-argument request method. That method checks the URL and sets signed default headers, or
 * browser-like ones when the Youtube flag is set, plus the bearer and device id headers. It then
 * appends params to the query string for GET or builds a multipart form for POST, and runs the
 * call queued or blocking. uploadImage posts one image with the stored user's access token, and
 * hasLoaded, set on every outcome, gates cancel.
 */
package vn.galnodex.istudio.service;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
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

import vn.galnodex.istudio.app.DBManager;
import vn.galnodex.istudio.app.Loggers;
import vn.galnodex.istudio.app.MyApplication;
import vn.galnodex.istudio.model.ItemUser;
import vn.galnodex.istudio.util.GeneralUtils;
import vn.galnodex.istudio.util.SharedPreferencesManager;

public class MyHttpRequest {
    /**
     * Built once in the constructor; request and uploadImage create a default client only if this
     * is still null.
     */
    private OkHttpClient okHttpClient;
    /**
     * Starts false and becomes true once a call has passed through its success or failure path;
     * cancel reads it.
     */
    private boolean hasLoaded;
    /**
     * Read on each request to fetch the access token and device id from shared preferences.
     */
    private Context context;
    /**
     * Holds the last URL given to request or uploadImage, recorded before validation; for GET it
     * is the URL before params are appended.
     */
    private String url;

    /**
     * Builds the client eagerly so cancel always has a dispatcher to work on.
     */
    public MyHttpRequest(Context context) {
        this.context = context;
        getOkHttpClient();
    }

    public boolean isHasLoaded() {
        return hasLoaded;
    }

    /**
     * Stores the built client in the field rather than returning it; the timeouts are in seconds,
     * so 1000 allows about 16.7 minutes per phase.
     */
    private void getOkHttpClient() {
        final OkHttpClient.Builder okHttpClientBuilder = MyHttpRequest.getUnsafeOkHttpClient();
        okHttpClient = okHttpClientBuilder.
                connectTimeout(1000, TimeUnit.SECONDS).
                writeTimeout(1000, TimeUnit.SECONDS).
                readTimeout(1000, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Returns a new default builder with nothing configured; getOkHttpClient adds the timeouts.
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        return new OkHttpClient.Builder();
    }

    /**
     * Cancels every queued and running call on this client's dispatcher, not only the latest one;
     * does nothing once hasLoaded is true, and any exception is printed and swallowed.
     */
    public void cancel() {
        if (hasLoaded)
            return;
        try {
            okHttpClient.dispatcher().cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null headers makes the core method fall back to the signed configHeader set; the
     * Youtube flag swaps that set for browser-like headers.
     */
    public void request(boolean isAsync, boolean isPost, String url, RequestParams params, boolean isYoutube, ResponseListener responseListener) {
        Headers headers = null;
        if (isYoutube)
            headers = configHeaderYoutube();
        request(isAsync, isPost, url, params, headers, responseListener);
    }

    /**
     * Same header choice as above, but the call always runs asynchronously.
     */
    public void request(boolean isPost, String url, RequestParams params, boolean isYoutube, ResponseListener responseListener) {
        Headers headers = null;
        if (isYoutube)
            headers = configHeaderYoutube();
        request(isPost, url, params, headers, responseListener);
    }

    /**
     * Asynchronous call with the default signed headers.
     */
    public void request(boolean isPost, String url, RequestParams params, ResponseListener responseListener) {
        request(isPost, url, params, null, responseListener);
    }

    /**
     * Fixes isAsync to true, so callbacks arrive on an OkHttp background thread.
     */
    public void request(boolean isPost, String url, RequestParams params, Headers headers, ResponseListener responseListener) {
        request(true, isPost, url, params, headers, responseListener);
    }

    public void request(boolean isAsync, boolean isPost, String url, RequestParams params, Headers headers, ResponseListener responseListener) {
        this.url = url;
        if (GeneralUtils.Companion.isEmpty(url) || !url.startsWith("http")) {
            if (responseListener != null)
                responseListener.onFailure(-100);
            return;
        }
        if (okHttpClient == null)
            okHttpClient = new OkHttpClient();

        // headers() replaces the whole header set, so it must run before the header() calls below;
        // those replace any same-named value, such as an Authorization passed in by the caller.
        Request.Builder requestBuilder = new Request.Builder().headers(headers == null ? configHeader() : headers);

        // The bearer and device id headers are added only when the stored values are non-empty, so
        // an anonymous request simply omits them.
        String accessToken = SharedPreferencesManager.getAccessToken(context);
        if (accessToken != null && !accessToken.isEmpty()) {
            requestBuilder.header("Authorization", "Bearer " + accessToken);
        }

        String deviceId = SharedPreferencesManager.getDeviceId(context);
        if (deviceId != null && !deviceId.isEmpty()) {
            requestBuilder.header("device_id", deviceId);
        }

        // Guarantees non-null params so both the form builder and the query builder always have a
        // map to iterate.
        params = addDefaultRequestParam(params);

        final Request request;
        if (isPost)
            request = requestBuilder.url(url).post(getParamFormData(params)).build();
        else {
            // url is reassigned here to include the query, which is why finalUrl is captured below
            // for the callbacks.
            url = generateUrlByParam(url, params);
            request = requestBuilder.url(url).build();
        }

        final String finalUrl = url;
        Loggers.e("MyHttpRequest_url_first_isPost = " + isPost, url);
        if (isAsync) {

            // enqueue returns at once; both callbacks run on an OkHttp worker thread, so listeners
            // must not touch views directly.
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Loggers.e("MyHttpRequest_url onFailure", "url = " + finalUrl);
                    if (responseListener != null) {
                        // -101 marks a transport failure where no HTTP response was received.
                        responseListener.onFailure(-101);
                    }

                    hasLoaded = true;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (responseListener != null) {
                        // Non-2xx replies go to onFailure with the real HTTP code, e.g. a 404
                        // reply calls onFailure(404).
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                // string() reads the whole body into memory and consumes it, so it
                                // can be read only once.
                                String body = response.body().string();
                                Loggers.e("MyHttpRequest_url", finalUrl);
                                Loggers.e("MyHttpRequest_result", body);
                                Loggers.e("MyHttpRequest_result", "----------------");
                                responseListener.onSuccess(response.code(), body);
                            } catch (IOException e) {
                                e.printStackTrace();
                                responseListener.onFailure(response.code());
                            }
                        } else {
                            responseListener.onFailure(response.code());
                        }
                    }
                    hasLoaded = true;
                }
            });
        } else {
            // execute blocks the calling thread until a response or timeout, and
            // try-with-resources closes the response afterwards.
            try (Response response = okHttpClient.newCall(request).execute()) {
                if (responseListener != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            String body = response.body().string();
                            Loggers.e("MyHttpRequest_url", finalUrl);
                            Loggers.e("MyHttpRequest_result", body);
                            Loggers.e("MyHttpRequest_result", "----------------");
                            responseListener.onSuccess(response.code(), body);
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
                // Reached when execute or closing the response fails; the logged url here already
                // includes any GET query.
                e.printStackTrace();
                Loggers.e("MyHttpRequest_url onFailure", "url = " + url);
                if (responseListener != null) {
                    responseListener.onFailure(-101);
                }

                hasLoaded = true;
            }
        }
    }

    /**
     * Needs a stored user and reports -1001 without one; it always runs asynchronously and sends
     * no signed, bearer or device id headers, passing the token as a form field instead.
     */
    public void uploadImage(String url, String filePath, ResponseListener responseListener) {
        File file = new File(filePath);
        ItemUser user = DBManager.Companion.getItemUser();
        if (user == null) {
            if (responseListener != null)
                responseListener.onFailure(-1001);
            return;
        } else {
            this.url = url;
            if (GeneralUtils.Companion.isEmpty(url) || !url.startsWith("http")) {
                if (responseListener != null)
                    responseListener.onFailure(-100);
                return;
            }
            if (okHttpClient == null)
                okHttpClient = new OkHttpClient();

            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // Two-part form: the file under "image" with its own name, and the user's token under
            // "access_token".
            RequestBody fileBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("image", file.getName(), requestBody)
                    .addFormDataPart("access_token", user.getAccessToken())
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(fileBody)
                    .build();

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (responseListener != null) {
                        responseListener.onFailure(-101);
                    }
                    hasLoaded = true;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (responseListener != null) {
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                String body = response.body().string();
                                Loggers.e("MyHttpRequest_result", body);
                                responseListener.onSuccess(response.code(), body);
                            } catch (IOException e) {
                                e.printStackTrace();
                                responseListener.onFailure(response.code());
                            }
                        } else {
                            responseListener.onFailure(response.code());
                        }
                    }
                    hasLoaded = true;
                }
            });
        }

    }

    /**
     * Builds a URL-encoded form from every param pair and logs each key and value on its own line.
     */
    private RequestBody getParam(RequestParams params) {
        if (params == null)
            return new FormBody.Builder().build();
        ConcurrentHashMap<String, String> urlParam = params.getUrlParams();
        FormBody.Builder builder = new FormBody.Builder();

        String logUrl = "";
        for (Map.Entry<String, String> entry : urlParam.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());

            if (!logUrl.isEmpty())
                logUrl = logUrl + " \n ";
            logUrl = logUrl + "key = " + entry.getKey() + " _value = " + entry.getValue();
        }

        Loggers.e("MyHttpRequest getParam", logUrl);

        return builder.build();
    }

    // Keys ending in "_file" hold one file path, keys ending in "_files" a comma-separated list of paths.
    private RequestBody getParamFormData(RequestParams params) {

        // A null map yields an empty URL-encoded form; through request params are never null
        // because of addDefaultRequestParam.
        if (params == null)
            return new FormBody.Builder().build();

        ConcurrentHashMap<String, String> urlParam = params.getUrlParams();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Tracks whether any part was added, because building a MultipartBody with no parts throws
        // in OkHttp.
        boolean hasPart = false;

        String logUrl = "";
        for (Map.Entry<String, String> entry : urlParam.entrySet()) {

            if (!logUrl.isEmpty())
                logUrl = logUrl + " \n ";

            // A key ending in "_files" does not end in "_file", so the inner test below cleanly
            // separates single-file and multi-file keys.
            if (entry.getKey().endsWith("_file") || entry.getKey().endsWith("_files")) {
                String key = "";
                if (entry.getKey().endsWith("_file")) {

                    // Keeps the text before the first "_file", e.g. "avatar_file" becomes field
                    // "avatar" and "my_file_x_file" becomes "my".
                    key = entry.getKey().split("_file")[0];
                    String filePath = entry.getValue();
                    // A blank path or a file that does not exist is skipped silently, so that
                    // field is left out of the form.
                    if (filePath == null || filePath.isEmpty())
                        continue;
                    File file = new File(filePath);
                    if (!file.exists())
                        continue;

                    String mType = getMimeType(file);
                    if (mType == null || mType.isEmpty()) {
                        mType = "*/*";
                    }

                    RequestBody fileBody = RequestBody.create(file, MediaType.parse(mType));
                    logUrl = logUrl + "key = " + key + " _value = " + entry.getValue();
                    builder.addFormDataPart(key, file.getName(), fileBody);
                    hasPart = true;
                } else {
                    // E.g. "docs_files" with "a.pdf, b.pdf" sends two parts both named "docs".
                    key = entry.getKey().split("_files")[0];
                    String filePath = entry.getValue();
                    String[] fPats = filePath.split(",");
                    // Reached only when the value holds nothing but commas, e.g. ",," splits to an
                    // empty array; an empty string still splits to one blank entry.
                    if (fPats.length <= 0)
                        continue;

                    for (int i = 0; i < fPats.length; i++) {
                        // Trimming lets lists written as "a.jpg, b.jpg" resolve to real paths.
                        filePath = fPats[i].trim();
                        if (filePath == null || filePath.isEmpty())
                            continue;
                        File file = new File(filePath);
                        if (!file.exists())
                            continue;

                        String mType = getMimeType(file);
                        if (mType == null || mType.isEmpty()) {
                            mType = "*/*";
                        }
                        String fileFormat = MimeTypeMap.getFileExtensionFromUrl(filePath);
                        RequestBody fileBody = RequestBody.create(file, MediaType.parse(mType));
                        // The log line repeats the whole comma-separated value once for each file
                        // sent.
                        logUrl = logUrl + "key = " + key + " _value = " + entry.getValue();
                        String fName = file.getName();
                        // When the sent name lacks the extension found in the path, the extension
                        // is appended, with an extra dot only when the name already ends in a dot.
                        if (fileFormat == null || fileFormat.isEmpty() || !fName.endsWith(fileFormat)) {

                            if (fName.endsWith(".")) {
                                fName += "." + fileFormat;
                            } else {
                                fName += fileFormat;
                            }
                        }
                        builder.addFormDataPart(key, fName, fileBody);
                        hasPart = true;
                    }
                }
            } else {
                // Any key without a file suffix becomes a plain text field.
                builder.addFormDataPart(entry.getKey(), entry.getValue());
                hasPart = true;
                logUrl = logUrl + "key = " + entry.getKey() + " _value = " + entry.getValue();
            }
        }

        Loggers.e("MyHttpRequest getParam", logUrl);

        // Returns an empty URL-encoded form when no parts were added.
        if (!hasPart)
            return new FormBody.Builder().build();
        return builder.build();
    }

    /**
     * Scans back for the last dot but stops before index 0, so "a.b.jpg" gives "jpg" while
     * ".nomedia", "noext" and "" all give "".
     */
    public String getExtension(String file) {
        char[] extension = file.toCharArray();
        int i = extension.length - 1;

        while (i > 0) {
            if (extension[i] == '.') {
                int temp_i = i;
                return file.substring(temp_i + 1, file.length());
            }
            i--;
        }
        return "";
    }

    public String getMimeType(File file) {
        String extension = getExtension(file.getName());
        boolean containsMime = false;
        containsMime = MimeTypeMap.getSingleton().hasExtension(extension);
        if (containsMime)
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        else
            return "";
    }

    /**
     * Time is the current epoch millis as text, and Secret-Key is the MD5 hex of time + secret key
     * + app id, so a receiver holding the same secret and app id can recompute it; e.g. time "123"
     * hashes "123"+secret+appId.
     */
    private Headers configHeader() {
        HashMap<String, String> urlParam = new HashMap<>();
        String appId = MyApplication.getInstance().getAppId();

        String s = String.valueOf(Calendar.getInstance(Locale.ENGLISH).getTimeInMillis());
        String time = s;
        String key = s + MyApplication.getInstance().getSecretKey() + appId;
        key = md5(key);

        urlParam.put("Time", time);
        urlParam.put("Secret-Key", key);

        return Headers.of(urlParam);
    }

    /**
     * Fixed two-header set with the bearer token and device id, added even when the stored values
     * are empty, unlike the conditional header() calls in request.
     */
    private Headers authHeader() {
        HashMap<String, String> urlParam = new HashMap<>();
        String accessToken = SharedPreferencesManager.getAccessToken(context);
        urlParam.put("Authorization", "Bearer " + accessToken);
        String deviceId = SharedPreferencesManager.getDeviceId(context);
        urlParam.put("device_id", deviceId);
        return Headers.of(urlParam);
    }

    /**
     * Replaces the signed defaults entirely, so these requests carry no Time or Secret-Key; the
     * bearer and device id headers are still added afterwards in request.
     */
    private Headers configHeaderYoutube() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.2.3986.149 Safari/517.32");
        headers.put("Accept", "*/*");
        headers.put("Sec-Fetch-Site", "same-origin");
        headers.put("Sec-Fetch-Mode", "cors");
        headers.put("Accept-Language", "vi-VN,vi;q=0.9,fr-FR;q=0.8,fr;q=0.7,en-US;q=0.6,en;q=0.5");
        return Headers.of(headers);
    }

    /**
     * Never returns null: a null argument becomes an empty RequestParams.
     */
    private RequestParams addDefaultRequestParam(RequestParams requestParams) {
        if (requestParams == null)
            requestParams = new RequestParams();
        return requestParams;
    }

    private String generateUrlByParam(String url, RequestParams requestParams) {
        String strParam = "";
        if (url == null || url.isEmpty())
            return "";
        if (requestParams != null) {
            int i = 0;
            for (Map.Entry<String, String> entry : requestParams.getUrlParams().entrySet()) {
                if (i != 0)
                    strParam += "&";
                strParam += Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                i++;
            }
            if (!strParam.isEmpty()) {

                if (!url.contains("?"))
                    return url + "?" + strParam;
                else
                    return url + "&" + strParam;
            }
        }
        return url;
    }

    /**
     * Produces 32 lowercase hex digits; OR-ing with 0x100 then taking chars 1 to 3 pads each byte,
     * e.g. 0x0A becomes "10a" and then "0a". Returns "" if MD5 is unavailable.
     */
    private String md5(final String s) {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes(StandardCharsets.UTF_8));
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1, 3));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * onSuccess fires only for a 2xx reply whose body was read. onFailure receives the HTTP code
     * or this class's negative codes -100, -101 or -1001.
     */
    public interface ResponseListener {
        void onSuccess(int statusCode, String body);

        void onFailure(int statusCode);
    }

    /**
     * Like ResponseListener but hands over the raw ResponseBody, leaving the reading to the
     * receiver.
     */
    public interface ResponseBodyHttpListener {
        void onSuccess(int statusCode, ResponseBody response);

        void onFailure(int statusCode);
    }
}
