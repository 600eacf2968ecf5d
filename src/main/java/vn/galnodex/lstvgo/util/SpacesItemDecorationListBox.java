/*
 * Supplies per-item offsets to a RecyclerView list or grid. Each item gets space on its left and
 * right, so neighbours in a row end up 2 × space apart while the outer edges get one space.
 */
package vn.galnodex.lstvgo.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for the "list box" style: each item is a separate box with the full space on its left
 * and right and below it, and the first row also gets it above.
 */
public class SpacesItemDecorationListBox extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;

    public SpacesItemDecorationListBox(int space, int spanCount) {
        this.space = space;
        // A spanCount of 0 or less counts as 1, so only position 0 gets top space.
        this.spanCount = spanCount <= 0 ? 1 : spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The position is NO_POSITION (-1) while an item is being removed, and zero offsets avoid
        // treating that as a real row.
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.left = space;
        outRect.right = space;
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
