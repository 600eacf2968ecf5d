// Stands in for the GlideSlider image-slider library (com.github.firdausmaulan:GlideSlider,
// package com.glide.slider.library), which no registry serves: a small working replacement with
// only the members the app calls.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.glide.slider.library.R;

/**
 * One page of a SliderLayout: an image (url or drawable resource) that Glide loads into the view
 * the subclass builds in getView(), with an optional loading bar and a click listener.
 */
public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected Context mContext;
    private String mUrl;
    private int mRes;
    private RequestOptions mRequestOptions;
    private boolean mProgressBarVisible;
    private OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        mRes = 0;
        return this;
    }

    public BaseSliderView image(int res) {
        mRes = res;
        mUrl = null;
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions requestOptions) {
        mRequestOptions = requestOptions;
        return this;
    }

    public BaseSliderView setProgressBarVisible(boolean progressBarVisible) {
        mProgressBarVisible = progressBarVisible;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    /** The page's view, built anew on each call. */
    public abstract View getView();

    /**
     * Wires the click listener on v and loads the image into targetImageView; the view's
     * glide_slider_loading_bar, if any, shows until the load ends.
     */
    protected void bindEventAndShow(View v, ImageView targetImageView) {
        final BaseSliderView me = this;
        v.setOnClickListener(view -> {
            if (mOnSliderClickListener != null)
                mOnSliderClickListener.onSliderClick(me);
        });
        if (targetImageView == null)
            return;
        final View progressBar = v.findViewById(R.id.glide_slider_loading_bar);
        if (progressBar != null)
            progressBar.setVisibility(mProgressBarVisible ? View.VISIBLE : View.GONE);

        RequestBuilder<Drawable> request;
        if (mUrl != null)
            request = Glide.with(mContext).load(mUrl);
        else if (mRes != 0)
            request = Glide.with(mContext).load(mRes);
        else {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            return;
        }
        if (mRequestOptions != null)
            request = request.apply(mRequestOptions);
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(targetImageView);
    }
}
