/*
 * Wraps the app's calls to its backend API. Each public method builds RequestParams, sends them
 * through a MyHttpRequest to a path that validAPI joins onto the base URL, and hands the reply to
 * a private parser. Most parsers require a status of 200 before reading the result object; the
 * replay-link parser checks errCode 1 instead. Parsed data either goes to the caller's listener or
 * is stored in the application's data manager, where the home feed and the logged-in user are
 * kept. The share and ad-count calls ignore the reply. The replay-link request is the only one
 * that reuses a shared request object, so starting one cancels the previous one.
 */
package vn.galnodex.lstvgo.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.LoginFormListener;
import vn.galnodex.lstvgo.listener.OnAuctionListener;
import vn.galnodex.lstvgo.listener.OnGetTVListListener;
import vn.galnodex.lstvgo.listener.RequestServiceListener;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemHome;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.model.ItemUser;
import vn.galnodex.lstvgo.model.ItemWeather;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.MyHttpRequest.ResponseListener;
import vn.galnodex.lstvgo.service.RequestParams;

public class ServiceUtil {
    /**
     * Shared across calls so getLinkReplay can cancel a running replay request before starting the
     * next one. It is created lazily with the context of the first caller.
     */
    private static MyHttpRequest myHttpRequestLinkReplay;

    /**
     * share article
     */
    public static void addShare(Context ctx, String id) {
        // No request is made for an empty id, and the reply is ignored either way, so failures are
        // silent.
        if (MyApplication.getInstance().isEmpty(id)) return;

        RequestParams params = new RequestParams();
        params.put("article_id", id);

        MyHttpRequest request = new MyHttpRequest(ctx);
        request.request(false, validAPI("article/share"), params, new ResponseListener() {
            @Override
            public void onSuccess(int code, String response) {
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    /***
     * callback link share app to server
     */
    public static void addShareLinkApp(Context ctx) {
        RequestParams params = new RequestParams();
        // App shares reuse the article share endpoint and are told apart by type share_app and a
        // fixed article id of -1.
        params.put("type", "share_app");
        params.put("article_id", "-1");

        MyHttpRequest request = new MyHttpRequest(ctx);
        request.request(true, validAPI("article/share"), params, new ResponseListener() {
            @Override
            public void onSuccess(int code, String response) {
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    /**
     * get auction list
     */
    public static void getAuctionList(Context ctx, final OnAuctionListener listener) {
        RequestParams params = new RequestParams();
        MyHttpRequest request = new MyHttpRequest(ctx);
        // The live section is fetched with no parameters. Only a network failure reports success
        // false; any reply that arrives reports success true, even when it cannot be parsed.
        request.request(false, validAPI("home/live"), params, new ResponseListener() {
            @Override
            public void onSuccess(int code, String response) {
                handleAuctionList(response, listener);
            }

            @Override
            public void onFailure(int code) {
                if (listener != null) listener.onResponse(false, null);
            }
        });
    }

    /**
     * parse auction list response
     */
    private static void handleAuctionList(String response, OnAuctionListener listener) {
        // Every path here reports success true because the request completed. A null item tells
        // the caller the reply was empty, malformed or had a non-200 status.
        if (MyApplication.getInstance().isEmpty(response)) {
            if (listener != null) listener.onResponse(true, null);
            return;
        }

        response = response.trim();
        JSONObject objResponse = JsonParser.getJsonObject(response);
        if (objResponse == null) {
            if (listener != null) listener.onResponse(true, null);
            return;
        }

        int status = JsonParser.getInt(objResponse, "status");
        if (status != 200) {
            if (listener != null) listener.onResponse(true, null);
            return;
        }

        JSONObject objData = JsonParser.getJsonObject(objResponse, "result");
        String title = JsonParser.getString(objData, "title");
        String type = JsonParser.getString(objData, "type");
        ItemHome itemDataHome = null;
        // Only a result of type horizontal_live becomes an ItemHome; any other type still reports
        // success true, but with a null item.
        if (type != null && type.equals("horizontal_live")) {
            JSONArray array = JsonParser.getJsonArray(objData, "items");
            ArrayList<ItemAuction> itemAuctionList = JsonParser.parseItemAuction(array);
            itemDataHome = new ItemHome(title, type, null, itemAuctionList);
        }
        if (listener != null)
            listener.onResponse(true, itemDataHome);
    }

    /**
     * add ads views or clicks
     */
    public static void addAdsView(Context ctx, int adsId, String type) {
        // Only the types views and click are sent; any other value is dropped before a request is
        // built.
        if (!type.equals("views") && !type.equals("click")) return;

        RequestParams params = new RequestParams();
        params.put("id", String.valueOf(adsId));
        params.put("type", type);

        MyHttpRequest request = new MyHttpRequest(ctx);
        request.request(false, validAPI("advertise/view"), params, new ResponseListener() {
            @Override
            public void onSuccess(int code, String response) {

            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    /**
     * send comment
     */
    public static void sendComment(Context ctx, ItemNews news, String parentId, String message, final ResponseListener responseListener) {
        // Needs a logged-in user in the data manager, because that user's access token is sent
        // with the comment.
        ItemUser itemUser = MyApplication.getInstance().getDataManager().getItemUser();

        MyHttpRequest request = new MyHttpRequest(ctx);
        RequestParams params = new RequestParams();
        params.put("article_id", news.getId());
        params.put("content_type", news.getContentType());
        params.put("message", message);
        params.put("access_token", itemUser.getAccessToken());
        // parent_id is sent only when it is non-empty.
        if (!MyApplication.getInstance().isEmpty(parentId))
            params.put("parent_id", parentId);

        // The code and the raw body are forwarded unparsed, so the caller must interpret the
        // response itself.
        request.request(true, validAPI("comment/add"), params, new ResponseListener() {
            @Override
            public void onSuccess(int code, String response) {
                if (responseListener != null)
                    responseListener.onSuccess(code, response);
            }

            @Override
            public void onFailure(int code) {
                if (responseListener != null)
                    responseListener.onFailure(code);
            }
        });
    }

    /**
     * get link replay
     */
    public static void getLinkReplay(final Context ctx, String url, final RequestServiceListener listener) {
        // Created once and reused afterwards, keeping the context of whichever call created it.
        if (myHttpRequestLinkReplay == null)
            myHttpRequestLinkReplay = new MyHttpRequest(ctx);

        // Cancels any earlier replay request on the shared object before issuing this one. The url
        // is already complete, so validAPI is not applied and no parameters are sent.
        cancelGetLinkReplay();
        myHttpRequestLinkReplay.request(false, url, null, new ResponseListener() {
            @Override
            public void onSuccess(int code, String response) {
                handleLinkReplayData(ctx, response, listener);
            }

            @Override
            public void onFailure(int code) {
                // On failure the listener receives the network-error string as its message.
                if (listener != null)
                    listener.onResponse(false, ctx.getString(R.string.msg_network_error));
            }
        });
    }

    /**
     * handle data replay
     */
    private static void handleLinkReplayData(final Context ctx, String response, RequestServiceListener listener) {
        // Result contract: success true carries the trimmed stream URL; success false carries a
        // message to show, which is either the server's errMsg or the empty-data string.
        if (MyApplication.getInstance().isEmpty(response)) {
            if (listener != null) listener.onResponse(false, ctx.getString(R.string.msg_empty_data));
            return;
        }

        response = response.trim();

        String errMsg;
        try {
            JSONObject objResponse = new JSONObject(response);
            // This endpoint signals success with errCode 1, not the status 200 the other parsers
            // expect.
            int status = JsonParser.getInt(objResponse, "errCode");

            if (status != 1) {
                errMsg = JsonParser.getString(objResponse, "errMsg");
                if (listener != null) listener.onResponse(false, errMsg);
            } else {
                String url = JsonParser.getString(objResponse, "url");
                if (MyApplication.getInstance().isEmpty(url)) {
                    if (listener != null) listener.onResponse(false, ctx.getString(R.string.msg_empty_data));
                } else {
                    if (listener != null) listener.onResponse(true, url.trim());
                }
            }
        } catch (JSONException e) {
            // This parser builds the JSONObject directly, so malformed JSON ends up here and is
            // reported as empty data.
            e.printStackTrace();
            if (listener != null) listener.onResponse(false, ctx.getString(R.string.msg_empty_data));
        }
    }

    /**
     * cancel get link replay
     */
    public static void cancelGetLinkReplay() {
        if (myHttpRequestLinkReplay != null)
            myHttpRequestLinkReplay.cancel();
    }

    /**
     * get data api home
     */
    public static void getApiHome(final Activity ctx, final ResponseListener responseListener) {
        // The home feed is parsed and stored before the caller hears back. onSuccess still
        // receives the raw response, and a reply that fails to parse is turned into onFailure with
        // the HTTP code.
        MyHttpRequest request = new MyHttpRequest(ctx);
        request.request(false, validAPI("home/main"), null, new ResponseListener() {
            @Override
            public void onSuccess(int code, String response) {
                if (handleDataApiHome(response)) {
                    if (responseListener != null)
                        responseListener.onSuccess(code, response);
                } else {
                    if (responseListener != null)
                        responseListener.onFailure(code);
                }
            }

            @Override
            public void onFailure(int code) {
                if (responseListener != null) responseListener.onFailure(code);
            }
        });
    }

    /**
     * Returns true after storing the weather, the slides and the category list. Returns false on
     * an empty, unparsable or non-200 reply, leaving previously stored data as it was.
     */
    private static boolean handleDataApiHome(String response) {
        if (MyApplication.getInstance().isEmpty(response)) return false;

        response = response.trim();

        JSONObject objResponse = JsonParser.getJsonObject(response);
        if (objResponse == null) return false;

        int status = JsonParser.getInt(objResponse, "status");
        if (status != 200) return false;

        JSONObject objData = JsonParser.getJsonObject(objResponse, "result");
        ItemWeather itemWeather = JsonParser.parseItemWeather(objData);
        ArrayList<ItemNews> itemNewsSlideList = JsonParser.parseItemSlide(objData);
        ArrayList<ItemHomeCategory> itemHomeList = JsonParser.parseItemHomeCategoryList(objData);

        // The data manager is written only after all three parse calls have returned.
        MyApplication.getInstance().getDataManager().setItemWeather(itemWeather);
        MyApplication.getInstance().getDataManager().setItemSlideList(itemNewsSlideList);
        MyApplication.getInstance().getDataManager().setItemHomeCategoryList(itemHomeList);

        return true;
    }

    /**
     * auto login
     */
    public static void autoLogin(final Context ctx, final LoginFormListener loginFormListener) {
        // Saved credentials come from the CONFIG preferences, and LOGIN_TYPE picks the path: 1
        // sends the stored email and password, 2 uses the Facebook session, 3 uses the Google
        // account, and -1 means no saved login. Any other value passes these checks and posts an
        // empty form to user/login.
        SharedPreferences spConfig = ctx.getSharedPreferences("CONFIG", Activity.MODE_PRIVATE);
        final String username = spConfig.getString("USERNAME", null);
        final String password = spConfig.getString("PASSWORD", null);
        final String accessToken = spConfig.getString("ACCESS_TOKEN", null);
        String userId = spConfig.getString("USER_ID", "");
        int loginType = spConfig.getInt("LOGIN_TYPE", -1);

        if (loginType == -1) {
            if (loginFormListener != null)
                loginFormListener.onLogin(false);
            return;
        } else if (loginType == 1) {
            if (MyApplication.getInstance().isEmpty(username) || MyApplication.getInstance().isEmpty(password)) {
                if (loginFormListener != null)
                    loginFormListener.onLogin(false);
                return;
            }
        } else if (loginType == 2 || loginType == 3) {
            if (MyApplication.getInstance().isEmpty(accessToken)) {
                if (loginFormListener != null) loginFormListener.onLogin(false);
                return;
            }
        }

        // social logins send the current token of the provider instead of the stored one
        String uuid = accessToken;
        if (loginType == 2) {
            AccessToken fbAccessToken = AccessToken.getCurrentAccessToken();
            // An absent or expired Facebook session ends auto login without contacting the server,
            // even if a token was stored.
            if (fbAccessToken == null || fbAccessToken.isExpired()) {
                if (loginFormListener != null)
                    loginFormListener.onLogin(false);
                return;
            }
            uuid = fbAccessToken.getToken();
        }

        if (loginType == 3) {
            GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(ctx);
            // The same rule applies to Google: with no account or an expired one, no request is
            // sent.
            if (googleAccount == null || googleAccount.isExpired()) {
                if (loginFormListener != null)
                    loginFormListener.onLogin(false);
                return;
            }
            uuid = googleAccount.getIdToken();
        }

        MyHttpRequest request = new MyHttpRequest(ctx);
        RequestParams params = new RequestParams();
        String api = "user/login";
        if (loginType == 1) {
            params.put("email", username);
            params.put("password", password);
        } else if (loginType == 2) {
            params.put("access_token", uuid);
            params.put("id", userId);
            params.put("email", username);
            api = "user/facebook";
        } else if (loginType == 3) {
            params.put("access_token", uuid);
            api = "user/social";
        }
        // A final copy is needed because the anonymous listener captures it. handleDataLogin
        // stores it on the user as the social token.
        final String tempUUID = uuid;
        request.request(true, validAPI(api), params, new ResponseListener() {
            @Override
            public void onSuccess(int code, String response) {
                Loggers.e("autoLogin onSuccess", "statusCode =" + code);
                handleDataLogin(response, username, password, tempUUID, loginFormListener);
            }

            @Override
            public void onFailure(int code) {
                Loggers.e("autoLogin onFailure", "statusCode =" + code);
                if (loginFormListener != null)
                    loginFormListener.onLogin(false);
            }
        });
    }

    /**
     * Reports false on an empty, unparsable or non-200 reply, or when no user can be parsed.
     * Otherwise it stores the parsed user as the current user, with the token attached, and then
     * reports true.
     */
    private static void handleDataLogin(String response, String username, String password, String accessToken, LoginFormListener loginFormListener) {
        if (MyApplication.getInstance().isEmpty(response)) {
            if (loginFormListener != null)
                loginFormListener.onLogin(false);
            return;
        }

        response = response.trim();

        JSONObject objResponse = JsonParser.getJsonObject(response);
        if (objResponse == null) {
            if (loginFormListener != null)
                loginFormListener.onLogin(false);
            return;
        }

        int status = JsonParser.getInt(objResponse, "status");
        if (status != 200) {
            if (loginFormListener != null)
                loginFormListener.onLogin(false);
            return;
        }

        JSONObject objData = JsonParser.getJsonObject(objResponse, "result");
        ItemUser itemUser = JsonParser.parseItemUserLogin(objData);

        if (itemUser == null) {
            if (loginFormListener != null)
                loginFormListener.onLogin(false);
        } else {
            // For email login this is the stored ACCESS_TOKEN value, which may be null.
            itemUser.setAccessTokenSocial(accessToken);

            MyApplication.getInstance().getDataManager().setItemUser(itemUser);
            if (loginFormListener != null)
                loginFormListener.onLogin(true);
        }
    }

    /**
     * get tv list
     */
    public static void getTVList(final Activity activity, final OnGetTVListListener onGetTVListListener) {
        // Fails fast when offline and shows no toast, unlike the network-failure path below, which
        // also shows one.
        if (!MyApplication.getInstance().isNetworkConnect()) {
            if (onGetTVListListener != null)
                onGetTVListListener.onFailure();
            return;
        }

        MyHttpRequest request = new MyHttpRequest(activity);
        RequestParams params = new RequestParams();
        params.put("native", "1");
        params.put("type", "live");
        request.request(false, validAPI("category"), params, new ResponseListener() {
            @Override
            public void onSuccess(int code, String response) {
                // Replies that arrive after the activity has finished or been destroyed are
                // dropped, and the listener is never called.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                    handleDataGetTVList(activity, response, onGetTVListListener);
            }

            @Override
            public void onFailure(int code) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (onGetTVListListener != null)
                        onGetTVListListener.onFailure();

                    // Posted with runOnUiThread so the toast is shown on the UI thread, whichever
                    // thread delivers the callback. The activity must be a BaseActivity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).showToast(R.string.msg_network_error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Each error case shows a toast on the UI thread and calls onFailure; a non-200 status shows
     * the server's msg. A missing data array reports onSuccess with null rather than an empty
     * list.
     */
    public static void handleDataGetTVList(final Activity activity, String response, final OnGetTVListListener onGetTVListListener) {
        if (MyApplication.getInstance().isEmpty(response)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) activity).showToast(R.string.msg_empty_data);
                }
            });
            if (onGetTVListListener != null)
                onGetTVListListener.onFailure();
            return;
        }
        response = response.trim();

        JSONObject objResponse = JsonParser.getJsonObject(response);
        if (objResponse == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) activity).showToast(R.string.msg_empty_data);
                }
            });
            if (onGetTVListListener != null)
                onGetTVListListener.onFailure();
            return;
        }

        int status = JsonParser.getInt(objResponse, "status");
        if (status != 200) {
            final String msg = JsonParser.getString(objResponse, "msg");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) activity).showToast(msg);
                }
            });
            if (onGetTVListListener != null)
                onGetTVListListener.onFailure();
            return;
        }
        ArrayList<ItemHomeCategory> itemHomeCategories = new ArrayList<>();
        JSONObject objData = JsonParser.getJsonObject(objResponse, "result");
        JSONArray array = JsonParser.getJsonArray(objData, "data");
        if (array == null) {
            if (onGetTVListListener != null)
                onGetTVListListener.onSuccess(null);
            return;
        }

        // Entries that fail to read or parse are skipped, so one bad entry shortens the list
        // instead of failing the whole load.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject obj = array.getJSONObject(i);
                ItemHomeCategory item = JsonParser.parseItemHomeCategory(obj);
                if (item == null) continue;
                itemHomeCategories.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (onGetTVListListener != null)
            onGetTVListListener.onSuccess(itemHomeCategories);
    }

    /**
     * Joins the base URL and the path by plain concatenation, so the base URL must end with a
     * slash. For example, a base ending in /api/ plus home/main gives /api/home/main.
     */
    public static String validAPI(String api) {
        return MyApplication.getInstance().getBaseApiUrl() + api;
    }
}
