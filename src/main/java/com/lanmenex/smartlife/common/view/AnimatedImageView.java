/*
 * Image view that spins itself through an endless, one-second, linear rotation animator. The
 * animator is created lazily and reused. Stopping it resets the angle, and detaching from the
 * window always stops it.
 */
package com.lanmenex.smartlife.common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可转动的图片（加载中图标）：animator(true) 开始匀速旋转，animator(false) 停下并复位。
 */
public class AnimatedImageView extends AppCompatImageView {

    private ObjectAnimator mAnimator;

    public AnimatedImageView(Context context) {
        this(context, null);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animator(boolean start) {
        if (start) {
            // The animator is built once and kept, so repeated animator(true) calls neither stack
            // animations nor restart a spin that is already running.
            if (mAnimator == null) {
                mAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
                mAnimator.setDuration(1000);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.setInterpolator(new LinearInterpolator());
            }
            if (!mAnimator.isStarted()) mAnimator.start();
        } else if (mAnimator != null) {
            // Calling stop before any start does nothing, because the animator is still null.
            mAnimator.cancel();
            // cancel leaves the view at whatever angle it had reached, so rotation is set back to
            // 0 explicitly.
            setRotation(0f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the infinite animation so it does not keep running after the view leaves the
        // window.
        animator(false);
        super.onDetachedFromWindow();
    }
}
