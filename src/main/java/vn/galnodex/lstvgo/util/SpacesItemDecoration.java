/*
 * Adds spacing to RecyclerView items. With one span, each item is padded on three sides and only
 * the first item gets the leading edge, so neighbours share one gap instead of two. With several
 * spans, horizontal space is split per column so that outer margins and inner gaps each come to
 * about space.
 */
package vn.galnodex.lstvgo.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;
    private boolean isHorizoltalListview;

    public SpacesItemDecoration(int space, int spanCount, boolean isHorizoltalListview) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = isHorizoltalListview;

        // A span count of zero or less becomes one, which also keeps the modulo and the division
        // below from dividing by zero.
        if (this.spanCount <= 0)
            this.spanCount = 1;
    }

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = false;

        if (this.spanCount <= 0)
            this.spanCount = 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (spanCount == 1) {
            if (isHorizoltalListview) {
                if (position == 0)
                    outRect.left = space;

                outRect.right = space;
                outRect.top = space;
                outRect.bottom = space;
            } else {
                if (position == 0)
                    outRect.top = space;

                outRect.left = space;
                outRect.bottom = space;
                outRect.right = space;
            }
        } else {
            if (position >= 0) {
                int column = position % spanCount;
                // With space 30 and 3 spans, column 0 gets left 30 and right 10, column 1 gets 20
                // and 20, and column 2 gets 10 and 30, so each gap totals 30. Only the first row
                // gets top space.
                outRect.left = space - (column * space / spanCount);
                outRect.right = (column + 1) * space / spanCount;

                if (position < spanCount)
                    outRect.top = space;
                outRect.bottom = space;
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
