/*
 * Model for message-centre push settings that owns a UserRepository over UserDataSourceImpl and
 * the app database and passes push-switch requests to it unchanged. pushControl changes one switch
 * and answers with that switch's entry, while fetchMessageCenterPushSwitchStatus answers with the
 * whole status and its control list. Results arrive only through the callback.
 */
package com.lanmenex.smartlife.user.message;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;

import java.util.Map;

public class UserMessageCenterSettingsModel extends BaseModel {

    UserRepository mUserRepository;

    public UserMessageCenterSettingsModel(Application application) {
        super(application);
        // This is the same repository setup as the message-centre list model, built once per model
        // instance.
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }


    /**
     * 消息中心-消息开关控制
     *
     * @param map
     */
    public void pushControl(Map<String, Object> map, OnViewStateCallback<WCloudPushSwitchStatus.ControlListBean> callback) {
        mUserRepository.pushControl(map, callback);
    }


    /**
     * 消息中心-消息开关状态
     *
     * @param map
     */
    public void fetchMessageCenterPushSwitchStatus(Map<String, Object> map, OnViewStateCallback<WCloudPushSwitchStatus> callback) {
        mUserRepository.fetchMessageCenterPushSwitchStatus(map, callback);
    }
}
