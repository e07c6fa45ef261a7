/*
 * Adds gaps between grid cells of a RecyclerView laid out by a GridLayoutManager and skips a
 * leading run of header items. mVerticalSpace is split over each cell's left and right, and
 * mHorizontalSpace goes above and below rows.
 */
package com.lanmenex.smartlife.common.widget.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridOffsetItemDecoration extends RecyclerView.ItemDecoration {

    protected int mVerticalSpace = 10;
    protected int mHorizontalSpace = 10;
    private boolean mIncludeEdge = true;
    private int mHeaderCount = 0;
    private int mSectionHeaderViewType = Integer.MIN_VALUE;

    public GridOffsetItemDecoration(int verticalSpace){
        this.mHorizontalSpace = verticalSpace;
        this.mVerticalSpace = verticalSpace;
    }

    public GridOffsetItemDecoration(int verticalSpace,int horizontalSpace) {
        this.mVerticalSpace = verticalSpace;
        this.mHorizontalSpace = horizontalSpace;
    }

    public GridOffsetItemDecoration(int verticalSpace,int horizontalSpace,boolean includeEdge){
        this.mVerticalSpace = verticalSpace;
        this.mHorizontalSpace = horizontalSpace;
        this.mIncludeEdge = includeEdge;
    }

    public GridOffsetItemDecoration(int space,boolean includeEdge){
        this.mHorizontalSpace = space;
        this.mVerticalSpace = space;
        this.mIncludeEdge = includeEdge;
    }


    public GridOffsetItemDecoration setHeaderCount(int count) {
        mHeaderCount = count;
        return this;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Throws unless the layout manager is a GridLayoutManager. Columns come from position
        // modulo span count, which assumes each item takes one span.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildLayoutPosition(view);

        // Header positions return before outRect is set.
        if (position < mHeaderCount) {
            return;
        }

        position -= mHeaderCount;

        outRect.set(0, 0, 0, 0);
        int column = position % spanCount;

        if (mIncludeEdge) {
            // Spacing 10 with 3 spans gives left offsets 10, 7, 4 and right offsets 3, 6, 10
            // (integer division), so each inner gap is 10 and both edges get 10.
            outRect.left = mVerticalSpace - column * mVerticalSpace / spanCount;
            outRect.right = (column + 1) * mVerticalSpace / spanCount;
            if (position < spanCount) {
                outRect.top = mHorizontalSpace;
            }
            outRect.bottom = mHorizontalSpace;
        } else {
            // Spacing 10 with 3 spans gives left offsets 0, 3, 6 and right offsets 7, 4, 0, so
            // inner gaps are 10 and outer edges 0.
            outRect.left = column * mVerticalSpace / spanCount;
            outRect.right = mVerticalSpace - (column + 1) * mVerticalSpace / spanCount;
            // The first row gets no top gap unless headers exist, in which case the gap separates
            // it from them.
            if (mHeaderCount <= 0 && position < spanCount) {
                return;
            }
            outRect.top = mHorizontalSpace;
        }
    }

}
