/*
 * Edits one manual scene, which is a named list of device actions, and either creates it or
 * updates an existing one. The shared SceneEditViewModel supplies the scene id and any preselected
 * actions; an empty id means a new scene. Actions are added or edited on routed screens whose
 * results come back through onActivityResult, deduplicated and merged into sceneActions, then
 * redrawn by refreshUI. Saving goes through commitSceneData and checkValid. A new scene is first
 * named in a dialog that calls createScene, while an existing one calls updateScene. LiveData
 * observers react to the results, and isEditRecord decides whether leaving asks to save.
 */
package com.lanmenex.smartlife.smart.edit.fragment;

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
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.event.FinishEvent;
import com.lanmenex.smartlife.data.event.SmartEvent;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.adapter.SceneActionRulesAdapter;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.constant.SceneConditionType;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.FragmentSmartManualDetailBinding;
import com.lanmenex.smartlife.smart.dialog.CommonDialog;
import com.lanmenex.smartlife.smart.edit.SceneEditViewModel;
import com.lanmenex.smartlife.smart.viewmodel.SceneManualEditViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 手动场景Fragment
 */
public class SceneManualFragment extends BaseMvvmFragment<SceneManualEditViewModel, FragmentSmartManualDetailBinding> implements View.OnClickListener {
    /**
     * Request code for the add-task screen; its result is handled by the first branch of
     * onActivityResult, which appends the returned actions after dropping duplicates.
     */
    public static final int ADD_MANUAL_SCENE_ACTION = 104;
    /**
     * Request code for editing one existing action; the tapped position is sent out with the
     * request and read back to replace that entry in place.
     */
    public static final int EDIT_MANUAL_SCENE_FEATURE = 107;
    /**
     * Working list of actions shown and saved; refreshUI hands it to the adapter, the scene detail
     * load may replace it with the server's list, and both save paths send it as the action list.
     */
    private List<WCloudSceneAction> sceneActions = new ArrayList<>();

    /**
     * Scene detail either loaded from the server or built fresh by createScene; updateScene
     * changes this object and sends it back.
     */
    private WCloudSceneDetailInfo detailInfo;

    /**
     * Empty or null means a new scene is being created; it is copied from the root view model in
     * initView and decides the title, the delete button, the name row and whether saving creates
     * or updates.
     */
    private String sceneId;

    private SceneActionRulesAdapter deviceActionAdapter;

    /**
     * Unsaved-change flag, set by every add, edit, removal and rename, and from the start for a
     * new scene in initData; back() asks to save only while it is true.
     */
    private boolean isEditRecord = false;

    /**
     * View model of the host, shared between its screens; it provides sceneId and any actions
     * chosen before this screen opened.
     */
    private SceneEditViewModel mRootViewModel;

    /**
     * Built on the first back press that needs it and reused on later ones.
     */
    private CommonDialog sceneSaveDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched here so that initView can read sceneId from it.
        mRootViewModel = getRootViewModel(SceneEditViewModel.class);
    }

    /**
     * Always returns true, so the back press is consumed either way; without edits the activity
     * simply finishes, otherwise the save dialog decides.
     */
    boolean back() {
        if (!isEditRecord) {
            getThisContent().finish();
            return true;
        }

        if (sceneSaveDialog == null) {
            sceneSaveDialog = new CommonDialog<>(getResources().getString(R.string.scene_save), "",
                    3, getThisContent(), new CommonDialog.DialogCallBack<String>() {
                @Override
                public void callback(String content) {
                    // OK saves through the normal validated path; any other result posts
                    // FinishEvent(true) and closes without saving.
                    if (TextUtils.equals(CommonDialog.DialogResult.OK.getValue(), content)) {
                        commitSceneData();
                    } else {
                        EventBus.getDefault().post(new FinishEvent(true));
                        getThisContent().finish();
                    }
                }
            });
        }

        sceneSaveDialog.show(getThisContent().getSupportFragmentManager(), "scene_save");
        return true;
    }

    /**
     * For a new scene this does not write anything itself: it opens the name dialog, and its
     * callback calls createScene; an existing scene is sent at once through updateScene.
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
    public boolean onBackPressed() {
        return back();
    }

    private boolean checkValid() {
        // A name is required here only for an existing scene, because a new one gets its name from
        // the dialog that commitSceneData opens next; in both cases at least one action is
        // required, and a failed check shows a toast and stops the save.
        if (!TextUtils.isEmpty(sceneId) && TextUtils.isEmpty(mDataBinding.tvSceneName.getText().toString())) {
            ToastExUtils.showCustomToast(getThisContent(), 2, R.string.scene_add_name_please);
            return false;
        }
        if (sceneActions == null || sceneActions.size() == 0) {
            ToastExUtils.showCustomToast(getThisContent(), 2, R.string.scene_add_action_please);
            return false;
        }
        return true;
    }

    @Override
    public void initView() {
        // initData reads the sceneId set here to choose between loading the scene and starting it
        // as edited.
        sceneId = mRootViewModel.sceneId;

        if (!TextUtils.isEmpty(sceneId)) {
            setTitle(R.string.family_room_manager_modify);
            mDataBinding.tvSceneDelete.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.family_menu_create);
            mDataBinding.tvSceneDelete.setVisibility(View.GONE);
        }

        // A new scene hides the name row, since its name is asked for only when saving.
        mDataBinding.clSceneName.setVisibility(TextUtils.isEmpty(sceneId) ? View.GONE : View.VISIBLE);

        mTitleBar.setRightTitle(R.string.common_save);

        mDataBinding.rvSceneTask.setLayoutManager(new LinearLayoutManager(getThisContent()));
        deviceActionAdapter = new SceneActionRulesAdapter();
        deviceActionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped action goes out as a one-element list together with its position; the
            // edit screen answers under EDIT_MANUAL_SCENE_FEATURE and onActivityResult uses the
            // position to replace that entry.
            List<WCloudSceneAction> list = new ArrayList<>();
            list.add(sceneActions.get(position));
            ARouter.getInstance().build("/scene/scene_feature")
                    .withInt("position", position)
                    .withObject("sceneActionList", list)
                    .withSerializable("action", (Serializable) sceneActions.get(position))
                    .withInt("funcType", DeviceFuncType.ACTION.getValue())
                    .navigation(getThisContent(), EDIT_MANUAL_SCENE_FEATURE);
        });
        deviceActionAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // The position is checked again on confirm because the list may have changed while the
            // dialog was open; returning true consumes the long press so no click follows.
            MessageDialog.show(getThisContent(), R.string.scene_ask_delete_task, 0, R.string.common_define).setConfirmClickListener(baseDialog -> {
                if (position < sceneActions.size()) {
                    isEditRecord = true;
                    sceneActions.remove(position);
                    refreshUI();
                }
            });
            return true;
        });
        mDataBinding.rvSceneTask.setAdapter(deviceActionAdapter);
    }

    @Override
    public void initListener() {
        mTitleBar.getTitleView().setOnClickListener(this);
        mDataBinding.clSceneName.setOnClickListener(this);
        mDataBinding.ivAddTask.setOnClickListener(this);
        mDataBinding.layoutAddAction.setOnClickListener(this);

        mTitleBar.getRightView().setOnClickListener(this);
        mDataBinding.tvSceneDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The name row is matched by reference, the other views by id.
        if (v == mDataBinding.clSceneName) {
            //编辑场景名
            updateSceneName();
        } else if (v.getId() == R.id.iv_add_task || v.getId() == R.id.layout_add_action) {
            // Opens the task-setting screen for new actions in action mode; the chosen actions
            // return under ADD_MANUAL_SCENE_ACTION.
            ARouter.getInstance().build("/scene/scene_new_task_setting")
                    .withBoolean("updateScene", true)
                    .withInt("funcType", DeviceFuncType.ACTION.getValue())
                    .withInt("smartType", 0)
                    .navigation(getThisContent(), ADD_MANUAL_SCENE_ACTION);
        } else if (v.getId() == mTitleBar.getRightView().getId()) {
            // The toolbar save button goes through the same validated path as the save dialog.
            commitSceneData();
        } else if (v.getId() == R.id.tv_scene_delete) {
            // Deletion happens only after confirmation; the outcome arrives in the deleteScene
            // observer.
            MessageDialog.show(getThisContent(), R.string.family_room_delete_title, 0, R.string.common_define)
                    .setConfirmClickListener(baseDialog -> deleteScene());
        }
    }

    @Override
    public void onLeftClick(View v) {
        // The toolbar back arrow follows the same unsaved-change check as the system back key.
        back();
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_smart_manual_detail;
    }

    @Override
    public void initData() {
        // An existing scene is loaded from the server; a new one is marked as edited at once, so
        // leaving it always offers to save.
        if (!TextUtils.isEmpty(sceneId)) {
            fetchSceneDetail();
        } else {
            isEditRecord = true;
        }

        // Actions chosen before this screen opened are merged through drawUIWithData, with the
        // same duplicate removal as added tasks.
        if (mRootViewModel.sceneActions != null && mRootViewModel.sceneActions.size() > 0) {
            drawUIWithData(mRootViewModel.sceneActions);
        }
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowErrorViewEvent().observe(this, event -> {
            ToastExUtils.showCustomToast(1, event.message);
        });
        // Fires after createScene or updateScene: it posts events so other screens can refresh,
        // opens the main index screen and closes this activity.
        mViewModel.getScene().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                EventBus.getDefault().post(new WCloudSceneInfo());
                EventBus.getDefault().post(new SmartEvent(0));
                ARouter.getInstance().build("/main/index").navigation();
                getThisContent().finish();
            }
        });

        mViewModel.getSceneDetail().observe(this, new Observer<ViewState<WCloudSceneDetailInfo>>() {
            @Override
            public void onChanged(ViewState<WCloudSceneDetailInfo> wCloudSceneDetailInfoViewState) {
                // On success the detail is stored even when it is null, but only a non-null detail
                // replaces the list and name and redraws.
                wCloudSceneDetailInfoViewState.onSuccess(new Consumer<WCloudSceneDetailInfo>() {
                    @Override
                    public void accept(WCloudSceneDetailInfo detailInfo) {
                        SceneManualFragment.this.detailInfo = detailInfo;
                        if (detailInfo != null) {
                            // This replaces the list object instead of filling it; a scene the
                            // server sends without an action list gets an empty one, so actions
                            // can be added to it.
                            sceneActions = detailInfo.getAction_list() != null ? detailInfo.getAction_list() : new ArrayList<>();
                            // An empty name from the server leaves the current text in place.
                            if (!TextUtils.isEmpty(detailInfo.getScene_name())) {
                                mDataBinding.tvSceneName.setText(detailInfo.getScene_name());
                            }
                            refreshUI();
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudSceneDetailInfo>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudSceneDetailInfo> error) {
                        // The error code is turned into a readable message before it is shown.
                        ToastExUtils.showCustomToast(1, ResUtil.getErrorMessageByCode(getThisContent().getApplication(), error.code));
                    }
                });
            }
        });

        mViewModel.deleteScene().observe(this, new Observer<ViewState<Object>>() {
            @Override
            public void onChanged(ViewState<Object> objectViewState) {
                objectViewState.onSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // After a delete it posts only the scene event and finishes, without the
                        // smart event or the navigation that a save does.
                        EventBus.getDefault().post(new WCloudSceneInfo());
                        getThisContent().finish();
                    }
                }).onError(new Consumer<ViewState.Error<Object>>() {
                    @Override
                    public void accept(ViewState.Error<Object> objectError) {
                        ToastExUtils.showCustomToast(1, ResUtil.getErrorMessageByCode(getThisContent().getApplication(), objectError.code));
                    }
                });
            }
        });

        mViewModel.getShowErrorViewEvent().observe(this, event -> {
            ToastExUtils.showCustomToast(1, event.message);
        });

        mViewModel.getShowLoadingViewEvent().observe(this, showLoading -> {
            // The view model drives the loading indicator that createScene and updateScene start
            // with showLoading.
            toggleLoading(showLoading);
        });

    }

    /**
     * For an existing scene a changed name is only shown on screen and is sent later by
     * updateScene; a null result from the dialog changes nothing.
     */
    void updateSceneName() {
        CommonEditDialog.show(getThisContent(), getString(R.string.edit_name),
                mDataBinding.tvSceneName.getText().toString(),
                getString(R.string.scene_edit_name),
                true, name -> {
                    if (name == null) {
                        return;
                    }

                    // An unchanged name is a no-op for a saved scene. For a new scene, the name,
                    // the same one again after a failed creation too, goes straight into
                    // createScene, which is how creating a scene gets finished.
                    if (!name.equals(mDataBinding.tvSceneName.getText().toString()) || TextUtils.isEmpty(sceneId)) {
                        isEditRecord = true;
                        mDataBinding.tvSceneName.setText(name);
                        if (TextUtils.isEmpty(sceneId)) {
                            createScene();
                        }
                    }
                });
    }

    private void createScene() {
        showLoading();
        // A fresh object is built on each attempt with the same fixed fields that updateScene
        // writes, so both paths send the same shape; the name is trimmed and the house id is sent
        // as a string.
        detailInfo = new WCloudSceneDetailInfo();
        detailInfo.setAction_list(sceneActions);
        detailInfo.setBackground("10");
        detailInfo.setEnable(1);
        detailInfo.setAction_num(SceneConditionType.ALL.getType());
        detailInfo.setScene_name(mDataBinding.tvSceneName.getText().toString().trim());
        detailInfo.setType(SceneTriggerMode.TRIGGER_MANUAL.getValue());
        detailInfo.setHouse_id("" + mViewModel.getHouseId());
        mViewModel.createScene(detailInfo);
    }


    /**
     * Relies on detailInfo having been set by the scene detail load. If saving happens before that
     * load succeeds, or after it failed, the detail is fetched again and nothing is saved yet.
     */
    private void updateScene() {
        if (detailInfo == null) {
            fetchSceneDetail();
            return;
        }
        showLoading();
        // The current list and trimmed name overwrite what the load returned, while fields not set
        // here keep their loaded values.
        detailInfo.setAction_list(sceneActions);
        detailInfo.setBackground("10");
        detailInfo.setEnable(1);
        detailInfo.setAction_num(SceneConditionType.ALL.getType());
        detailInfo.setScene_name(mDataBinding.tvSceneName.getText().toString().trim());
        detailInfo.setType(SceneTriggerMode.TRIGGER_MANUAL.getValue());
        detailInfo.setHouse_id("" + mViewModel.getHouseId());
        mViewModel.updateScene(detailInfo);
    }

    /**
     * Copies the online value and room name of locally known devices onto each action's device
     * info by matching device id; a device with an empty online value leaves the action unchanged.
     * Example: an action for device A and a listed device A with a non-empty online value gets
     * that value and A's room name.
     */
    private void getDevicesInfo() {
        List<DeviceDetail> allDevices = mViewModel.getAllDeviceListByHouseId();
        if (allDevices != null && allDevices.size() > 0) {
            if (sceneActions != null && sceneActions.size() > 0) {
                for (WCloudSceneAction action : sceneActions) {
                    for (DeviceDetail device : allDevices) {
                        if (TextUtils.equals(device.getDeviceId(), action.getDevice_id())) {
                            if (!TextUtils.isEmpty(device.getOnline())) {
                                action.getDevice_info().setOnline(device.getOnline());
                                action.getDevice_info().setRoom_name(device.getRoomName());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing and does not mark the scene as edited.
        if (data == null) {
            return;
        }
        if (requestCode == ADD_MANUAL_SCENE_ACTION) {
            isEditRecord = true;
            List<WCloudSceneAction> list = (List<WCloudSceneAction>) data.getSerializableExtra("actionList");
            // Duplicates are removed before addAll, so a returned action for the same device
            // property replaces the old entry instead of appearing twice. A result without an
            // action list adds nothing, as in the edit branch below.
            if (list == null) {
                return;
            }
            removeDupProperty(list);
            sceneActions.addAll(list);
            refreshUI();
        } else if (requestCode == EDIT_MANUAL_SCENE_FEATURE) {
            isEditRecord = true;
            // The position defaults to 0 when the result lacks it; normally it is the one sent by
            // the item click listener.
            int position = data.getIntExtra("position", 0);
            List<WCloudSceneAction> list = (List<WCloudSceneAction>) data.getSerializableExtra("actionList");
            if (list == null || list.size() == 0) {
                return;
            }
            // Only the first returned action is used, matching the one-element list sent out.
            WCloudSceneAction action = list.get(0);
            sceneActions.set(position, action);
            refreshUI();
        }
    }

    /**
     * Same remove-duplicates-then-append step as the add-task result, applied to actions from the
     * root view model.
     */
    void drawUIWithData(List<WCloudSceneAction> list) {
        removeDupProperty(list);
        sceneActions.addAll(list);
        refreshUI();
    }


    private void refreshUI() {
        // Device state is refreshed on every redraw, so newly added actions show online state and
        // room too.
        getDevicesInfo();
        if (sceneActions != null && sceneActions.size() > 0) {
            mDataBinding.layoutAddAction.setVisibility(View.GONE);
            mDataBinding.rvSceneTask.setVisibility(View.VISIBLE);
            // setNewInstance hands sceneActions itself to the adapter whenever the adapter holds
            // another list, as after the scene detail load reassigns it. Otherwise both sides share
            // the same list and a refresh only notifies.
            if (deviceActionAdapter.getData() != sceneActions) {
                deviceActionAdapter.setNewInstance(sceneActions);
            } else {
                deviceActionAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty list shows the add-action placeholder instead of the list.
            mDataBinding.layoutAddAction.setVisibility(View.VISIBLE);
            mDataBinding.rvSceneTask.setVisibility(View.GONE);
        }
    }

    /**
     * 移除重复属性
     */
    private void removeDupProperty(List<WCloudSceneAction> list) {
        // Removes from sceneActions, not from the incoming list, every entry whose device id and
        // property name match an incoming action. Example: existing [A/power, A/mode, B/power] and
        // incoming [A/power] leave [A/mode, B/power], and the caller then appends to get [A/mode,
        // B/power, A/power].
        Iterator<WCloudSceneAction> iterator = sceneActions.iterator();
        while (iterator.hasNext()) {
            WCloudSceneAction action = iterator.next();
            for (WCloudSceneAction action1 : list) {
                // An incoming action with an empty device id never replaces an existing entry.
                if (TextUtils.isEmpty(action1.getDevice_id())) {
                    continue;
                }
                if (TextUtils.equals(action.getDevice_id(), action1.getDevice_id()) && TextUtils.equals(action.getProperty_name(), action1.getProperty_name())) {
                    // The iterator removal keeps the traversal valid, and break stops after one
                    // match because this entry is already gone.
                    iterator.remove();
                    break;
                }
            }
        }
    }

    private void fetchSceneDetail() {
        mViewModel.fetchSceneDetailInfo(sceneId);
    }

    private void deleteScene() {
        mViewModel.deleteScene(sceneId);
    }

    /**
     * requireActivity throws when the fragment is not attached; the cast assumes an
     * AppCompatActivity host, which the dialogs and fragment manager calls need.
     */
    private AppCompatActivity getThisContent() {
        return (AppCompatActivity) requireActivity();
    }
}
