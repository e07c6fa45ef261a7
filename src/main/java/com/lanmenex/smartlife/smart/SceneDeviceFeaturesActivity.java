/*
 * Lets the user choose which functions of one device act as scene trigger conditions or as scene
 * actions, and set each function's value. initData reads the caller's serialized action or
 * condition holder, copies its device fields into sceneDeviceInfo and asks the view model for the
 * product's feature list. When that list arrives, initViewObservable fills each row's description
 * from the entries already saved. Clicking a row opens an option list (data types 1 and 3), a
 * range dialog (type 2) or, in the second list, a delay picker (type 7). Each callback updates or
 * appends the entry in sceneConditionList or sceneActionList whose property name matches, and the
 * right title button returns or forwards the result.
 */
package com.lanmenex.smartlife.smart;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.TimeUtils;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.PickerAlarmDialog;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureRangeInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDeviceInfo;
import com.lanmenex.smartlife.smart.adapter.SceneDeviceFeaturesAdapter;
import com.lanmenex.smartlife.smart.bean.TempSceneActionInfo;
import com.lanmenex.smartlife.smart.bean.TempSceneConditionInfo;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.constant.SceneConditionMatchRule;
import com.lanmenex.smartlife.smart.databinding.SmartDeviceFeaturesActivityBinding;
import com.lanmenex.smartlife.smart.dialog.DevicePropertyRangeDialog;
import com.lanmenex.smartlife.smart.viewmodel.SceneDeviceFeaturesViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 该页面主要用于制定具体的功能 func 不同的功能对应不同的参数 我们这里先展示基础的功能
 */
public class SceneDeviceFeaturesActivity extends BaseMvvmActivity<SceneDeviceFeaturesViewModel, SmartDeviceFeaturesActivityBinding> {

    /**
     * Mode flag compared against DeviceFuncType.CONDITION and ACTION throughout. initData
     * overwrites this initial value, using 1 when the extra is absent.
     */
    private int funcType = DeviceFuncType.CONDITION.getValue();

    /**
     * -1 (the default when the extra is absent) makes onRightClick return a result instead of
     * routing. 0 routes to the scene edit page.
     */
    private int smartType = -1;
    /**
     * When true, onRightClick always returns a result and finishes, whatever smartType is.
     */
    private boolean resultBack = true;
    /**
     * Controls whether loadUserFeatureInfo builds the delay row. If an action holder is passed,
     * initData replaces the extra's value with the holder's execution type check.
     */
    private boolean hasDelay = false;

    /**
     * Backs the second list. loadUserFeatureInfo keeps it at zero or one element, and the delay
     * row always sits at index 0.
     */
    private List<WCloudDeviceFeatureInfo> userFeatureInfos = new ArrayList<>();

    private SceneDeviceFeaturesAdapter deviceFeaturesAdapter, userFeaturesAdapter;

    /**
     * Copied from the action holder only, and forwarded unchanged when onRightClick routes to
     * another page.
     */
    private int executionType = 0;



    /**
     * Delay in milliseconds. It is seeded from an existing effective_time action, shown in the
     * picker and replaced by the picker's result.
     */
    private long delayTime = 0;

    /**
     * Product key of the device, passed to the feature fetch. It stays null when neither holder is
     * supplied.
     */
    private String deviceType;

    /**
     * Stays null until the view model delivers a list. Click handlers index it with adapter
     * positions, which line up because the same list is handed to deviceFeaturesAdapter.
     */
    private List<WCloudDeviceFeatureInfo> deviceFeatureInfos;

    /**
     * Replaced by the condition holder's list when one is passed. New and edited conditions go
     * into this list.
     */
    private List<WCloudSceneCondtion> sceneConditionList = new ArrayList<>();

    /**
     * Replaced by the action holder's list when one is passed. Option, range and delay edits all
     * go into this list.
     */
    private List<WCloudSceneAction> sceneActionList = new ArrayList<>();

    /**
     * Attached as device_info to every condition or action created on this page.
     */
    private WCloudSceneDeviceInfo sceneDeviceInfo = new WCloudSceneDeviceInfo();

    /**
     * Echoed back in the result intent so the caller can tell which of its items was edited.
     */
    private int position;

    TempSceneActionInfo sceneAction;

    TempSceneConditionInfo sceneCondition;

    @Override
    public void initData() {
        // Each extra has a default, so a bare launch runs with funcType 1, position 0, smartType
        // -1, resultBack true and hasDelay false.
        funcType = getIntent().getIntExtra("funcType", 1);
        position = getIntent().getIntExtra("position", 0);
        smartType = getIntent().getIntExtra("smartType", -1);
        resultBack = getIntent().getBooleanExtra("resultBack", true);
        hasDelay = getIntent().getBooleanExtra("hasDelay", false);
        sceneAction = (TempSceneActionInfo) getIntent().getSerializableExtra("sceneAction");
        sceneCondition = (TempSceneConditionInfo) getIntent().getSerializableExtra("sceneCondition");

        // An action holder decides hasDelay outright: only execution type 2 enables the delay row,
        // even if the hasDelay extra was true.
        if (sceneAction != null){
            sceneActionList = sceneAction.getMActions();
            hasDelay = sceneAction.getExecution_type() == 2;
        }

        if (sceneCondition != null){
            sceneConditionList = sceneCondition.getMConditions();
        }

        // Must run before the fetch, because it sets deviceType, which the fetch uses as the
        // product key.
        setSceneDeviceInfo();

        getDeviceFeaturesInfo();

    }

    /**
     * Copies device identity into sceneDeviceInfo from whichever holder was passed. The action
     * holder wins when both are present.
     */
    private void setSceneDeviceInfo() {
        if (sceneAction != null){
            sceneDeviceInfo.setDevice_icon(sceneAction.getDevice_icon());
            sceneDeviceInfo.setDevice_name(sceneAction.getDevice_name());
            sceneDeviceInfo.setDevice_id(sceneAction.getDevice_id());
            sceneDeviceInfo.setOnline(sceneAction.getOnline());
            sceneDeviceInfo.setRoom_name(sceneAction.getRoom_name());
            sceneDeviceInfo.setProductKey(sceneAction.getProductKey());
            // Only the action path sets executionType; for conditions it stays 0.
            executionType = sceneAction.getExecution_type();
            deviceType = sceneAction != null ? sceneAction.getProductKey() : null;
        }else if (sceneCondition != null){
            sceneDeviceInfo.setDevice_icon(sceneCondition.getDevice_icon());
            sceneDeviceInfo.setDevice_name(sceneCondition.getDevice_name());
            sceneDeviceInfo.setDevice_id(sceneCondition.getDevice_id());
            sceneDeviceInfo.setOnline(sceneCondition.getOnline());
            sceneDeviceInfo.setRoom_name(sceneCondition.getRoom_name());
            sceneDeviceInfo.setProductKey(sceneCondition.getProductKey());
            deviceType = sceneCondition != null ? sceneCondition.getProductKey() : null;
        }
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.select_device_function);
        mTitleBar.setRightTitle(R.string.next_step);

        // Two lists share one adapter class: rvFeatures shows the product's functions and
        // rvUserFeatures shows the synthetic delay row.
        mDataBinding.rvFeatures.setLayoutManager(new LinearLayoutManager(this));
        deviceFeaturesAdapter = new SceneDeviceFeaturesAdapter();
        mDataBinding.rvFeatures.setAdapter(deviceFeaturesAdapter);
        deviceFeaturesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes deviceFeatureInfos directly, which is valid only after the
                // feature list has been delivered and given to the adapter.
                WCloudDeviceFeatureInfo info = deviceFeatureInfos.get(position);
                // 数据类型 1、3 为枚举选项，2 为数值范围
                if (info.getData_type() == 1
                        || info.getData_type() == 3) {
                    // Becomes the display label of the saved value, or stays empty when no saved
                    // entry has this function's slug.
                    String desp = "";
                    if (deviceFeatureInfos != null && deviceFeatureInfos.size() > 0) {
                        if (funcType == DeviceFuncType.CONDITION.getValue()){
                            // Conditions stop at the first entry whose property name matches. The
                            // action loop below has no outer break, so the last matching action
                            // decides.
                            for (WCloudSceneCondtion condtion : sceneConditionList) {
                                if (TextUtils.equals(condtion.getProperty_name(), info.getSlug())){
                                    // scene_describe maps a stored property value (key) to its
                                    // display label (value). desp takes the label, which
                                    // showFeaturesDialog later compares against labels to mark the
                                    // selected row.
                                    for (Map.Entry<String, String> entry : info.getScene_describe().entrySet()) {
                                        if (TextUtils.equals(entry.getKey(), condtion.getProperty_value())){
                                            desp = entry.getValue();
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        }else if (funcType == DeviceFuncType.ACTION.getValue()){
                            for (WCloudSceneAction action : sceneActionList) {
                                if (TextUtils.equals(action.getProperty_name(), info.getSlug())){
                                    for (Map.Entry<String, String> entry : info.getScene_describe().entrySet()) {
                                        if (TextUtils.equals(entry.getKey(), action.getProperty_value())){
                                            desp = entry.getValue();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    showFeaturesDialog(position, desp);

                }else if (info.getData_type() == 2){
                    WCloudDeviceFeatureRangeInfo featureRangeInfo = info.getFeatureRangeInfo();
                    // Starts empty. Each saved entry for this slug replaces it with a fresh filled
                    // object, so the last match wins.
                    DevicePropertyRangeDialog.ScenePropertyRulesInfo ruleInfo = new DevicePropertyRangeDialog.ScenePropertyRulesInfo();
                    if (funcType == DeviceFuncType.CONDITION.getValue() && sceneConditionList.size() > 0){
                        for (WCloudSceneCondtion condtion : sceneConditionList) {
                            if (TextUtils.equals(condtion.getProperty_name(), info.getSlug()) ){
                                ruleInfo = new DevicePropertyRangeDialog.ScenePropertyRulesInfo();
                                ruleInfo.setConditionMatchRules(condtion.getMatch_rule());
                                ruleInfo.setProperty_value(condtion.getProperty_value());
                                ruleInfo.setProperty_type(condtion.getProperty_type());
                                ruleInfo.setProperty_name(condtion.getProperty_name());
                                ruleInfo.setExpand(info.getExpand());
                                ruleInfo.setName(info.getName());
                            }
                        }
                    }else if (funcType == DeviceFuncType.ACTION.getValue() && sceneActionList.size() > 0){
                        for (WCloudSceneAction action : sceneActionList) {
                            if (TextUtils.equals(action.getProperty_name(), info.getSlug()) ){
                                ruleInfo = new DevicePropertyRangeDialog.ScenePropertyRulesInfo();
                                // Actions have no comparison operator of their own, so their rules
                                // are always built as EQ.
                                ruleInfo.setConditionMatchRules(SceneConditionMatchRule.EQ.getValue());
                                ruleInfo.setProperty_value(action.getProperty_value());
                                ruleInfo.setProperty_type(action.getProperty_type());
                                ruleInfo.setProperty_name(action.getProperty_name());
                                ruleInfo.setExpand(info.getExpand());
                                ruleInfo.setName(info.getName());
                            }
                        }
                    }

                    // With no saved value, the dialog opens at the range minimum with EQ. For
                    // example, a range starting at "16" opens as equal to 16.
                    if (TextUtils.isEmpty(ruleInfo.getProperty_value())){
                        ruleInfo.setConditionMatchRules(SceneConditionMatchRule.EQ.getValue());
                        ruleInfo.setProperty_value(featureRangeInfo.getMin());
                        ruleInfo.setProperty_name(info.getSlug());
                        ruleInfo.setName(info.getName());
                        ruleInfo.setProperty_type(info.getData_type());
                        ruleInfo.setExpand(info.getExpand());
                    }
                    // Returns null only when the list holds a null element at this position; in
                    // that case no dialog opens.
                    DevicePropertyRangeDialog propertyRangeInfoDialog = getPropertyRangeInfoDialog(position, ruleInfo, featureRangeInfo);
                    if (propertyRangeInfoDialog == null) {
                        return;
                    }
                    propertyRangeInfoDialog.show(SceneDeviceFeaturesActivity.this);
                }
            }
        });

        mDataBinding.rvUserFeatures.setLayoutManager(new LinearLayoutManager(this));
        userFeaturesAdapter = new SceneDeviceFeaturesAdapter();
        mDataBinding.rvUserFeatures.setAdapter(userFeaturesAdapter);
        userFeaturesAdapter.setOnItemClickListener((adapter, view, pos) -> {
            // Each user-list click is checked against type 7, so any other row type is ignored.
            WCloudDeviceFeatureInfo info = userFeatureInfos.get(pos);
            // 数据类型 7 为延时
            if (info.getData_type() == 7) {
                showTimeDialog(info, pos);
            }
        });
    }


    private void getDeviceFeaturesInfo(){
        // Converts the int mode into the enum the view model expects. The result arrives later
        // through getFeatureList.
        mViewModel.fetchProductConditionFeatures(DeviceFuncType.getByValue(funcType), deviceType);
    }


    /**
     * Writes the row's display text into deviceFeatureInfo in place and returns the same object;
     * the callers here ignore the return value. For type 2, the text is the rule label, then the
     * value, then the unit: value "26" with unit "°C" gives the rule label followed by "26°C".
     * Actions always use the EQ label. Any exception in this branch is printed and leaves desp
     * unchanged.
     */
    private WCloudDeviceFeatureInfo getFeaturePropertyDesp(WCloudDeviceFeatureInfo deviceFeatureInfo, WCloudSceneCondtion updateSceneCondition, WCloudSceneAction updateSceneAction){
        if (deviceFeatureInfo.getData_type() == 2){
           try {
               if (funcType == DeviceFuncType.ACTION.getValue() && updateSceneAction != null){
                   deviceFeatureInfo.setDesp(SceneConditionMatchRule.EQ.getDesp(this) + updateSceneAction.getProperty_value() +  deviceFeatureInfo.getFeatureRangeInfo().getUnit());
               }else {
                   if (updateSceneCondition != null) {
                       deviceFeatureInfo.setDesp(SceneConditionMatchRule.getByValue(updateSceneCondition.getMatch_rule()).getDesp(this) + updateSceneCondition.getProperty_value() +  deviceFeatureInfo.getFeatureRangeInfo().getUnit());
                   }
               }
           }catch (Exception e){
               e.printStackTrace();
           }
        }else if (deviceFeatureInfo.getData_type() == 1
        || deviceFeatureInfo.getData_type() == 3){
            // Reads the saved raw value from the action in action mode and from the condition
            // otherwise; the other argument is expected to be null.
            String selectValue = funcType == DeviceFuncType.ACTION.getValue() ? updateSceneAction.getProperty_value() : updateSceneCondition.getProperty_value();
            Iterator<Map.Entry<String, String>> iterator = deviceFeatureInfo.getScene_describe().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Matches on the raw key and stores the label, so the row shows readable text
                // rather than the stored value.
                if (TextUtils.equals(entry.getKey(), selectValue)){
                    deviceFeatureInfo.setDesp("" + entry.getValue());
                    break;
                }
            }
        }
        return deviceFeatureInfo;
    }


    /**
     * 哪个功能被点击了
     *
     * @param funcPostion 功能在列表中的位置
     */
    public void showFeaturesDialog(int funcPostion, String selectValue) {
        // Called only for option-type rows. selectValue is a display label, not a raw key.
        WCloudDeviceFeatureInfo info = deviceFeatureInfos.get(funcPostion);
        if (info == null) {
            return;
        }

        // Copies the entries in the map's iteration order, which becomes the order of the options
        // in the dialog.
        List<Map.Entry<String, String>> list = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = info.getScene_describe().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            list.add(entry);
        }
        BottomListDialogV2.<Map.Entry<String, String>>with(info.getName(), (listAdapter, holder, entry, index) -> {
            holder.setText(android.R.id.title, entry.getValue());
            // The row whose label equals the current description is shown as selected.
            holder.itemView.setSelected(TextUtils.equals(selectValue, entry.getValue()));
            // Hides the divider on the last row only.
            holder.setVisible(R.id.line, index != listAdapter.getItemCount() - 1);
            return null;
        }).setData(list).setOnItemClickListener((dialog, listAdapter, entry, index) -> {
            // Updates the row's text right away and refreshes the whole feature list, before the
            // scene entry itself is written.
            info.setDesp(entry.getValue());
            deviceFeaturesAdapter.notifyDataSetChanged();

            if (info != null){
                if (funcType == DeviceFuncType.ACTION.getValue()){
                    WCloudSceneAction action = null;
                    for (WCloudSceneAction it : sceneActionList) {
                        if (TextUtils.equals(it.getProperty_name(), info.getSlug())){
                            action = it;
                            break;
                        }
                    }

                    // With no entry for this slug yet, a new type 1 action is built from the
                    // action holder's product key and device id and appended, so each function
                    // yields at most one action.
                    if (action == null){
                        action = new WCloudSceneAction();
                        action.setProduct_key(sceneAction.getProductKey());
                        action.setType(1);
                        action.setDevice_id(sceneAction.getDevice_id());
                        action.setDevice_info(sceneDeviceInfo);
                        sceneActionList.add(action);
                    }

                    action.setName(info.getName() + ":" + entry.getValue());
                    action.setExpand(info.getExpand());
                    action.setProperty_name_label(info.getName());
                    action.setProperty_name(info.getSlug());
                    action.setProperty_type(info.getData_type());
                    // The name stores the readable label while property_value stores the raw key
                    // that scene_describe maps from.
                    action.setProperty_value(entry.getKey());

                }else {
                    WCloudSceneCondtion condtion = null;
                    for (WCloudSceneCondtion it : sceneConditionList) {
                        if (TextUtils.equals(it.getProperty_name(), info.getSlug())){
                            condtion = it;
                            break;
                        }
                    }

                    if (condtion == null){
                        condtion = new WCloudSceneCondtion();
                        condtion.setProduct_key(sceneCondition.getProductKey());
                        condtion.setType(1);
                        // New conditions start with the "eq" rule because option values are
                        // compared only for equality.
                        condtion.setMatch_rule("eq");
                        condtion.setDevice_id(sceneCondition.getDevice_id());
                        condtion.setDevice_info(sceneDeviceInfo);
                        sceneConditionList.add(condtion);
                    }

                    condtion.setName(info.getName() + ":" + entry.getValue());
                    condtion.setProperty_name_label(info.getName());
                    condtion.setProperty_name(info.getSlug());
                    condtion.setProperty_type(info.getData_type());
                    condtion.setProperty_value(entry.getKey());
                }

            }
            // Dismissed only after the list has been updated, so a second click cannot act on a
            // stale entry.
            dialog.dismiss();
            return null;
        }).show(this);
    }

    /**
     * One range dialog is cached and reused while its title equals the clicked feature's name. A
     * different feature builds a new one. On reuse, the rulesInfo and rangeInfo of the current
     * call are not passed to the dialog.
     */
    DevicePropertyRangeDialog devicePropertyRangeDialog;
    public DevicePropertyRangeDialog getPropertyRangeInfoDialog(int position, DevicePropertyRangeDialog.ScenePropertyRulesInfo rulesInfo, WCloudDeviceFeatureRangeInfo rangeInfo) {
        WCloudDeviceFeatureInfo deviceFeatureInfo = deviceFeatureInfos.get(position);
        if (deviceFeatureInfo == null) {
            return null;
        }
        if (devicePropertyRangeDialog == null || !TextUtils.equals(devicePropertyRangeDialog.title, deviceFeatureInfo.getName())) {
            devicePropertyRangeDialog = new DevicePropertyRangeDialog(this, funcType, deviceFeatureInfo.getName(),
                    rulesInfo, rangeInfo, new DevicePropertyRangeDialog.DialogCallback<DevicePropertyRangeDialog.ScenePropertyRulesInfo>() {
                @Override
                public void onDialogCallback(DevicePropertyRangeDialog.ScenePropertyRulesInfo result) {
                    // A null result means nothing was confirmed, so neither the row nor the lists
                    // change.
                    if (result == null) {
                        return;
                    }
                    deviceFeatureInfo.setDesp(SceneConditionMatchRule.getByValue(result.getConditionMatchRules()).getDesp(SceneDeviceFeaturesActivity.this) + result.getProperty_value() + rangeInfo.getUnit());
                    deviceFeaturesAdapter.notifyDataSetChanged();

                    // Passes the activity's own mode, so the result becomes an action or a
                    // condition to match this page.
                    propertyRangeCallbackValueSet(funcType, result, rangeInfo);

                }
            });
        }
        return devicePropertyRangeDialog;
    }

    private void showTimeDialog(WCloudDeviceFeatureInfo timeFeatureInfo, int pos) {
        // Splits the stored delay for the picker. For example, 3723500 ms gives 1 h, 2 min, 3 s
        // and 500 ms.
        int hour = (int) (delayTime / 1000 / 60 / 60);
        int min = (int) (delayTime / 1000 / 60 % 60);
        int second = (int) (delayTime / 1000 % 60);
        int millisecond = (int) (delayTime % 1000);
        PickerAlarmDialog.Companion.show(this, hour, min, second, millisecond, getResources().getString(R.string.smart_delay), (h, m, s, ms) -> {
            WCloudSceneAction action = null;
                for (WCloudSceneAction it : sceneActionList) {
                    // A scene keeps at most one delay action, found by the fixed property name
                    // effective_time.
                    if (TextUtils.equals(it.getProperty_name(), "effective_time")){
                        action = it;
                        break;
                    }
                }

            if (action == null){
                action = new WCloudSceneAction();
                action.setProduct_key(sceneAction.getProductKey());
                // A new delay action copies its type from the action holder, unlike option
                // actions, which use type 1.
                action.setType(sceneAction.getType());
                action.setDevice_id(sceneAction.getDevice_id());
                action.setDevice_info(sceneDeviceInfo);
                sceneActionList.add(action);
            }

            // Rebuilds milliseconds with long arithmetic: 1 h 2 min 3 s 500 ms gives (3600 + 120 +
            // 3) × 1000 + 500 = 3723500.
            delayTime = (h * 3600L + m * 60L + s) * 1000L + ms;
            action.setProperty_name_label(getString(R.string.smart_delay));
            action.setProperty_name("effective_time");
            action.setProperty_type(7);
            action.setName(getString(R.string.smart_delay) + ":" + TimeUtils.formatTimeWithMillisecond(delayTime));
            // Stored as a decimal string of milliseconds, which loadUserFeatureInfo parses back
            // with Long.parseLong.
            action.setProperty_value(String.valueOf(delayTime));
            timeFeatureInfo.setDesp(TimeUtils.formatTimeWithMillisecond(delayTime));
            // Only the delay row is redrawn; the feature list is left as it is.
            userFeaturesAdapter.notifyItemChanged(pos);
        });
    }

    /**
     * Turns a confirmed range result into an action or a condition keyed by property name,
     * creating one if none exists for that name.
     */
    private void propertyRangeCallbackValueSet(int funcType, DevicePropertyRangeDialog.ScenePropertyRulesInfo result, WCloudDeviceFeatureRangeInfo rangeInfo) {
        if (funcType == DeviceFuncType.ACTION.getValue()){
            WCloudSceneAction action = null;
            for (WCloudSceneAction it : sceneActionList) {
                if (TextUtils.equals(it.getProperty_name(), result.getProperty_name())){
                    action = it;
                    break;
                }
            }

            if (action == null){
                action = new WCloudSceneAction();
                action.setProduct_key(sceneAction.getProductKey());
                action.setType(sceneAction.getType());
                action.setDevice_id(sceneAction.getDevice_id());
                action.setDevice_info(sceneDeviceInfo);
                sceneActionList.add(action);
            }

            // The action's name always uses the EQ label, whatever rule the result carries.
            action.setName(result.getName() + ":" + SceneConditionMatchRule.EQ.getDesp(this) + result.getProperty_value() + rangeInfo.getUnit());
            action.setProperty_name_label(result.getName());
            action.setProperty_name(result.getProperty_name());
            action.setProperty_type(result.getProperty_type());
            action.setProperty_value(result.getProperty_value());
            action.setExpand(result.getExpand());
            // Returns here so action mode never touches the condition list.
            return;
        }

        WCloudSceneCondtion condtion = null;
        for (WCloudSceneCondtion it : sceneConditionList) {
            if (TextUtils.equals(it.getProperty_name(), result.getProperty_name())){
                condtion = it;
                break;
            }
        }

        if (condtion == null){
            condtion = new WCloudSceneCondtion();
            condtion.setProduct_key(sceneCondition.getProductKey());
            condtion.setType(1);
            // The "eq" set here is a placeholder; the end of this method overwrites it with the
            // chosen rule.
            condtion.setMatch_rule("eq");
            condtion.setDevice_id(sceneCondition.getDevice_id());
            condtion.setDevice_info(sceneDeviceInfo);
            sceneConditionList.add(condtion);
        }

        // Unlike actions, the condition's name uses the chosen rule's label, for example a
        // greater-than label followed by value and unit.
        condtion.setName(result.getName() + ":" + SceneConditionMatchRule.getByValue(result.getConditionMatchRules()).getDesp(this) + result.getProperty_value() + rangeInfo.getUnit());
        condtion.setProperty_name_label(result.getName());
        condtion.setProperty_name(result.getProperty_name());
        condtion.setProperty_type(result.getProperty_type());
        condtion.setProperty_value(result.getProperty_value());
        condtion.setMatch_rule(result.getConditionMatchRules());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_device_features_activity;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this
                , this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this
                , error -> ToastExUtils.showCustomToast(1, error.message));
        // Descriptions are filled into the delivered objects before the list is stored, so the
        // adapter shows saved values on first display.
        mViewModel.getFeatureList().observe(this, featureInfos -> {
            if (featureInfos != null && featureInfos.size() > 0) {

                if (funcType == DeviceFuncType.CONDITION.getValue()){
                    if (sceneConditionList.size() != 0) {
                        for (WCloudSceneCondtion condtion : sceneConditionList) {
                            // Each saved condition labels only the first feature with the same
                            // slug.
                            for (WCloudDeviceFeatureInfo deviceFeatureInfo : featureInfos) {
                                if (TextUtils.equals(condtion.getProperty_name(), deviceFeatureInfo.getSlug())){
                                    getFeaturePropertyDesp(deviceFeatureInfo, condtion, null);
                                    break;
                                }
                            }
                        }
                    }
                }else if (funcType == DeviceFuncType.ACTION.getValue()){
                    if (sceneActionList.size() != 0) {
                        // The delay row is created blank first, then filled from the
                        // "effective_time" action wherever it sits in the list.
                        loadUserFeatureInfo(null);
                        // Each action is checked for the delay slug and also matched against the
                        // features. The effective_time action matches no feature only if the
                        // product has no feature with that slug.
                        for (WCloudSceneAction action : sceneActionList) {
                            if (TextUtils.equals(action.getProperty_name(), "effective_time")) {
                                loadUserFeatureInfo(action);
                            }
                            for (WCloudDeviceFeatureInfo deviceFeatureInfo : featureInfos) {
                                if (TextUtils.equals(action.getProperty_name(), deviceFeatureInfo.getSlug())){
                                    getFeaturePropertyDesp(deviceFeatureInfo, null, action);
                                    break;
                                }
                            }
                        }
                    }else {
                        // An action page with no saved actions still gets a blank delay row when
                        // hasDelay is true.
                        loadUserFeatureInfo(null);
                    }
                }

                deviceFeatureInfos = featureInfos;
                if (deviceFeatureInfos != null && deviceFeatureInfos.size() > 0) {
                    mDataBinding.rvFeatures.setVisibility(View.VISIBLE);
                    mDataBinding.llDataEmpty.setVisibility(View.GONE);
                    deviceFeaturesAdapter.setNewInstance(deviceFeatureInfos);
                    // The delay list is shown only when the delay row exists, so condition mode
                    // never shows it.
                    if (userFeatureInfos.size() > 0){
                        userFeaturesAdapter.setNewInstance(userFeatureInfos);
                        mDataBinding.rvUserFeatures.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
            // A null or empty feature list disables the next step button and shows the empty view.
            mTitleBar.getRightView().setEnabled(false);
            mDataBinding.llDataEmpty.setVisibility(View.VISIBLE);
            mDataBinding.rvFeatures.setVisibility(View.GONE);
        });
    }

    private void loadUserFeatureInfo(WCloudSceneAction action){
        if (hasDelay){
            // Each call puts a fresh object at index 0, so a second call discards the first call's
            // description and slug.
            if (userFeatureInfos.isEmpty()){
                userFeatureInfos.add(new WCloudDeviceFeatureInfo());
            }else {
                userFeatureInfos.set(0, new WCloudDeviceFeatureInfo());
            }

            userFeatureInfos.get(0).setData_type(7);
            userFeatureInfos.get(0).setName(getResources().getString(R.string.smart_delay));

            if (action != null && TextUtils.equals(action.getProperty_name(), "effective_time")){
                userFeatureInfos.get(0).setSlug(action.getProperty_name());
                // Precondition: the saved delay value must be a decimal long string; otherwise
                // parseLong throws NumberFormatException.
                delayTime = Long.parseLong(action.getProperty_value());
                userFeatureInfos.get(0).setDesp(TimeUtils.formatTimeWithMillisecond(delayTime));
            }else {
                // A blank row still carries the effective_time slug, so the delay picker later
                // finds or creates the matching action.
                userFeatureInfos.get(0).setSlug("effective_time");
                userFeatureInfos.get(0).setDesp("");
            }
        }
    }

    @Override
    public void onRightClick(View v) {
        // The check uses the holder's own condition list and applies only when a holder was
        // passed; without a holder, the page continues with no check.
        if (funcType == DeviceFuncType.CONDITION.getValue() && sceneCondition != null && sceneCondition.getMConditions().size() == 0){
            ToastUtils.showShort(getString(R.string.scene_next_no_feature));
            return;
        }

        // Same check for actions: a passed action holder with an empty action list blocks the next
        // step with a toast.
        if (funcType == DeviceFuncType.ACTION.getValue() && sceneAction != null && sceneAction.getMActions().size() == 0){
            ToastUtils.showShort(getString(R.string.scene_next_no_feature));
            return;
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("position", position);
        resultIntent.putExtra("funcType", funcType);

        // The result carries the holders themselves, not the local lists.
        resultIntent.putExtra("action", sceneAction);
        resultIntent.putExtra("condition", sceneCondition);

        // A result is returned to the caller when no smart type was given or when resultBack is
        // set.
        if (smartType == -1 || resultBack){
            setResult(Activity.RESULT_OK, resultIntent);
        }else {
            String path = "/scene/scene_new_task_setting";
            // Routes to the edit page for smart type 0 or for any action edit. Other cases open
            // the new task setting page with both lists.
            if (smartType == 0 || funcType == DeviceFuncType.ACTION.getValue()){
                path = "/scene/scene_edit";
            }
            ARouter.getInstance().build(path)
                    .withObject("actionList", sceneActionList)
                    .withObject("conditionList", sceneConditionList).withInt("smartType", smartType)
                    .withInt("executionType", executionType)
                    .withBoolean("resultBack", resultBack).navigation(this);
        }

        // Runs on both paths, so this page always closes after a successful next step.
        finish();
    }
}
