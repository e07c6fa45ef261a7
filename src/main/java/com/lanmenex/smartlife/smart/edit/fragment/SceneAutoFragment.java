/*
 * Edits one automatic scene: an optional name, a list of trigger conditions, an all/any matching
 * mode, a list of actions and an enabled switch, which are then created or updated through
 * SceneAutoEditViewModel. An empty "sceneId" intent extra means a new scene; a non-empty one loads
 * the stored detail and shows the name row and delete button. Conditions and actions are added or
 * edited on routed screens started for a result, and onActivityResult merges what those screens
 * return into sceneCondtions and sceneActions. Every change to those lists goes through refreshUI,
 * which reloads device online state and room names and then redraws the two RecyclerViews. The
 * isEditRecord flag tracks unsaved changes and decides whether leaving asks to save.
 */
package com.lanmenex.smartlife.smart.edit.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialogV2;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.data.event.FinishEvent;
import com.lanmenex.smartlife.data.event.SmartEvent;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.adapter.SceneActionRulesAdapter;
import com.lanmenex.smartlife.smart.adapter.SceneConditionRulesAdapter;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.constant.SceneConditionType;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartAutoDetailActivityBinding;
import com.lanmenex.smartlife.smart.edit.SceneEditViewModel;
import com.lanmenex.smartlife.smart.viewmodel.SceneAutoEditViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosted in an AppCompatActivity whose intent carries the scene id; back and toolbar clicks are
 * routed here through onBackPressed, onLeftClick and onRightClick.
 */
public class SceneAutoFragment extends BaseMvvmFragment<SceneAutoEditViewModel,
        SmartAutoDetailActivityBinding> implements View.OnClickListener {

    public final String TAG = this.getClass().getSimpleName();

    public static final int ADD_SCENE_CONDITION = 103;   // 添加条件选择界面
    public static final int ADD_SCENE_ACTION = 104;     // 添加任务选择界面
    public static final int EDIT_SCENE_FEATURE = 105;   // 条件、任务参数设置界面

    /**
     * ViewModel scoped to the hosting screen and fetched in onAttach; its sceneConditions and
     * sceneActions seed the lists in initData.
     */
    private SceneEditViewModel mRootViewModel;

    /**
     * Working copy of the scene sent on create or update; for a new scene it starts in ALL mode,
     * and for an existing scene it is replaced by the fetched detail.
     */
    private WCloudSceneDetailInfo detailInfo;
    /**
     * Labels for the matching mode: index 0 is shown for ALL and index 1 for ANY, matching the
     * mapping used in the dialog and in the detail observer.
     */
    private String[] conditionTypeArray;
    /**
     * Null or empty when creating a scene; TextUtils.isEmpty on it chooses create versus update,
     * title text, delete button and name-row visibility.
     */
    private String sceneId;

    private SceneConditionRulesAdapter deviceConditionAdapter;
    private SceneActionRulesAdapter deviceActionAdapter;

    /**
     * Working lists that the adapters display; they are replaced wholesale when the scene detail
     * arrives, so code holding an older reference sees stale data.
     */
    private List<WCloudSceneCondtion> sceneCondtions = new ArrayList<>();
    private List<WCloudSceneAction> sceneActions = new ArrayList<>();
    /**
     * Set on any accepted change, and at start for a new scene, so back() asks to save instead of
     * closing.
     */
    private boolean isEditRecord = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mRootViewModel = getRootViewModel(SceneEditViewModel.class);
    }


    /**
     * Always reports the back press as handled. With no changes it closes the activity at once;
     * otherwise a dialog either saves (which may stop on validation and leave the screen open) or
     * posts FinishEvent(true) and closes without saving.
     */
    boolean back() {
        if (!isEditRecord) {
            getThisContent().finish();
            return true;
        }
        MessageDialog.show(getThisContent(), R.string.scene_save, R.string.cancel, R.string.common_define)
                .setConfirmClickListener(dialog -> commitSceneData()).setCancelClickListener(dialog -> {
            EventBus.getDefault().post(new FinishEvent(true));
            getThisContent().finish();
        });
        return true;
    }


    /**
     * Selection marking follows detailInfo: row 1 is highlighted when the mode is ANY, and row 0
     * otherwise, including when detailInfo is still null.
     */
    void showConditionTypeDialog() {
        BottomListDialogV2.<String>with(getString(R.string.smart_select_condition),
                (QuickAdapterHelper, baseViewHolder, item, id) -> {
            baseViewHolder.setText(android.R.id.title, item);
            if (detailInfo != null && detailInfo.getAction_num() == SceneConditionType.ANY.getType()) {
                baseViewHolder.itemView.setSelected(id == 1);
            } else {
                baseViewHolder.itemView.setSelected(id == 0);
            }
            // Hides the divider only under the last row, so with two labels only row 0 shows one.
            baseViewHolder.setVisible(R.id.line, id != QuickAdapterHelper.getItemCount() - 1);
            return null;
        }).setData(Arrays.asList(conditionTypeArray)).setOnItemClickListener((dialog, helper, view, position) -> {
            // Creates detailInfo on demand so the chosen mode has somewhere to live before any
            // detail is loaded.
            if (detailInfo == null) {
                detailInfo = new WCloudSceneDetailInfo();
            }
            // Position 1 maps to ANY and every other position to ALL; for example, tapping the
            // second label stores ANY's type and shows conditionTypeArray[1].
            SceneConditionType conditionType = position == 1 ? SceneConditionType.ANY : SceneConditionType.ALL;
            detailInfo.setAction_num(conditionType.getType());
            mDataBinding.tvConditionType.setText(conditionTypeArray[position]);
            dialog.dismiss();
            return null;
        }).show(getThisContent());
    }


    /**
     * Validation comes first; a new scene then goes through the name dialog, which performs the
     * create, while an existing scene is updated directly.
     */
    void commitSceneData() {
        if (!checkValid()) {
            return;
        }
        if (TextUtils.isEmpty(sceneId)) {
            updateSceneName();
        } else {
            updateScene();
        }
    }


    @Override
    public void onRightClick(View view) {
        commitSceneData();
    }


    @Override
    public void initListener() {
        mDataBinding.clSceneName.setOnClickListener(this);
        mDataBinding.ivAddCondition.setOnClickListener(this);
        mDataBinding.layoutAddCondition.setOnClickListener(this);
        mDataBinding.ivAddTask.setOnClickListener(this);
        mDataBinding.layoutAddAction.setOnClickListener(this);
        mDataBinding.llConditionType.setOnClickListener(this);
        mDataBinding.tvSceneDelete.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The name row is matched by view identity and the rest by id, so both the icon and the
        // empty-state layout for each list lead to the same screen.
        if (v == mDataBinding.clSceneName) {
            updateSceneName();
        } else if (v.getId() == R.id.iv_add_condition || v.getId() == R.id.layout_add_condition) {
            ARouter.getInstance().build("/scene/scene_new_condition_setting")
                    .withBoolean("updateScene", true)
                    .withInt("smartType", 1)
                    .withInt("funcType", DeviceFuncType.CONDITION.getValue()).navigation(requireActivity(),
                    ADD_SCENE_CONDITION);

        } else if (v.getId() == R.id.iv_add_task || v.getId() == R.id.layout_add_action) {
            // Collects execution_task_id of type 2 actions as a comma-joined string so the task
            // picker can mark them; for tasks 7 and 9 it yields "7,9", with no leading comma
            // because the separator is only added once the builder is non-empty.
            StringBuilder tempIds = new StringBuilder();
            for (WCloudSceneAction detail : sceneActions) {
                if (detail.getType() == 2) {
                    tempIds.append(TextUtils.isEmpty(tempIds.toString()) ? "" : ",");
                    tempIds.append(detail.getExecution_task_id());
                }
            }
            ARouter.getInstance().build("/scene/scene_new_task_setting")
                    .withBoolean("updateScene", true)
                    .withString("selectItems", tempIds.toString())
                    .withInt("smartType", 1)
                    .withInt("funcType", DeviceFuncType.ACTION.getValue()).navigation(requireActivity(),
                    ADD_SCENE_ACTION);

        } else if (v.getId() == R.id.ll_condition_type) {
            showConditionTypeDialog();
        } else if (v.getId() == R.id.tv_scene_delete) {
            // Deletion runs only after the user confirms; the result is handled by the deleteScene
            // observer.
            MessageDialog.show(getThisContent(), R.string.family_room_delete_title,
                            0, R.string.common_define)
                    .setConfirmClickListener(dialog -> deleteScene());
        }
    }

    @Override
    public boolean onBackPressed() {
        return back();
    }


    @Override
    public void onLeftClick(View view) {
        back();
    }

    @Override
    public void initView() {
        // Read here because initData relies on sceneId being set before it decides whether to
        // fetch.
        sceneId = getThisContent().getIntent().getStringExtra("sceneId");
        conditionTypeArray = getResources().getStringArray(R.array.array_condition_type);
        if (!TextUtils.isEmpty(sceneId)) {
            setTitle(R.string.family_room_manager_modify);
            mDataBinding.tvSceneDelete.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.family_menu_create);
            mDataBinding.tvSceneDelete.setVisibility(View.GONE);
            detailInfo = new WCloudSceneDetailInfo();
            // A new scene defaults to ALL, matching label index 0 shown below.
            detailInfo.setAction_num(SceneConditionType.ALL.getType());
            mDataBinding.tvConditionType.setText(conditionTypeArray[0]);
        }
        mTitleBar.setRightTitle(R.string.common_save);
        // The name row exists only for existing scenes; new scenes get their name from the dialog
        // opened on save.
        mDataBinding.clSceneName.setVisibility(!TextUtils.isEmpty(sceneId) ? View.VISIBLE : View.GONE);
        mDataBinding.rvSceneCondition.setLayoutManager(new LinearLayoutManager(getThisContent()));
        deviceConditionAdapter = new SceneConditionRulesAdapter();
        // Type 2 conditions open the timer screen and all others the feature screen; the position
        // travels along so the EDIT_SCENE_FEATURE result replaces the same index.
        deviceConditionAdapter.setOnItemClickListener((adapter, view, position) -> {
            ARouter.getInstance().build(sceneCondtions.get(position).getType() == 2 ?
                            "/scene/scene_timer" : "/scene/scene_feature")
                    .withInt("position", position)
                    .withSerializable("condition", sceneCondtions.get(position))
                    .withInt("funcType", DeviceFuncType.CONDITION.getValue()).navigation(requireActivity(), EDIT_SCENE_FEATURE);
        });
        deviceConditionAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            MessageDialog.show(getThisContent(), R.string.scene_ask_delete_condition,
                            0, R.string.common_define)
                    .setConfirmClickListener(dialog -> {
                        // Rechecks the index at confirm time because the list may have shrunk or
                        // been replaced while the dialog was open.
                        if (position < sceneCondtions.size()) {
                            isEditRecord = true;
                            sceneCondtions.remove(position);
                            // Writes the list back into detailInfo so the stored detail reflects
                            // the removal before refreshUI redraws.
                            detailInfo.setCondition_list(sceneCondtions);
                            refreshUI(DeviceFuncType.CONDITION.getValue());
                        }
                    });
            return true;
        });

        mDataBinding.rvSceneCondition.setAdapter(deviceConditionAdapter);
        mDataBinding.rvSceneTask.setLayoutManager(new LinearLayoutManager(getThisContent()));
        deviceActionAdapter = new SceneActionRulesAdapter();
        deviceActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Type 2 actions are not editable here; tapping them does nothing, and they are
                // changed only through the add-task picker.
                if (sceneActions.get(position) != null
                        && sceneActions.get(position).getType() == 2) {
                    return;
                }
                ARouter.getInstance().build("/scene/scene_feature").withInt("position", position)
                        .withSerializable("action", (Serializable) sceneActions.get(position))
                        .withInt("funcType", DeviceFuncType.ACTION.getValue())
                        .navigation(getThisContent(), EDIT_SCENE_FEATURE);
            }
        });

        deviceActionAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MessageDialog.show(getThisContent(), R.string.scene_ask_delete_task,
                                0, R.string.common_define)
                        .setConfirmClickListener(dialog -> {
                            // Same index guard as for conditions, since removal happens later than
                            // the long click.
                            if (position < sceneActions.size()) {
                                isEditRecord = true;
                                sceneActions.remove(position);
                                detailInfo.setAction_list(sceneActions);
                                refreshUI(DeviceFuncType.ACTION.getValue());
                            }
                        });
                return true;
            }
        });
        mDataBinding.rvSceneTask.setAdapter(deviceActionAdapter);
    }


    @Override
    public void initData() {
        // An existing scene is loaded from the ViewModel, while a new scene counts as unsaved from
        // the start so leaving always asks.
        if (!TextUtils.isEmpty(sceneId)) {
            fetchSceneDetail();
        } else {
            isEditRecord = true;
        }
        // Runs in both cases and appends the items preselected in the parent ViewModel; when a
        // fetched detail arrives, its observer assigns new lists to the fields.
        drawUIWithData(mRootViewModel.sceneConditions, mRootViewModel.sceneActions);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowErrorViewEvent().observe(this, e ->
                ToastExUtils.showCustomToast(1, e.message));

        // Fires after a create or update completes; it broadcasts a scene change and a SmartEvent,
        // opens the main index route and closes this screen.
        mViewModel.getScene().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                EventBus.getDefault().post(new WCloudSceneInfo());
                EventBus.getDefault().post(new SmartEvent(1));
                ARouter.getInstance().build("/main/index").navigation();
                getThisContent().finish();
            }
        });

        mViewModel.getSceneDetail().observe(this, new Observer<ViewState<WCloudSceneDetailInfo>>() {
            @Override
            public void onChanged(ViewState<WCloudSceneDetailInfo> wCloudSceneDetailInfoViewState) {
                wCloudSceneDetailInfoViewState.onSuccess(new Consumer<WCloudSceneDetailInfo>() {
                    @Override
                    public void accept(WCloudSceneDetailInfo sceneDetailInfo) {
                        // The fetched detail becomes the working copy, so later saves send this
                        // object back with the edited lists.
                        detailInfo = sceneDetailInfo;
                        if (null != detailInfo) {
                            sceneCondtions = detailInfo.getCondition_list();
                            sceneActions = detailInfo.getAction_list();
                            if (!TextUtils.isEmpty(detailInfo.getScene_name())) {
                                mDataBinding.tvSceneName.setText(detailInfo.getScene_name());
                            }
                            // Any mode other than ANY's type is shown as ALL.
                            mDataBinding.tvConditionType.setText(detailInfo.getAction_num() ==
                                    SceneConditionType.ANY.getType()
                                    ? conditionTypeArray[1] : conditionTypeArray[0]);
                            // Enable is stored as 1 for on; createScene and updateScene write 2
                            // for off.
                            mDataBinding.switchSceneEnable.setChecked(detailInfo.getEnable() == 1);
                            // Passing -1 redraws both lists in one call.
                            refreshUI(-1);
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudSceneDetailInfo>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudSceneDetailInfo> error) {
                        ToastExUtils.showCustomToast(1, ResUtil.getErrorMessageByCode(getThisContent().getApplication(),
                                error.code));
                    }
                });
            }
        });

        mViewModel.deleteScene().observe(this,
                new Observer<ViewState<Object>>() {
                    @Override
                    public void onChanged(ViewState<Object> objectViewState) {
                        // A successful delete posts a scene change event and closes the screen;
                        // failures map the error code to a message.
                        objectViewState.onSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                EventBus.getDefault().post(new WCloudSceneInfo());
                                getThisContent().finish();
                            }
                        }).onError(new Consumer<ViewState.Error<Object>>() {
                            @Override
                            public void accept(ViewState.Error<Object> error) {
                                ToastExUtils.showCustomToast(1, ResUtil.getErrorMessageByCode(getThisContent()
                                        .getApplication(), error.code));
                            }
                        });
                    }
                });

        mViewModel.getShowErrorViewEvent().observe(this, e ->
                ToastExUtils.showCustomToast(1, e.message));
        mViewModel.getShowLoadingViewEvent().observe(this, b -> {
            toggleLoading(b);
        });
    }


    /**
     * Copies online state and room name from the house's locally listed devices onto conditions
     * and device actions with matching device ids, skipping devices whose online value is empty.
     * Conditions stop at the first match, while actions of type 1 check every device so the last
     * match wins. Matched items must carry non-null device info.
     */
    private void getDevicesInfo() {
        List<DeviceDetail> devicelist = mViewModel.getAllDeviceListByHouseId();
        if ((null != devicelist) && (devicelist.size() > 0)) {
            //解决离线与在线，房间名称
            if ((null != sceneCondtions) && (sceneCondtions.size() > 0)) {
                for (WCloudSceneCondtion condtion : sceneCondtions) {
                    for (DeviceDetail detail : devicelist) {
                        if (TextUtils.equals(detail.getDeviceId(), condtion.getDevice_id())
                                && !TextUtils.isEmpty(detail.getOnline())) {
                            condtion.getDevice_info().setOnline(detail.getOnline());
                            condtion.getDevice_info().setRoom_name(detail.getRoomName());
                            break;
                        }
                    }
                }
            }
            //解决离线与在线，房间名称
            if ((null != sceneActions) && (sceneActions.size() > 0)) {
                for (WCloudSceneAction action : sceneActions) {
                    if (action.getType() == 1) {
                        for (DeviceDetail detail : devicelist) {
                            if (TextUtils.equals(detail.getDeviceId(), action.getDevice_id())
                                    && !TextUtils.isEmpty(detail.getOnline())) {
                                action.getDevice_info().setOnline(detail.getOnline());
                                action.getDevice_info().setRoom_name(detail.getRoomName());
                            }
                        }
                    }
                }
            }
        }
    }


    private void getSceneInfo() {
        List<SceneDetail> sceneList = mViewModel.getManualList();
        if ((null != sceneActions) && (sceneActions.size() > 0)) {
            for (WCloudSceneAction action : sceneActions) {
                if (action.getType() == 2) {
                    for (SceneDetail detail : sceneList) {
                        if (TextUtils.equals(action.getExecution_task_id(), detail.getTaskId())) {
                            action.setName(detail.getSceneName());
                        }
                    }
                }
            }
        }
    }


    /**
     * Checks in order, showing a toast for the first failure: a name when editing, at least one
     * condition, at least one action. In ALL mode it also counts type 2 conditions and rejects
     * more than one; confirming that dialog switches the mode to ANY, but this call still returns
     * false, so the user has to save again.
     */
    private boolean checkValid() {
        if (!TextUtils.isEmpty(sceneId) && TextUtils.isEmpty(mDataBinding.tvSceneName.getText().toString())) {
            ToastExUtils.showCustomToast(getThisContent(), 2, R.string.scene_add_name_please);
            return false;
        }

        if ((null == sceneCondtions) || (sceneCondtions.size() == 0)) {
            ToastExUtils.showCustomToast(getThisContent(), 2, R.string.scene_add_condition_please);
            return false;
        }
        if ((null == sceneActions) || (sceneActions.size() == 0)) {
            ToastExUtils.showCustomToast(getThisContent(), 2, R.string.scene_add_action_please);
            return false;
        }
        //条件设置 > 触发条件设置 > 定时，不可设置多个
        if (detailInfo.getAction_num() == SceneConditionType.ALL.getType()) {
            int size = 0;
            for (WCloudSceneCondtion item : sceneCondtions) {
                if (item.getType() == 2) {
                    ++size;
                }
            }
            if (size > 1) {
                MessageDialog.show(getThisContent(), R.string.scene_multi_timer_tips,
                                R.string.cancel, R.string.confirm)
                        .setConfirmClickListener(dialog -> {
                            detailInfo.setAction_num(SceneConditionType.ANY.getType());
                            mDataBinding.tvConditionType.setText(conditionTypeArray[1]);
                        });
                return false;
            }
        }
        return true;
    }


    /**
     * Opens the name editor prefilled with the current name. Only a non-null name that differs
     * from the shown one is applied, and for a new scene applying it also creates the scene, so
     * submitting an unchanged name creates nothing.
     */
    void updateSceneName() {
        CommonEditDialog.show(getThisContent(), getString(R.string.edit_name),
                mDataBinding.tvSceneName.getText().toString(), getString(R.string.scene_edit_name),
                true, character -> {
            if (character != null && !character.equals(mDataBinding.tvSceneName.getText().toString())) {
                isEditRecord = true;
                mDataBinding.tvSceneName.setText(character);
                if (TextUtils.isEmpty(sceneId)) {
                    createScene();
                }
            }
        });
    }

    /**
     * Fills every field the server needs from the current screen state; enable is 1 when the
     * switch is on and 2 otherwise, and the house id is sent as text.
     */
    private void createScene() {
        showLoading();
        if (detailInfo == null) {
            detailInfo = new WCloudSceneDetailInfo();
            detailInfo.setAction_num(SceneConditionType.ALL.getType());
        }
        detailInfo.setCondition_list(sceneCondtions);
        detailInfo.setAction_list(sceneActions);
        detailInfo.setBackground("10");
        detailInfo.setEnable(mDataBinding.switchSceneEnable.isChecked() ? 1 : 2);
        detailInfo.setScene_name(mDataBinding.tvSceneName.getText().toString());
        detailInfo.setType(SceneTriggerMode.TRIGGER_AUTO.getValue());
        detailInfo.setHouse_id(mViewModel.getHouseId() + "");
        mViewModel.createScene(detailInfo);
    }


    /**
     * Same field mapping as createScene but without the null check, so it relies on detailInfo
     * having been set by the detail observer.
     */
    private void updateScene() {
        showLoading();
        detailInfo.setCondition_list(sceneCondtions);
        detailInfo.setAction_list(sceneActions);
        detailInfo.setBackground("10");
        detailInfo.setEnable(mDataBinding.switchSceneEnable.isChecked() ? 1 : 2);
        detailInfo.setScene_name(mDataBinding.tvSceneName.getText().toString());
        detailInfo.setType(SceneTriggerMode.TRIGGER_AUTO.getValue());
        detailInfo.setHouse_id(mViewModel.getHouseId() + "");
        mViewModel.updateScene(detailInfo);
    }


    private void fetchSceneDetail() {
        mViewModel.fetchSceneDetailInfo(sceneId);
    }


    private void deleteScene() {
        mViewModel.deleteScene(sceneId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled or empty result changes nothing and leaves isEditRecord as it was.
        if (result == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        isEditRecord = true;
        if (requestCode == ADD_SCENE_CONDITION) {
            List<WCloudSceneCondtion> deviceCondtions = (List<WCloudSceneCondtion>) result
                    .getSerializableExtra("conditionList");
            // Only when the first returned condition is not type 2 are existing conditions with
            // the same device id and property name removed, so the new ones replace them; type 2
            // conditions are appended without that check.
            if (deviceCondtions.get(0).getType() != 2) {
                removeDupProperty(DeviceFuncType.CONDITION.getValue(), deviceCondtions, null);
            }
            sceneCondtions.addAll(deviceCondtions);
            refreshUI(DeviceFuncType.CONDITION.getValue());
        } else if (requestCode == ADD_SCENE_ACTION) {
            List<WCloudSceneAction> deviceActions = (List<WCloudSceneAction>) result
                    .getSerializableExtra("actionList");
            // updateManualListActions appends the incoming actions after clearing existing type 2
            // actions if any incoming one is type 2. removeDupProperty then strips every entry
            // matching an incoming type 1 or type 2 action, including the ones just appended,
            // before addAll appends them once more.
            updateManualListActions(deviceActions);
            removeDupProperty(DeviceFuncType.ACTION.getValue(), null, deviceActions);
            sceneActions.addAll(deviceActions);
            refreshUI(DeviceFuncType.ACTION.getValue());
        } else if (requestCode == EDIT_SCENE_FEATURE) {
            // Both extras default to 0 when absent; only the first element of the returned list is
            // used, placed at the index the editor was opened with.
            int funcType = result.getIntExtra("funcType", 0);
            int position = result.getIntExtra("position", 0);
            if (funcType == DeviceFuncType.CONDITION.getValue()) {
                List<WCloudSceneCondtion> conditionList = (List<WCloudSceneCondtion>) result
                        .getSerializableExtra("conditionList");
                if (conditionList == null || conditionList.size() == 0) {
                    return;
                }
                sceneCondtions.set(position, conditionList.get(0));
                detailInfo.setCondition_list(sceneCondtions);
                refreshUI(DeviceFuncType.CONDITION.getValue());
            } else if (funcType == DeviceFuncType.ACTION.getValue()) {
                List<WCloudSceneAction> actionList = (List<WCloudSceneAction>) result
                        .getSerializableExtra("actionList");
                if (actionList == null || actionList.size() == 0) {
                    return;
                }
                sceneActions.set(position, actionList.get(0));
                detailInfo.setAction_list(sceneActions);
                refreshUI(DeviceFuncType.ACTION.getValue());
            }

        }
    }


    /**
     * A picked type 2 action replaces the whole set of type 2 actions: if any incoming action is
     * type 2, every existing type 2 action is removed before all incoming actions are appended.
     */
    void updateManualListActions(List<WCloudSceneAction> deviceActionList) {
        boolean isSceneType = false;
        for (WCloudSceneAction deviceAction : deviceActionList) {
            if (deviceAction.getType() == 2) {
                isSceneType = true;
                break;
            }
        }
        if (isSceneType) {
            if (sceneActions != null) {
                Iterator<WCloudSceneAction> lit = sceneActions.iterator();
                while (lit.hasNext()) {
                    WCloudSceneAction item = lit.next();
                    if (item.getType() == 2) {
                        lit.remove();
                    }
                }
            }
        }

        sceneActions.addAll(deviceActionList);
    }


    /**
     * Merges a batch of conditions and actions into the working lists, removing existing entries
     * that match incoming ones first, and redraws only the sections that received items; null or
     * empty inputs are skipped.
     */
    void drawUIWithData(List<WCloudSceneCondtion> deviceCondtions, List<WCloudSceneAction> deviceActionList) {
        if ((null != deviceActionList) && (deviceActionList.size() > 0)) {
            removeDupProperty(DeviceFuncType.ACTION.getValue(), null, deviceActionList);
            sceneActions.addAll(deviceActionList);
            refreshUI(DeviceFuncType.ACTION.getValue());
        }
        if ((null != deviceCondtions) && (deviceCondtions.size() > 0)) {
            removeDupProperty(DeviceFuncType.CONDITION.getValue(), deviceCondtions, null);
            sceneCondtions.addAll(deviceCondtions);
            refreshUI(DeviceFuncType.CONDITION.getValue());
        }
    }


    /**
     * Removes from the fragment's own list each entry that matches any incoming item, so appending
     * the incoming items afterwards replaces rather than duplicates. Actions match on device id
     * plus property name when the incoming item is type 1, or on execution_task_id when it is type
     * 2; conditions always match on device id plus property name. The list to use is chosen by
     * funcType, and a null list for that type does nothing.
     */
    private void removeDupProperty(int funcType, List<WCloudSceneCondtion> deviceCondtion,
                                   List<WCloudSceneAction> deviceActionList) {
        if ((funcType == DeviceFuncType.ACTION.getValue()) && (null != deviceActionList)) {
            Iterator<WCloudSceneAction> lit = sceneActions.iterator();
            while (lit.hasNext()) {
                WCloudSceneAction modItem = lit.next();
                for (WCloudSceneAction item : deviceActionList) {
                    if ((item.getType() == 1)
                            && TextUtils.equals(modItem.getDevice_id(), item.getDevice_id())
                            && TextUtils.equals(modItem.getProperty_name(), item.getProperty_name())) {
                        lit.remove();
                        break;
                    } else if ((item.getType() == 2)
                            && TextUtils.equals(modItem.getExecution_task_id(), item.getExecution_task_id())) {
                        lit.remove();
                        break;
                    }
                }
            }
        } else if ((funcType == DeviceFuncType.CONDITION.getValue()) && (null != deviceCondtion)) {
            Iterator<WCloudSceneCondtion> lit = sceneCondtions.iterator();
            while (lit.hasNext()) {
                WCloudSceneCondtion modItem = lit.next();
                for (WCloudSceneCondtion item : deviceCondtion) {
                    if (TextUtils.equals(modItem.getDevice_id(), item.getDevice_id())
                            && TextUtils.equals(modItem.getProperty_name(), item.getProperty_name())) {
                        lit.remove();
                        break;
                    }
                }
            }
        }
    }


    /**
     * Device info is refreshed before drawing so online state and room names are current. For each
     * selected section, a non-empty list shows the RecyclerView and hides the add placeholder, and
     * an empty or null list does the reverse.
     */
    private void refreshUI(int funcType) {
        getDevicesInfo();
        if (funcType == DeviceFuncType.CONDITION.getValue() || funcType == -1) {
            if ((null != sceneCondtions) && (sceneCondtions.size() > 0)) {
                mDataBinding.layoutAddCondition.setVisibility(View.GONE);
                mDataBinding.rvSceneCondition.setVisibility(View.VISIBLE);
                // Once the adapter has data, only notifyDataSetChanged is called, which relies on
                // the adapter still holding the same list object that the fragment edits; an empty
                // adapter is given the current list instead.
                if (null != deviceConditionAdapter.getData() && deviceConditionAdapter.getData().size() != 0) {
                    deviceConditionAdapter.notifyDataSetChanged();
                } else {
                    deviceConditionAdapter.setNewInstance(sceneCondtions);
                }
            } else {
                mDataBinding.layoutAddCondition.setVisibility(View.VISIBLE);
                mDataBinding.rvSceneCondition.setVisibility(View.GONE);
            }
        }
        if (funcType == DeviceFuncType.ACTION.getValue() || funcType == -1) {
            if ((null != sceneActions) && (sceneActions.size() > 0)) {
                mDataBinding.layoutAddAction.setVisibility(View.GONE);
                mDataBinding.rvSceneTask.setVisibility(View.VISIBLE);
                if (null != deviceActionAdapter.getData() && deviceActionAdapter.getData().size() != 0) {
                    deviceActionAdapter.notifyDataSetChanged();
                } else {
                    deviceActionAdapter.setNewInstance(sceneActions);
                }
            } else {
                mDataBinding.layoutAddAction.setVisibility(View.VISIBLE);
                mDataBinding.rvSceneTask.setVisibility(View.GONE);
            }
        }
    }


    private AppCompatActivity getThisContent() {
        return (AppCompatActivity) requireActivity();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_auto_detail_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }
}
