/*
 * Shows a full-width calendar dialog at the bottom of the screen, wrapping a MonthDateView, a
 * WeekDayView header and a month title TextView. onCreate inflates the layout, then initView wires
 * the arrow buttons, the "all" button and the month view's date-tap callback, and initDialog sizes
 * the window. When a day is tapped, the callback turns the selection into zero-padded strings,
 * filters it and passes it to OnChangeDateListener, then dismisses the dialog. The views are
 * looked up in onCreate, so setIsPlayBackSelect and setYearMonthDay do nothing if called before
 * the dialog is first shown.
 */
package com.lanmenex.smartlife.common.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.ScreenUtils;
import com.lanmenex.smartlife.common.utils.TimeUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 注释: 日历对话框
 */
public class CalendarDialog extends Dialog implements View.OnClickListener {
    /**
     * Source-retention marker for ints meant to be one of the TYPE_* constants below; it carries
     * no IntDef, so the compiler does not check the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CalendarType {}
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_MESSAGE_CENTER = 2;
    private MonthDateView mCalendarMonthView;
    private LinearLayout mLlCalendarContainer;
    private WeekDayView mCalendarWeekView;
    private TextView mCalendarMonth;
    private OnChangeDateListener onChangeDateListener;
    private Context context;
    private boolean isDismiss;
    private boolean showAllBtn = false;//是否显示全部事件
    private @CalendarType
    int mCalendarType = TYPE_NORMAL;

    public CalendarDialog(Context context) {
        super(context, R.style.device_camera_warn_calendar);
        this.context = context;
    }

    /**
     * The type is read once in initView, so it has to be given here, before the dialog is created.
     */
    public CalendarDialog(Context context, @CalendarType int calendarType) {
        super(context, R.style.device_camera_warn_calendar);
        this.context = context;
        this.mCalendarType = calendarType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_calendar_dialog);
        initView();
        initDialog();
    }

    /**
     * Runs after setContentView in onCreate, so the window already holds the layout when its
     * attributes are changed.
     */
    private void initDialog() {
        //window 即代表整个手机的屏幕
        Window window = getWindow();
        //设置重力的位置 底部
        window.setGravity(Gravity.BOTTOM);
        //点击外围属性消失
        setCanceledOnTouchOutside(true);
        //背景颜色
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置宽高
        attributes.width = ScreenUtils.getScreenW(context);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    private void initView() {
        mCalendarMonth = findViewById(R.id.calendar_month);
        mCalendarWeekView = findViewById(R.id.calendar_week_view);
        mCalendarMonthView = findViewById(R.id.calendar_month_view);
        mLlCalendarContainer = findViewById(R.id.ll_calendar_container);
        findViewById(R.id.calendar_left).setOnClickListener(this);
        findViewById(R.id.calendar_right).setOnClickListener(this);
        findViewById(R.id.tv_all).setVisibility(showAllBtn ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_all).setOnClickListener(this);
        // The month view reads the type while drawing to pick its text colors; TYPE_NORMAL keeps
        // the background the layout defines.
        mCalendarMonthView.setCalendarType(mCalendarType);
        switch (mCalendarType) {
            case TYPE_CAMERA:
                mLlCalendarContainer.setBackgroundResource(R.drawable.calendar_dialog_radius_bg);
                break;
            case TYPE_NORMAL:
                break;
            case TYPE_MESSAGE_CENTER:
                mLlCalendarContainer.setBackgroundResource(R.drawable.calendar_dialog_radius_withe_bg);
                break;
        }
        mCalendarWeekView.setWeekString(context.getResources().getStringArray(R.array.camera_warn_calendar_week_array));

        // From here on, the month view rewrites this title with the shown year and month on every
        // draw.
        mCalendarMonthView.setTextView(mCalendarMonth);
        mCalendarMonthView.setDateClick(() -> {
            if (onChangeDateListener == null) {
                return;
            }
            // The "00" pattern pads to two digits, so month index 0 becomes 1 and then "01", and
            // day 5 becomes "05".
            DecimalFormat df = new DecimalFormat("00");
            int selYear = mCalendarMonthView.getSelYear();
            // getSelMonth is a 0-based Calendar month, so 1 is added before formatting.
            String selMonth = df.format(mCalendarMonthView.getSelMonth() + 1);
            String selDay = df.format(mCalendarMonthView.getSelDay());
            // A day that DateUtils.isTimeAfter reports as after the current date is never passed
            // to the listener.
            if (!DateUtils.isTimeAfter(selYear + "", selMonth, selDay)) {
                if (mCalendarMonthView!=null && mCalendarMonthView.isPlayBackSelect()) {
                    // In playback mode a date passes only if it is no later than today's midnight
                    // and strictly after DateUtils.getBeforeDay(7); a day outside that window is
                    // dropped silently.
                    long beforeDayTime = DateUtils.getBeforeDay(7).getTime();
                    long date = TimeUtils.string2Millis(selYear + "-" + selMonth + "-" + selDay, "yyyy-MM-dd");
                    long calendarDate = TimeUtils.string2Millis(DateUtils.getCurrentSystemTime("yyyy-MM-dd"), "yyyy-MM-dd");

                    if (date <= calendarDate && date > beforeDayTime) {
                        onChangeDateListener.changeDate(selYear + "", selMonth, selDay);
                    }
                } else {
                    onChangeDateListener.changeDate(selYear + "", selMonth, selDay);
                }
            }
            // This runs on every tap on a date, so the dialog also closes when the date was
            // filtered out above.
            if (!isDismiss) {
                dismiss();
            }
        });
    }

    public void setIsPlayBackSelect(boolean isPlayBackSelect) {
        if (mCalendarMonthView != null) {
            mCalendarMonthView.setPlayBackSelect(isPlayBackSelect);
            mCalendarMonthView.invalidate();
        }
    }

    /**
     * The month argument is 1-based and is turned into the 0-based value the month view stores.
     * Only the selection ring moves; the month on show stays the same.
     */
    public void setYearMonthDay(int year, int month, int day){
        if (mCalendarMonthView != null) {
            mCalendarMonthView.setSelYearMonth(year, month-1, day);
            mCalendarMonthView.invalidate();
        }
    }

    /**
     * Receives results from the dialog: changeDate gets zero-padded year, month and day strings,
     * and defaultDate comes from the "all" button; changeTime is not called here.
     */
    public interface OnChangeDateListener {
        void changeDate(String year, String month, String day);

        void defaultDate();

        void changeTime(int time);
    }

    public void setChangeDateListener(OnChangeDateListener onChangeDateListener) {
        this.onChangeDateListener = onChangeDateListener;
    }

    /**
     * Once the listener is removed, taps on dates and on "all" still dismiss the dialog but report
     * nothing.
     */
    public void removeListener() {
        onChangeDateListener = null;
    }

    /**
     * 设置日历信息
     * @param recordCalendars
     */
    public void setCalendarInfo(List<String> recordCalendars) {
        // A null or empty list is ignored, so any days marked earlier stay marked. The month view
        // does not redraw here; the marks appear on its next draw.
        if (recordCalendars != null && recordCalendars.size() > 0) {
            mCalendarMonthView.setDaysHasThingList(recordCalendars);
        }
    }

    /**
     * 设置有业务的日期
     * @param businessMap
     */
    public void setBusinessMap(Map<String,Object> businessMap) {
        if (businessMap != null && businessMap.size() > 0) {
            // Keys must use the same "yyyy-MM-dd" form the month view builds for each cell;
            // matching days get a dot (CIRCLE mode).
            mCalendarMonthView.setDaysHasThingMap(MonthDateView.BusinessType.CIRCLE, businessMap);
        }
    }

    /**
     * The arrows only change the month on show and leave the dialog open; "all" reports
     * defaultDate and always closes it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.calendar_left) {
            mCalendarMonthView.onLeftClick();
        } else if (id == R.id.calendar_right) {
            mCalendarMonthView.onRightClick();
        } else if (id == R.id.tv_all) {
            if (onChangeDateListener != null) {
                onChangeDateListener.defaultDate();
            }
            dismiss();
        }
    }
}
