/*
 * Loads the condition features a product supports, for a given DeviceFuncType and mesh product
 * key, through SceneDeviceFeaturesModel and posts them to featureList. The loading view is shown
 * before the request and hidden when it completes. An error, or no network at completion, both
 * leave observers with an empty list.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.smart.constant.DeviceFuncType;
import com.lanmenex.smartlife.smart.model.SceneDeviceFeaturesModel;

import java.util.Collections;
import java.util.List;

public class SceneDeviceFeaturesViewModel extends BaseViewModel<SceneDeviceFeaturesModel> {

    private MutableLiveData<List<WCloudDeviceFeatureInfo>> featureList = new MutableLiveData<>();

    public SceneDeviceFeaturesViewModel(Application application, SceneDeviceFeaturesModel model) {
        super(application, model);
    }

    public MutableLiveData<List<WCloudDeviceFeatureInfo>> getFeatureList() {
        return featureList;
    }

    public void fetchProductConditionFeatures(DeviceFuncType type, String meshProductKey) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchProductConditionFeatures(type, meshProductKey, new OnViewStateCallback<List<WCloudDeviceFeatureInfo>>() {
            @Override
            public void onCallback(ViewState<List<WCloudDeviceFeatureInfo>> viewState) {
                viewState.onSuccess(new Consumer<List<WCloudDeviceFeatureInfo>>() {
                            @Override
                            public void accept(List<WCloudDeviceFeatureInfo> infos) {
                                // The model's list is posted as given.
                                featureList.postValue(infos);
                            }
                        })
                        .onError(new Consumer<ViewState.Error<List<WCloudDeviceFeatureInfo>>>() {
                            @Override
                            public void accept(ViewState.Error<List<WCloudDeviceFeatureInfo>> error) {
                                // An empty list is posted before the error event, so the view
                                // drops any features shown from an earlier load.
                                featureList.postValue(Collections.emptyList());
                                getShowErrorViewEvent().postValue(error);
                            }
                        })
                        .onComplete(new Consumer<Void>() {
                            @Override
                            public void accept(Void unused) {
                                getShowLoadingViewEvent().postValue(false);
                                // Checked after the result is handled. If the device is offline at
                                // completion, an empty list is posted after any success value, so
                                // observers end with the empty list as the latest value.
                                if (!NetworkUtils.isConnected()) {
                                    featureList.postValue(Collections.emptyList());
                                }
                            }
                        });
            }
        });
    }

}
