/*
 * Everything drawn depends on one number, mProgress. setChecked and clicks animate it between 0
 * and 1 through moveTo, and onDraw places the thumb by it. onMeasure sizes the view from the
 * thumb's size times mThumbRangeRatio. A kept copy of the listener lets toggleImmediatelyNoEvent
 * change state silently.
 */
package com.lanmenex.ui.button.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.lanmenex.ui.R;

/**
 * iOS-style switch: a round thumb slides over a track that is thumbRangeRatio thumbs wide. The
 * drawables (or plain colors without them) follow the checked state; a click toggles with an
 * animation and reports through OnCheckedChangeListener.
 */
public class SwitchButton extends CompoundButton {
    private Drawable mThumbDrawable;
    private Drawable mBackDrawable;
    /**
     * Track width measured in thumb widths; with the default 20dp thumb, the view is 36dp wide
     * plus padding.
     */
    private float mThumbRangeRatio = 1.8f;
    private long mAnimationDuration = 250;
    /** 0 = thumb at the off end, 1 = at the on end; no initializer, super() may set it. */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param defStyle a style resource holding the swb_ attributes
     */
    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        // A setChecked from the superclass constructor reaches the override before this class's
        // field initializers run, so mAnimationDuration is still 0 there and moveTo jumps without
        // animating.
        super(context, attrs, 0, defStyle);
        // Attributes given in XML win over defStyle, and the field defaults apply when neither has
        // a value.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, 0, defStyle);
        mThumbDrawable = a.getDrawable(R.styleable.SwitchButton_swb_thumbDrawable);
        mBackDrawable = a.getDrawable(R.styleable.SwitchButton_swb_backDrawable);
        mAnimationDuration = a.getInt(R.styleable.SwitchButton_swb_animationDuration, (int) mAnimationDuration);
        mThumbRangeRatio = a.getFloat(R.styleable.SwitchButton_swb_thumbRangeRatio, mThumbRangeRatio);
        a.recycle();
        // A click toggles through CompoundButton, which calls the setChecked override, so user
        // toggles animate and notify the listener.
        setClickable(true);
        setFocusable(true);
        mProgress = isChecked() ? 1 : 0;
    }

    public void setAnimationDuration(long animationDuration) {
        mAnimationDuration = animationDuration;
    }

    public void setThumbRangeRatio(float thumbRangeRatio) {
        mThumbRangeRatio = thumbRangeRatio;
        requestLayout();
    }

    public void setBackDrawableRes(@DrawableRes int backDrawableRes) {
        mBackDrawable = ContextCompat.getDrawable(getContext(), backDrawableRes);
        // Gives the new drawable the current state, so it shows checked or pressed right away.
        drawableStateChanged();
        requestLayout();
    }

    public void setThumbDrawableRes(@DrawableRes int thumbDrawableRes) {
        mThumbDrawable = ContextCompat.getDrawable(getContext(), thumbDrawableRes);
        drawableStateChanged();
        requestLayout();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Kept because the superclass offers no getter, and toggleImmediatelyNoEvent must put the
        // listener back.
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The listener has already run inside super.setChecked; if the state did not change,
        // mProgress is already at its end and moveTo returns at once.
        moveTo(checked ? 1 : 0, true);
    }

    /**
     * Sets the state at once, without animation and without calling the listener.
     */
    public void toggleImmediatelyNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        super.setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
        moveTo(checked ? 1 : 0, false);
    }

    private void moveTo(float to, boolean animate) {
        // A reversal mid-animation starts from wherever the thumb stopped: cancel at 0.4 and the
        // next animation runs from 0.4 to 0 over the full duration.
        if (mAnimator != null) mAnimator.cancel();
        if (!animate || mAnimationDuration <= 0 || mProgress == to) {
            mProgress = to;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, to).setDuration(mAnimationDuration);
        mAnimator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The null checks also cover any call made while the superclass constructor runs, before
        // the drawables are read.
        if (mThumbDrawable != null) mThumbDrawable.setState(getDrawableState());
        if (mBackDrawable != null) mBackDrawable.setState(getDrawableState());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20dp in pixels, used when there is no thumb drawable or it has no intrinsic size; at
        // density 2 that is 40px, giving 72px wide and 40px high before padding.
        int def = (int) (getResources().getDisplayMetrics().density * 20);
        int thumbW = mThumbDrawable != null && mThumbDrawable.getIntrinsicWidth() > 0 ? mThumbDrawable.getIntrinsicWidth() : def;
        int thumbH = mThumbDrawable != null && mThumbDrawable.getIntrinsicHeight() > 0 ? mThumbDrawable.getIntrinsicHeight() : def;
        int w = (int) (thumbW * mThumbRangeRatio) + getPaddingLeft() + getPaddingRight();
        int h = thumbH + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        int size = bottom - top;
        if (mBackDrawable != null) {
            mBackDrawable.setBounds(left, top, right, bottom);
            mBackDrawable.draw(canvas);
        } else {
            // The fallback colors follow isChecked, so they flip at once while the thumb is still
            // sliding.
            mPaint.setColor(isChecked() ? 0xFF4CD964 : 0xFFE3E3E3);
            canvas.drawRoundRect(left, top, right, bottom, size / 2f, size / 2f, mPaint);
        }
        // The thumb is a square as tall as the inner height and travels the remaining width: 72px
        // wide, 40px high and progress 0.5 give x = 16.
        int x = left + (int) (mProgress * (right - left - size));
        if (mThumbDrawable != null) {
            mThumbDrawable.setBounds(x, top, x + size, bottom);
            mThumbDrawable.draw(canvas);
        } else {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(x + size / 2f, top + size / 2f, size / 2f - 2, mPaint);
        }
    }
}
