/*
 * The platform creates one instance and calls onCreate before any activity starts; onCreate stores
 * the instance in the static field and starts Fresco. Screens reach the shared state through
 * getInstance. Session values are plain fields kept only in memory, and DataManager and ScreenSize
 * are built on first request. The load helpers choose the image library by view type and trim the
 * url. Null, empty or blank urls go through isEmpty, so each helper returns early or shows a
 * placeholder instead of starting a load.
 */
package vn.galnodex.lstvgo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.util.ScreenSize;

/**
 * The app's Application: starts Fresco, holds the session state (DataManager, app id, secret key,
 * API base URL), the open activities, and the image-loading helpers the screens share.
 * SimpleDraweeViews load through Fresco, other ImageViews and backgrounds through Glide.
 */
public class MyApplication extends Application {

    /**
     * Null before onCreate runs, so getInstance must not be used earlier, for example from a
     * ContentProvider.
     */
    private static MyApplication instance;

    private DataManager dataManager;
    private String appId;
    private String secretKey;
    private String baseApiUrl;
    private boolean isSendingFcm;
    private ScreenSize screenSize;
    /**
     * Holds strong references, so every activity that is added must be removed again or it stays
     * reachable.
     */
    private final ArrayList<Activity> activityList = new ArrayList<>();

    public interface OnLoadImageListener {
        void onResourceReady(Drawable drawable);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    /** MainActivity.onDestroy drops the state; the next caller gets a fresh, empty one. */
    public DataManager getDataManager() {
        // Creates the holder on first use; after setDataManager(null) the next call builds an
        // empty one.
        if (dataManager == null)
            dataManager = new DataManager();
        return dataManager;
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /** Null, empty and whitespace-only strings are empty. */
    public boolean isEmpty(String data) {
        // For example, "  " trims to "" and counts as empty.
        return data == null || data.trim().isEmpty();
    }

    public boolean isNetworkConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service, the device is reported as offline.
        if (connectivityManager == null)
            return false;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active network that reports itself connected counts.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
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

    public boolean isSendingFcm() {
        return isSendingFcm;
    }

    public void setSendingFcm(boolean sendingFcm) {
        isSendingFcm = sendingFcm;
    }

    public ScreenSize getScreenSize() {
        // Built once on first use, then reused for the life of the process.
        if (screenSize == null)
            screenSize = new ScreenSize(this);
        return screenSize;
    }

    public void addActivity(Activity activity) {
        // Nulls and duplicates are ignored, so adding the same activity twice keeps one entry.
        if (activity != null && !activityList.contains(activity))
            activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns 0 when the package info cannot be found.
            return 0;
        }
    }

    public float convertDpToPixel(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi / 160: at 480 dpi, 10 dp gives 10 * 3 = 30 px.
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /** Loads the url with the loading placeholder, shown also when the url fails or is empty. */
    public void loadImage(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null)
            return;
        // Fresco views load the url themselves with their own placeholder and failure image, so
        // Glide is never used for them.
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
            draweeView.getHierarchy().setPlaceholderImage(R.drawable.img_loading);
            draweeView.getHierarchy().setFailureImage(R.drawable.img_loading);
            // A blank url passes a null URI instead of being parsed.
            draweeView.setImageURI(isEmpty(url) ? null : Uri.parse(url.trim()));
            return;
        }
        if (isEmpty(url)) {
            // A blank url shows the placeholder directly, without starting a Glide request.
            imageView.setImageResource(R.drawable.img_loading);
            return;
        }
        RequestOptions options = new RequestOptions()
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading);
        Glide.with(context).load(url.trim()).apply(options).into(imageView);
    }

    /** As loadImage, without a placeholder: an empty url leaves the view as it is. */
    public void loadImageNoPlaceHolder(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null || isEmpty(url))
            return;
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(Uri.parse(url.trim()));
            return;
        }
        Glide.with(context).load(url.trim()).apply(new RequestOptions().priority(Priority.IMMEDIATE)).into(imageView);
    }

    /** Gives the loaded drawable to the listener, or null when the url is empty or fails. */
    public void loadImageListener(Context context, String url, final OnLoadImageListener onLoadImageListener) {
        // A null context or a blank url answers null at once, on the calling thread.
        if (context == null || isEmpty(url)) {
            if (onLoadImageListener != null)
                onLoadImageListener.onResourceReady(null);
            return;
        }
        Glide.with(context).asDrawable().load(url.trim()).apply(new RequestOptions().priority(Priority.HIGH))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Every listener call is null-checked, so a null listener simply discards
                        // the result.
                        if (onLoadImageListener != null)
                            onLoadImageListener.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (onLoadImageListener != null)
                            onLoadImageListener.onResourceReady(null);
                    }

                    // Nothing holds the drawable after delivery, so clearing needs no work.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    public void loadDrawableImage(Context context, int drawableId, ImageView imageView) {
        if (context == null || imageView == null)
            return;
        // Unlike loadImage, there is no placeholder or error image.
        Glide.with(context).load(drawableId).apply(new RequestOptions().priority(Priority.IMMEDIATE)).into(imageView);
    }

    /** Sets the drawable as the view's background. */
    public void loadDrawableLayout(Context context, int drawableId, View view) {
        if (context == null || view == null)
            return;
        // CustomTarget's default size is the original size, so the drawable is not scaled to the
        // view before it becomes the background.
        Glide.with(context).load(drawableId).into(new BackgroundTarget(view));
    }

    /** Sets the image at the url as the view's background; an empty url leaves it as it is. */
    public void loadDrawableLayout(Context context, String url, View view) {
        if (context == null || view == null || isEmpty(url))
            return;
        Glide.with(context).load(url.trim()).into(new BackgroundTarget(view));
    }

    /**
     * Sets each loaded drawable as the view's background; a failed load leaves the background
     * unchanged.
     */
    private static class BackgroundTarget extends CustomTarget<Drawable> {
        private final View view;

        BackgroundTarget(View view) {
            this.view = view;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            view.setBackground(resource);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }
}
