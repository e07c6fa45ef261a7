/*
 * Shows a month calendar in a PopupWindow, either pinned to the bottom of the activity window or
 * placed beside an anchor view, and reports the chosen day through a
 * CalendarDialog.OnChangeDateListener. The constructor inflates the layout and wires the month
 * view's date-click callback. That callback zero-pads month and day and closes with a toast when
 * DateUtils.isTimeAfter reports true; in playback mode it forwards only dates in the recent week
 * window. showPopupWindow builds slide animations, after which the overridden dismiss plays the
 * hide animation and the window really closes when it ends. showPopWindow dims the activity window
 * and restores it on dismissal.
 */
package com.lanmenex.smartlife.common.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.TimeUtils;
import com.lanmenex.smartlife.common.widget.calendar.CalendarDialog;
import com.lanmenex.smartlife.common.widget.calendar.MonthDateView;
import com.lanmenex.smartlife.common.widget.calendar.WeekDayView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CalendarPopupWindow extends PopupWindow implements View.OnClickListener {


    /**
     * Left and right arrows page the month view. The "all" button asks the listener for its
     * default date and then goes through the overridden dismiss, so a hide animation plays if one
     * exists.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.calendar_left) {
            mCalendarMonthView.onLeftClick();
        } else if (viewId == R.id.calendar_right) {
            mCalendarMonthView.onRightClick();
        } else if (viewId == R.id.tv_all) {
            if (onChangeDateListener != null) {
                onChangeDateListener.defaultDate();
            }
            this.dismiss();
        }
    }

    /**
     * Limits the constructor's calendarType to the three constants below. The value is passed to
     * both calendar views and picks the container background.
     */
    @IntDef({TYPE_NORMAL, TYPE_CAMERA, TYPE_MESSAGE_CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CalendarType {
    }

    public static final int  TYPE_NORMAL                = 0;
    public static final int  TYPE_CAMERA                = 1;
    public static final int  TYPE_MESSAGE_CENTER        = 2;

    private FrameLayout mFlCalendarContainer;
    private LinearLayout mLlCalendarContainer;
    private TextView mCalendarMonth;
    private WeekDayView mCalendarWeekView;
    private MonthDateView mCalendarMonthView;
    private CalendarDialog.OnChangeDateListener onChangeDateListener;
    /**
     * Filled by getLocationOnScreen in showPopupWindow: index 0 is the anchor's screen x, index 1
     * its y.
     */
    private int[] location = new int[2];
    /**
     * Read only once, in initPopWindow, so the tv_all button's visibility is fixed when the popup
     * is built.
     */
    private boolean showAllBtn = false;
    private ViewGroup vgPopupWindow;

    /**
     * Set only by showPopupWindow; while hideAnim is still null, dismiss closes at once.
     */
    private Animation showAnim;
    private Animation hideAnim;

    private int mCalendarType = TYPE_NORMAL;


    private Context context;

    public CalendarPopupWindow(Context context, @CalendarType int calendarType) {
        super();
        this.context = context;
        this.mCalendarType = calendarType;
        initPopWindow();
    }

    private void initPopWindow() {
        // Inflated with no parent, so the root's XML layout params are not applied; the cast needs
        // the layout root to be a FrameLayout.
        vgPopupWindow = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.layout_calendar_dialog, null);
        mCalendarMonth = vgPopupWindow.findViewById(R.id.calendar_month);
        mCalendarWeekView = vgPopupWindow.findViewById(R.id.calendar_week_view);
        mCalendarMonthView = vgPopupWindow.findViewById(R.id.calendar_month_view);
        mLlCalendarContainer = vgPopupWindow.findViewById(R.id.ll_calendar_container);
        vgPopupWindow.findViewById(R.id.calendar_left).setOnClickListener(this);
        vgPopupWindow.findViewById(R.id.calendar_right).setOnClickListener(this);
        vgPopupWindow.findViewById(R.id.tv_all).setVisibility(showAllBtn ? View.VISIBLE : View.GONE);
        vgPopupWindow.findViewById(R.id.tv_all).setOnClickListener(this);
        mCalendarMonthView.setCalendarType(mCalendarType);
        mCalendarWeekView.setCalendarType(mCalendarType);
        switch (mCalendarType) {
            case TYPE_NORMAL:
                break;
            case TYPE_CAMERA:
                mLlCalendarContainer.setBackgroundResource(R.drawable.calendar_dialog_radius_bg);
                break;
            case TYPE_MESSAGE_CENTER:
                mLlCalendarContainer.setBackgroundResource(R.drawable.bg_card_n_full);
                break;
        }
        mCalendarWeekView.setWeekString(context.getResources().getStringArray(R.array.camera_warn_calendar_week_array));
        mCalendarMonthView.setTextView(this.mCalendarMonth);
        mCalendarMonthView.setDateClick(() -> {
            if (onChangeDateListener == null) {
                return;
            }
            // The month view keeps months 0-based, so January's 0 plus 1 formats as "01"; day 5
            // becomes "05".
            DecimalFormat df = new DecimalFormat("00");
            int selYear = mCalendarMonthView.getSelYear();
            String selMonth = df.format(mCalendarMonthView.getSelMonth() + 1);
            String selDay = df.format(mCalendarMonthView.getSelDay());
            if (DateUtils.isTimeAfter(selYear + "", selMonth, selDay)) {
                ToastUtils.showShort(context.getResources().getString(R.string.user_message_center_calendar_date_select_tips_1));
                dismiss();
            } else {
                // Playback mode compares the selection, parsed as yyyy-MM-dd, with today's date
                // and with the time getBeforeDay(7) returns. Dates outside that window are ignored
                // without a toast and the popup stays open.
                if (mCalendarMonthView != null && mCalendarMonthView.isPlayBackSelect()) {
                    Date beforeDay = DateUtils.getBeforeDay(7);
                    long lastWeek = beforeDay.getTime();
                    long selDate = TimeUtils.string2Millis(selYear + "-" + selMonth + "-" + selDay, "yyyy-MM-dd");
                    long currentDate = TimeUtils.string2Millis(DateUtils.getCurrentSystemTime("yyyy-MM-dd"), "yyyy-MM-dd");
                    if (selDate <= currentDate && selDate > lastWeek) {
                        onChangeDateListener.changeDate(selYear + "", selMonth, selDay);
                    }
                } else {
                    // A day that formats as "00" closes the popup without calling the listener.
                    if (TextUtils.equals("00", selDay)) {
                        CalendarPopupWindow.this.dismiss();
                    } else {
                        onChangeDateListener.changeDate(selYear + "", selMonth, selDay);
                    }
                }
            }
        });
        // Width fills the screen and height follows content; focusable plus outside-touchable lets
        // a tap outside close the popup.
        this.setContentView(vgPopupWindow);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }



    /**
     * The dismiss listener is set before showing, so any way of closing resets alpha to 1. The
     * context must be an Activity, or the casts throw.
     */
    public void showPopWindow() {
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.5f);//设置屏幕透明度
        this.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sets no animations, so dismiss closes at once unless an earlier showPopupWindow call left
     * hideAnim set.
     */
    public void showAsDropPopWindow(View anchor) {
        this.showAsDropDown(anchor, Gravity.CENTER, 0,0);
    }

    /**
     * Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND, which is not
     * cleared here.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     *
     * @param isPlayBack true 监控设备回放日历 仅最近七天内（含当天）的日期可选
     */
    public void setIsPlayBackSelect(boolean isPlayBack) {
        if (mCalendarMonthView != null) {
            mCalendarMonthView.setPlayBackSelect(isPlayBack);
            mCalendarMonthView.invalidate();
        }
    }

    /**
     *
     * @param year  选中的年
     * @param month 选中的月（从1开始）
     * @param day   选中的日
     */
    public void setYearMonthDay(int year, int month, int day) {
        if (mCalendarMonthView != null) {
            // Converts the 1-based month to 0-based. For example March 3 is stored as 2, and the
            // click handler adds 1 back.
            mCalendarMonthView.setSelYearMonth(year, month - 1, day);
            mCalendarMonthView.invalidate();
        }
    }

    public void setChangeDateListener(CalendarDialog.OnChangeDateListener onChangeDateListener) {
        this.onChangeDateListener = onChangeDateListener;
    }

    /**
     * After this call, date clicks return early and the "all" button only closes the popup.
     */
    public void removeListener() {
        this.onChangeDateListener = null;
    }

    public void setCalendarInfo(List<String> recordCalendars) {
        // A null or empty list is ignored, so earlier markers stay.
        if (recordCalendars != null && recordCalendars.size() > 0) {
            mCalendarMonthView.setDaysHasThingList(recordCalendars);
        }
    }

    /**
     * A null or empty map is ignored; entries are drawn as CIRCLE markers.
     */
    public void setBusinessMap(Map<String, Object> businessMap) {
        if (businessMap != null && businessMap.size() > 0) {
            mCalendarMonthView.setDaysHasThingMap(MonthDateView.BusinessType.CIRCLE, businessMap);
        }
    }


    /**
     * measure(0,0) passes UNSPECIFIED specs, which gives the content's natural size. The popup's
     * right edge lines up with the anchor's right edge. If the anchor sits below mid-screen, the
     * popup goes above it at y = anchorY - height - 20. For example, anchor y 1500 and height 600
     * give 880. Otherwise it drops 20px below the anchor.
     */
    public void showPopupWindow(View parent) {
        parent.getLocationOnScreen(location);
        vgPopupWindow.measure(0,0);
        int windowHeight = vgPopupWindow.getMeasuredHeight();
        int windowWidth = vgPopupWindow.getMeasuredWidth();
        int parentWidth = parent.getMeasuredWidth();

        // 根据高度来决定弹窗在何处显示
        if (location[1] > ScreenUtils.getScreenHeight() / 2) {
            // 下方区域点击，弹窗在上
            showAnim = createVerticalAnimation(1f, 0f);
            // Showing slides up from one own height below; hiding slides back down.
            hideAnim = createVerticalAnimation(0f, 1f);
            vgPopupWindow.startAnimation(showAnim);
            showAtLocation(parent, Gravity.NO_GRAVITY,
                    location[0] + parentWidth - windowWidth,
                    location[1] - windowHeight - 20);
        } else {
            // 上方区域点击，弹窗在下
            showAnim = createVerticalAnimation(-1f, 0f);
            // Mirrors the case above: the popup slides down from one height above and hides by
            // sliding back up.
            hideAnim = createVerticalAnimation(0f, -1f);
            vgPopupWindow.startAnimation(showAnim);
            showAsDropDown(parent, -windowWidth + parentWidth, 20);
        }

        // 动画结束关闭弹窗
        hideAnim.setAnimationListener(new AnimListener() {
            // super.dismiss is needed here, because calling the overridden dismiss would start the
            // hide animation again.
            @Override
            public void onAnimationEnd(Animation animation) {
                CalendarPopupWindow.super.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Once showPopupWindow has run, every dismiss, from a tap outside, the "all" button or a
        // date click, animates first.
        if (hideAnim != null) {
            vgPopupWindow.startAnimation(hideAnim);
        } else {
            super.dismiss();
        }
    }

    /**
     * RELATIVE_TO_SELF y values are fractions of the view's height: 1f is one height down, -1f one
     * height up. x stays at 0, and the slide lasts 200 ms with deceleration.
     */
    private Animation createVerticalAnimation(float fromY, float toY) {
        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        return translateAnimation;
    }

    public interface OnChangeDateListener {
        void defaultDate();

        void changeTime(int timeBucket);

        void changeDate(String year, String month, String day);
    }

    /**
     * No-op listener, so callers override only the callbacks they need, as done for hideAnim.
     */
    public static class AnimListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


}
