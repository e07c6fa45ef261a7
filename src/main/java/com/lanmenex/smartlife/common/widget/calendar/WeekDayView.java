/*
 * Draws one row of weekday labels, each centred in its own column of one seventh of the view's
 * width. The constructor loads the labels from a string-array resource and sets up a shared Paint.
 * onMeasure gives a default of 300 by 30 density-scaled pixels when the parent allows it. onDraw
 * lays the labels out left to right in array order. setWeekString swaps the labels but does not
 * invalidate, so the new text appears at the next draw pass.
 */
package com.lanmenex.smartlife.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.ScreenUtils;

public class WeekDayView extends View {

    private Paint paint = new Paint();
    private String[] weekString;
    private int mCalendarType = 0;
    private DisplayMetrics mDisplayMetrics;

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        weekString = getResources().getStringArray(R.array.camera_warn_calendar_week_array);
        mDisplayMetrics = getResources().getDisplayMetrics();

        // The text size is 13 sp, converted to pixels once at construction; the same Paint serves
        // every label.
        paint.setTextSize(ScreenUtils.sp2px(getContext(), 13.0F));
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_b0b0b0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        //Measure Width
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //Measure Height
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Under AT_MOST the size scales with the density factor and is capped by the parent's limit.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min((int) (mDisplayMetrics.density * 30), heightSize);
        } else {
            // EXACTLY and UNSPECIFIED specs take the given size unchanged.
            height = heightSize;
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min((int) (mDisplayMetrics.density * 300), widthSize);
        } else {
            width = widthSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Integer division drops the remainder; a 1080 px width gives 154 px columns and leaves 2
        // px unused on the right.
        int weekdayWidth = width / 7;

        for (int i = 0; i < weekString.length; i++) {
            String d = weekString[i];
            int dWidth = (int) paint.measureText(d);
            // ascent is negative and descent positive, so half their sum is the offset from the
            // baseline to the text's middle; with height 90, ascent -12 and descent 3 the baseline
            // is 45 + 4.5, cut to 49.
            float dHeight = (int) ((height / 2) - ((paint.ascent() + paint.descent()) / 2));
            // x is the column start plus half the spare space; for column 2 with 154 px columns
            // and a 30 px label that is 308 + 62 = 370.
            canvas.drawText(d, weekdayWidth * i + (weekdayWidth - dWidth) / 2, dHeight, paint);
        }
    }

    public void setWeekString(String[] weekString) {
        this.weekString = weekString;
    }

    public int getCalendarType() {
        return mCalendarType;
    }

    public void setCalendarType(int mCalendarType) {
        this.mCalendarType = mCalendarType;
    }
}
