/*
 * Circular progress view with a gray track ring, a colored arc starting at the top and centered
 * text. Every value is clamped to 0..100 and goes through applyProgress, which stores it, notifies
 * the listener and redraws. With animation, this happens on every frame. The text comes from the
 * converter when one is set, otherwise it is the value followed by a percent sign.
 */
package com.lanmenex.smartlife.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色底环上画进度弧，圆心显示进度文字（默认"42%"，可由 OnProgressChangeConverter 改写）。
 */
public class CircleProgressBar extends View {

    private static final int TRACK_COLOR = 0xFFE5E5E5;
    private static final int PROGRESS_COLOR = 0xFF2F80ED;
    private static final int TEXT_COLOR = 0xFF333333;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    /**
     * Fixed maximum. The clamping, the listener's max and the arc sweep are all scaled against it.
     */
    private final int mMax = 100;
    private ValueAnimator mAnimator;
    private OnProgressChangeListener mOnProgressChangeListener;
    private OnProgressChangeConverter mOnProgressChangeConverter;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(4 * density);
        mTrackPaint.setColor(TRACK_COLOR);
        // Copies the style and stroke width from the track paint so the arc lines up exactly with
        // the ring. Only the round cap and the color then differ.
        mProgressPaint.set(mTrackPaint);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(PROGRESS_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * animate 为 true 时从当前值平滑过渡到 progress
     */
    public void setProgress(int progress, boolean animate) {
        // Clamps first; for example, 150 becomes 100 and -5 becomes 0.
        int target = Math.max(0, Math.min(mMax, progress));
        // Cancels a running animation so it cannot overwrite the new value on a later frame.
        if (mAnimator != null) mAnimator.cancel();
        if (animate) {
            // Starts from the value currently shown, so an interrupted animation continues from
            // where it stopped instead of jumping.
            mAnimator = ValueAnimator.ofInt(mProgress, target);
            mAnimator.addUpdateListener(a -> applyProgress((int) a.getAnimatedValue()));
            mAnimator.start();
        } else {
            applyProgress(target);
        }
    }

    private void applyProgress(int progress) {
        mProgress = progress;
        if (mOnProgressChangeListener != null) {
            // Also runs on every animation frame, so listeners see the intermediate values.
            mOnProgressChangeListener.onProgressChange(this, mProgress, mMax);
        }
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mOnProgressChangeListener = listener;
    }

    public void setOnProgressChangeConverter(OnProgressChangeConverter converter) {
        mOnProgressChangeConverter = converter;
        // Redraws so the new text format shows immediately.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width is inset because the stroke is centered on the oval edge. Without
        // it, the ring would be clipped by the square that fits the view.
        float inset = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        mOval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; for example, progress 25 gives a
        // 90-degree arc.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mProgressPaint);
        CharSequence text = mOnProgressChangeConverter != null
                ? mOnProgressChangeConverter.convert(this, mProgress, mMax) : mProgress + "%";
        // A converter that returns null suppresses the text entirely.
        if (text != null) {
            // Shifts by half of ascent plus descent to center the text vertically on the oval.
            float baseline = mOval.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
            canvas.drawText(text.toString(), mOval.centerX(), baseline, mTextPaint);
        }
    }

    public interface OnProgressChangeListener {
        void onProgressChange(CircleProgressBar progressBar, int progress, int max);
    }

    public interface OnProgressChangeConverter {
        CharSequence convert(CircleProgressBar progressBar, int progress, int max);
    }
}
