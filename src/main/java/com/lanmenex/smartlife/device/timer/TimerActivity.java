/*
 * Edits one device timer, either creating a new one or changing the TimerEntity passed in by the
 * list screen. The screen state lives in three fields: hourMinSecond for the time, repeatInWeek
 * for the selected weekday positions and mCurSwitchInfo for the on/off action. initData seeds them
 * from the entity or from the current clock, and the time picker, weekday row and switch dialog
 * update them. Saving from the title bar copies that state into a TimerEntity and asks
 * TimerViewModel to create or modify it. A timer action result then closes the screen with
 * RESULT_OK.
 */
package com.lanmenex.smartlife.device.timer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialog;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.PickerDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.TimerEntity;
import com.lanmenex.smartlife.device.databinding.DeviceTimerActivityBinding;
import com.lanmenex.smartlife.device.utils.TimerUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@Route(path = "/device/timer")
public class TimerActivity extends BaseMvvmActivity<TimerViewModel, DeviceTimerActivityBinding> {

    @Autowired
    String deviceId;

    @Autowired
    TimerEntity entity;

    /**
     * Holds the hour, minute and second of the execute time; the second is parsed but never shown
     * or saved, because updateTime and the picker listener use only the first two.
     */
    int[] hourMinSecond = new int[3];

    /**
     * Selected weekday positions in ascending order, or null until the entity supplies some or a
     * day is tapped; createTimerEntity saves null as an empty list.
     */
    private List<Integer> repeatInWeek;

    private final DialogAdapter mDialogAdapter = new DialogAdapter();
    private final WeekListAdapter weekListAdapter = new WeekListAdapter();

    /**
     * The chosen power action, value 1 for on and 2 for off; both branches of initData set it, so
     * the switch dialog can compare against it.
     */
    SwitchInfo mCurSwitchInfo;

    /**
     * Cached picker, rebuilt only after hidePickerTime drops it.
     */
    private PickerDialog mPickerDialog;

    /**
     * Fixed at creation as true when an entity was routed in; it picks modifyTimer over
     * createTimer even though onRightClick later fills entity for creates too.
     */
    private boolean isModify;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        isModify = entity != null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_timer_activity;
    }

    @Override
    public void initView() {

        mTitleBar.setRightTitle(R.string.common_save);

        mDataBinding.rlSwitch.setVisibility(View.VISIBLE);

        mDataBinding.rvWeekList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Labels come from a string array, and their list positions, not their text, are the
        // values stored in repeatInWeek.
        weekListAdapter.setNewInstance(Arrays.asList(getResources().getStringArray(R.array.camera_warn_calendar_week_array)));
        mDataBinding.rvWeekList.setAdapter(weekListAdapter);
    }

    @Override
    public void initListener() {
        mDataBinding.rlSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets a freshly built SwitchInfo list, so the current choice is
                // matched by value rather than by object identity.
                BottomListDialogV2.<SwitchInfo>with(getString(R.string.switch_button), (adapter, holder, info, integer) -> {
                    holder.setText(android.R.id.title, info.getSwitchValueDesp());
                    if (info != null) {
                        holder.itemView.setSelected(mCurSwitchInfo.getValue() == info.getValue());
                    }
                    holder.setVisible(R.id.line, integer != adapter.getItemCount() - 1);
                    return null;
                }).setData(createSwitchInfoList())
                        .setOnItemClickListener((dialog, a, i, position) -> {
                            dialog.dismiss();
                            // Another new list is built here, so mCurSwitchInfo holds an object
                            // equal in value to the tapped row: index 0 is on and index 1 is off.
                            mCurSwitchInfo =  createSwitchInfoList().get(position);
                            mDataBinding.tvSwitchStatus.setText(mCurSwitchInfo.getSwitchValueDesp());
                            a.notifyDataSetChanged();
                            return null;
                        }).show(TimerActivity.this);
            }
        });

        mDataBinding.btnSetTime.setOnClickListener(view -> showPickerTime());

        weekListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap toggles an existing key or adds a missing one as selected; deselected days
                // stay in the array as false, so the loop below filters by value.
                if (weekListAdapter.mSelectStatus.indexOfKey(position) != -1) {
                    weekListAdapter.mSelectStatus.put(position, !weekListAdapter.mSelectStatus.get(position));
                } else {
                    weekListAdapter.mSelectStatus.put(position, true);
                }
                weekListAdapter.notifyDataSetChanged();

                if (repeatInWeek == null) {
                    repeatInWeek = new ArrayList<>();
                }
                // Rebuilt in place from the sparse array, whose keys iterate in ascending order,
                // so tapping positions 4 then 1 yields [1, 4].
                repeatInWeek.clear();
                for (int i = 0; i < weekListAdapter.mSelectStatus.size(); i++) {
                    if (weekListAdapter.mSelectStatus.valueAt(i)) {
                        repeatInWeek.add(weekListAdapter.mSelectStatus.keyAt(i));
                    }
                }
                mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(TimerActivity.this, repeatInWeek));
            }
        });
    }

    @Override
    public void initData() {
        // An entity with an empty execute time falls through to the new-timer branch, so its
        // repeat days and power action are not loaded.
        if (entity != null && !TextUtils.isEmpty(entity.getExecuteTime())) {
            try {
                // For example, "7:05:30" fills [7, 5, 30] and "7:05" leaves the second at 0. A
                // fourth part or a non-number throws inside the try, which keeps what was parsed
                // so far and skips the repeat days.
                String[] timeSplit = entity.getExecuteTime().split(":");
                for (int i = 0; i < timeSplit.length; i++) {
                    hourMinSecond[i] = Integer.parseInt(timeSplit[i]);
                }
                repeatInWeek = entity.getRepeat();
                if (repeatInWeek != null) {
                    for (Integer week : repeatInWeek) {
                        // Stored repeat values are used directly as adapter positions for
                        // highlighting.
                        weekListAdapter.mSelectStatus.put(week, true);
                    }
                    mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(this, repeatInWeek));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set outside the try, so an unparsable time still shows the entity's power action.
            mDataBinding.tvSwitchStatus.setText(getString(entity.isPowerSwitchOpen() ? R.string.status_on : R.string.status_off));
            mCurSwitchInfo = entity.isPowerSwitchOpen() ? createSwitchInfoList().get(0) : createSwitchInfoList().get(1);
        } else {
            // New timers start at the current hour and minute, with the action off and no repeat
            // days.
            Calendar calendar = Calendar.getInstance();
            hourMinSecond[0] = calendar.get(Calendar.HOUR_OF_DAY);
            hourMinSecond[1] = calendar.get(Calendar.MINUTE);
            mCurSwitchInfo = createSwitchInfoList().get(1);
            mDataBinding.tvSwitchStatus.setText(getString(R.string.status_off));
            mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(this, null));
        }

        // Both branches end here, so the label reflects hourMinSecond; for example, 9 and 5 show
        // as "9:05".
        updateTime(hourMinSecond[0], hourMinSecond[1]);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.deviceID = deviceId;

        // Dismissing the dialog pushes false back into the same event, which re-enters this
        // observer and takes the hideLoading branch.
        mViewModel.getShowLoadingViewEvent().observe(this, showLoading -> {
            if (showLoading) {
                // The user may cancel the loading dialog instead of waiting
                showLoading(true).setOnDismissListener(dialogInterface -> {
                    mViewModel.getShowLoadingViewEvent().setValue(false);
                });
            } else {
                hideLoading();
            }
        });

        mViewModel.getTimerActionResult().observe(this, new Observer<DeviceTopicMessage>() {
            @Override
            public void onChanged(DeviceTopicMessage deviceTopicMessage) {
                // Any timer action result counts as success, and the list screen reloads when it
                // sees RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });

        mViewModel.getShowErrorViewEvent().observe(this, new Observer<ViewState.Error<?>>() {
            @Override
            public void onChanged(ViewState.Error<?> error) {
                // Only error code -1 gets feedback, the device_timer_count message; any other
                // error leaves the screen open with no message.
                if (error.code == -1) {
                    ToastUtils.showShort(getString(R.string.device_timer_count));
                }
            }
        });
    }

    /**
     * Returns a new two-item list on each call: index 0 is on with value 1, and index 1 is off
     * with value 2.
     */
    private List<SwitchInfo> createSwitchInfoList() {
        List<SwitchInfo> list = new ArrayList<>();

        SwitchInfo info_on = new SwitchInfo();
        info_on.setValue(1);
        info_on.setSwitchValueDesp(getString(R.string.status_on));
        list.add(info_on);

        SwitchInfo info_off = new SwitchInfo();
        info_off.setValue(2);
        info_off.setSwitchValueDesp(getString(R.string.status_off));
        list.add(info_off);

        return list;
    }

    private void showSwitchDialog() {

    }

    private void updateTime(int hour, int min) {
        // Minutes are zero-padded but hours are not, so 14 and 7 give "14:07" and 8 and 30 give
        // "8:30"; createTimerEntity saves exactly this text as the execute time.
        mDataBinding.tvTime.setText(hour + ":" + new DecimalFormat("00").format(min));
    }

    private void showPickerTime() {
        // A showing picker is dismissed and discarded, so the next one is built from the current
        // hourMinSecond; a hidden cached picker is reused as it is.
        hidePickerTime();

        if (mPickerDialog == null) {
            PickerDialog.Builder builder = new PickerDialog.Builder()
                    .setCyclic(true).setItemsVisibleCount(3)
                    .setShowFlag(Gravity.TOP)
                    .setDividerColor(Color.parseColor("#F6F7F8"))
                    .setDividerWidth(getResources().getDimensionPixelOffset(R.dimen.dp_1))
                    .setTextColorCenter(Color.parseColor("#555E63"))
                    .setTextColorOut(Color.parseColor("#ABB3B8"))
                    .setTextSize(23)
                    .setLineSpacingMultiplier(2.6f);

            mPickerDialog = builder.setTime(hourMinSecond[0], hourMinSecond[1], 0)
                    .setTitle(getString(R.string.timing))
                    .build();
        }
        // The listener is reattached on every show, and the picked second is ignored.
        mPickerDialog.setOnTimerListener((hour, min, second) -> {
            LogUtils.d(hour, min, second);

            hourMinSecond[0] = hour;
            hourMinSecond[1] = min;
            updateTime(hour, min);
        });
        mPickerDialog.show(TimerActivity.this);
    }

    private void hidePickerTime() {
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }

    @Override
    public void onRightClick(View mRightView) {
        super.onRightClick(mRightView);

        // While a request is in flight, the save tap is ignored, which prevents duplicate
        // requests.
        if (mViewModel.getShowLoadingViewEvent().getValue() == Boolean.TRUE) {
            return;
        }

        // For a create, the entity is built once and kept, and a repeated tap after a failure
        // refreshes this same object with the current screen values.
        if (entity == null) {
            entity = createTimerEntity(new TimerEntity());
            entity.setEnabled(1);
        }

        // Both paths send the same entity refreshed from the screen; for edits, this overwrites
        // the routed object's fields in place.
        if (isModify) {
            mViewModel.modifyTimer(createTimerEntity(entity));
        } else {
            mViewModel.createTimer(createTimerEntity(entity));
        }
    }

    /**
     * Copies the time label, the repeat days and the power action onto the given entity and
     * returns it; enabled is always set to 1, so saving an edited timer also enables it.
     */
    private TimerEntity createTimerEntity(TimerEntity timerEntity) {
        timerEntity.setExecuteTime(mDataBinding.tvTime.getText().toString());
        timerEntity.setRepeat(repeatInWeek == null ? Collections.emptyList() : repeatInWeek);
        timerEntity.setPowerSwitch(mCurSwitchInfo != null && mCurSwitchInfo.value == 1);
        timerEntity.setEnabled(1);
        return timerEntity;
    }

    private static class DialogAdapter extends BottomListDialog.ListItemAdapter<String> {

        /**
         * Selection is keyed by item position, the same scheme as WeekListAdapter.
         */
        SparseBooleanArray mSelectStatus = new SparseBooleanArray();

        public DialogAdapter() {
            super(R.layout.device_timer_week_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(android.R.id.title, s);
            // getItemPosition finds the first equal label, so duplicate labels would share one
            // selection state.
            int position = getItemPosition(s);
            baseViewHolder.itemView.setSelected(mSelectStatus.indexOfKey(position) != -1 && mSelectStatus.get(position));
        }
    }

    private static class WeekListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * Keyed by adapter position; a key holding false marks a day that was deselected.
         */
        SparseBooleanArray mSelectStatus = new SparseBooleanArray();

        public WeekListAdapter() {
            super(R.layout.device_timer_week_list_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_day, s);
            int position = getItemPosition(s);
            baseViewHolder.itemView.setSelected(mSelectStatus.indexOfKey(position) != -1 && mSelectStatus.get(position));
        }
    }

    /**
     * Pairs a power action code with its display text; only value 1 is saved as power on.
     */
    static class SwitchInfo {
        int value;
        String switchValueDesp;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getSwitchValueDesp() {
            return switchValueDesp;
        }

        public void setSwitchValueDesp(String switchValueDesp) {
            this.switchValueDesp = switchValueDesp;
        }
    }
}
