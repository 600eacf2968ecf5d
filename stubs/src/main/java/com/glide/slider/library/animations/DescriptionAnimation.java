// Stands in for the GlideSlider image-slider library (com.github.firdausmaulan:GlideSlider,
// package com.glide.slider.library), which no registry serves: a small working replacement with
// only the members the app calls.
package com.glide.slider.library.animations;

import android.view.View;

import com.glide.slider.library.R;

/** Hides a slide's description while it scrolls and slides it up from the bottom once it shows. */
public class DescriptionAnimation implements BaseAnimationInterface {

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
        View descriptionLayout = current.findViewById(R.id.glide_slider_description_layout);
        if (descriptionLayout != null)
            descriptionLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        View descriptionLayout = next.findViewById(R.id.glide_slider_description_layout);
        if (descriptionLayout != null)
            descriptionLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCurrentItemDisappear(View view) {
    }

    @Override
    public void onNextItemAppear(View view) {
        final View descriptionLayout = view.findViewById(R.id.glide_slider_description_layout);
        if (descriptionLayout == null)
            return;
        descriptionLayout.setVisibility(View.VISIBLE);
        float height = descriptionLayout.getHeight();
        descriptionLayout.setTranslationY(height);
        descriptionLayout.animate().translationY(0).setDuration(500).start();
    }
}
