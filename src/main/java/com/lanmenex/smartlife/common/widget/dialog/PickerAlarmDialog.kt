/*
 * Shows a bottom-anchored dialog with four looping number wheels, for a start hour and minute and
 * an end pair, and reports the picked values to a listener on confirm. The companion show method
 * builds the dialog through chained setters that store the initial values, title and listener,
 * then calls doShow. onViewCreated fills each wheel through drawWheel, selects the stored indices
 * and wires the confirm button. Every wheel index equals its value except on the end-minute wheel,
 * where the index is multiplied by 100 on the way out and divided by 100 on the way in.
 */
package com.lanmenex.smartlife.common.widget.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog
import com.lanmenex.ui.utils.ResUtils

/**
 * Description: Picker with wheels for a start time and an end time.
 */
class PickerAlarmDialog private constructor() : AbsBaseDialog<PickerAlarmDialog>() {
    private var listener: OnConfirmListener? = null
    private var startHourWheel: WheelView? = null
    private var startMinWheel: WheelView? = null
    private var endHourWheel: WheelView? = null
    private var endMinWheel: WheelView? = null

    /**
     * Initial selections, used directly as wheel indices, so each must fall within its list's
     * range; endMin holds the scaled value rather than an index.
     */
    private var startHour = 0
    private var startMin = 0
    private var endHour = 0
    private var endMin = 0
    private var titleRes: String? = null

    private var deleteDataFlag = false
    override fun getLayoutRes(): Int {
        return R.layout.layout_start_end_select_time
    }

    fun setOnConfirmListener(listener: OnConfirmListener?): PickerAlarmDialog {
        this.listener = listener
        return this
    }

    fun setTitleRes(res: String?): PickerAlarmDialog {
        titleRes = res
        return this
    }

    /**
     * Only stores the values; they reach the wheels in onViewCreated, so a call after the view
     * exists changes nothing on screen.
     */
    fun setDayAndMin(
        mStartHour: Int,
        mStartMin: Int,
        mEndHour: Int,
        mEndMin: Int
    ): PickerAlarmDialog {
        startHour = mStartHour
        startMin = mStartMin
        endHour = mEndHour
        endMin = mEndMin

        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startHourWheel = view.findViewById(R.id.start_hour)
        startMinWheel = view.findViewById(R.id.start_min)
        endHourWheel = view.findViewById(R.id.end_hour)
        endMinWheel = view.findViewById(R.id.end_min)

        val hours = arrayListOf<Int>()
        val minutes = arrayListOf<Int>()
        val hoursEnd = arrayListOf<Int>()
        val minutesEnd = arrayListOf<Int>()
        for (i in 0..23) {
            hours.add(i)
        }
        for (i in 0..59) {
            hoursEnd.add(i)
            minutes.add(i)
        }
        // End wheel values are stored in steps of 100
        for (i in 0..9) {
            minutesEnd.add(i * 100)
        }
        drawWheel(startHourWheel, hours)
        drawWheel(startMinWheel, minutes)
        drawWheel(endHourWheel, hoursEnd)
        drawWheel(endMinWheel, minutesEnd)

        startHourWheel?.currentItem = startHour
        startMinWheel?.currentItem = startMin
        endHourWheel?.currentItem = endHour
        // Turns the stored end minute back into an index, e.g. 300 becomes item 3; integer
        // division truncates values that are not multiples of 100.
        endMinWheel?.currentItem = endMin / 100

        if (titleRes != null) view.findViewById<TextView>(android.R.id.title).text = titleRes
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            // The dialog is dismissed first, but the fields still hold the wheel views, so their
            // current items can still be read for the callback.
            dismiss()
            // Nothing is reported if a wheel lookup returned null or no listener is set; the end
            // minute goes out scaled up, e.g. item 4 is reported as 400.
            if ((startHourWheel != null) && (startMinWheel != null) && (endHourWheel != null) && (endMinWheel != null)) {
                listener?.onConfirm(
                    startHourWheel?.currentItem!!,
                    startMinWheel?.currentItem!!,
                    endHourWheel?.currentItem!!,
                    endMinWheel?.currentItem!! * 100
                )
            }
        }
    }

    /**
     * Gives a wheel its values and the shared styling; with cyclic scrolling, moving past the last
     * value wraps to the first.
     */
    private fun drawWheel(wheelView: WheelView?, data: List<Int>) {
        wheelView?.adapter = ArrayWheelAdapter(data)
        wheelView?.setLineSpacingMultiplier(2.6f)
        wheelView?.setTextSize(22.0f)
        wheelView?.setItemsVisibleCount(3)// 显示个数
        wheelView?.isCyclic = true // 是否循环滚动(无限滚动)
        wheelView?.setDividerColor(Color.parseColor("#FAFAFA"))// 设置分割线的颜色
        wheelView?.setDividerWidth(ResUtils.getResources().getDimensionPixelOffset(R.dimen.dp_1))// 分割线线宽
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    interface OnConfirmListener {
        fun onConfirm(startHour: Int, startMin: Int, endHour: Int, endMin: Int)
    }

    companion object {
        @JvmStatic
        fun show(
            activity: AppCompatActivity,
            mStartHour: Int = 0,
            mStartMin: Int = 0,
            mEndHour: Int = 0,
            mEndMin: Int = 0,
            mTitle: String? = null,
            listener: OnConfirmListener? = null
        ) {
            PickerAlarmDialog()
                .setDayAndMin(mStartHour, mStartMin, mEndHour, mEndMin)
                .setTitleRes(mTitle)
                .setOnConfirmListener(listener)
                .doShow(activity)
        }

    }

    /**
     * Serves a fixed list of Ints to a wheel; getItem returns 0 for an index outside the list, and
     * indexOf returns -1 for a value not in it.
     */
    class ArrayWheelAdapter(private val items: List<Int>) :
        WheelAdapter<Int> {
        override fun getItemsCount(): Int {
            return items.size
        }

        override fun getItem(index: Int): Int {
            return if (index >= 0 && index < items.size) {
                items[index]
            } else 0
        }

        override fun indexOf(o: Int): Int {
            return items.indexOf(o)
        }
    }

}
