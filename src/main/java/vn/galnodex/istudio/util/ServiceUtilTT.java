/*
 * Builds API addresses and runs account requests against them: fetching a user's display name,
 * plus three login flows (saved token, device identity and fingerprint token) that all end in one
 * shared response handler. Each request goes through MyHttpRequest and answers asynchronously
 * through a listener. The login flows report only a boolean, while the handler saves the user on
 * success and clears the saved user on a non-200 status. Two static flags guard the token and
 * device logins, so a second call while one is in flight fails at once instead of sending a
 * duplicate.
 */
package vn.galnodex.istudio.util;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import vn.go.dradevia.app.ConstantTT;
import vn.go.dradevia.util.AppUtils;
import vn.galnodex.istudio.R;
import vn.galnodex.istudio.app.MyApplication;
import vn.galnodex.istudio.listener.OnLoginFormListener;
import vn.galnodex.istudio.listener.OnResultRequestListener;
import vn.galnodex.istudio.model.ItemUser;
import vn.galnodex.istudio.service.MyHttpRequest;
import vn.galnodex.istudio.service.RequestParams;

public class ServiceUtilTT {
    public ServiceUtilTT() {
    }

    /**
     * Resolves to onResult(ok, message, avatar). On success the message is the name from the
     * result field. On failure it is a localized error, except for a non-200 status, where the
     * server's result field is passed through.
     */
    public static MyHttpRequest getNameUser(final Context context, String user_id, final OnResultRequestListener onResultListener) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        MyHttpRequest request = new MyHttpRequest(context);
        String url = validAPITT(context, "v2/user/name?");
        request.request(false, url, params, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                // Every callback here checks both listener and context, so a null context means
                // the caller hears nothing.
                if (onResultListener != null && context != null) {
                    onResultListener.onResult(false, context.getString(R.string.msg_network_error), null);
                }
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                JSONObject jsonData = JsonParser.Companion.getJsonObject(response);
                if (jsonData == null) {
                    if (onResultListener != null && context != null) {
                        onResultListener.onResult(false, context.getString(R.string.msg_not_data), null);
                    }
                    return;
                }
                int status = JsonParser.Companion.getInt(jsonData, "status");
                String msg = JsonParser.Companion.getString(jsonData, "msg");
                String name = JsonParser.Companion.getString(jsonData, "result");
                String avatar = JsonParser.Companion.getString(jsonData, "avatar");
                // For a non-200 status the result field, not msg, goes back as the message, and it
                // may be null.
                if (status != 200) {
                    if (onResultListener != null && context != null) {
                        onResultListener.onResult(false, name, null);
                    }
                    return;
                }
                // A 200 response with a blank or missing name is still reported as a failure with
                // the no-data message.
                if (name == null || name.trim().equals("")) {
                    if (onResultListener != null && context != null) {
                        onResultListener.onResult(false, context.getString(R.string.msg_not_data), null);
                    }
                    return;
                }
                if (onResultListener != null && context != null) {
                    onResultListener.onResult(true, name, avatar);
                }
            }
        });
        return request;
    }

    /**
     * True from just before the auto-login request is sent until either of its callbacks runs;
     * while it is set, further autoLogin calls report false immediately.
     */
    private static boolean isLoading = false;

    /**
     * Login bằng token đã được lưu.
     */
    public static void autoLogin(final Context context, final OnLoginFormListener loginFormListener) {
        if (isLoading) {
            if (loginFormListener != null) {
                loginFormListener.onLogin(false);
            }
        } else {
            String accessToken = SharedPreferencesManager.getAccessToken(context);
            // With no saved token the device login runs instead, under its own in-flight flag, so
            // isLoading stays unset on this path.
            if (GeneralUtils.Companion.isEmpty(accessToken)) {
                loginUDID(context, loginFormListener);
            } else {
                //Nếu đã có token thì thực hiện login nhanh
                MyHttpRequest request = new MyHttpRequest(context);
                RequestParams params = new RequestParams();
                params.put("channel", ConstantTT.CHANEL_KEY);
                // Set only once the request is built, right before it is sent, and cleared in both
                // callbacks.
                isLoading = true;
                String url = validAPITT(context, "v4/auto-login");
                request.request(false, url, params, new MyHttpRequest.ResponseListener() {
                    @Override
                    public void onFailure(int statusCode) {
                        isLoading = false;
                        if (loginFormListener != null) {
                            loginFormListener.onLogin(false);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        isLoading = false;
                        handleDataLogin(context, response, loginFormListener);
                    }
                });
            }
        }
    }

    /**
     * Guards loginUDID the way isLoading guards autoLogin: set before sending, cleared in both
     * callbacks.
     */
    private static boolean isLoadingLoginUDID = false;

    /**
     * Login bằng device id và UDID.
     */
    public static void loginUDID(final Context context, final OnLoginFormListener loginFormListener) {
        if (isLoadingLoginUDID) {
            if (loginFormListener != null) {
                loginFormListener.onLogin(false);
            }
        } else {
            MyHttpRequest request = new MyHttpRequest(context);
            RequestParams params = new RequestParams();
            params.put("channel", ConstantTT.CHANEL_KEY);
            // The device is identified by the stored device id together with the UDID from
            // AppUtils.
            params.put("device_id", SharedPreferencesManager.getDeviceId(context));
            params.put("udid", AppUtils.Companion.getDeviceUDID(context));
            isLoadingLoginUDID = true;
            String url = validAPITT(context, "v4/check-user");
            request.request(true, url, params, new MyHttpRequest.ResponseListener() {
                @Override
                public void onFailure(int statusCode) {
                    isLoadingLoginUDID = false;
                    if (loginFormListener != null) {
                        loginFormListener.onLogin(false);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    isLoadingLoginUDID = false;
                    handleDataLogin(context, response, loginFormListener);
                }
            });
        }
    }

    /**
     * Login bằng token vân tay đã được lưu.
     */
    public static void autoLoginFinger(final Context context, final OnLoginFormListener loginFormListener) {
        // Unlike the other two logins this one has no in-flight guard, and a missing fingerprint
        // token fails at once without sending anything.
        String accessTokenFinger = SharedPreferencesManager.getAccessTokenFinger(context);
        if (GeneralUtils.Companion.isEmpty(accessTokenFinger)) {
            if (loginFormListener != null) {
                loginFormListener.onLogin(false);
            }
        } else {
            MyHttpRequest request = new MyHttpRequest(context);
            RequestParams params = new RequestParams();
            params.put("access_token", accessTokenFinger);
            params.put("channel", ConstantTT.CHANEL_KEY);
            String url = validAPITT(context, "v2/user/auto");
            request.request(false, url, params, new MyHttpRequest.ResponseListener() {
                @Override
                public void onFailure(int statusCode) {
                    if (loginFormListener != null) {
                        loginFormListener.onLogin(false);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    handleDataLogin(context, response, loginFormListener);
                }
            });
        }
    }

    /**
     * Shared by all three logins. An empty body, unparsable JSON or a result that does not parse
     * into a user each give onLogin(false) and leave saved data alone. A non-200 status also
     * clears the saved user before reporting false.
     */
    private static void handleDataLogin(final Context context, String response, OnLoginFormListener loginFormListener) {
        if (GeneralUtils.Companion.isEmpty(response)) {
            if (loginFormListener != null) {
                loginFormListener.onLogin(false);
            }
            return;
        }

        // Whitespace around the body is removed before it is handed to the parser.
        response = response.trim();
        JSONObject jsonData = JsonParser.Companion.getJsonObject(response);
        if (jsonData == null) {
            if (loginFormListener != null) {
                loginFormListener.onLogin(false);
            }
            return;
        }

        int status = JsonParser.Companion.getInt(jsonData, "status");
        if (status != 200) {
            SharedPreferencesManager.saveUser(context, null, null);
            if (loginFormListener != null) {
                loginFormListener.onLogin(false);
            }
            return;
        }

        JSONObject jsonResult = JsonParser.Companion.getJsonObject(jsonData, "result");
        ItemUser itemUser = JsonParser.Companion.parseItemUserLogin(jsonResult);
        if (itemUser == null) {
            if (loginFormListener != null) {
                loginFormListener.onLogin(false);
            }
            return;
        }

        // Phone and access token are saved before the broadcast, so any receiver of
        // update_login_status that reads them sees the new login.
        SharedPreferencesManager.saveUser(context, itemUser.getPhone(), itemUser.getAccessToken());
        context.sendBroadcast(new Intent("update_login_status"));
        if (loginFormListener != null) {
            loginFormListener.onLogin(true);
        }
    }


    /**
     * Three base-address builders: this one uses the application's configured base, validAPIDGTH a
     * fixed portal base, and validAPITT ConstantTT.BASE_URL plus api/. The api argument is
     * appended as is, so it must carry its own query marker, as getNameUser's v2/user/name? does.
     */
    public static String validAPI(String api) {
        return MyApplication.getInstance().getBaseApiUrl() + api;
    }

    public static String validAPIDGTH(Context context, String api) {
        String result = "https://portal.example/api/" + api;
        return result;
    }

    public static String validAPITT(Context context, String api) {
        String baseApiServer = ConstantTT.BASE_URL + "api/";
        return baseApiServer + api;
    }

    /**
     * Maps points against odds to a signed percentage: 0 for an exact match, the shortfall below
     * 100 as a negative number, and the raw percentage above 100. For example, 50 of 200 gives 25,
     * returned as -75; 200 of 200 gives 0; 300 of 200 gives 150, returned unchanged. Zero odds or
     * a non-positive percentage give -100.
     */
    public static int calculatorPercent(int totalPoint, int odds) {
        int percent = 0;
        if (odds == 0) {
            percent = 0;
        } else {
            // The float multiply keeps the fraction until rounding; for example 1 of 3 is 33.3,
            // rounded to 33 and returned as -67.
            percent = Math.round((100f * totalPoint) / odds);
        }
        if (percent <= 0) {
            return -100;
        } else if (percent < 100) {
            return percent - 100;
        } else if (percent == 100) {
            return 0;
        } else {
            return percent;
        }
    }


}
