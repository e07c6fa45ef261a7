/*
 * Lets the user set a scene's timer condition: a time of day picked in a dialog, plus optional
 * repeat weekdays toggled in a horizontal list. initData seeds the state, either from the first
 * condition of a passed scene condition, from a passed condition, or from the current time when
 * none is given. hourMinSecond and repeatInWeek are the shared state that the picker, the week
 * list and the next-step button all read and write. The next-step button turns that state into a
 * cron-based condition. It then either forwards the condition list to the new-task page, when
 * smartType is set, or returns it to the caller, and in both cases closes the page.
 */
package com.lanmenex.smartlife.smart;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialog;
import com.lanmenex.smartlife.common.widget.dialog.PickerDialog;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.smart.bean.TempSceneConditionInfo;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.databinding.SmartTimerActivityBinding;
import com.lanmenex.smartlife.smart.utils.TimerUtils;
import com.lanmenex.smartlife.smart.viewmodel.SceneTimerViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SceneTimerActivity
        extends BaseMvvmActivity<SceneTimerViewModel, SmartTimerActivityBinding> {

    @Autowired
    WCloudSceneCondtion condition;

    @Autowired
    TempSceneConditionInfo sceneCondition;

    @Autowired
    int position;

    /**
     * A value of -1 means no smartType was passed. The result then goes back to the caller instead
     * of on to the new-task page.
     */
    @Autowired
    int smartType=-1;

    @Autowired
    boolean resultBack=true;

    /**
     * Request code kept as a public constant. The shown code does not use it itself.
     */
    public static final int ADD_SCENE_CONDITION = 103;

    /**
     * Despite the name, index 0 holds the minute and index 1 holds the hour. These are the two
     * slots read when the cron is built.
     */
    int[] hourMinSecond = new int[3];

    BottomListDialog bottomListDialog;

    private PickerDialog mPickerDialog;

    private final DialogAdapter mDialogAdapter = new DialogAdapter();

    /**
     * The week adapter's item positions double as day numbers, both in repeatInWeek and in the
     * cron's weekday field.
     */
    private final WeekListAdapter weekListAdapter = new WeekListAdapter();

    /**
     * This stays null until a day is toggled or loaded from a cron. null and empty both mean no
     * repeat, which becomes "*" in the cron.
     */
    private List<Integer> repeatInWeek;

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_timer_activity;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.timing));
        mTitleBar.setRightTitle(getString(R.string.next_step));
        mDataBinding.rvWeekList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        weekListAdapter.setNewInstance(Arrays.asList(getResources().getStringArray(R.array.camera_warn_calendar_week_array)));
        mDataBinding.rvWeekList.setAdapter(weekListAdapter);
    }

    @Override
    public void initListener() {
        mDataBinding.sceneTimer.setOnClickListener(view -> showPickerTime());
        weekListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Toggles the tapped day. A day that has never been tapped has no key yet, so it
                // is set to true rather than negated.
                if (weekListAdapter.mSelectStatus.indexOfKey(position) != -1) {
                    weekListAdapter.mSelectStatus.put(position, !weekListAdapter.mSelectStatus.get(position));
                } else {
                    weekListAdapter.mSelectStatus.put(position, true);
                }
                // Redraws every cell, because the selected state is read from mSelectStatus in
                // convert.
                weekListAdapter.notifyDataSetChanged();
                if(repeatInWeek==null){
                    repeatInWeek = new ArrayList<>();
                }
                // The list is rebuilt from scratch on each tap. SparseBooleanArray keeps its keys
                // sorted, so the days come out in ascending order. For example, tapping 3 and then
                // 1 gives [1, 3].
                repeatInWeek.clear();
                for (int i = 0; i < weekListAdapter.mSelectStatus.size(); i++) {
                    if(weekListAdapter.mSelectStatus.valueAt(i)){
                        repeatInWeek.add(weekListAdapter.mSelectStatus.keyAt(i));
                    }
                }
                mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(SceneTimerActivity.this,repeatInWeek));
            }
        });
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    public void initData() {

        if(sceneCondition!=null){
            // A passed scene condition takes priority and overrides any direct condition extra.
            // Its first entry is used, so its list must not be empty.
            condition=sceneCondition.getMConditions().get(0);
        }

        if(condition==null){
            // With no condition to edit, the picker and label start at the current hour and
            // minute, and repeatInWeek is still null here.
            Calendar mCalendar = Calendar.getInstance();
            hourMinSecond[0] = mCalendar.get(Calendar.MINUTE);
            hourMinSecond[1] = mCalendar.get(Calendar.HOUR_OF_DAY);
            mDataBinding.tvTime.setText(TimerUtils.hourSecondTrans(hourMinSecond[1], hourMinSecond[0]));
            mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(this,repeatInWeek));
        }else {

            if (!TextUtils.isEmpty(condition.getCron())) {
                //初始化时分秒
                hourMinSecond = TimerUtils.getTimer(condition.getCron());
                // getTimer may give null or a short array. In that case the time label is left as
                // it is, and onRightClick's guard stops the save.
                if (hourMinSecond != null && hourMinSecond.length > 1) {
                    mDataBinding.tvTime.setText(TimerUtils.hourSecondTrans(hourMinSecond[1], hourMinSecond[0]));
                }

                //初始化重复星期
                int[] weekList= TimerUtils.getWeekList(condition.getCron());
                if(weekList!=null&&weekList.length>0){
                    repeatInWeek =new ArrayList<>();
                    // Each parsed weekday is used directly as a week-list position and marked
                    // selected, so loaded days appear already ticked.
                    for (Integer data:weekList) {
                        repeatInWeek.add(data);
                        weekListAdapter.mSelectStatus.put(data, true);
                    }
                }
                mDataBinding.tvRepeatWeek.setText(TimerUtils.repeatFormat(this,weekList));
            }
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Does nothing until a usable hour and minute exist, because createTimerCondition reads
        // both slots.
        if (hourMinSecond == null || hourMinSecond.length < 2) {
            return;
        }
        Intent mIntent = new Intent();
        // This has to be read before createTimerCondition, which creates condition when it is
        // null. Reading it afterwards would make every save look like an edit.
        boolean editing = condition != null;
        WCloudSceneCondtion condtion = createTimerCondition();
        List<WCloudSceneCondtion> mConditions = new ArrayList<>();
        mConditions.add(condtion);
        mIntent.putExtra("condition", condtion);
        mIntent.putExtra("conditionList", (Serializable)mConditions);
        if(sceneCondition!=null){
            // After createTimerCondition, condition and condtion are the same object. The scene
            // condition's list is therefore replaced by just the rebuilt condition, and the cron
            // is copied onto it.
            sceneCondition.setCron(condtion.getCron());
            sceneCondition.getMConditions().clear();
            sceneCondition.getMConditions().add(condition);
            mIntent.putExtra("conditionEdit",sceneCondition);
        }
        if (editing) {
            // position is sent back only when an existing condition was edited, so the caller can
            // tell whether to replace or to add.
            mIntent.putExtra("position", position);
        }
        mIntent.putExtra("funcType", DeviceFuncType.CONDITION.getValue());
        // When smartType was passed, the condition list goes straight to the new-task page instead
        // of being returned. The page finishes in both cases.
        if(smartType!=-1){
            ARouter.getInstance().build("/scene/scene_new_task_setting")
                    .withObject("conditionList", mConditions)
                    .withInt("smartType",smartType)
                    .withBoolean("resultBack",resultBack)
                    .navigation(this);
        }else {
            setResult(RESULT_OK, mIntent);
        }
        finish();
    }


    /**
     * Builds the timer condition in place. A passed-in condition is changed, not copied, and a new
     * one is made only when none exists.
     */
    private WCloudSceneCondtion createTimerCondition(){
        if(condition==null){
            condition =new WCloudSceneCondtion();
        }
        StringBuilder repeatIn =new StringBuilder();
        // The day list is joined with commas, with no comma before the first day. For example, [1,
        // 3] gives "1,3", and null or empty gives "*".
        if(repeatInWeek==null||repeatInWeek.size()==0){
            repeatIn.append("*");
        }else {
            String model;
            for (Integer day : repeatInWeek) {
                model = TextUtils.isEmpty(repeatIn)
                        ? day+""
                        : ","+day;
                repeatIn.append(model);
            }
        }

        // The fields are second, minute, hour, two wildcards, then the days. Minute 30, hour 7 and
        // days [1, 3] give "0 30 7 * * 1,3".
        String cron = "0 "+hourMinSecond[0]+" "+hourMinSecond[1]+" * * "+repeatIn.toString();
        condition.setCron(cron);
        // is_loop is 1 only when at least one repeat day is chosen, and 0 otherwise.
        condition.setIs_loop(repeatInWeek == null || repeatInWeek.size() == 0?0:1);
        condition.setType(2);

        return condition;
    }

    /**
     * 选择时间
     */
    private void showPickerTime() {
        // Dismisses a dialog that is already showing and drops it, so a new one is built. A dialog
        // that is kept keeps the time it was first built with.
        hidePickerTime();
        if (mPickerDialog == null) {
            mPickerDialog = new PickerDialog.Builder()
                    .setCyclic(true)
                    .setItemsVisibleCount(3)
                    .setShowFlag(Gravity.TOP)
                    .setDividerColor(Color.parseColor("#FAFAFA"))
                    .setDividerWidth(getResources().getDimensionPixelOffset(R.dimen.dp_half))
                    .setTextColorCenter(Color.parseColor("#555E63"))
                    .setTextColorOut(Color.parseColor("#ABB3B8"))
                    .setTextSize(23)
                    .setLineSpacingMultiplier(2.6f)
                    .setTime(hourMinSecond[1],hourMinSecond[0],0)
                    .setTitle(getString(R.string.timing))
                    .build();
        }
        // The listener is set again on every call, so it writes into the current hourMinSecond
        // array. That matters because initData may have replaced the array.
        mPickerDialog.setOnTimerListener((hour, minute, second) -> {
            LogUtils.d(hour, minute, second);
            hourMinSecond[0] = minute;
            hourMinSecond[1] = hour;
            updateTime(hour, minute);
        });

        mPickerDialog.show(this);
    }

    private void hidePickerTime() {
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }

    /**
     * Holds the same selection logic as WeekListAdapter, but for a bottom-list dialog row layout.
     */
    private static class DialogAdapter extends BottomListDialog.ListItemAdapter<String> {

        SparseBooleanArray mSelectStatus = new SparseBooleanArray();

        public DialogAdapter() {
            super(R.layout.smart_timer_week_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.title, item);
            // The position is found from the item's value. Duplicate labels would share the first
            // match's selected state.
            int position = getItemPosition(item);
            // A day counts as selected only when it has a key whose value is true. Keys that were
            // toggled off stay in the array with false.
            helper.itemView.setSelected(mSelectStatus.indexOfKey(position) != -1 && mSelectStatus.get(position));
        }
    }

    private static class WeekListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        SparseBooleanArray mSelectStatus = new SparseBooleanArray();

        public WeekListAdapter() {
            super(R.layout.device_timer_week_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_day, item);
            int position = getItemPosition(item);
            // Same selected test as in DialogAdapter. A day that has never been toggled has no key
            // and shows as unselected.
            helper.itemView.setSelected(mSelectStatus.indexOfKey(position) != -1 && mSelectStatus.get(position));
        }
    }

    private void updateTime(int hour, int minute) {
        // Only the label is refreshed here. The picker listener has already stored hour and minute
        // in hourMinSecond.
        mDataBinding.tvTime.setText(TimerUtils.hourSecondTrans(hour, minute));
    }
}
