/*
 * Loads the manual scene list through the model and turns the result into LiveData. Success goes
 * to sceneDataLiveData, an error goes to the inherited error event, and completion posts false to
 * the loading event.
 */
package com.lanmenex.smartlife.smart.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo
import com.lanmenex.smartlife.smart.model.SceneManualListModel

/**
 * 手动场景列表界面
 */
class SceneManualListViewModel(
    application: Application,
    model: SceneManualListModel
) :
    com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel<SceneManualListModel>(
        application,
        model
    ) {
    val sceneDataLiveData: MutableLiveData<WCloudSceneListInfo> by lazy { MutableLiveData() }

    /**
     * Uses postValue throughout, so the callbacks may run off the main thread.
     */
    fun fetchSceneList() {
        mModel.fetchSceneList {
            it.onSuccess { info ->
                sceneDataLiveData.postValue(info)
            }
                .onError { e ->
                    showErrorViewEvent.postValue(e)
                }
                .onComplete {
                    showLoadingViewEvent.postValue(false)
                }
        }


    }
}
