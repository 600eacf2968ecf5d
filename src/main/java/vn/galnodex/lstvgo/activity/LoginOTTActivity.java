/*
 * Logs a user in, either automatically with the USERNAME and PASSWORD saved in the "CONFIG"
 * preferences or from the form, then loads the home data and opens MainActivity. Control runs
 * onCreate → initData or the login button → login → handleDataLogin → showWaitingScreen →
 * getHomeAPI → handleData → a delayed gotoActivity. Both network calls share one MyHttpRequest,
 * and each new call cancels the one before it. layoutWaitingScreen is a full-screen overlay: it
 * stays visible during auto-login and slides up after a manual login, and whether it is visible
 * decides how showWaitingScreen continues.
 */
package vn.galnodex.lstvgo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.OnCancelListener;
import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemHomeCategory;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.model.ItemWeather;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;

public class LoginOTTActivity extends BaseActivity {

    /**
     * Created on first use and cancelled before each reuse, so at most one call is in flight. The
     * loading dialog's cancel listener reads this field, so it always stops the current call.
     */
    private MyHttpRequest myHttpRequest;

    // UI
    private RelativeLayout layoutWaitingScreen;
    private SimpleDraweeView imageLogo;
    private EditText editUsername, editPassword;
    private TextView buttonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_ott);
        // initData touches the views that initUI looks up, so initUI must run first.
        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        layoutWaitingScreen = findViewById(R.id.layoutWaitingScreen);
        imageLogo = findViewById(R.id.imageLogo);
        editUsername = findViewById(R.id.editUsername);
        editPassword = findViewById(R.id.editPassword);
        buttonLogin = findViewById(R.id.buttonLogin);
        ImageView imageBackground = findViewById(R.id.imageBackground);

        // Overlay and background both start with the bundled splash image; showWaitingScreen may
        // later swap the overlay for the server's bgLaunch image.
        MyApplication.getInstance().loadDrawableLayout(this, R.drawable.img_splash, layoutWaitingScreen);
        MyApplication.getInstance().loadDrawableImage(this, R.drawable.img_splash, imageBackground);
    }

    private void initData() {
        // A null default means the value was never stored, which isEmpty treats as missing.
        SharedPreferences settings = getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        String username = settings.getString("USERNAME", null);
        String password = settings.getString("PASSWORD", null);

        // Auto-login needs both values. If either is missing, the overlay is hidden and the form
        // shows. If both are present, the fields are filled, the overlay stays visible and login
        // starts at once.
        if (MyApplication.getInstance().isEmpty(username) || MyApplication.getInstance().isEmpty(password)) {
            layoutWaitingScreen.setVisibility(View.GONE);
        } else {
            editUsername.setText(username);
            editPassword.setText(password);

            layoutWaitingScreen.setVisibility(View.VISIBLE);
            login(username, password);
        }
    }

    private void initControl() {
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validForm();
            }
        });
    }

    private void validForm() {
        // Both fields are trimmed before checking. Username is checked first, so only one toast
        // shows and focus lands on the first empty field.
        String username = editUsername.getText().toString().trim();
        if (username.isEmpty()) {
            editUsername.requestFocus();
            showToast(R.string.msg_username_empty);
            return;
        }

        String password = editPassword.getText().toString().trim();
        if (password.isEmpty()) {
            editPassword.requestFocus();
            showToast(R.string.msg_password_empty);
            return;
        }

        // The trimmed values are sent, not the raw field text.
        login(username, password);
    }

    private void login(final String username, final String password) {
        if (!MyApplication.getInstance().isNetworkConnect()) {
            // Hiding the overlay lets a failed auto-login fall back to the editable form.
            layoutWaitingScreen.setVisibility(View.GONE);
            showDialog(getString(R.string.msg_network_error));
            return;
        }

        // The dialog's cancel action stops the request started just below, which reaches it
        // through the shared field.
        showLoadingDialog(true, null, new OnCancelListener() {
            @Override
            public void onCancel(boolean isBackPress) {
                // Cancel HTTP call
                if (myHttpRequest != null) {
                    myHttpRequest.cancel();
                }
            }
        });
        // Cancelling first drops any call still pending on the shared object, so its late
        // callbacks cannot clash with this login.
        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(this);
        } else {
            myHttpRequest.cancel();
        }

        RequestParams requestParams = new RequestParams();
        // The username value is sent under the "email" key.
        requestParams.put("email", username);
        requestParams.put("password", password);
        myHttpRequest.request(true, ServiceUtil.validAPI("user/login"), requestParams, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                // Callbacks can arrive after the activity has closed; returning early avoids
                // touching views that are gone. runOnUiThread then moves the UI work onto the main
                // thread.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // A transport failure ends in the same state as being offline: loading
                        // dialog and overlay hidden, error dialog shown.
                        layoutWaitingScreen.setVisibility(View.GONE);
                        showDialog(getString(R.string.msg_network_error));
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, final String response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // Already on the main thread here, so the runOnUiThread calls inside
                        // handleDataLogin run right away.
                        handleDataLogin(response, username, password);
                    }
                });
            }
        });
    }

    private void handleDataLogin(final String response, final String username, final String password) {
        // An empty body uses showDialogFinish. Unparsable JSON and a non-200 status use showDialog
        // instead.
        if (MyApplication.getInstance().isEmpty(response)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutWaitingScreen.setVisibility(View.GONE);
                    showDialogFinish(getString(R.string.msg_empty_data));
                }
            });
            return;
        }

        JSONObject jsonResult = JsonParser.getJsonObject(response.trim());
        if (jsonResult == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutWaitingScreen.setVisibility(View.GONE);
                    showDialog(getString(R.string.msg_empty_data));
                }
            });
            return;
        }

        // This is the status field inside the JSON body, not the HTTP code. Any value other than
        // 200 shows the server's "msg" text.
        int status = JsonParser.getInt(jsonResult, "status");
        if (status != 200) {
            final String message = JsonParser.getString(jsonResult, "msg");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutWaitingScreen.setVisibility(View.GONE);
                    showDialog(message);
                }
            });
            return;
        }

        // Reached only when status is exactly 200.
        JSONObject jsonData = JsonParser.getJsonObject(jsonResult, "result");

        // Parse user
        JsonParser.parseItemUserLogin(jsonData);

        // Save user
        saveUser(username, password, "", -1, null);

        showWaitingScreen();
    }


    private void showWaitingScreen() {
        // Without an app config in the data manager, this returns with no home request and no
        // navigation, so the activity stays on its current screen.
        final ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        if (itemAppConfig == null) {
            return;
        }

        // A visible overlay means the auto-login path, so there is no animation: swap the
        // background and fetch at once. After a manual login the overlay is hidden, so it slides
        // up first and fetching starts when the animation ends.
        if (layoutWaitingScreen.getVisibility() == View.VISIBLE) {
            if (!MyApplication.getInstance().isEmpty(itemAppConfig.getBgLaunch())) {
                MyApplication.getInstance().loadDrawableLayout(this, itemAppConfig.getBgLaunch(), layoutWaitingScreen);
            }
            getHomeAPI();
        } else {
            showWaitingScreen(layoutWaitingScreen, true, new OnAnimationListener() {
                @Override
                public void onAnimationEnd(boolean isShow) {
                    // Only the show direction is requested here, so this guard only matters if the
                    // listener is reused for hiding.
                    if (!isShow) {
                        return;
                    }
                    if (!MyApplication.getInstance().isEmpty(itemAppConfig.getBgLaunch())) {
                        MyApplication.getInstance().loadDrawableLayout(LoginOTTActivity.this, itemAppConfig.getBgLaunch(), layoutWaitingScreen);
                    }
                    getHomeAPI();
                }
            });
        }
    }

    /**
     * Picks the slide-up animation for showing and slide-down for hiding. A shown view becomes
     * VISIBLE at once, while a hidden view turns GONE only after its animation ends. The listener
     * then gets the direction, after the final visibility is set.
     */
    public void showWaitingScreen(final View view, final boolean isShow, final OnAnimationListener onAnimationListener) {
        Animation slide = AnimationUtils.loadAnimation(this, isShow ? R.anim.slide_up_animation : R.anim.slide_down_animation);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (onAnimationListener != null) {
                    onAnimationListener.onAnimationEnd(isShow);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(slide);
        // A GONE view draws nothing, so without this the slide-up would play unseen.
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once the slide animation finishes, with the direction that was requested.
     */
    interface OnAnimationListener {
        void onAnimationEnd(boolean isShow);
    }

    private void getHomeAPI() {
        // Unlike login, this leaves the overlay up and only shows the error dialog.
        if (!MyApplication.getInstance().isNetworkConnect()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(getString(R.string.msg_network_error));
                }
            });
            return;
        }
        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(this);
        } else {
            myHttpRequest.cancel();
        }

        // No parameters are sent. The first argument is false here but true for the login call.
        myHttpRequest.request(false, ServiceUtil.validAPI("home/main"), null, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No loading dialog was opened for this request, so the failure path only
                        // shows the error.
                        showDialog(getString(R.string.msg_network_error));
                    }
                });
            }

            @Override
            public void onSuccess(int statusCode, final String response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleData(response);
                    }
                });
            }
        });
    }

    private void handleData(final String response) {
        if (MyApplication.getInstance().isEmpty(response)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(getString(R.string.msg_empty_data));
                }
            });
            return;
        }

        JSONObject jsonResult = JsonParser.getJsonObject(response.trim());
        if (jsonResult == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(getString(R.string.msg_empty_data));
                }
            });
            return;
        }

        // Uses the same status/msg/result layout as the login response.
        int status = JsonParser.getInt(jsonResult, "status");
        if (status != 200) {
            final String message = JsonParser.getString(jsonResult, "msg");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(message);
                }
            });
            return;
        }

        JSONObject jsonData = JsonParser.getJsonObject(jsonResult, "result");

        // Parse weather
        ItemWeather itemWeather = JsonParser.parseItemWeather(jsonData);

        // Parse slide
        ArrayList<ItemNews> listSlide = JsonParser.parseItemSlide(jsonData);

        // Parse category
        ArrayList<ItemHomeCategory> listCategory = JsonParser.parseItemHomeCategoryList(jsonData);

        // The extras this activity was started with are reused, so they pass through to
        // MainActivity along with the WEATHER, SLIDE and CATEGORY entries.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable("WEATHER", itemWeather);
        bundle.putParcelableArrayList("SLIDE", listSlide);
        bundle.putParcelableArrayList("CATEGORY", listCategory);

        final Bundle finalBundle = bundle;
        // The no-argument Handler binds to the main looper because this runs on the UI thread. The
        // 4000 ms delay keeps the waiting screen up for four seconds, and the lifecycle check
        // drops the navigation if the activity has closed in the meantime.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                gotoActivity(MainActivity.class, finalBundle);
            }
        }, 4000);
    }
}
