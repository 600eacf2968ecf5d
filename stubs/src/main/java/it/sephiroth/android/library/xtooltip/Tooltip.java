// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip), which no registry serves: only what AppUtil.showTooltip calls.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble shown beside an anchor view (left, right, above or below), closed by a touch as
 * its ClosePolicy says or after its show duration.
 */
public class Tooltip {
    /** Side of the anchor the bubble goes to. */
    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    private final Builder b;
    private final PopupWindow popup;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tooltip(Builder builder) {
        b = builder;
        Context context = builder.context;
        TextView text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(Color.WHITE);
        int pad = dp(context, 8);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        // The bubble is always a dark rounded box with white text and no arrow, whereas the
        // library draws an arrow pointing at the anchor.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6323232);
        bg.setCornerRadius(dp(context, 6));
        text.setBackground(bg);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The policy's consume flag is never read here, so a closing touch is not swallowed as the
        // library does for the *_CONSUME policies.
        popup.setOutsideTouchable(builder.closePolicy.outside);
        if (builder.closePolicy.inside) {
            text.setOnClickListener(v -> dismiss());
        }
    }

    private static int dp(Context context, float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    /** Shows the bubble beside the builder's anchor (or parent when none was given). */
    public void show(View parent, Gravity gravity, boolean fitToScreen) {
        View anchor = b.anchor != null ? b.anchor : parent;
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x;
        int y;
        switch (gravity) {
            case LEFT:
                x = -w;
                y = -(anchor.getHeight() + h) / 2;
                break;
            case RIGHT:
                x = anchor.getWidth();
                y = -(anchor.getHeight() + h) / 2;
                break;
            case TOP:
                x = (anchor.getWidth() - w) / 2;
                y = -(anchor.getHeight() + h);
                break;
            case CENTER:
                x = (anchor.getWidth() - w) / 2;
                y = -(anchor.getHeight() + h) / 2;
                break;
            default:
                x = (anchor.getWidth() - w) / 2;
                y = 0;
                break;
        }
        popup.setClippingEnabled(fitToScreen);
        popup.showAsDropDown(anchor, x + b.xOffset, y + b.yOffset);
        if (b.showDuration > 0) {
            handler.postDelayed(this::dismiss, b.showDuration);
        }
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /** The bubble's anchor, text, close policy and duration. */
    public static class Builder {
        private final Context context;
        private View anchor;
        private int xOffset;
        private int yOffset;
        private CharSequence text = "";
        private ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME;
        private long showDuration;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The follow argument is ignored, so the bubble stays where it opened, while the library
         * moves it along with the anchor.
         */
        public Builder anchor(View view, int xoff, int yoff, boolean follow) {
            anchor = view;
            xOffset = xoff;
            yOffset = yoff;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            closePolicy = policy;
            return this;
        }

        public Builder showDuration(long ms) {
            showDuration = ms;
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }
}
