// Stand-in for PowerMenu (com.skydoves.powermenu), which no registry serves: only what the car and bike screens call.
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
        popup = new PopupWindow(scroll, dp(context, 220), ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        popup.setElevation(builder.shadow);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.animation == MenuAnimation.DROP_DOWN) {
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
            row.setGravity(Gravity.CENTER_VERTICAL);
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
        }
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

        public PowerMenu build() {
            return new PowerMenu(this);
        }
    }
}
