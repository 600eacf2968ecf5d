// Stands in for the GlideSlider image-slider library (com.github.firdausmaulan:GlideSlider,
// package com.glide.slider.library), which no registry serves: a small working replacement with
// only the members the app calls.
package com.glide.slider.library.animations;

import android.view.View;

/** Animates the views of the slides when the slider moves from one page to the next. */
public interface BaseAnimationInterface {

    /** The current page is about to leave the screen. */
    void onPrepareCurrentItemLeaveScreen(View current);

    /** The next page is about to come on screen. */
    void onPrepareNextItemShowInScreen(View next);

    /** The current page has left the screen. */
    void onCurrentItemDisappear(View view);

    /** The next page is fully on screen. */
    void onNextItemAppear(View view);
}
