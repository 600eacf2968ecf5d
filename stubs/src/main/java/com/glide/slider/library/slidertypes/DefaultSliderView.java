// Stands in for the GlideSlider image-slider library (com.github.firdausmaulan:GlideSlider,
// package com.glide.slider.library), which no registry serves: a small working replacement with
// only the members the app calls.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.glide.slider.library.R;

/** A slide that shows only its image. */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_default, null);
        ImageView target = v.findViewById(R.id.glide_slider_image);
        bindEventAndShow(v, target);
        return v;
    }
}
