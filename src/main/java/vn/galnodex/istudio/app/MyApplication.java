/*
 * Holds one lazily created MyApplication instance for per-app settings, plus a static application
 * context. init should run first, because getContext returns null until it does.
 */
package vn.galnodex.istudio.app;

import android.content.Context;

/**
 * The library's process-wide state: the application context, the app id and secret key sent with
 * each request, and the API base url from the server's config.
 */
public class MyApplication {
    private static MyApplication instance;
    private static Context sContext;

    private String appId;
    private String secretKey = "";
    private String baseApiUrl;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so a passed Activity is not
        // held by the static field.
        setsContext(context.getApplicationContext());
        MyApplication app = getInstance();
        // An app id set before init is kept; only a null or empty one falls back to the package
        // name.
        if (app.appId == null || app.appId.isEmpty()) {
            app.appId = context.getPackageName();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setsContext(Context context) {
        sContext = context;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getBaseApiUrl() {
        return baseApiUrl;
    }

    public void setBaseApiUrl(String baseApiUrl) {
        this.baseApiUrl = baseApiUrl;
    }
}
