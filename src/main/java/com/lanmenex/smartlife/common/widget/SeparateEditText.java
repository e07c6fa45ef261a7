/*
 * Numeric edit text for a six-character code that draws its own row of rounded boxes, one
 * character per box, in place of the normal text rendering. A length filter caps the input at
 * MAX_LENGTH. A text watcher reports every change, and reports completion when the last box is
 * filled.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：每位数字一个格子，输满后回调 onInputFinished。
 */
public class SeparateEditText extends AppCompatEditText {

    /**
     * Sets the input cap, the number of boxes and the completion length all at once.
     */
    private static final int MAX_LENGTH = 6;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnInputListener mOnInputListener;

    public SeparateEditText(Context context) {
        this(context, null);
    }

    public SeparateEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setFilters replaces any filters set through XML attributes, so only this length cap
        // applies.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        // Removes the default underline, since onDraw draws the boxes instead.
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(density);
        mBoxPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The color and size are copied once here, so later setTextColor or setTextSize calls do
        // not change the drawn digits.
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, the watcher does nothing.
                if (mOnInputListener == null) return;
                mOnInputListener.onInputChanged(s.toString());
                // Fires every time the length reaches six, so deleting and retyping the last digit
                // reports completion again.
                if (s.length() == MAX_LENGTH) {
                    mOnInputListener.onInputFinished(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mOnInputListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so only these boxes and characters appear; the gap between
        // boxes is 8 dp.
        float gap = getResources().getDisplayMetrics().density * 8;
        // The box side is the smaller of the width share after five gaps and the height minus the
        // stroke. For example, at 330 px wide and density 2, the gaps take 80 px, giving about
        // 41.7 px per box if the height allows.
        float box = Math.min((getWidth() - gap * (MAX_LENGTH - 1)) / MAX_LENGTH, getHeight() - mBoxPaint.getStrokeWidth());
        // Centers the row horizontally, which matters when the height limits the box size.
        float left = (getWidth() - box * MAX_LENGTH - gap * (MAX_LENGTH - 1)) / 2;
        float top = (getHeight() - box) / 2;
        CharSequence text = getText() == null ? "" : getText();
        for (int i = 0; i < MAX_LENGTH; i++) {
            mRect.set(left, top, left + box, top + box);
            canvas.drawRoundRect(mRect, box / 8, box / 8, mBoxPaint);
            if (i < text.length()) {
                float baseline = mRect.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), mRect.centerX(), baseline, mTextPaint);
            }
            left += box + gap;
        }
    }

    /**
     * 内容变化与输满的回调
     */
    public static class OnInputListener {

        /**
         * Empty default bodies let a subclass override only the callback it needs.
         */
        public void onInputChanged(String text) {
        }

        public void onInputFinished(String content) {
        }
    }
}
