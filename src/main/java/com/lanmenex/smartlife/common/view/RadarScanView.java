/*
 * Draws three concentric rings and, while scanning, a sweep gradient rotating around the center. A
 * runnable posted on each animation frame advances the angle and redraws. startScan and stopScan
 * toggle mScanning, which both the ticking and the beam drawing depend on. Detaching from the
 * window stops the loop.
 */
package com.lanmenex.smartlife.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达扫描动画：三个同心圆，startScan 后一道扇形光束绕圆心转动，stopScan 停下。
 */
public class RadarScanView extends View {

    private static final int COLOR = 0xFF2F80ED;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDegrees;
    private boolean mScanning;

    /**
     * Reposts itself every frame, so it runs until stopScan removes it. Each tick turns the beam 3
     * degrees, wrapping at 360.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mDegrees = (mDegrees + 3) % 360;
            invalidate();
            postOnAnimation(this);
        }
    };

    public RadarScanView(Context context) {
        this(context, null);
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Keeps the RGB of COLOR and replaces its full alpha with 0x66, giving translucent rings.
        mCirclePaint.setColor(COLOR & 0x66FFFFFF);
    }

    public void startScan() {
        // This guard stops a second tick runnable from being posted, which would double the
        // rotation speed.
        if (mScanning) return;
        mScanning = true;
        postOnAnimation(mTick);
    }

    public void stopScan() {
        mScanning = false;
        removeCallbacks(mTick);
        // Redraws so the beam disappears at once, even though ticking has stopped.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is centered on the view, so it is rebuilt on every size change. It runs
        // from transparent at 0 degrees to a partly opaque color just before 360, and the canvas
        // rotation turns it.
        mSweepPaint.setShader(new SweepGradient(w / 2f, h / 2f, Color.TRANSPARENT, COLOR & 0xAAFFFFFF));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the outer ring inside the bounds. The rings sit at
        // one, two and three thirds of this radius.
        float radius = Math.min(cx, cy) - mCirclePaint.getStrokeWidth();
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, mCirclePaint);
        }
        if (mScanning) {
            canvas.save();
            canvas.rotate(mDegrees, cx, cy);
            canvas.drawCircle(cx, cy, radius, mSweepPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScan();
        super.onDetachedFromWindow();
    }
}
