/*
 * Shows a bottom-anchored dialog with up to three wheels for hour (0–23), minute (0–59) and second
 * (0–59), set up through Builder. The Builder copies every setting into the private constructor.
 * When the delegate fragment inflates the layout, onViewCreated fills the wheels, picks the start
 * time and hides wheels per showFlag, styling each one through initWheelView. onStart then places
 * the window at the bottom and, on dismiss, passes the wheels' current items to OnTimerListener.
 * Item indices equal the values shown, because each list starts at 0 and steps by 1.
 */
package com.lanmenex.smartlife.common.widget.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AppCompatActivity;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * desc   : 时间选择器对话框
 */
public class PickerDialog extends AbsBaseDialog<PickerDialog> {

    /**
     * Zero matches none of the branches in onViewCreated, so all three wheels stay visible. So
     * does any combination the branch chain does not list, such as all three bits set.
     */
    public static final int SHOW_ALL = 0;
    /**
     * 显示 时
     */
    public static final int SHOW_HOUR = 1 << 4;
    /**
     * 显示 分
     */
    public static final int SHOW_MINUTE = 1 << 5;
    /**
     * 显示 时、分
     */
    public static final int SHOW_HOUR_MINUTE = SHOW_HOUR | SHOW_MINUTE;
    /**
     * 显示 秒
     */
    public static final int SHOW_SECOND = 1 << 6;


    /**
     * Bound in onViewCreated and null before that; the dismiss listener in onStart reads all
     * three.
     */
    private WheelView mHourView;
    private WheelView mMineView;
    private WheelView mSecondView;
    private OnTimerListener mOnTimerListener;

    /**
     * -1 in any of the three means unset, and onViewCreated then takes all three from the current
     * clock.
     */
    private int hour = -1, minute = -1, second = -1;
    private boolean isCyclic = true;
    private int textSize;
    private Typeface typeface = Typeface.MONOSPACE;
    private int textColorOut;
    private int textColorCenter;
    private int dividerColor;
    private int dividerWidth = 2;
    private int itemsVisibleCount = 11;
    private int textXOffset;
    private float lineSpacingMultiplier;
    private int showFlag;
    private String title;

    /**
     * This is the only constructor, and it copies every setting from the Builder, so the field
     * initializers above are always replaced; lineSpacingMultiplier, for example, arrives as the
     * Builder's 1.6 rather than 0.
     */
    private PickerDialog(Builder builder) {
        this.hour = builder.hour;
        this.minute = builder.minute;
        this.second = builder.second;
        this.isCyclic = builder.isCyclic;
        this.textSize = builder.textSize;
        this.textXOffset = builder.textXOffset;
        this.typeface = builder.typeface;
        this.textColorOut = builder.textColorOut;
        this.textColorCenter = builder.textColorCenter;
        this.dividerColor = builder.dividerColor;
        this.dividerWidth = builder.dividerWidth;
        this.itemsVisibleCount = builder.itemsVisibleCount;
        this.showFlag = builder.showFlag;
        this.title = builder.title;
        this.lineSpacingMultiplier = builder.lineSpacingMultiplier;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHourView = view.findViewById(R.id.hour);
        mMineView = view.findViewById(R.id.min);
        mSecondView = view.findViewById(R.id.second);

        // The layout must contain a TextView with android.R.id.title; a null title leaves it
        // blank.
        TextView title = view.findViewById(android.R.id.title);
        title.setText(this.title);

        ArrayList<Integer> time_hours = new ArrayList<>();
        ArrayList<Integer> time_minutes = new ArrayList<>();
        ArrayList<Integer> time_second = new ArrayList<>();
        // One loop fills all three lists: hours stop at 23, and minutes and seconds run from 0 to
        // 59, so index n always holds value n.
        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                time_hours.add(i);
            }
            time_second.add(i);
            time_minutes.add(i);
        }

        mHourView.setAdapter(new ArrayWheelAdapter(time_hours));
        mMineView.setAdapter(new ArrayWheelAdapter(time_minutes));
        mSecondView.setAdapter(new ArrayWheelAdapter(time_second));
        // If any part is unset, all three are replaced: setTime(8, -1, 0) shows the current hour,
        // minute and second rather than keeping 8 and 0.
        if (hour == -1 || minute == -1 || second == -1) {
            Calendar calendar = Calendar.getInstance();
            this.hour = calendar.get(Calendar.HOUR_OF_DAY);
            this.minute = calendar.get(Calendar.MINUTE);
            this.second = calendar.get(Calendar.SECOND);
        }

        // Because index equals value, the time parts are passed directly as item positions, e.g.
        // hour 14 selects index 14, which shows 14.
        initWheelView(mHourView, hour);
        initWheelView(mMineView, minute);
        initWheelView(mSecondView, second);

        // Each exact flag or pair hides the wheels it does not name. The hidden parts are zeroed
        // in the fields only, and their wheels keep their current items.
        if (showFlag == PickerDialog.SHOW_HOUR_MINUTE) {
            mSecondView.setVisibility(View.GONE);
            second = 0;
        } else if (showFlag == (PickerDialog.SHOW_MINUTE | PickerDialog.SHOW_SECOND)) {
            mHourView.setVisibility(View.GONE);
            hour = 0;
        } else if (showFlag == (PickerDialog.SHOW_HOUR | PickerDialog.SHOW_SECOND)) {
            mMineView.setVisibility(View.GONE);
            minute = 0;
        } else if (showFlag == PickerDialog.SHOW_HOUR) {
            mMineView.setVisibility(View.GONE);
            mSecondView.setVisibility(View.GONE);
            minute = 0;
            second = 0;
        } else if (showFlag == PickerDialog.SHOW_MINUTE) {
            mHourView.setVisibility(View.GONE);
            mSecondView.setVisibility(View.GONE);
            hour = 0;
            second = 0;
        } else if (showFlag == PickerDialog.SHOW_SECOND) {
            mHourView.setVisibility(View.GONE);
            mMineView.setVisibility(View.GONE);
            hour = 0;
            minute = 0;
        }
    }

    /**
     * Applies the shared style to one wheel. A setting left at 0 or below keeps the wheel's own
     * default for text size, visible count, the two text colors, x offset and divider color.
     * Divider width, typeface and line spacing are always applied.
     */
    private void initWheelView(WheelView wv, int currentItem) {
        wv.setCurrentItem(currentItem);
        wv.setCyclic(isCyclic);
        // 设置文字大小
        if (textSize > 0) {
            wv.setTextSize(textSize);
        }

        if (itemsVisibleCount > 0) {
            wv.setItemsVisibleCount(itemsVisibleCount);
        }

        // 设置颜色
        if (textColorOut != 0) {
            wv.setTextColorOut(textColorOut);
        }
        if (textColorCenter != 0) {
            wv.setTextColorCenter(textColorCenter);
        }
        if (textXOffset > 0) {
            wv.setTextXOffset(textXOffset);
        }
        if (dividerColor != 0) {
            wv.setDividerColor(dividerColor);
        }
        wv.setDividerWidth(dividerWidth);
        wv.setTypeface(typeface);
        wv.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    @Override
    protected void onStart(Dialog dialog) {
        super.onStart(dialog);
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = getGravity();
        window.setLayout(-1, getMaxHeight());
        window.setAttributes(lp);

        // This replaces the dismiss listener that the base onStart installed, so on dismiss only
        // this time callback runs. Values come from the wheels, not the hour/minute/second fields,
        // so a wheel scrolled to 45 reports 45.
        dialog.setOnDismissListener(di -> {
            if (mOnTimerListener != null) {
                mOnTimerListener.onTimeSelect(mHourView.getCurrentItem(), mMineView.getCurrentItem(), mSecondView.getCurrentItem());
            }
        });
    }

    /**
     * Uses the bottom dialog style. The fragment tag is the activity's simple name plus
     * "_PickerDialog", e.g. MainActivity_PickerDialog.
     */
    public void show(AppCompatActivity context) {
        doShow(context, R.style.BottomDialog);
    }

    /**
     * Can be called after build(), because the listener is read only when the dialog is dismissed.
     */
    public PickerDialog setOnTimerListener(OnTimerListener onTimerListener) {
        mOnTimerListener = onTimerListener;
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_bottom_picktime;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Wraps a list of Integers for a wheel. An index outside the list gives 0 instead of throwing.
     */
    static class ArrayWheelAdapter implements WheelAdapter<Integer> {
        private List<Integer> items;

        public ArrayWheelAdapter(List<Integer> items) {
            this.items = items;
        }

        @Override
        public Integer getItem(int index) {
            if (index >= 0 && index < items.size()) {
                return items.get(index);
            }
            return 0;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public int indexOf(Integer o) {
            // Returns -1 for a value that is not in the list, as List.indexOf does.
            return items.indexOf(o);
        }
    }

    /**
     * Defaults: cyclic wheels, monospace typeface, divider width 2, 11 visible items, line spacing
     * 1.6, all wheels shown and time unset (-1).
     */
    public static class Builder {

        private int hour = -1, minute = -1, second = -1;
        private boolean isCyclic = true;
        private int textSize, textXOffset;
        private int textColorOut, textColorCenter, dividerColor;
        private int showFlag = SHOW_ALL;
        private String title;
        private Typeface typeface = Typeface.MONOSPACE;
        private int dividerWidth = 2;
        private int itemsVisibleCount = 11;
        private float lineSpacingMultiplier = 1.6F;

        /**
         * Passing -1 for any part makes the dialog use the current time for all three parts.
         */
        public Builder setTime(int hour, int minute, int second) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.isCyclic = cyclic;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextXOffset(int textXOffset) {
            this.textXOffset = textXOffset;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setDividerWidth(int dividerWidth) {
            this.dividerWidth = dividerWidth;
            return this;
        }

        public Builder setItemsVisibleCount(int itemsVisibleCount) {
            this.itemsVisibleCount = itemsVisibleCount;
            return this;
        }

        /**
         * onViewCreated recognises only exact flag values; see the constants above.
         */
        public Builder setShowFlag(@ShowFlag int showFlag) {
            this.showFlag = showFlag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public PickerDialog build() {
            return new PickerDialog(this);
        }
    }

    /**
     * Gets the wheels' current values when the dialog is dismissed, including the values of wheels
     * hidden by showFlag.
     */
    public interface OnTimerListener {
        void onTimeSelect(int hour, int minute, int second);
    }

    /**
     * Lint check for setShowFlag that lists these five constants. Other values compile but are
     * flagged.
     */
    @IntDef(value = {SHOW_ALL, SHOW_HOUR, SHOW_HOUR_MINUTE, SHOW_MINUTE, SHOW_SECOND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowFlag {
    }
}
