/*
 * Holds the state shared by the scene editor fragments, together with the async operations they
 * start. The activity fills the public fields from its launch extras. Each operation first posts
 * loading true, then calls the model, and then reports the result through LiveData. Create, update
 * and enable all post their success value to the same scene stream and send errors to the shared
 * error event. Create and update also replace the error message with text looked up from the error
 * code, but enable does not. Detail fetch and delete post the whole ViewState, so their observers
 * must check for success or error themselves. postValue is used throughout, which lets the
 * callbacks run on any thread.
 */
package com.lanmenex.smartlife.smart.edit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;

import java.util.List;

public class SceneEditViewModel extends BaseFragmentsViewModel<SceneEditModel> {
    /**
     * Create, update and enable all post here, so an observer cannot tell which of them produced a
     * given value.
     */
    private final MutableLiveData<Object> scene = new MutableLiveData<>();
    private final MutableLiveData<ViewState<WCloudSceneDetailInfo>> sceneDetail = new MutableLiveData<>();
    private final MutableLiveData<ViewState<Object>> deleteScene = new MutableLiveData<>();

    public List<WCloudSceneAction> sceneActions;
    public String sceneId;
    public List<WCloudSceneCondtion> sceneConditions;
    public int executionType;
    /**
     * -1 means unset, and navWithType only logs in that case.
     */
    public int smartType = -1;

    public SceneEditViewModel(@NonNull Application application, SceneEditModel model) {
        super(application, model);
    }

    public MutableLiveData<Object> getScene() {
        return scene;
    }

    public MutableLiveData<ViewState<WCloudSceneDetailInfo>> getSceneDetail() {
        return sceneDetail;
    }

    /**
     * This getter shares its name with the deleteScene(String) action; the two differ only by
     * their parameters.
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

    /**
     * Switches to the other editor: the fragment list puts the current type's editor at 0, so
     * manual and automatic both go to 1; when unset it only logs.
     */
    public void navWithType() {
        if (smartType == 0) {
            navigate(1);
        } else if (smartType == -1){
            LogUtils.e("smartType 有问题哦");
        } else {
            navigate(1);
        }
    }

    public void createScene(WCloudSceneDetailInfo sceneDetailInfo) {
        // Loading is shown before the request, and it is hidden only in the onComplete handler
        // below.
        getShowLoadingViewEvent().postValue(true);
        mModel.createScene(sceneDetailInfo, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(@NonNull ViewState<Object> state) {
                state.onSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        scene.postValue(o);
                    }
                }).onError(new Consumer<ViewState.Error<Object>>() {
                    @Override
                    public void accept(ViewState.Error<Object> error) {
                        // The server's message is overwritten with localized text picked by
                        // error.code before the error is posted.
                        error.message = ResUtil.getErrorMessageByCode(getApplication(), error.code);
                        getShowErrorViewEvent().postValue(error);
                    }
                }).onComplete(new Consumer<Void>() {
                    @Override
                    public void accept(Void aVoid) {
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
            public void onCallback(@NonNull ViewState<Object> state) {
                state.onSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        scene.postValue(o);
                    }
                }).onError(new Consumer<ViewState.Error<Object>>() {
                    @Override
                    public void accept(ViewState.Error<Object> error) {
                        error.message = ResUtil.getErrorMessageByCode(getApplication(), error.code);
                        getShowErrorViewEvent().postValue(error);
                    }
                }).onComplete(new Consumer<Void>() {
                    @Override
                    public void accept(Void aVoid) {
                        getShowLoadingViewEvent().postValue(false);
                    }
                });
            }
        });
    }

    public void enableScene(String sceneId, int isEnable) {
        getShowLoadingViewEvent().postValue(true);
        mModel.enableScene(sceneId, isEnable, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(@NonNull ViewState<Object> state) {
                state.onSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        scene.postValue(o);
                    }
                }).onError(new Consumer<ViewState.Error<Object>>() {
                    @Override
                    public void accept(ViewState.Error<Object> error) {
                        // The error is posted with its message as received, without the code
                        // lookup that create and update do.
                        getShowErrorViewEvent().postValue(error);
                    }
                }).onComplete(new Consumer<Void>() {
                    @Override
                    public void accept(Void aVoid) {
                        getShowLoadingViewEvent().postValue(false);
                    }
                });
            }
        });
    }

    public void fetchSceneDetailInfo(String sceneId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchSceneDetailInfo(sceneId, new OnViewStateCallback<WCloudSceneDetailInfo>() {
            @Override
            public void onCallback(@NonNull ViewState<WCloudSceneDetailInfo> state) {
                // The whole state is posted whatever the outcome, and loading is then cleared in
                // the same callback.
                sceneDetail.postValue(state);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }

    public void deleteScene(String sceneId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteScene(sceneId, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(@NonNull ViewState<Object> state) {
                // As with the detail fetch, observers of deleteScene() get the raw ViewState and
                // must check whether it succeeded.
                deleteScene.postValue(state);
                getShowLoadingViewEvent().postValue(false);
            }
        });
    }

}
