/*
 * Custom View that draws one month as a grid and lets the user pick a day. It keeps three sets of
 * date state: today (mCurr*, plus mCurrTime as a midnight timestamp), the month on show
 * (mCurrShow*, changed by setCurrShowYearMonth and the arrow methods) and the selection (mSel*).
 * onDraw rebuilds daysString, a row/column map of day numbers, while it draws; onTouchEvent maps a
 * short tap onto that array, so taps only work after at least one draw. Months are 0-based as in
 * Calendar.MONTH, and days with business data are matched as "yyyy-MM-dd" strings.
 */
package com.lanmenex.smartlife.common.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galsania.util.LogUtils;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.ScreenUtils;
import com.lanmenex.smartlife.common.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MonthDateView extends View {
    /**
     * 行数
     */
    private int NUM_ROWS = 6;
    /**
     * 每周七天
     */
    private static final int NUM_COLUMNS = 7;
    private static final String TAG = "MonthDateView";
    /**
     * Cell width and height in pixels, set by initSize at the start of each draw and read by
     * doClickAction to find the tapped cell.
     */
    private int mColumnSize;
    private int mRowSize;
    private int mCurrShowYear;//当前显示的年
    private int mCurrShowMonth;//当前显示的月
    private int mCurrShowDay;

    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    private Paint mPaint, mBusinessPaint, mCirclePaint,mRectPaint,mLinePaint, mBusinessBgPaint, mWarnCirclePaint;
    //默认显示系统当前日期
    private int mCurrYear;
    private int mCurrMonth;
    private int mCurrDay;

    /**
     * Today with the time of day removed by a round trip through "yyyy-MM-dd". Each cell's
     * timestamp is built the same way, so equal values mean "today".
     */
    private long mCurrTime;

    private DateClick dateClick;
    private List<String> daysHasThingList;
    private int mCircleRadius = 6;
    private int mCircleColor = Color.parseColor("#ff0000");

    private Map<String, Object> daysHasThingMap;
    private boolean flag = false;

    /*当前月日期的数组*/
    private int[][] daysString;

    private TextView tv_date;

    /**
     * Where ACTION_DOWN happened, compared on ACTION_UP to tell a tap from a drag.
     */
    private int downX = 0;
    private int downY = 0;

    /**
     * Decides which marker onDraw draws. Only the last setter called sets it, so a list draws
     * underlines only in LINE mode and map entries draw dots only in CIRCLE mode.
     */
    private BusinessType mType = BusinessType.LINE;
    private boolean isPlayBackSelect = false;
    private int mCalendarType = CalendarDialog.TYPE_NORMAL;

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setTextSize(ScreenUtils.sp2px(getContext(), 13));
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.color_white));

        mBusinessPaint = new Paint();
        mBusinessPaint.setTextSize(ScreenUtils.sp2px(getContext(), 9));
        mBusinessPaint.setAntiAlias(true);
        mBusinessPaint.setColor(getResources().getColor(R.color.color_b0b0b0));

        mCirclePaint = new Paint();
        mCirclePaint.setStrokeWidth(3);
        mCirclePaint.setAntiAlias(true);

        mRectPaint = new Paint();
        mRectPaint.setStrokeWidth(3);
        mRectPaint.setAntiAlias(true);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(3);
        mLinePaint.setColor(getResources().getColor(R.color.colorAccent));

        mBusinessBgPaint = new Paint();
        mBusinessBgPaint.setAntiAlias(true);
        mBusinessBgPaint.setColor(getResources().getColor(R.color.colorAccent));

        mWarnCirclePaint = new Paint();
        mWarnCirclePaint.setAntiAlias(true);
        //发生警告的圆点颜色
        mWarnCirclePaint.setColor(getResources().getColor(R.color.color_D68615));

        //获取当前系统日期
        mCurrYear = mSelYear = calendar.get(Calendar.YEAR);
        mCurrMonth = mSelMonth = calendar.get(Calendar.MONTH);
        mCurrDay = mSelDay = calendar.get(Calendar.DATE);
        // Formatting and re-parsing the current time removes the time of day, so mCurrTime matches
        // the midnight values onDraw gets for each cell.
        String strCurrTime = TimeUtils.millis2String(calendar.getTimeInMillis(), "yyyy-MM-dd");
        mCurrTime = TimeUtils.string2Millis(strCurrTime, "yyyy-MM-dd");
        // Opens on the current month and sets NUM_ROWS for it.
        setCurrShowYearMonth(mCurrYear, mCurrMonth, mCurrDay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Instance field initializers run before the constructor body, so this already holds the
     * current time when the constructor reads today from it. Later, setCurrShowYearMonth moves it
     * to the month on show.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onDraw(Canvas canvas) {
        initSize();
        // Six rows fit any month. The array is rebuilt on every draw, so cells with no day stay 0,
        // which doClickAction treats as empty.
        daysString = new int[6][NUM_COLUMNS];
        int monthDays = DateUtils.getMonthDays(mCurrShowYear, mCurrShowMonth);
        int firstDaWeekDay = DateUtils.getFirstDayWeek(mCurrShowYear, mCurrShowMonth);


        Log.d("DateView", "DateView:" + mCurrShowMonth + "月1号周" + firstDaWeekDay);

        int i = 0;

        for (i = 0; i < monthDays; i++) {

            int date = i + 1;
            // The first weekday value is used as 1-based. For example, if it is 4, day 1 sits at
            // index 3 (row 0, column 3) and day 5 at index 7 (row 1, column 0).
            int day_column = (i + firstDaWeekDay - 1) % NUM_COLUMNS;
            int day_row = (i + firstDaWeekDay - 1) / NUM_COLUMNS;

            daysString[day_row][day_column] = date;

            // Centres the number horizontally in its cell. startY is the baseline that centres it
            // vertically, because ascent is negative and half of ascent plus descent shifts the
            // text down.
            int startX = day_column * mColumnSize + (int) ((mColumnSize - mPaint.measureText((date) + "")) / 2);
            int startY = (int) (mRowSize * day_row + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2);

            // Builds the cell's "yyyy-MM-dd" key with zero-padding. For example, month index 2 and
            // day 7 give the suffix "-03-07".
            StringBuffer buffer = new StringBuffer(mCurrShowYear);
            buffer.append(mCurrShowYear);
            buffer.append("-");
            buffer.append(mCurrShowMonth + 1 > 9 ? (mCurrShowMonth + 1) : ("0" + (mCurrShowMonth + 1)));
            buffer.append("-");
            buffer.append(date > 9 ? (date) : ("0" + (date)));

            // Today gets a filled circle with a 12dp radius, centred in its cell.
            if (mCurrYear == mCurrShowYear && mCurrMonth == mCurrShowMonth && mCurrDay == date) {
                //绘制当前日期背景
                mCirclePaint.setColor(getResources().getColor(R.color.colorAccent));
                mCirclePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(day_column * mColumnSize + mColumnSize / 2, mRowSize * day_row + mRowSize / 2, ScreenUtils.dip2px(getContext(), 12), mCirclePaint);


            }
            // The selected day gets a ring with the same radius, so a day that is both today and
            // selected shows both.
            if (mCurrShowYear == mSelYear && mCurrShowMonth == mSelMonth && date == mSelDay) {
                //绘制当前选中日期背景
                mCirclePaint.setColor(getResources().getColor(R.color.colorAccent));
                mCirclePaint.setStyle(Paint.Style.STROKE);

                canvas.drawCircle(day_column * mColumnSize + mColumnSize / 2, mRowSize * day_row + mRowSize / 2, ScreenUtils.dip2px(getContext(), 12), mCirclePaint);
            }
            // Draws an underline one text height below the baseline, under the day number.
            if (daysHasThingList != null && daysHasThingList.size() > 0 && daysHasThingList.contains(buffer.toString())) {

                if (mType == BusinessType.LINE) {
                    canvas.drawLine(startX, startY - (mPaint.ascent() + mPaint.descent()),
                            startX + mPaint.measureText(date + ""), startY - (mPaint.ascent() + mPaint.descent()), mLinePaint);
                }
            }
            //绘制业务数据
            if (daysHasThingMap != null && daysHasThingMap.size() > 0) {
                // Scans every map entry for every day; only the key is compared and the value is
                // never read. The dot has a fixed radius of 8px.
                for (Map.Entry<String, Object> entry : daysHasThingMap.entrySet()) {
                    if (entry.getKey().equals(buffer.toString()) && mType == BusinessType.CIRCLE) {
                        float left = day_column * mColumnSize + (mColumnSize - ScreenUtils.dip2px(getContext(), 24)) / 2;
                        float top = startY - (mPaint.ascent() + mPaint.descent());
                        float right = left + ScreenUtils.dip2px(getContext(), 24);
                        float bottom = top + ScreenUtils.dip2px(getContext(), 12);
                        RectF rectF = new RectF(left, top, right, bottom);
                        canvas.drawCircle(day_column * mColumnSize + mColumnSize / 2,
                                top + ((float) (ScreenUtils.dip2px(getContext(), 12) - (mWarnCirclePaint.ascent() + mWarnCirclePaint.descent())) / 2), 8, mWarnCirclePaint);
                    }
                }
            }
            // Parsed with the same pattern as mCurrTime, so the comparisons below work on whole
            // days.
            long updateTime = TimeUtils.string2Millis(buffer.toString(), "yyyy-MM-dd");
            switch (mCalendarType) {
                case CalendarDialog.TYPE_NORMAL:
                case CalendarDialog.TYPE_CAMERA:
                    // In playback mode the days inside the seven-day window up to today are white
                    // and all others grey, matching the filter the dialog applies.
                    if (isPlayBackSelect) {
                        long beforeDayTime = DateUtils.getBeforeDay(7).getTime();
                        if (updateTime <= mCurrTime && updateTime > beforeDayTime) {
                            mPaint.setColor(getResources().getColor(R.color.color_white));
                        } else {
                            mPaint.setColor(getResources().getColor(R.color.color_b0b0b0));
                        }
                    } else {
                        // Outside playback mode, future days are grey, and today and past days are
                        // white.
                        if (updateTime > mCurrTime) {
                            mPaint.setColor(getResources().getColor(R.color.color_b0b0b0));
                        } else if (updateTime == mCurrTime) {
                            mPaint.setColor(getResources().getColor(R.color.color_white));
                        } else if (updateTime < mCurrTime) {
                            mPaint.setColor(getResources().getColor(R.color.color_white));
                        }
                    }
                    canvas.drawText((date) + "", startX, startY, mPaint);
                    break;
                // In the message-center style only today is white; every other day uses the darker
                // color.
                case CalendarDialog.TYPE_MESSAGE_CENTER:
                    if (updateTime == mCurrTime) {
                        mPaint.setColor(getResources().getColor(R.color.color_white));
                    } else {
                        mPaint.setColor(getResources().getColor(R.color.color_555E63));
                    }
                    canvas.drawText((date) + "", startX, startY, mPaint);
                    break;
            }
            // Sets the title to the year on show and the 1-based month on every pass of the loop;
            // colors follow the calendar type.
            if (tv_date != null) {
                switch (mCalendarType) {
                    case CalendarDialog.TYPE_CAMERA:
                        tv_date.setTextColor(getResources().getColor(R.color.color_A1ACB2));
                        break;
                    case CalendarDialog.TYPE_MESSAGE_CENTER:
                        tv_date.setTextColor(getResources().getColor(R.color.color_555E63));
                        break;
                    default:
                        tv_date.setTextColor(getResources().getColor(R.color.colorPrimary));
                        break;
                }
                String text = getResources().getString(R.string.camera_calender_title, mCurrShowYear, mCurrShowMonth + 1);
                tv_date.setText(Html.fromHtml(text));
            }
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Counts a release within 10px of the press on both axes as a tap, and passes the midpoint of
     * press and release to doClickAction. It returns true so the view keeps receiving events after
     * ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();

                if (Math.abs(upX - downX) < 10 &&
                        Math.abs(upY - downY) < 10) {
                    performClick();
                    doClickAction((upX + downX) / 2, (upY + downY) / 2);
                }

                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Uses integer division, so a width of 700 gives 100px columns and any leftover pixels fall to
     * the right of the last column.
     */
    private void initSize() {
        mColumnSize = getWidth() / NUM_COLUMNS;
        mRowSize = getHeight() / NUM_ROWS;
        LogUtils.error("mRowSize:" + mRowSize + "mColumnSize:" + mColumnSize);
    }

    /**
     * 设置当前年月
     *
     * @param currShowYear
     * @param currShowMonth
     */
    public void setCurrShowYearMonth(int currShowYear, int currShowMonth, int currShowDay) {
        mCurrShowYear = currShowYear;
        mCurrShowMonth = currShowMonth;
        // 先定到1号，避免日期溢出到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mCurrShowYear);
        calendar.set(Calendar.MONTH, mCurrShowMonth);
        int firstDayWeek = DateUtils.getFirstDayWeek(mCurrShowYear, mCurrShowMonth);
        NUM_ROWS = (firstDayWeek - 1 + DateUtils.getMonthDays(mCurrShowYear, mCurrShowMonth) + NUM_COLUMNS - 1) / NUM_COLUMNS;

        LogUtils.error("当月周" + NUM_ROWS + "---mCurrShowYear:" + mCurrShowYear + ";mCurrShowMonth:" + mCurrShowMonth);
    }

    /**
     * 设置选中日期
     *
     * @param selectYear
     * @param selectMonth
     */
    public void setSelYearMonth(int selectYear, int selectMonth, int selectDay) {
        mSelYear = selectYear;
        mSelMonth = selectMonth;
        mSelDay = selectDay;
    }

    public void setPlayBackSelect(boolean isPlayBackSelect) {
        this.isPlayBackSelect = isPlayBackSelect;
    }

    public boolean isPlayBackSelect() {
        return isPlayBackSelect;
    }

    /**
     * Without a draw the row height is 0, so the tap is ignored rather than divided by zero. A tap
     * in the leftover strip past the last column indexes beyond the array, and the catch logs it.
     * An empty cell (0) is ignored; otherwise the day is selected, the view redraws and the
     * callback runs.
     */
    private void doClickAction(int x, int y) {
        int clickRow, clickColumn;

        if (mRowSize == 0) {
            // 尚未测量出行高
            return;
        }

        try {
            clickRow = y / mRowSize;
            clickColumn = x / mColumnSize;
            int clickDay = daysString[clickRow][clickColumn];
            if (clickDay == 0) {
                return;
            }
            setSelYearMonth(mCurrShowYear, mCurrShowMonth, clickDay);
            invalidate();
            if (dateClick != null) {
                dateClick.onClickOnDate();
            }
        } catch (Exception e) {
            LogUtils.error(e);
        }
    }

    /**
     * Goes back one month and wraps January (0) to December (11) of the previous year.
     */
    public void onLeftClick() {
        int tempYear = mCurrShowYear;
        int tempMonth = mCurrShowMonth;
        int tempDay = mCurrShowDay;

        if (mCurrShowMonth == 0) {
            tempYear = mCurrShowYear - 1;
            tempMonth = 11;
        } else {

            if (DateUtils.getMonthDays(mCurrShowYear, mCurrShowMonth) == mCurrShowDay) {
                tempMonth = mCurrShowMonth - 1;
                tempDay = DateUtils.getMonthDays(tempYear, tempMonth);
            } else {
                tempMonth = mCurrShowMonth - 1;
            }
        }
        setCurrShowYearMonth(tempYear, tempMonth, tempDay);
        invalidate();
    }

    /**
     * Goes forward one month and wraps December (11) to January (0) of the next year.
     */
    public void onRightClick() {
        int tempYear = mCurrShowYear;
        int tempMonth = mCurrShowMonth;
        int tempDay = mCurrShowDay;

        //跨年份了
        if (mCurrShowMonth == 11) {
            tempYear = mCurrShowYear + 1;
            tempMonth = 0;
        } else {

            if (DateUtils.getMonthDays(mCurrShowYear, mCurrShowMonth) == mCurrShowDay) {
                tempMonth = mCurrShowMonth + 1;
                tempDay = DateUtils.getMonthDays(tempYear, tempMonth);
            } else {
                tempMonth = mCurrShowMonth + 1;
            }
        }
        setCurrShowYearMonth(tempYear, tempMonth, tempDay);
        invalidate();
    }

    public static interface DateClick {
        public void onClickOnDate();
    }

    public int getSelYear() {
        return this.mSelYear;
    }

    public int getSelMonth() {
        return this.mSelMonth;
    }

    public int getSelDay() {
        return this.mSelDay;
    }

    /**
     * Redraws right away so the title is filled in at once.
     */
    public void setTextView(TextView date) {
        this.tv_date = date;
        invalidate();
    }

    /**
     * @param daysHasThingList
     * @Description:传入数据 用于比较有数据的日子
     */
    public void setDaysHasThingList(List<String> daysHasThingList) {
        mType = BusinessType.LINE;
        this.daysHasThingList = daysHasThingList;
    }

    /**
     * @param daysHasThingMap
     * @Description:传入数据 用于比较有数据的日子
     */
    public void setDaysHasThingMap(BusinessType type, Map<String, Object> daysHasThingMap) {
        mType = type;
        this.daysHasThingMap = daysHasThingMap;
        invalidate();
    }

    public enum BusinessType {
        LINE, CIRCLE;
    }

    /**
     * @param circleRadius
     * @Description:设置圆点半径
     */
    public void setCircleRadius(int circleRadius) {
        this.mCircleRadius = circleRadius;
    }

    /**
     * @param circleColor
     * @Description:设置圆点颜色
     */
    public void setCircleColor(int circleColor) {
        this.mCircleColor = circleColor;
    }

    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    /**
     * Goes back to the current month; the selection is left as it was.
     */
    public void setTodayToView() {
        setCurrShowYearMonth(mCurrYear, mCurrMonth, mCurrDay);
        invalidate();
    }

    /**
     * Read only in onDraw; it does not redraw, so it must be set before the first draw or followed
     * by invalidate.
     */
    public void setCalendarType(int calendarType) {
        mCalendarType = calendarType;
    }
}
