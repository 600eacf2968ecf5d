/*
 * Sends touches on the area outside the bottom sheet through to the host activity instead of
 * letting the dialog handle them. setCancelable, when passed false, puts a forwarding listener on
 * the library's touch_outside view, and when passed true it puts back a listener that declines
 * every touch. onResume calls setCancelable(false), so forwarding is turned back on each time the
 * fragment resumes, once the dialog and its window exist.
 */
package vn.galnodex.istudio.customView;

import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MyBottomSheetDialogFragment extends BottomSheetDialogFragment {
    @Override
    public void setCancelable(boolean cancelable) {
        // getDialog() and its window are used directly, so this works only after the dialog has
        // been created, as it has been by onResume.
        if (!cancelable)
            getDialog().getWindow().getDecorView().findViewById(R.id.touch_outside).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    TypedValue tv = new TypedValue();
                    int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
                    // Shift the touch event by the view's on-screen offset
                    Matrix m = new Matrix();
                    // The event is shifted down by the view's screen y plus actionBarHeight; for
                    // example, with the view at screen y 100 a touch at local y 20 reaches the
                    // activity at 120 plus actionBarHeight.
                    m.setTranslate(0, location[1] + actionBarHeight);
                    motionEvent.transform(m);

                    // Dispatch the event to the containing activity
                    getActivity().dispatchTouchEvent(motionEvent);
                    // Returning true consumes the touch, so the outside view never acts on it
                    // itself.
                    return true;
                }
            });
        else
            getDialog().getWindow().getDecorView().findViewById(R.id.touch_outside).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false leaves the touch to the outside view's default handling.
                    return false;
                }
            });

    }

    @Override
    public void onResume() {
        super.onResume();
        setCancelable(false);
    }
}
