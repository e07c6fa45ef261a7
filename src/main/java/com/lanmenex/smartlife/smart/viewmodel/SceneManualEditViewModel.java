/*
 * Scene create, update, fetch and delete requests go to the model, and each asynchronous callback
 * becomes a LiveData value the view observes. Each request posts true to the loading event first
 * and false when its callback runs. Create and update unwrap the result, while fetch and delete
 * pass the whole ViewState on for the observer to branch on. House and device lookups are
 * synchronous pass-throughs to the model.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.smart.model.SceneManualEditModel;

import java.util.List;

public class SceneManualEditViewModel extends BaseViewModel<SceneManualEditModel> {

    /**
     * Both createScene and updateScene post their success payload here, so an observer cannot tell
     * from the value alone which call produced it.
     */
    private final MutableLiveData<Object> scene = new MutableLiveData<>();
    private final MutableLiveData<ViewState<WCloudSceneDetailInfo>> sceneDetail = new MutableLiveData<>();
    private final MutableLiveData<ViewState<Object>> deleteScene = new MutableLiveData<>();

    public SceneManualEditViewModel(Application application, SceneManualEditModel model) {
        super(application, model);
    }

    public MutableLiveData<Object> getScene() {
        return scene;
    }

    public MutableLiveData<ViewState<WCloudSceneDetailInfo>> getSceneDetail() {
        return sceneDetail;
    }

    public MutableLiveData<ViewState<Object>> deleteScene() {
        return deleteScene;
    }

    public int getHouseId() {
        return mModel.getHouseId();
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mModel.getAllDeviceListByHouseId();
    }

    /**
     * Returns true only when the type exactly and case-sensitively matches one of four strings.
     * Precondition: the model must hold a detail with a non-null type for deviceId.
     */
    public boolean isBle(String deviceId) {
        String deviceType = mModel.getDeviceDetail(deviceId).getDeviceType();
        return deviceType.equals("local_ble")
                || deviceType.equals("1")
                || deviceType.equals("4")
                || deviceType.equals("5");
    }

    public void createScene(WCloudSceneDetailInfo sceneDetailInfo) {
        // Posted before the request so loading shows at once. postValue lets this flag and the
        // callback results be set from a background thread.
        getShowLoadingViewEvent().postValue(true);
        mModel.createScene(sceneDetailInfo, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                state.onSuccess(o -> scene.postValue(o))
                        .onError(error -> {
                            // Overwrites the error's message with the app's text for its code
                            // before the view sees it.
                            error.message = ResUtil.getErrorMessageByCode(getApplication(), error.code);
                            getShowErrorViewEvent().postValue(error);
                        })
                        .onComplete(r -> getShowLoadingViewEvent().postValue(false));
            }
        });
    }

    public void updateScene(WCloudSceneDetailInfo sceneDetailInfo) {
        getShowLoadingViewEvent().postValue(true);
        mModel.updateScene(sceneDetailInfo, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                state.onSuccess(o -> scene.postValue(o))
                        .onError(error -> {
                            error.message = ResUtil.getErrorMessageByCode(getApplication(), error.code);
                            getShowErrorViewEvent().postValue(error);
                        })
                        .onComplete(result -> getShowLoadingViewEvent().postValue(false));
            }
        });
    }

    public void fetchSceneDetailInfo(String sceneId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchSceneDetailInfo(sceneId, new OnViewStateCallback<WCloudSceneDetailInfo>() {
            @Override
            public void onCallback(ViewState<WCloudSceneDetailInfo> state) {
                // Errors pass through unfiltered here, so they reach this LiveData rather than the
                // shared error event and keep their message unchanged.
                sceneDetail.postValue(state);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }

    public void deleteScene(String sceneId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteScene(sceneId, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                deleteScene.postValue(state);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }
}
