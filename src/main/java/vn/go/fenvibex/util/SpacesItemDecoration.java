/*
 * Computes the padding RecyclerView puts around each item so that items get even gaps of one space
 * value. Items' adapter position and the span count choose between a single-column or single-row
 * list and a multi-span grid. Only the first item or the first row gets the leading edge, so gaps
 * are not doubled.
 */
package vn.go.fenvibex.util;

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
        if (spanCount <= 0) {
            this.spanCount = 1;
        }
    }

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
        this.isHorizoltalListview = false;
        if (spanCount <= 0) {
            this.spanCount = 1;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // This assumes items fill each row in order, starting at column 0.
        int column = position % spanCount;

        if (spanCount == 1) {
            if (isHorizoltalListview) {
                // Every item gets trailing space, so only the first item also needs the leading
                // one.
                if (position == 0) {
                    outRect.left = this.space;
                }
                outRect.right = this.space;
                outRect.top = this.space;
                outRect.bottom = this.space;
            } else {
                if (position == 0) {
                    outRect.top = this.space;
                }
                outRect.left = this.space;
                outRect.bottom = this.space;
                outRect.right = this.space;
            }

        } else {
            if (!isHorizoltalListview) {
                // With space 30 and spanCount 3, columns get left/right 30/10, 20/20 and 10/30, so
                // each inner gap is 30.
                outRect.left = this.space - column * this.space / spanCount;
                outRect.right = (column + 1) * this.space / spanCount;
                if (position < this.spanCount) { // top edge
                    outRect.top = this.space;
                }
                outRect.bottom = this.space;
            } else {
                // Positions below spanCount get the full left edge; no top offset is set here.
                if (position <= spanCount - 1) {
                    outRect.left = this.space;
                    outRect.right = this.space / spanCount;
                } else {
                    outRect.left = this.space / spanCount;
                    outRect.right = this.space / spanCount;
                }
                outRect.bottom = this.space;
            }
        }
    }

}
