// Stand-in for PowerMenu (com.skydoves.powermenu), which no registry serves: only what the car, bike and news screens call.
package com.skydoves.powermenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * A popup list under an anchor view: rows of text, the selected one in its own colour; a tap
 * reports the row and, with auto-dismiss, closes the popup.
 */
public class PowerMenu {
    private final Builder b;
    private final PopupWindow popup;
    private final LinearLayout list;
    private int selectedPosition;

    private PowerMenu(Builder builder) {
        b = builder;
        selectedPosition = builder.selected;
        Context context = builder.context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(builder.menuColor);
        bg.setCornerRadius(builder.radius);
        scroll.setBackground(bg);
        scroll.setClipToOutline(true);
        // The popup is always 220dp wide here, and the builder has no width setting, unlike
        // PowerMenu, where callers can set the width.
        popup = new PopupWindow(scroll, dp(context, 220), ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        popup.setElevation(builder.shadow);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only DROP_DOWN and SHOWUP_TOP_RIGHT get an animation, and both get the platform dialog
        // animation; FADE keeps the PopupWindow default. The library gives each MenuAnimation its
        // own animation style.
        if (builder.animation == MenuAnimation.DROP_DOWN || builder.animation == MenuAnimation.SHOWUP_TOP_RIGHT) {
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        buildRows();
    }

    private static int dp(Context context, float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    private void buildRows() {
        list.removeAllViews();
        Context context = b.context;
        for (int i = 0; i < b.items.size(); i++) {
            if (i > 0 && b.divider != null && b.dividerHeight > 0) {
                View line = new View(context);
                line.setBackground(b.divider);
                list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, b.dividerHeight));
            }
            final int position = i;
            final PowerMenuItem item = b.items.get(i);
            TextView row = new TextView(context);
            row.setText(item.title);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
            row.setTextColor(i == selectedPosition ? b.selectedTextColor : b.textColor);
            row.setGravity(b.textGravity | Gravity.CENTER_VERTICAL);
            if (b.typeface != null) {
                row.setTypeface(b.typeface);
            }
            if (i == selectedPosition && b.selectedMenuColor != null) {
                row.setBackgroundColor(b.selectedMenuColor);
            } else if (b.circularEffect == CircularEffect.BODY) {
                row.setBackground(new android.graphics.drawable.RippleDrawable(
                        android.content.res.ColorStateList.valueOf(0x33000000), null, new ColorDrawable(Color.WHITE)));
            }
            int pad = dp(context, 12);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                if (b.listener != null) {
                    b.listener.onItemClick(position, item);
                }
                if (b.autoDismiss) {
                    dismiss();
                }
            });
            list.addView(row);
        }
    }

    /** Marks position as the selected row. */
    public void setSelection(int position) {
        setSelectedPosition(position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        buildRows();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void showAsDropDown(View anchor) {
        if (!popup.isShowing()) {
            popup.showAsDropDown(anchor);
            if (b.showBackground) {
                dimBehind();
            }
        }
    }

    /** Dims the screen behind the shown popup. */
    private void dimBehind() {
        View root = popup.getContentView().getRootView();
        android.view.WindowManager wm = (android.view.WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        if (!(root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) || wm == null) {
            return;
        }
        android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
        lp.flags |= android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.3f;
        wm.updateViewLayout(root, lp);
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /** Collects the menu's rows and looks. */
    public static class Builder {
        private final Context context;
        private final List<PowerMenuItem> items = new ArrayList<>();
        private int selected = -1;
        private MenuAnimation animation = MenuAnimation.DROP_DOWN;
        private float radius;
        private float shadow;
        private int textColor = Color.BLACK;
        private int selectedTextColor = Color.BLUE;
        private int menuColor = Color.WHITE;
        private boolean autoDismiss;
        private int textSize = 14;
        private boolean focusable;
        private int dividerHeight;
        private Drawable divider;
        private OnMenuItemClickListener<PowerMenuItem> listener;
        private boolean showBackground;
        private CircularEffect circularEffect;
        private int textGravity = Gravity.START;
        private android.graphics.Typeface typeface;
        private Integer selectedMenuColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItemList(List<PowerMenuItem> list) {
            items.addAll(list);
            return this;
        }

        public Builder setSelected(int position) {
            selected = position;
            return this;
        }

        public Builder setAnimation(MenuAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setMenuRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setMenuShadow(float shadow) {
            this.shadow = shadow;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            selectedTextColor = color;
            return this;
        }

        public Builder setMenuColor(int color) {
            menuColor = color;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setTextSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setDividerHeight(int height) {
            dividerHeight = height;
            return this;
        }

        public Builder setDivider(Drawable divider) {
            this.divider = divider;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener<PowerMenuItem> listener) {
            this.listener = listener;
            return this;
        }

        /** Dims the screen behind the menu while it shows. */
        public Builder setShowBackground(boolean show) {
            this.showBackground = show;
            return this;
        }

        public Builder setCircularEffect(CircularEffect effect) {
            this.circularEffect = effect;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            this.textGravity = gravity;
            return this;
        }

        public Builder setTextTypeface(android.graphics.Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        /** The background of the selected row. */
        public Builder setSelectedMenuColor(int color) {
            this.selectedMenuColor = color;
            return this;
        }

        public PowerMenu build() {
            return new PowerMenu(this);
        }
    }
}
