/*
 * Vertical index bar of 26 letters plus '#', each given an equal share of the height. A touch maps
 * the finger's y position to a slot, highlights it and reports the letter only when the slot
 * changes. Lifting or cancelling clears the highlight and reports null.
 */
package com.lanmenex.smartlife.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧 A–Z 索引条：按下或滑过某个字母时回调该字母，抬起时回调 null。
 */
public class SlideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener mListener;
    /**
     * Index into LETTERS of the highlighted letter, or -1 when none is highlighted.
     */
    private int mSelected = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mSelected ? 0xFF2F80ED : Color.GRAY);
            // Centers each letter vertically in its slot. Subtracting half of ascent plus descent
            // puts the glyph's middle on the slot's middle.
            float baseline = itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot. For example, y 500 in a 540 px bar gives 500/540*27 = 25.0, which is
        // index 25, 'Z'. Clamping covers drags above or below the view.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mSelected = -1;
            if (mListener != null) mListener.onLetterChange(null);
        } else if (index != mSelected) {
            mSelected = index;
            if (mListener != null) mListener.onLetterChange(LETTERS[index]);
        }
        invalidate();
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
