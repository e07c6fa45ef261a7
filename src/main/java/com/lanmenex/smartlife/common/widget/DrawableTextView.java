/*
 * Repositions a TextView's compound drawables whenever its size changes, lifting side icons toward
 * the first text line and shifting a top icon left by half the view width minus half its own
 * width. onSizeChanged records the width, recomputes the bounds of each non-null drawable through
 * setDrawable and reassigns them. Drawables set later are not adjusted until the next size change.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public class DrawableTextView extends AppCompatTextView {
    private int mWidth;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mWidth = w;
        // The indices follow getCompoundDrawables order: left, top, right, bottom.
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];
        if (left != null) {
            setDrawable(left, 0);
        }
        if (top != null) {
            setDrawable(top, 1);
        }
        if (right != null) {
            setDrawable(right, 2);
        }
        if (bottom != null) {
            setDrawable(bottom, 3);
        }
        setCompoundDrawables(left, top, right, bottom);
    }

    private void setDrawable(@NonNull Drawable drawable, int direction) {
        int left, top, right, bottom;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        switch (direction) {
            case 0: {
                left = 0;
                // Moves the icon up by half the text height beyond one line, then down a quarter
                // of its own height. With 3 lines of 40 px and a 24 px icon, top = (-120 + 40) / 2
                // + 6 = -34.
                top = (-getLineCount() * getLineHeight() + getLineHeight()) / 2 + height / 4;
                right = left + width;
                bottom = top + height;
                break;
            }
            case 1: {
                // With a 200 px view and a 24 px icon, left = -100 + 12 = -88, which moves the
                // icon from the centre toward the left.
                left = -mWidth / 2 + width / 2;
                top = 0;
                right = left + width;
                bottom = top + height;
                break;
            }
            case 2: {
                left = 0;
                top = (-getLineCount() * getLineHeight() + getLineHeight()) / 2 + height / 4;
                right = left + width;
                bottom = top + height;
                break;
            }
            // Bottom drawables get empty bounds here.
            default: {
                left = 0;
                top = 0;
                right = 0;
                bottom = 0;
            }
        }
        drawable.setBounds(left, top, right, bottom);
    }
}
