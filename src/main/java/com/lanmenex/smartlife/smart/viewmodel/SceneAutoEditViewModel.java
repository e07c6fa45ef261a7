/*
 * Backs the scene edit screen. It creates, updates, enables, loads and deletes a scene through
 * SceneAutoEditModel, and reports back through LiveData and the loading and error events of
 * BaseViewModel. Create, update and enable all post their success payload to the same scene
 * LiveData, so an observer there cannot tell which call finished. Detail and delete results are
 * posted as whole view states. Each asynchronous call shows the loading view first and hides it in
 * its callback.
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
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.smart.model.SceneAutoEditModel;

import java.util.List;

public class SceneAutoEditViewModel extends BaseViewModel<SceneAutoEditModel> {

    /**
     * Shared success channel for createScene, updateScene and enableScene; it carries whatever
     * object the model returned.
     */
    private final MutableLiveData<Object> scene = new MutableLiveData<>();
    private final MutableLiveData<ViewState<WCloudSceneDetailInfo>> sceneDetail = new MutableLiveData<>();
    private final MutableLiveData<ViewState<Object>> deleteScene = new MutableLiveData<>();

    public SceneAutoEditViewModel(Application application, SceneAutoEditModel model) {
        super(application, model);
    }

    public MutableLiveData<Object> getScene() {
        return scene;
    }

    public MutableLiveData<ViewState<WCloudSceneDetailInfo>> getSceneDetail() {
        return sceneDetail;
    }

    /**
     * Shares its name with deleteScene(String): this no-argument form only returns the LiveData,
     * while the one-argument form runs the deletion.
     */
    public MutableLiveData<ViewState<Object>> deleteScene() {
        return deleteScene;
    }

    public int getHouseId() {
        return mModel.getHouseId();
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mModel.getAllDeviceListByHouseId();
    }


    public void createScene(WCloudSceneDetailInfo sceneDetailInfo) {
        getShowLoadingViewEvent().postValue(true);
        mModel.createScene(sceneDetailInfo, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> viewState) {
                viewState.onSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object unused) {
                                scene.postValue(unused);
                            }
                        }).onError(new Consumer<ViewState.Error<Object>>() {
                            @Override
                            public void accept(ViewState.Error<Object> error) {
                                // The error code is turned into a readable message from app
                                // resources before the error reaches the view.
                                error.message = ResUtil.getErrorMessageByCode(getApplication(), error.code);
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

    public void updateScene(WCloudSceneDetailInfo sceneDetailInfo) {
        getShowLoadingViewEvent().postValue(true);
        mModel.updateScene(sceneDetailInfo, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> viewState) {
                viewState.onSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object unused) {
                                scene.postValue(unused);
                            }
                        }).onError(new Consumer<ViewState.Error<Object>>() {
                            @Override
                            public void accept(ViewState.Error<Object> error) {
                                // Same code-to-message mapping as createScene, so both paths show
                                // the same text for the same code.
                                error.message = ResUtil.getErrorMessageByCode(getApplication(), error.code);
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

    public void enableScene(String id, int enable) {
        getShowLoadingViewEvent().postValue(true);
        mModel.enableScene(id, enable, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> viewState) {
                viewState.onSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object response) {
                                // Unlike IntelligentViewModel.enableScene, this posts the model's
                                // response, not the requested enable value.
                                scene.postValue(response);
                            }
                        }).onError(new Consumer<ViewState.Error<Object>>() {
                            @Override
                            public void accept(ViewState.Error<Object> error) {
                                // Errors here skip the code-to-message mapping that create and
                                // update apply.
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

    public void fetchSceneDetailInfo(String taskId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchSceneDetailInfo(taskId, new OnViewStateCallback<WCloudSceneDetailInfo>() {
            @Override
            public void onCallback(ViewState<WCloudSceneDetailInfo> viewState) {
                // Posted whole, so the observer handles both a loaded detail and a failed load.
                sceneDetail.postValue(viewState);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }

    public void deleteScene(String sceneId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteScene(sceneId, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> viewState) {
                // The whole view state goes out, so the observer handles both success and failure
                // of the deletion.
                deleteScene.postValue(viewState);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }

    public List<SceneDetail> getManualList() {
        // Manual scenes are looked up for the house id the model reports.
        return mModel.getManualList(getHouseId());
    }
}
