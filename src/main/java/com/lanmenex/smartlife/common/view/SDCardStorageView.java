/*
 * Draws a horizontal progress bar with rounded ends: a background track, then over it a fill whose
 * length is mProgress / maxCount of the width, shaded by a two-colour linear gradient. Values come
 * from XML attributes in init and can be changed later through setProgress and setMax. onMeasure
 * stores the size in mWidth and mHeight, and onDraw works from those fields rather than from
 * getWidth and getHeight.
 */
package com.lanmenex.smartlife.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lanmenex.smartlife.common.R;

public class SDCardStorageView extends View {

    private Paint mPaint;

    // views' width and height
    private int mWidth;
    private int mHeight;

    /**
     * 当前进度值
     */
    private float mProgress;

    /**
     * 最大的值
     */
    private float maxCount;

    /**
     * 渐变起始位置比例
     */
    private float mSection;

    /**
     * 背景色
     */
    private int mBackgroundColor;

    /**
     * This array belongs to each instance, so every view keeps the gradient colours it was
     * inflated with.
     */
    private final int[] SECTION_COLORS = new int[2];

    public SDCardStorageView(Context context) {
        super(context);
        init(context, null);
    }

    public SDCardStorageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SDCardStorageView);
        try {
            // Unlike setProgress, the value read here is not limited to the maximum.
            mProgress = typedArray.getFloat(R.styleable.SDCardStorageView_progress, 0);
            maxCount = typedArray.getFloat(R.styleable.SDCardStorageView_max, 100);
            mSection = typedArray.getFloat(R.styleable.SDCardStorageView_section, 0);
            mBackgroundColor = typedArray.getColor(R.styleable.SDCardStorageView_backgroundColor, Color.TRANSPARENT);

            SECTION_COLORS[0] = typedArray.getColor(R.styleable.SDCardStorageView_startColor, Color.RED);
            SECTION_COLORS[1] = typedArray.getColor(R.styleable.SDCardStorageView_endColor, Color.BLUE);
        } finally {
            typedArray.recycle();
        }
        // 初始化画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public SDCardStorageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //取出宽度的确切数值
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An unspecified width becomes 0, so the bar is invisible unless the parent bounds or
        // fixes its width.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }


        // Only an exact height is kept; wrap_content and unspecified heights become 15 dp.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            //由自己来指定高度
            mHeight = dipToPx(15);
        } else {
            mHeight = heightSize;
        }

        //保存测量结果
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * dip to px
     */
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 2.75, 15 dp is 41.25 + 0.5 = 41.75, truncated to
        // 41 px.
        return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // initial paint
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        int arCount = 20;
        // The track stops mHeight / 2 short of the right edge, e.g. width 300 and height 30 give a
        // track from 0 to 285; corner radius is a fixed 20 px whatever the height.
        float dwith = mHeight / 2;
        float progress = mProgress / maxCount;
        mPaint.setColor(mBackgroundColor);
        RectF rectF = new RectF(0, 0, mWidth - dwith, mHeight);
        canvas.drawRoundRect(rectF, arCount, arCount, mPaint);
        // With zero progress only the track is drawn.
        if (mProgress != 0) {
            // With that size, max 100, progress 50 and mSection 0.5: the fraction is 0.5, the
            // gradient runs from x 75 to 150, and CLAMP fills everything left of 75 with the start
            // colour.
            Shader mShader = new LinearGradient(mWidth * progress * mSection, mHeight / 2, mWidth * progress, mHeight / 2, SECTION_COLORS, null, Shader.TileMode.CLAMP);
            mPaint.setShader(mShader);
            // The fill is cut at the track's end, so at full progress a 300 px fill is limited to
            // 285.
            rectF = new RectF(0, 0, (mWidth * progress < mWidth - dwith) ? mWidth * progress : mWidth - dwith, mHeight);
            canvas.drawRoundRect(rectF, arCount, arCount, mPaint);
        }
    }

    /**
     * set max value
     */
    public void setMax(final float max) {
        // Takes effect at the next draw; setMax neither redraws nor adjusts mProgress.
        maxCount = max;
    }

    /**
     * 设置当前进度，不超过最大值
     */
    public void setProgress(final float progress) {
        // Only values above the maximum are clamped; negative values are stored as given.
        if (progress > maxCount) {
            mProgress = maxCount;
        } else {
            mProgress = progress;
        }
        invalidate();
    }

    /**
     * 获取当前进度
     */
    public float getProgress() {
        return mProgress;
    }

    /**
     * 获取进度最大值
     */
    public float getMax() {
        return maxCount;
    }

}
