/*
 * Fetches the scene list of the house given by houseId, inherited from BaseModel, through a
 * SmartRepository, and hands the outcome to the caller's OnViewStateCallback.
 */
package com.lanmenex.smartlife.smart.model

import android.app.Application
import com.lanmenex.smartlife.common.mvvm.model.BaseModel
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.repository.smart.SmartRepository
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSourceImpl
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo

class SceneManualListModel(application: Application) : BaseModel(application) {

    /**
     * Built on first use, so the data source and the database instance are only obtained once a
     * fetch is made.
     */
    private val mSmartRepository by lazy {
        SmartRepository(
            SmartDataSourceImpl(application),
            AppDatabase.getInstance(application)
        )
    }

    fun fetchSceneList(callback: OnViewStateCallback<WCloudSceneListInfo>) {
        mSmartRepository.fetchSceneList(houseId, callback)
    }
}
