/*
 * Reads the default display's pixel width and height once, when constructed, from the window
 * manager. Getters return those stored values and setters overwrite them, so later rotation or
 * resizing is not picked up unless a caller sets them again.
 */
package vn.galnodex.lstvgo.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenSize {
    /**
     * Fallback portrait size, kept when no window manager is returned.
     */
    private int mWidth = 720;
    private int mHeight = 1280;
    private Context mContext;


    public ScreenSize(Context ctx) {
        mContext = ctx;
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }
}
