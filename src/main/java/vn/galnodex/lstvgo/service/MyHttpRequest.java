/*
 * Sends GET or POST requests through OkHttp, either queued with enqueue or blocking with execute,
 * and reports to a ResponseListener. The listener gets the HTTP status code, or -100 for a
 * rejected URL and -101 for a transport failure. All request overloads funnel into the
 * six-argument one. When no headers are passed, it adds the Time and Secret-Key headers and the
 * default app_id, version_code and os_type params; with explicit headers, such as the browser-like
 * set, neither is added. hasLoaded turns true once any request completes, and cancel does nothing
 * after that.
 */
package vn.galnodex.lstvgo.service;

import android.content.Context;

import androidx.annotation.NonNull;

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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;

public class MyHttpRequest {
    /**
     * One client per instance, built in the constructor with 60-second connect, write and read
     * timeouts.
     */
    private OkHttpClient okHttpClient;
    /**
     * Set to true after any completion or failure and never reset to false in this class.
     */
    private boolean hasLoaded;
    private String url;
    private Context context;

    public MyHttpRequest(Context context) {
        this.context = context;
        getOkHttpClient();
    }

    public boolean isHasLoaded() {
        return hasLoaded;
    }

    private void getOkHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Returns an unbuilt builder with the same 60-second timeouts, so the caller can add settings
     * before building.
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
    }

    /**
     * cancelAll cancels both queued and running calls on this client's dispatcher. A cancelled
     * enqueued call reaches onFailure and reports -101.
     */
    public void cancel(){
        if(hasLoaded)
            return;
        try {
            okHttpClient.dispatcher().cancelAll();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When isYoutube is true, the browser-like headers are used; when false, null headers lead to
     * the signed headers and default params.
     */
    public void request(boolean isAsync, boolean isPost, String url, RequestParams params, boolean isYoutube, ResponseListener responseListener) {
        request(isAsync, isPost, url, params, isYoutube ? configHeaderYoutube() : null, responseListener);
    }

    public void request(boolean isPost, String url, RequestParams params, boolean isYoutube, ResponseListener responseListener) {
        request(isPost, url, params, isYoutube ? configHeaderYoutube() : null, responseListener);
    }

    public void request(boolean isPost, String url, RequestParams params, ResponseListener responseListener) {
        request(isPost, url, params, null, responseListener);
    }

    /**
     * Defaults to the asynchronous path.
     */
    public void request(boolean isPost, String url, RequestParams params, Headers header, ResponseListener responseListener) {
        request(true, isPost, url, params, header, responseListener);
    }

    public void request(boolean isAsync, boolean isPost, String url, RequestParams params, Headers header, ResponseListener responseListener) {
        this.url = url;

        // chuẩn bị gửi request
        if (MyApplication.getInstance().isEmpty(url) || !url.startsWith("http")) {
            if (responseListener != null)
                responseListener.onFailure(-100);
            return;
        }

        if (okHttpClient == null)
            okHttpClient = new OkHttpClient();

        RequestParams requestParam = params;
        // Null headers select the signed headers and also add the default params, which are put
        // into the caller's RequestParams object itself.
        Request.Builder builder = new Request.Builder().headers(header == null ? configHeader() : header);
        if(header == null)
            requestParam = addDefaultRequestParam(params);
        Request request;
        if (isPost) {
            // POST
            request = builder
                    .url(url)
                    .post(getParam(requestParam))
                    .build();
        } else {
            // GET
            url = generateUrlByParam(url, requestParam);
            request = builder
                    .url(url)
                    .build();
        }

        Loggers.e("MyHttpRequest_url_first_isPost = "+isPost, url);
        if (isAsync) {
            // The effectively-final copy is needed because url is reassigned on the GET path and
            // the callback captures it.
            String finalUrl = url;
            // OkHttp calls these callbacks on its worker threads, not the main thread, so
            // listeners that touch UI must switch threads themselves.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Loggers.e("MyHttpRequest_url onFailure", "url = "+ finalUrl);
                    if (responseListener != null)
                        responseListener.onFailure(-101);
                    hasLoaded = true;
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (responseListener != null) {
                        // A non-2xx response, for example 404, reports that status code instead of
                        // a negative one.
                        if (!response.isSuccessful() || response.body() == null)
                            responseListener.onFailure(response.code());
                        else
                        {
                            try {
                                // The body is read fully here; OkHttp allows string() to be read
                                // only once.
                                String result = response.body().string();
                                Loggers.e("MyHttpRequest_url", finalUrl);
                                Loggers.e("MyHttpRequest_result", result);
                                responseListener.onSuccess(response.code(), result);
                            } catch (IOException e) {
                                e.printStackTrace();
                                responseListener.onFailure(response.code());
                            }
                        }
                    }

                    // Set even when there is no listener, so cancel stops acting after the first
                    // completion.
                    hasLoaded = true;
                }
            });
        } else {
            // Blocks the calling thread, so this path must not run on the Android main thread.
            // Try-with-resources closes the response after the listener returns.
            try (Response response = okHttpClient.newCall(request).execute()) {
                if (responseListener != null) {
                    if (!response.isSuccessful() || response.body() == null)
                        responseListener.onFailure(response.code());
                    else {
                        try {
                            String result = response.body().string();
                            Loggers.e("MyHttpRequest_url", url);
                            Loggers.e("MyHttpRequest_result", result);
                            Loggers.e("MyHttpRequest_result", "----------------");
                            responseListener.onSuccess(response.code(), result);
                        } catch (IOException e) {
                            e.printStackTrace();
                            responseListener.onFailure(response.code());
                        }
                    }
                }
                hasLoaded = true;
            } catch (IOException e) {
                e.printStackTrace();
                Loggers.e("MyHttpRequest_url onFailure", "url = "+ url);
                if (responseListener != null)
                    responseListener.onFailure(-101);
                hasLoaded = true;
            }
        }
    }


    /**
     * Get RequestBody when type is POST
     */
    private RequestBody getParam(RequestParams requestParam) {
        // Null params send an empty form body rather than no body.
        if (requestParam == null)
            return new FormBody.Builder().build();

        ConcurrentHashMap<String, String> params = requestParam.getUrlParams();
        FormBody.Builder builder = new FormBody.Builder();
        String log = "";
        // FormBody URL-encodes keys and values. Their order follows the map's iteration order,
        // which the insertion order does not decide.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
            if (!log.isEmpty())
                log += " \n ";
            log += "key = " + entry.getKey() + " _value = " + entry.getValue();
        }
        Loggers.e("MyHttpRequest getParam", log);
        return builder.build();
    }

    /**
     * Đây là hàm config để xác thực bằng TimeStamp Millis + App_id + Secret_key
     * và add vào Header
     */
    private Headers configHeader() {
        // Time holds the current epoch milliseconds as a string. Secret-Key is the lowercase hex
        // MD5 of those same milliseconds, then the secret key, then the app id, concatenated in
        // that order. For example, at 1000 ms the input string starts with "1000".
        Map<String, String> mapHeader = new HashMap<>();
        String appId = MyApplication.getInstance().getAppId();
        // getTimeInMillis is epoch time, so the locale has no effect on the value.
        long _timestamp = Calendar.getInstance(Locale.ENGLISH).getTimeInMillis();
        String time = String.valueOf(_timestamp);
        String secretKey = md5(_timestamp + MyApplication.getInstance().getSecretKey() + appId);
        mapHeader.put("Time", time);
        mapHeader.put("Secret-Key", secretKey);
        return Headers.of(mapHeader);
    }

    /**
     * Browser-like headers used for YouTube requests
     */
    private Headers configHeaderYoutube() {
        Map<String, String> mapHeader = new HashMap<>();
        mapHeader.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/90.0.4430.212 Safari/537.36");
        mapHeader.put("Accept", "*/*");
        mapHeader.put("Sec-Fetch-Site", "same-origin");
        mapHeader.put("Sec-Fetch-Mode", "cors");
        mapHeader.put("Accept-Language", "vi-VN,vi;q=0.9,fr-FR;q=0.8,fr;q=0.7,en-US;q=0.6,en;q=0.5");
        return Headers.of(mapHeader);
    }

    /**
     * Thêm app_id, os_type vào params
     */
    private RequestParams addDefaultRequestParam(RequestParams params) {
        // version_code is added only alongside a non-empty app id, while os_type is always set to
        // "2".
        if (params == null)
            params = new RequestParams();
        String appId = MyApplication.getInstance().getAppId();
        int versionCode = MyApplication.getInstance().getVersionCode(context);
        if (!MyApplication.getInstance().isEmpty(appId)) {
            params.put("app_id", appId);
            params.put("version_code", String.valueOf(versionCode));
        }
        params.put("os_type", String.valueOf(2));
        return params;
    }

    /**
     * Thêm params vào Url if GET
     */
    private String generateUrlByParam(String url, RequestParams requestParam){
        String str = "";
        // A null or empty URL yields an empty string, although request has already rejected such
        // URLs.
        if (url == null || url.isEmpty())
            return "";
        if(requestParam != null) {
            ConcurrentHashMap<String, String> params = requestParam.getUrlParams();
            int idx = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (idx != 0)
                    str += "&";
                str += entry.getKey() + "=" + entry.getValue();
                idx++;
            }
            if (!str.isEmpty()) {
                if (!url.contains("?"))
                    url += "?" + str;
                else
                    url += "&" + str;
            }
        }
        return url;
    }


    /**
     * Hàm dùng chuyển đổi string sang md5
     *
     * @param input : là chuỗi đầu vào
     * @return string md5
     */
    private String md5(final String input) {
        // Each byte masked to 0..255 plus 0x100 gives three hex digits, and substring(1, 3) keeps
        // the last two. This zero-pads, so byte 0x0a becomes "10a" and then "0a", and the result
        // is always 32 lowercase characters. If MD5 is unavailable, the result is an empty string.
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] messageDigest = md.digest(input.getBytes(StandardCharsets.UTF_8));
            final StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0x0100 + (messageDigest[i] & 0x00FF)).substring(1, 3));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * code is the HTTP status, or -100 for a rejected URL and -101 for a transport failure.
     */
    public interface ResponseListener {
        void onSuccess(int code, String result);

        void onFailure(int code);
    }

    /**
     * Same failure codes as ResponseListener, but success hands over the raw ResponseBody instead
     * of a string.
     */
    public interface ResponseBodyHttpListener {
        void onSuccess(int code, ResponseBody responseBody);

        void onFailure(int code);
    }
}
