/*
 * Backs the scene list screen. It asks IntelligentModel for scenes, scene details, enabling and
 * execution, and posts each callback's result to a LiveData the view observes, while toggling the
 * loading events from BaseViewModel. Selecting a scene routes through ARouter to the recommend
 * page for the two recommend trigger types, or to the edit page otherwise. fetchMeshScene runs a
 * scene locally instead: it groups the scene's actions by device and folds each group into one
 * DeviceParam addressed by the node's mesh address. It then sends all of them in one
 * multiDevControl call and posts success to sceneExecute.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.talsarex.ble.mesh.base.entity.DeviceParam;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.BleMeshZdkVendor;
import com.lanmenex.smartlife.blemesh.model.NodeInfo;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;
import com.lanmenex.smartlife.smart.bean.TempSceneActionInfo;
import com.lanmenex.smartlife.smart.model.IntelligentModel;

import java.util.ArrayList;
import java.util.List;

public class IntelligentViewModel extends BaseViewModel<IntelligentModel> {

    /**
     * Latest scene list result. Fetching the list hides the initial loading view rather than the
     * normal loading view.
     */
    private final MutableLiveData<ViewState<WCloudSceneListInfo>> sceneList = new MutableLiveData<>();
    /**
     * Holds the enable value passed to enableScene; it is posted only after the model reports
     * success.
     */
    private final MutableLiveData<Integer> scene = new MutableLiveData<>();
    /**
     * Receives both the cloud execution result from executeScene and the local success from
     * fetchMeshScene, so one observer sees both paths.
     */
    private final MutableLiveData<ViewState<Object>> sceneExecute = new MutableLiveData<>();
    private final MutableLiveData<ViewState<WCloudSceneDetailInfo>> sceneDetail = new MutableLiveData<>();

    public IntelligentViewModel(Application application, IntelligentModel model) {
        super(application, model);
    }

    public MutableLiveData<ViewState<Object>> getSceneExecute() {
        return sceneExecute;
    }

    public MutableLiveData<ViewState<WCloudSceneDetailInfo>> getSceneDetail() {
        return sceneDetail;
    }

    /**
     * Read directly from the model by scene id, unlike the callback-based fetches below.
     */
    public SceneDetail loadDBSceneDetail(String scenId) {
        return mModel.fetchSceneDetail(scenId);
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mModel.getAllDeviceListByHouseId();
    }

    public LiveData<HouseDetail> getHouseDetail() {
        return mModel.getHouseDetail();
    }

    public MutableLiveData<Integer> getScene() {
        return scene;
    }

    public MutableLiveData<ViewState<WCloudSceneListInfo>> getSceneList() {
        return sceneList;
    }

    public void fetchSceneList() {
        mModel.fetchSceneList(new OnViewStateCallback<WCloudSceneListInfo>() {
            @Override
            public void onCallback(ViewState<WCloudSceneListInfo> viewState) {
                // The view state is posted whole, success or error, and the observer decides how
                // to show it.
                sceneList.postValue(viewState);
                getShowInitLoadingViewEvent().postValue(false);
            }
        });
    }

    public void enableScene(String id, int enable) {
        getShowLoadingViewEvent().postValue(true);
        mModel.enableScene(id, enable, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> viewState) {
                viewState.onSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object response) {
                                // Posts the requested enable value, not the response, so observers
                                // get the new state without reading the server reply.
                                scene.postValue(enable);
                            }
                        }).onError(new Consumer<ViewState.Error<Object>>() {
                            @Override
                            public void accept(ViewState.Error<Object> error) {
                                // The error is passed on without mapping its code to a message.
                                getShowErrorViewEvent().postValue(error);
                            }
                        })
                        .onComplete(new Consumer<Void>() {
                            @Override
                            public void accept(Void unused) {
                                getShowLoadingViewEvent().postValue(false);
                            }
                        });
            }
        });
    }

    public void executeScene(String id) {
        getShowLoadingViewEvent().postValue(true);
        mModel.executeScene(id, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> viewState) {
                sceneExecute.postValue(viewState);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }

    public void fetchSceneDetailInfo(String taskId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchSceneDetailInfo(taskId, new OnViewStateCallback<WCloudSceneDetailInfo>() {
            @Override
            public void onCallback(ViewState<WCloudSceneDetailInfo> viewState) {
                sceneDetail.postValue(viewState);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }

    public void enterDetailPage(WCloudSceneInfo info) {
        // A null scene does nothing. Recommend scenes are opened by enterRecommendPage; any other
        // type opens the edit page keyed by task id.
        if (null != info && !enterRecommendPage(info)) {
            ARouter.getInstance().build("/scene/scene_edit")
                    .withString("sceneId", info.getTask_id())
                    .navigation();
        }
    }

    /**
     * A recommended scene (type 3 or 4) opens its page, where the user adds it as an own scene;
     * returns whether it did.
     */
    public boolean enterRecommendPage(WCloudSceneInfo info) {
        Integer type = info.getType();
        // Null is checked first because comparing the Integer with the int trigger values unboxes
        // it.
        if (type == null || (type != SceneTriggerMode.TRIGGER_AUTO_RECOMMEND.getValue()
                && type != SceneTriggerMode.TRIGGER_MANUAL_RECOMMEND.getValue())) {
            return false;
        }
        ARouter.getInstance().build("/scene/scene_recommend")
                .withInt("recommendType", type)
                .withString("sceneId", info.getTask_id())
                .withString("sceneName", info.getScene_name())
                .withString("guide", info.getGuide())
                .navigation();
        return true;
    }

    public void fetchMeshScene(WCloudSceneDetailInfo sceneInfo) {
        List<TempSceneActionInfo> tempActionList = new ArrayList<>();
        List<WCloudSceneAction> action_list = sceneInfo.getAction_list();
        // Grouping first gives each device a single DeviceParam even when the scene holds several
        // actions for it.
        consolidateData(tempActionList, action_list);
        List<DeviceParam> deviceParams = new ArrayList<>();
        multipleCommand(tempActionList, deviceParams);
        BleMeshZdkVendor.Companion.getInstance().multiDevControl(deviceParams);
        // Success is posted right after multiDevControl returns; this code neither waits for nor
        // checks any reply from the devices.
        sceneExecute.postValue(ViewState.ofSuccess("Any"));
    }

    private void multipleCommand(List<TempSceneActionInfo> tempActionList, List<DeviceParam> deviceParams) {
        for (TempSceneActionInfo info : tempActionList) {
            List<WCloudSceneAction> mActions = info.getMActions();
            // Groups with no device id, or whose device the mesh manager does not know, are
            // skipped and add no command.
            if (null == info.getDevice_id()) {
                continue;
            }
            NodeInfo node = BleMeshManager.getInstance().getDevice(info.getDevice_id());
            if (null == node) {
                continue;
            }
            DeviceParam deviceParam = new DeviceParam();
            deviceParam.setAddress(node.meshAddress);
            // All actions of a device write into the same DeviceParam, so a later action for the
            // same property replaces an earlier value.
            for (WCloudSceneAction sceneAction : mActions) {
                buildBright(deviceParam, sceneAction);
                buildOnOff(deviceParam, sceneAction);
                buildTemp(deviceParam, sceneAction);
                buildEffective(deviceParam, sceneAction);
            }
            // Brightness and color temperature are sent as a pair; if only one was set, the other
            // becomes 127. For example, bright 80 alone gives whiteBr 80 and whiteCtl 127.
            if (null != deviceParam.getWhiteBr() && null == deviceParam.getWhiteCtl()) {
                deviceParam.setWhiteCtl(127);
            } else if (null == deviceParam.getWhiteBr() && null != deviceParam.getWhiteCtl()) {
                deviceParam.setWhiteBr(127);
            }
            deviceParams.add(deviceParam);
        }
    }

    private void buildBright(DeviceParam deviceParam, WCloudSceneAction sceneAction) {
        // Each builder matches one property name and ignores the rest. Values are parsed as
        // integers, so a non-numeric value throws NumberFormatException, which nothing here
        // catches.
        if (sceneAction.getProperty_name().equals("bright")) {
            deviceParam.setWhiteBr(Integer.valueOf(sceneAction.getProperty_value()));
            // Brightness and color temperature both set model 0.
            deviceParam.setModel(0);
        }
    }

    private void buildTemp(DeviceParam deviceParam, WCloudSceneAction sceneAction) {
        if (sceneAction.getProperty_name().equals("colortemp")) {
            deviceParam.setWhiteCtl(Integer.valueOf(sceneAction.getProperty_value()));
            deviceParam.setModel(0);
        }
    }

    private void buildOnOff(DeviceParam deviceParam, WCloudSceneAction sceneAction) {
        if (sceneAction.getProperty_name().equals("power_switch")) {
            deviceParam.setOnOffValue(Integer.valueOf(sceneAction.getProperty_value()));
        }
    }

    private void buildEffective(DeviceParam deviceParam, WCloudSceneAction sceneAction) {
        if (sceneAction.getProperty_name().equals("effective_time")) {
            // Integer division drops the remainder: 1500 gives 15 and 250 gives 2.
            deviceParam.setDelayValue(Integer.parseInt(sceneAction.getProperty_value()) / 100);
        }
    }

    /**
     * 拿到的数据是多条存诸动作，把相同设备id的放到一起
     */
    private void consolidateData(List<TempSceneActionInfo> tempActionList, List<WCloudSceneAction> actionList) {
        // Example: actions [A on d1, B on d2, C on d1] give two groups in first-seen order, d1
        // with [A, C] and d2 with [B]. Finding a group is a linear scan of the groups built so
        // far.
        for (int i = 0; i < actionList.size(); i++) {
            WCloudSceneAction action = actionList.get(i);
            if (null == action.getDevice_id() || null == action.getDevice_info()) {
                continue;
            }
            TempSceneActionInfo tempSceneActionInfo = null;
            for (TempSceneActionInfo info : tempActionList) {
                // Actions with a null device id or device info were skipped above.
                if (action.getDevice_id().equals(info.getDevice_id())) {
                    tempSceneActionInfo = info;
                    break;
                }
            }

            if (null == tempSceneActionInfo) {
                List<WCloudSceneAction> sceneActions = new ArrayList<>();
                // The group takes its name, icon, room, online flag and product key from the first
                // action seen for that device.
                TempSceneActionInfo info = new TempSceneActionInfo(action.getDevice_id(),
                        action.getDevice_info().getDevice_name(),
                        action.getDevice_info().getDevice_icon(),
                        action.getDevice_info().getRoom_name(),
                        action.getDevice_info().getOnline(),
                        action.getDevice_info().getProductKey(),
                        action.getType(), sceneActions, 2);
                info.getMActions().add(action);
                tempActionList.add(info);
            } else {
                tempSceneActionInfo.getMActions().add(action);
            }

        }
    }
}
