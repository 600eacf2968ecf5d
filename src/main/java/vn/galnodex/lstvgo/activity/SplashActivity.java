/*
 * Loads the remote app config and reads the config, version and weather from it. It may ask the
 * user to update, then forwards to MainActivity. Control runs onCreate → getData →
 * handleDataConfig → an optional update dialog → showWaitingScreen → getHomeAPI. Despite its name,
 * getHomeAPI makes no request here: it only builds the extras and navigates. Network problems show
 * a close/retry dialog, and finish cancels any pending request.
 */
package vn.galnodex.lstvgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.DialogButtonListener;
import vn.galnodex.lstvgo.model.ItemAppConfig;
import vn.galnodex.lstvgo.model.ItemVersion;
import vn.galnodex.lstvgo.model.ItemWeather;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.util.JsonParser;

public class SplashActivity extends BaseActivity {

    private MyHttpRequest myHttpRequest;

    // UI
    private ImageView imageBackground, imageBackgroundServer;

    private String currentBgLaunch = "";
    private ItemWeather itemWeather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // If the app already has a task and the launcher starts it again, this closes the
        // duplicate splash so the existing task returns to the front.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        initUI();
        initData();
    }

    private void initUI() {
        imageBackground = findViewById(R.id.imageBackground);
        imageBackgroundServer = findViewById(R.id.imageBackgroundServer);
    }

    private void initData() {
        getData();
    }

    /**
     * Shows the network error dialog; retry reloads the config or moves on to home.
     */
    private void showErrorNetwork(final boolean isConfig) {
        showDialog(false, R.string.notification, R.string.msg_network_error, R.string.close, R.string.try_again, new DialogButtonListener() {
            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButtonClick() {
                // In this file only true is ever passed, so retry always reloads the config.
                if (isConfig) {
                    getData();
                } else {
                    getHomeAPI();
                }
            }
        });
    }

    /**
     * Get data from server
     */
    private void getData() {
        // Offline skips the request and goes straight to the retry dialog.
        if (!MyApplication.getInstance().isNetworkConnect()) {
            showErrorNetwork(true);
            return;
        }
        if (myHttpRequest == null) {
            myHttpRequest = new MyHttpRequest(this);
        } else {
            myHttpRequest.cancel();
        }

        // A reused request object is cancelled first, so a retry replaces any call still pending.
        myHttpRequest.request(false, "http://config.example/api/config", null, new MyHttpRequest.ResponseListener() {
            @Override
            public void onFailure(int statusCode) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorNetwork(true);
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
                        handleDataConfig(response);
                    }
                });
            }
        });
    }

    private void handleDataConfig(final String response) {
        // An empty body ends with showDialogFinish. Unparsable JSON and a non-200 status use
        // showDialog.
        if (MyApplication.getInstance().isEmpty(response)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
                    showDialog(getString(R.string.msg_empty_data));
                }
            });
            return;
        }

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

        // Parse config
        JsonParser.parseItemAppConfig(jsonData);

        // Parse version
        final ItemVersion itemVersion = JsonParser.parseItemVersion(jsonData);

        // Parse weather
        itemWeather = JsonParser.parseItemWeather(jsonData);

        // Check version
        int versionCode = MyApplication.getInstance().getVersionCode(this);
        // Prompts only when the server's version code is above the installed one and an update URL
        // exists. For example, installed 12 and server 13 with a URL shows the dialog; server 12
        // goes straight on. A forced update passes no close label, and the update button only
        // opens the URL without moving on.
        if (itemVersion != null && versionCode < itemVersion.getVersionCode() && !MyApplication.getInstance().isEmpty(itemVersion.getUrl())) {
            String leftButton = itemVersion.isUpdate() ? null : getString(R.string.close);
            showDialog(false, itemVersion.getTitle(), itemVersion.getMessage(), leftButton, getString(R.string.update), new DialogButtonListener() {
                @Override
                public void onLeftButtonClick() {
                    showWaitingScreen();
                }

                @Override
                public void onRightButtonClick() {
                    openLink(itemVersion.getUrl());
                }
            });
            // Returning here means the screen advances only through the dialog's close button.
            return;
        }

        showWaitingScreen();
    }

    private void showWaitingScreen() {
        final ItemAppConfig itemAppConfig = MyApplication.getInstance().getDataManager().getItemAppConfig();
        // Without a config the splash stays as it is and nothing further happens.
        if (itemAppConfig == null) {
            return;
        }

        // Get home data
        getHomeAPI();
    }

    private void getHomeAPI() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        } else {
            // The "notify" flag is copied to the data manager only when extras exist. With no
            // extras the stored flag is left as it was.
            boolean isNotify = bundle.getBoolean("notify", false);
            MyApplication.getInstance().getDataManager().setClickNotification(isNotify);
        }

        // WEATHER is added only if the config response had weather data.
        if (itemWeather != null) {
            bundle.putParcelable("WEATHER", itemWeather);
        }

        gotoActivity(MainActivity.class, bundle);
    }

    @Override
    public void finish() {
        // Cancelling stops callbacks from arriving after the screen closes. Catching the exception
        // lets super.finish run even if cancel throws.
        try {
            if (myHttpRequest != null) {
                myHttpRequest.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }
}
