/*
 * Model for the message centre that builds a UserRepository from UserDataSourceImpl and the app
 * database, then passes task-list requests to it.
 */
package com.lanmenex.smartlife.user.message;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;

import java.util.Map;

public class UserMessageCenterModel extends BaseModel {


    UserRepository mUserRepository;

    public UserMessageCenterModel(Application application) {
        super(application);
        // Each model instance builds its own repository over the database returned by
        // AppDatabase.getInstance.
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }


    /**
     * 消息中心-消息列表
     * @param map 请求参数
     * @param callback 回调函数
     */
    public void fetchMessageCenterTaskList(Map<String,Object> map ,OnViewStateCallback<WCloudTaskLogList>  callback){
        // The map and callback are passed through unchanged, and results reach the caller only
        // through the callback.
        mUserRepository.fetchMessageCenterTaskList(map,callback);

    }


}
