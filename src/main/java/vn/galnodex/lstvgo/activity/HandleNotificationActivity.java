/*
 * Handles a tapped notification by forwarding its extras with notify set to true. A non-empty
 * type_show_notify value is wrapped in a new ItemNews under "result". The extras then go to
 * SplashActivity when no MainActivity instance exists; otherwise they go out as an
 * ACTION_OPEN_DETAIL broadcast and this screen closes.
 */
package vn.galnodex.lstvgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemNews;

public class HandleNotificationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_notification);

        // A launcher MAIN intent reaching a non-root instance closes the screen at once instead of
        // handling it.
        if (!isTaskRoot() && getIntent().hasCategory("android.intent.category.LAUNCHER") && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        initData();
    }

    private void initData() {
        ImageView imageViewBackground = (ImageView) findViewById(R.id.imageBackground);
        MyApplication.getInstance().loadDrawableImage(this, R.drawable.img_splash, imageViewBackground);
        Bundle data = getIntent().getExtras();

        if (data == null) {
            finish();
            return;
        }
        data.putBoolean("notify", true);

        // Loại thông báo
        String typeShowNotify = data.getString("type_show_notify");
        if (typeShowNotify != null && !typeShowNotify.isEmpty()) {
            ItemNews obj = new ItemNews();
            // The id is the current time in milliseconds, since the notification carries no item
            // id.
            obj.setId("" + System.currentTimeMillis());
            obj.setContentType(typeShowNotify);
            obj.setType(typeShowNotify);
            data.putParcelable("result", obj);
        }

        if (MainActivity.getInstance() == null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtras(data);
            startActivity(intent);
        } else {
            // The click flag is set before the broadcast is sent.
            MyApplication.getInstance().getDataManager().setClickNotification(true);
            Intent intent = new Intent("ACTION_OPEN_DETAIL");
            intent.putExtras(data);
            sendBroadcast(intent);
            finish();
        }
    }
}
