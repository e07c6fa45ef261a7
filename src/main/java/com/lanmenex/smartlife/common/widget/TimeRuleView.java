/*
 * Horizontal timeline over a 24-hour day measured in seconds. mCurrentTime always sits under the
 * fixed center line, and the view's width spans one hour. Drawing places each second at an x
 * offset from mCurrentTime divided by seconds per pixel, painting recorded parts, 10-minute ticks
 * and hour labels. Dragging moves mCurrentTime opposite to the finger and reports the start, each
 * change and the final value. While mDragging is set, TFScrollView ignores playback updates so
 * they do not fight the user.
 */
package com.lanmenex.smartlife.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 回放时间轴：一天 0..86399 秒，中线为当前时间，宽度内显示一小时；有录像的时段画成色块。
 * 拖动时回调 onTimeChanged，松手回调 onTimeChangedFinish。
 */
public class TimeRuleView extends View {

    private static final int MAX_TIME = 24 * 60 * 60;
    private static final int VISIBLE_SECONDS = 60 * 60;
    private static final int PART_COLOR = 0x882F80ED;
    private static final int SCALE_COLOR = 0xFF999999;
    private static final int CURSOR_COLOR = 0xFF2F80ED;

    private final Paint mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPartPaint = new Paint();
    private final Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TimePart> mTimePartList = new ArrayList<>();
    /**
     * Seconds since midnight under the center line, kept within 0..86399 by setCurrentTime.
     */
    private int mCurrentTime;
    private boolean mDragging;
    private float mLastX;
    private OnTimeChangedListener mListener;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mScalePaint.setColor(SCALE_COLOR);
        mScalePaint.setStrokeWidth(density);
        mScalePaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mScalePaint.setTextAlign(Paint.Align.CENTER);
        mPartPaint.setColor(PART_COLOR);
        mCursorPaint.setColor(CURSOR_COLOR);
        mCursorPaint.setStrokeWidth(2 * density);
    }

    /**
     * 秒数转 HH:mm:ss
     */
    public static String formatTimeHHmmss(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not affect drawing. Null
     * just clears.
     */
    public void setTimePartList(List<TimePart> timePartList) {
        mTimePartList.clear();
        if (timePartList != null) mTimePartList.addAll(timePartList);
        invalidate();
    }

    public void clearTimePartList() {
        mTimePartList.clear();
        invalidate();
    }

    public void setCurrentTime(int seconds) {
        // Clamps to the day; for example, 90000 becomes 86399 and -10 becomes 0.
        mCurrentTime = Math.max(0, Math.min(MAX_TIME - 1, seconds));
        invalidate();
    }

    /**
     * 播放中随进度移动；用户正在拖动时不动
     */
    public void TFScrollView(int seconds) {
        if (!mDragging) setCurrentTime(seconds);
    }

    private float secondsPerPixel() {
        // Before layout, the width is 0, and returning 1 avoids dividing by zero. For example, a
        // 1080 px view gives 3600/1080, about 3.33 seconds per pixel.
        return getWidth() == 0 ? 1 : (float) VISIBLE_SECONDS / getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float spp = secondsPerPixel();
        // Each part's edges are offsets from the current time converted to pixels, so parts
        // outside the visible hour land off the canvas.
        for (TimePart part : mTimePartList) {
            canvas.drawRect(center + (part.startTime - mCurrentTime) / spp, 0,
                    center + (part.endTime - mCurrentTime) / spp, getHeight(), mPartPaint);
        }
        // Rounds the left-edge time down to a multiple of 600. For example, current 5000 with a
        // half-width of 1800 seconds gives 3200, which rounds down to 3000, so the first tick is
        // at or just left of the edge.
        int first = Math.max(0, (int) (mCurrentTime - center * spp) / 600 * 600);
        // Steps ten minutes at a time and stops at the right-edge time or the end of the day,
        // whichever comes first.
        for (int t = first; t <= MAX_TIME && t <= mCurrentTime + center * spp; t += 600) {
            float x = center + (t - mCurrentTime) / spp;
            boolean hour = t % 3600 == 0;
            // Hour ticks reach a third of the height, and the others reach a sixth.
            canvas.drawLine(x, 0, x, getHeight() / (hour ? 3f : 6f), mScalePaint);
            if (hour) {
                // The label keeps only HH:mm. Its baseline sits half an ascent below the vertical
                // middle.
                canvas.drawText(formatTimeHHmmss(t).substring(0, 5), x, getHeight() / 2f - mScalePaint.ascent() / 2, mScalePaint);
            }
        }
        canvas.drawLine(center, 0, center, getHeight(), mCursorPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                mLastX = event.getX();
                // Stops an enclosing scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) mListener.onStartChange();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves to earlier times. For example, 30 px right at 3.33 seconds
                // per pixel subtracts 100 seconds, clamped to the day.
                setCurrentTime(mCurrentTime - Math.round((event.getX() - mLastX) * secondsPerPixel()));
                // Each move is measured from the previous position, so the steps add up.
                mLastX = event.getX();
                if (mListener != null) mListener.onTimeChanged(mCurrentTime);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag lets TFScrollView move the timeline again.
                mDragging = false;
                if (mListener != null) mListener.onTimeChangedFinish(mCurrentTime);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTimeChangedListener {
        void onStartChange();

        void onTimeChanged(int newTimeValue);

        void onTimeChangedFinish(int newTimeValue);
    }

    /**
     * 有录像的时段，单位为当天秒数
     */
    public static class TimePart {
        public int startTime;
        public int endTime;
    }
}
