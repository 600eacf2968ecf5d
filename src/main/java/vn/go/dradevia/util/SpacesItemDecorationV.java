/*
 * RecyclerView calls getItemOffsets for each child, and the offsets come from the adapter position
 * alone, so this suits a grid where every item takes one span.
 */
package vn.go.dradevia.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the cells of a grid, none on its outer edges: the grid itself is placed exactly.
 * Each gap between columns and between rows is space wide.
 */
public class SpacesItemDecorationV extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;

    public SpacesItemDecorationV(int space, int spanCount) {
        this.space = space;
        // A count of 0 or less becomes 1, which avoids division by zero below.
        this.spanCount = spanCount <= 0 ? 1 : spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child being removed has no adapter position and gets no offsets.
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        // Column shares add up to space per gap: with space 12 and 3 columns the left/right
        // offsets are 0/8, 4/4 and 8/0.
        outRect.left = column * space / spanCount;
        // Integer division still sums each gap to space: with space 10 and 3 columns the rights
        // are 7, 4, 0 and the lefts 0, 3, 6.
        outRect.right = space - (column + 1) * space / spanCount;
        // Only the first row gets no top offset.
        outRect.top = position >= spanCount ? space : 0;
        outRect.bottom = 0;
    }
}
