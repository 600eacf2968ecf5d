// Stands in for the GlideSlider image-slider library (com.github.firdausmaulan:GlideSlider,
// package com.glide.slider.library), which no registry serves: a small working replacement with
// only the members the app calls.
package com.glide.slider.library.tricks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The slider's pager: a ViewPager whose page-change listener type the callers name. */
public class ViewPagerEx extends ViewPager {

    /**
     * Here the listener is ViewPager's own listener type, so any ViewPager listener methods apply;
     * the library's ViewPagerEx declares a separate interface of its own.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
