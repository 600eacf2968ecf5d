/*
 * Turns Firebase Cloud Messaging data payloads into system notifications. onNewToken passes each
 * new token to MyFirebaseMessagingManager. onMessageReceived copies the known data keys into the
 * myFirebaseData field, then prepareShowNotify downloads the icon and then the big image, one
 * after the other, in background AsyncTasks. When the chain ends, checkShowNotify builds and posts
 * the notification. The fields myFirebaseData, iconBitmap and imgBitmap are shared by these steps
 * and overwritten by every new message, so callbacks still pending read whatever message arrived
 * last.
 */
package vn.galnodex.lstvgo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.HandleNotificationActivity;
import vn.galnodex.lstvgo.app.Loggers;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.model.MyFirebaseData;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Every notification uses this one channel id, and on Android O and later the channel is
     * created again with it before each post.
     */
    private String CHANNEL_ID = "MyAppNotification";
    /**
     * Replaced by the app_name string resource before each notification is built, so this initial
     * value only shows if that step is skipped.
     */
    private String CHANNEL_NAME = "App";
    /**
     * Static, so the counter survives across service instances in the same process. Each post uses
     * the current value and then increments it, so new notifications stack instead of replacing
     * earlier ones.
     */
    private static int NOTIFICATION_ID = 1;
    /**
     * Set by the image download callback and read by showNotify; checkShowNotify resets it to null
     * so the next message cannot reuse the previous picture.
     */
    private Bitmap imgBitmap;
    private Bitmap iconBitmap;
    private MyFirebaseData myFirebaseData;
    private NotificationManager mNotificationManager;

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        try {
            // Any exception from registering the token is caught and printed, so a failed
            // registration never escapes this Firebase callback.
            MyFirebaseMessagingManager myFirebaseMessagingManager = new MyFirebaseMessagingManager(this);
            myFirebaseMessagingManager.registerFCM(token);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Loggers.e("myFirebaseData_onMessageReceived_A", remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0)
            Loggers.e("myFirebaseData_onMessageReceived_B", remoteMessage.getData()+"");
        if (remoteMessage.getNotification() != null)
            Loggers.e("myFirebaseData_onMessageReceived_C", remoteMessage.getNotification().getBody());
        // Only a non-empty data payload leads to a notification; notification-only messages are
        // just logged above.
        if(remoteMessage != null && remoteMessage.getData() != null && remoteMessage.getData().size() != 0) {
            Map<String,String> data = remoteMessage.getData();
            myFirebaseData = new MyFirebaseData();
            for (String key: data.keySet()) {
                if (key == null)
                    continue;
                // Keys are trimmed before matching, and the value is then looked up with the
                // trimmed key.
                key = key.trim();
                String value = data.get(key);
                // Unknown keys are ignored, and keys that were never sent leave their
                // MyFirebaseData fields unset.
                if(key.equals("card_type"))
                    myFirebaseData.setCardType(value);
                else if(key.equals("type"))
                    myFirebaseData.setType(value);
                else if(key.equals("title"))
                    myFirebaseData.setTitle(value);
                else if(key.equals("body"))
                    myFirebaseData.setBody(value);
                else if(key.equals("icon"))
                    myFirebaseData.setIcon(value);
                else if(key.equals("news_id"))
                    myFirebaseData.setNewsId(value);
                else if(key.equals("img"))
                    myFirebaseData.setImg(value);
            }

            // Must be set before prepareShowNotify, because showNotify creates the channel with
            // this name.
            CHANNEL_NAME = getString(R.string.app_name);
            prepareShowNotify();
        }
    }


    private void prepareShowNotify() {
        Loggers.e("myFirebaseData_toJSON", myFirebaseData.toJSON());
        Loggers.e("myFirebaseData_toString", myFirebaseData.toString());
        // Without a title nothing is downloaded and nothing is shown.
        if (MyApplication.getInstance().isEmpty(myFirebaseData.getTitle()))
            return;
        // The icon download always runs first and the image download starts only in its callback.
        // For example, with both URLs present there are two downloads in sequence and then one
        // checkShowNotify. A failed download delivers a null bitmap, so the chain still reaches
        // checkShowNotify.
        if (!MyApplication.getInstance().isEmpty(myFirebaseData.getIcon()))
            getImageFromUrl(myFirebaseData.getIcon(), new OnLoadImageListener() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    iconBitmap = resource;
                    if (!MyApplication.getInstance().isEmpty(myFirebaseData.getImg()))
                        getImageFromUrl(myFirebaseData.getImg(), new OnLoadImageListener() {
                            @Override
                            public void onResourceReady(Bitmap resource) {
                                imgBitmap = resource;
                                checkShowNotify();
                            }
                        });
                    else
                        checkShowNotify();
                }
            });
        else {
            if (!MyApplication.getInstance().isEmpty(myFirebaseData.getImg()))
                getImageFromUrl(myFirebaseData.getImg(), new OnLoadImageListener() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        imgBitmap = resource;
                        checkShowNotify();
                    }
                });
            else
                checkShowNotify();
        }
    }

    /**
     * Catches any exception from building or posting, so a bad payload produces no notification
     * instead of a crash. The bitmaps are cleared afterwards whether or not posting succeeded.
     */
    private void checkShowNotify() {
        try {
            showNotify();
        } catch (Exception e) {
            e.printStackTrace();
        }
        iconBitmap = null;
        imgBitmap = null;
    }

    private void showNotify() {
        String title = myFirebaseData.getTitle();
        String description = myFirebaseData.getBody();
        // A missing body becomes an empty string so the isEmpty check and setContentText below
        // work on a non-null value.
        if (description == null)
            description = "";

        mNotificationManager = getSystemService(NotificationManager.class);

        int icon = R.mipmap.ic_app_notification;
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLights(Color.BLUE, 500, 500)
                .setVibrate(new long[]{1000, 1000, 1000})
                .setDefaults(Notification.DEFAULT_SOUND)
                .setColor(ContextCompat.getColor(this, R.color.bg_color_actionbar));

        if(! description.isEmpty())
            notification.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(description)
                    .setBigContentTitle(title));

        // This branch sets the final style, replacing any set just above: BigPictureStyle with the
        // downloaded image as the expanded picture and large icon, or else BigTextStyle with the
        // description but without the big title.
        if (imgBitmap != null)
        {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(imgBitmap);
            style.bigLargeIcon(imgBitmap);
            notification.setStyle(style);
        }
        else notification.setStyle(new NotificationCompat.BigTextStyle().bigText(description));

        // On Android O and later the channel's importance, lights and vibration decide how the
        // notification behaves, rather than the builder's priority, lights and vibrate settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(channel);
        }

        PendingIntent pendingIntent = null;
        String cardYpe = myFirebaseData.getCardType();
        if (cardYpe.equals("updateapp")) {
            final String appPackageName = getPackageName();
            String googlePlayLink = "market://details?id=" + appPackageName;
            Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayLink));
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            // Every other card type opens HandleNotificationActivity with an ItemNews parcelable
            // under the "result" key. Type and content type both receive card_type, and cardType
            // receives the message's type value.
            Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, HandleNotificationActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            ItemNews itemNews = new ItemNews();
            itemNews.setId(myFirebaseData.getNewsId());
            itemNews.setType(cardYpe);
            itemNews.setContentType(cardYpe);
            itemNews.setCardType(myFirebaseData.getType());
            bundle.putParcelable("result", itemNews);
            notificationIntent.putExtras(bundle);
            // A fresh action string makes each Intent unequal for PendingIntent matching. Without
            // it, request code 0 with FLAG_UPDATE_CURRENT would reuse one PendingIntent and
            // overwrite the extras of earlier notifications.
            notificationIntent.setAction(Long.toString(System.currentTimeMillis()));

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

// Adds the back stack for the Intent (but not the Intent itself)
            stackBuilder.addParentStack(HandleNotificationActivity.class);

// Adds the Intent that starts the Activity to the top of the stack
            stackBuilder.addNextIntent(notificationIntent);
            pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }


        // No notification is posted without a tap target.
        if(pendingIntent == null)
        {
            return;
        }
        notification.setContentIntent(pendingIntent);

        // The id is incremented only after a successful notify, so a failure above keeps the same
        // id for the next message.
        mNotificationManager.notify(NOTIFICATION_ID, notification.build());
        NOTIFICATION_ID++;
    }

    /**
     * Download a Bitmap from the specified URL
     *
     * @param imageUrl       The URL of the image to download.
     */
    private void getImageFromUrl(String imageUrl, OnLoadImageListener onLoadImageListener) {
        try{
            // Relaxes the StrictMode policy of the calling thread. The download itself runs on the
            // executor below.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Each call creates its own task. THREAD_POOL_EXECUTOR runs it in parallel with other
        // AsyncTasks rather than queuing it behind them on the serial executor.
        DownloadImageBitmapFromUrl downloadImageBitmapFromUrl = new DownloadImageBitmapFromUrl(imageUrl);
        downloadImageBitmapFromUrl.setDownloadImageBitmapFromUrlListener(new DownloadImageBitmapFromUrl.DownloadImageBitmapFromUrlListener() {
            @Override
            public void onPostExecute(Bitmap bitmap) {
                // With a null listener the downloaded bitmap is dropped.
                if (onLoadImageListener != null)
                    onLoadImageListener.onResourceReady(bitmap);
            }
        });
        downloadImageBitmapFromUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Receives the downloaded bitmap, which is null when the download or decoding failed.
     */
    interface OnLoadImageListener{
        void onResourceReady(Bitmap bitmap);
    }

    /**
     * Loads an image bitmap in the background using AsyncTask
     */
    static class DownloadImageBitmapFromUrl extends AsyncTask<Void, Void, Bitmap> {
        private String imageUrl;
        private DownloadImageBitmapFromUrlListener downloadImageBitmapFromUrlListener;

        /**
         * @param imageUrl       The URL of the image to download.
         */
        private DownloadImageBitmapFromUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        private void setDownloadImageBitmapFromUrlListener(DownloadImageBitmapFromUrlListener downloadImageBitmapFromUrlListener) {
            this.downloadImageBitmapFromUrlListener = downloadImageBitmapFromUrlListener;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // Only the connect timeout of 20 seconds is set, so reads use the connection's
                // default timeout. decodeStream returns null for data it cannot decode, and every
                // exception also ends in a null result.
                HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                connection.setDoInput(true);
                connection.setConnectTimeout(20000);
                connection.connect();
                return BitmapFactory.decodeStream(connection.getInputStream());
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (downloadImageBitmapFromUrlListener != null)
                downloadImageBitmapFromUrlListener.onPostExecute(bitmap);
        }

        interface DownloadImageBitmapFromUrlListener {
            void onPostExecute(Bitmap bitmap);
        }
    }
}
