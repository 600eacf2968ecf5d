// Stands in for the GlideSlider image-slider library (com.github.firdausmaulan:GlideSlider,
// package com.glide.slider.library), which no registry serves: a small working replacement with
// only the members the app calls.
package com.glide.slider.library.indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of dots, one per page of the slider's pager, the current page's dot highlighted. */
public class PagerIndicator extends LinearLayout {

    public enum IndicatorVisibility {
        Visible,
        Invisible
    }

    private ViewPager mPager;
    private Drawable mSelectedDrawable;
    private Drawable mUnselectedDrawable;
    private int mItemCount;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setItemAsSelected(position);
        }
    };

    private final android.database.DataSetObserver mDataObserver = new android.database.DataSetObserver() {
        @Override
        public void onChanged() {
            redraw();
        }
    };

    public PagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attrs reach only LinearLayout, so this stub reads none of PagerIndicator's own XML
     * attributes for shape, colours or visibility, which the library's indicator reads.
     */
    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setDefaultIndicatorColor(Color.WHITE, Color.argb(0x88, 0xFF, 0xFF, 0xFF));
    }

    /** Follows the pager's pages and its adapter's changes. */
    public void setViewPager(ViewPager pager) {
        // Unlike the library's indicator, which throws IllegalStateException when the pager has no
        // adapter, this stub accepts such a pager and draws no dots.
        if (mPager != null)
            mPager.removeOnPageChangeListener(mPageChangeListener);
        mPager = pager;
        mPager.addOnPageChangeListener(mPageChangeListener);
        PagerAdapter adapter = mPager.getAdapter();
        if (adapter != null)
            adapter.registerDataSetObserver(mDataObserver);
        redraw();
    }

    /** Round dots of the two colours. */
    public void setDefaultIndicatorColor(int selectedColor, int unselectedColor) {
        mSelectedDrawable = dot(selectedColor);
        mUnselectedDrawable = dot(unselectedColor);
        redraw();
    }

    /** Dots drawn with the two drawable resources. */
    public void setIndicatorStyleResource(int selected, int unselected) {
        mSelectedDrawable = ContextCompat.getDrawable(getContext(), selected);
        mUnselectedDrawable = ContextCompat.getDrawable(getContext(), unselected);
        redraw();
    }

    public void setIndicatorVisibility(IndicatorVisibility visibility) {
        setVisibility(visibility == IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    private Drawable dot(int color) {
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(size, size);
        return drawable;
    }

    private void redraw() {
        removeAllViews();
        mItemCount = mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItemCount; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
        if (mPager != null)
            setItemAsSelected(mPager.getCurrentItem());
    }

    private void setItemAsSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            Drawable drawable = i == position ? mSelectedDrawable : mUnselectedDrawable;
            ((ImageView) getChildAt(i)).setImageDrawable(drawable == null ? null : drawable.getConstantState() == null ? drawable : drawable.getConstantState().newDrawable());
        }
    }
}
