/*
 * Exposes the current house's rooms as LiveData taken from the model. curHouseAllRooms is a
 * getter, so every read calls the model again instead of caching one LiveData.
 */
package com.lanmenex.smartlife.smart.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel
import com.lanmenex.smartlife.data.database.entity.RoomDetail
import com.lanmenex.smartlife.smart.model.SceneNewConditionSettingModel

class SceneNewConditionSettingViewModel(app: Application, model: SceneNewConditionSettingModel) :
    BaseViewModel<SceneNewConditionSettingModel>(app, model) {

    /**
     *  获取当前家庭所有房间
     */
    val curHouseAllRooms: LiveData<List<RoomDetail>>
        get() = mModel.getCurHouseAllRooms()
}
