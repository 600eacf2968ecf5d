// Stands in for the GlideSlider image-slider library (com.github.firdausmaulan:GlideSlider,
// package com.glide.slider.library), which no registry serves: a small working replacement with
// only the members the app calls.
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.glide.slider.library.animations.BaseAnimationInterface;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;

import java.util.ArrayList;

/**
 * An image slider: a pager of BaseSliderViews with a dot indicator over it. It cycles to the next
 * slide every duration ms (from the start, until stopAutoCycle) and wraps around at both ends.
 */
public class SliderLayout extends RelativeLayout {

    /** How pages move while scrolling. */
    public enum Transformer {
        /**
         * Only three of GlideSlider's many transformers exist here.
         */
        Default,
        Accordion,
        ZoomOut
    }

    /** Where the indicator sits over the slides. */
    public enum PresetIndicators {
        /**
         * GlideSlider also offers left and top placements; only these two exist here.
         */
        Center_Bottom,
        Right_Bottom
    }

    private final ViewPagerEx mViewPager;
    private final PagerIndicator mIndicator;
    private final ArrayList<BaseSliderView> mSliders = new ArrayList<>();
    private final SparseArray<View> mPageViews = new SparseArray<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mDuration = 4000;
    private boolean mCycling;
    private boolean mStopCyclingWhenTouch = true;
    private boolean mResumeAfterTouch;
    private BaseAnimationInterface mCustomAnimation;
    private int mSelected;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            moveNextPosition(true);
            mHandler.postDelayed(this, mDuration);
        }
    };

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = mSliders.get(position).getView();
            container.addView(v);
            mPageViews.put(position, v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            if (mPageViews.get(position) == object)
                mPageViews.remove(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.slider_layout, this, true);
        mViewPager = findViewById(R.id.glide_slider_viewpager);
        mIndicator = findViewById(R.id.default_center_bottom_indicator);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                animatePages(mPageViews.get(mSelected), mPageViews.get(position));
                mSelected = position;
            }
        });
        // Auto cycling always starts here. The slider attributes that GlideSlider reads from the
        // layout, such as auto cycling, are not read.
        startAutoCycle();
    }

    private void animatePages(View leaving, View coming) {
        if (mCustomAnimation == null)
            return;
        if (leaving != null) {
            mCustomAnimation.onPrepareCurrentItemLeaveScreen(leaving);
            mCustomAnimation.onCurrentItemDisappear(leaving);
        }
        if (coming != null) {
            mCustomAnimation.onPrepareNextItemShowInScreen(coming);
            mCustomAnimation.onNextItemAppear(coming);
        }
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        mAdapter.notifyDataSetChanged();
    }

    public void removeAllSliders() {
        mSliders.clear();
        mPageViews.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void startAutoCycle() {
        mHandler.removeCallbacks(mCycleTask);
        mCycling = true;
        mHandler.postDelayed(mCycleTask, mDuration);
    }

    public void stopAutoCycle() {
        mHandler.removeCallbacks(mCycleTask);
        mCycling = false;
    }

    /** True: a touch stops the cycling for good; false: it pauses only while the finger is down. */
    public void stopCyclingWhenTouch(boolean stop) {
        mStopCyclingWhenTouch = stop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mCycling) {
                    stopAutoCycle();
                    mResumeAfterTouch = !mStopCyclingWhenTouch;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mResumeAfterTouch) {
                    mResumeAfterTouch = false;
                    startAutoCycle();
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Time each slide shows while cycling, in ms. */
    public void setDuration(long duration) {
        if (duration < 500)
            return;
        mDuration = duration;
        if (mCycling)
            startAutoCycle();
    }

    public void setPresetTransformer(Transformer transformer) {
        ViewPager.PageTransformer pageTransformer = null;
        if (transformer == Transformer.Accordion) {
            pageTransformer = (page, position) -> {
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(position < 0 ? 1f + position : 1f - position);
            };
        } else if (transformer == Transformer.ZoomOut) {
            pageTransformer = (page, position) -> {
                float scale = 1f + Math.abs(position);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setPivotX(page.getWidth() * 0.5f);
                page.setPivotY(page.getHeight() * 0.5f);
                page.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
                if (position == -1)
                    page.setTranslationX(page.getWidth() * -1);
            };
        }
        mViewPager.setPageTransformer(true, pageTransformer);
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.removeRule(CENTER_HORIZONTAL);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(presetIndicator == PresetIndicators.Right_Bottom ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        mIndicator.setLayoutParams(params);
        mIndicator.setVisibility(VISIBLE);
    }

    public PagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        mIndicator.setIndicatorVisibility(visibility);
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        mCustomAnimation = animation;
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void removeOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mViewPager.removeOnPageChangeListener(listener);
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentPosition(int position, boolean smooth) {
        if (mSliders.isEmpty())
            return;
        mViewPager.setCurrentItem(position, smooth);
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }

    public void moveNextPosition(boolean smooth) {
        int count = mSliders.size();
        if (count == 0)
            return;
        // Wraps with modulo, but a user swipe still stops at the first and last slide, unlike
        // GlideSlider's endless pager.
        mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, smooth);
    }

    public void moveNextPosition() {
        moveNextPosition(true);
    }

    public void movePrevPosition(boolean smooth) {
        int count = mSliders.size();
        if (count == 0)
            return;
        mViewPager.setCurrentItem((mViewPager.getCurrentItem() - 1 + count) % count, smooth);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mCycleTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCycling)
            startAutoCycle();
    }
}
