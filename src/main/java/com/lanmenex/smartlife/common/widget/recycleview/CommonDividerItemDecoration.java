/*
 * Draws a divider drawable after every list item except the adapter's last one, in either a
 * vertical or a horizontal list. getItemOffsets reserves the drawable's intrinsic height
 * (vertical) or width (horizontal) after each item, and onDraw paints the divider into that
 * reserved strip. Both methods must therefore agree on the same mDivider and orientation. A null
 * drawable turns both of them off.
 */
package com.lanmenex.smartlife.common.widget.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.common.R;

/**
 * 列表分割线：画在每一项之后，最后一项不画；默认为 R.drawable.divider_bottom_menu。
 */
public class CommonDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared only against RecyclerView.VERTICAL; any other value is treated as horizontal.
     */
    private final int mOrientation;
    private Drawable mDivider;
    /**
     * Reused on every draw pass to receive each child's decorated bounds, so onDraw allocates
     * nothing per item.
     */
    private final Rect mBounds = new Rect();

    public CommonDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, R.drawable.divider_bottom_menu);
    }

    /**
     * Returns this for chaining. Offsets are read during layout, so a drawable of a different size
     * changes the spacing only at the next layout pass.
     */
    public CommonDividerItemDecoration setDrawable(@NonNull Drawable drawable) {
        mDivider = drawable;
        return this;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) return;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) continue;
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == RecyclerView.VERTICAL) {
                // Adding the child's translation keeps the divider attached to an item while it
                // animates. Example: with intrinsic height 2, decorated bottom 300 and
                // translationY 10.4, the divider spans 308 to 310, across the parent's width
                // between its paddings.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null || isLast(parent, view)) {
            outRect.setEmpty();
        } else if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    private boolean isLast(RecyclerView parent, View child) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter, no child counts as last. The child's adapter position is compared, so
        // with 5 items only position 4 gets no divider.
        return adapter != null && parent.getChildAdapterPosition(child) == adapter.getItemCount() - 1;
    }
}
