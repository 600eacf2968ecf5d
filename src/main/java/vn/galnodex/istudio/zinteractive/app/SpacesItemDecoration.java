/*
 * Spaces RecyclerView children as an item decoration. A span count of 1 spaces a single row or
 * column; a larger count splits the gap between grid columns so every cell keeps an equal share.
 */
package vn.galnodex.istudio.zinteractive.app;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;
    private boolean isHorizoltalListview;

    /*
     * spanCount = 1 --> ListView
     * ortherwise --> GridView
     * isHorizontalListview true --> spacing on left
     *                     false --> spacing on top
     * */

    public SpacesItemDecoration(int space, int spanCount, boolean isHorizoltalListview) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = isHorizoltalListview;

        // A span count of zero or below becomes 1, so list spacing is used and the `%` and `/` in
        // the grid math never divide by zero.
        if (this.spanCount <= 0) {
            this.spanCount = 1;
        }
    }

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = false;

        if (this.spanCount <= 0) {
            this.spanCount = 1;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position yields -1, and the grid branch then sets all four
        // offsets to zero.
        final int position = parent.getChildAdapterPosition(view); // item position

        final int column = position % spanCount; // item column

        if (spanCount == 1) {
            // setup changes for ListView here
            if (isHorizoltalListview) {
                if (position == 0) {
                    outRect.left = space;
                }
                outRect.right = space;
                outRect.top = space;
                outRect.bottom = space;
            } else {
                // The top gap goes on the first item only, and each item adds its own bottom gap,
                // so rows sit exactly one space apart.
                if (position == 0) {
                    outRect.top = space;
                }
                outRect.left = space;
                outRect.bottom = space;
                outRect.right = space;
            }
        } else {
            if (position >= 0) {
                // The integer math splits the gap by column. For space 9 and 3 columns, lefts are
                // 9, 6, 3 and rights are 3, 6, 9, so each gap between cells totals 9.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;

                if (position < spanCount) {
                    outRect.top = space;
                }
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
