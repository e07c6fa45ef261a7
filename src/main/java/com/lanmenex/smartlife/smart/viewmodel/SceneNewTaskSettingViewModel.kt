/*
 * Holds task-setting state for a new scene and exposes the current house's rooms from the model.
 * The fields are plain mutable properties, not LiveData, so changes to them notify no observer.
 */
package com.lanmenex.smartlife.smart.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel
import com.lanmenex.smartlife.data.database.entity.RoomDetail
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion
import com.lanmenex.smartlife.smart.model.SceneNewTaskSettingModel

class SceneNewTaskSettingViewModel(app: Application, model: SceneNewTaskSettingModel) :
    BaseViewModel<SceneNewTaskSettingModel>(app, model) {

    var sceneActions: List<WCloudSceneAction>? = null
    /**
     * A single condition and a condition list are kept separately, and both start null until a
     * caller sets them.
     */
    var sceneCondition: WCloudSceneCondtion?= null
    var sceneConditions: List<WCloudSceneCondtion>?= null
    var executionType = 0

    /**
     *  获取当前家庭所有房间
     */
    val curHouseAllRooms: LiveData<List<RoomDetail>>
        get() = mModel.getCurHouseAllRooms()


}
