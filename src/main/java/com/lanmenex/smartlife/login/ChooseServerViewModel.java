/*
 * Thin view model that forwards server listing, selection and current-server lookup to
 * ChooseServerModel.
 */
package com.lanmenex.smartlife.login;

import android.app.Activity;
import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.login.data.ServerInfo;

import java.util.List;

public class ChooseServerViewModel extends BaseViewModel<ChooseServerModel> {
    public ChooseServerViewModel(Application application, ChooseServerModel model) {
        super(application, model);
    }


    public List<ServerInfo> getServerList(Activity activity, boolean showTest) {
        return mModel.getServerList(activity,showTest);
    }

    public void setCurrentServer(ServerInfo serverInfo) {
        mModel.setCurrentServer(serverInfo);
    }

    /**
     * Rebuilt from the stored location on each call rather than cached here.
     */
    public ServerInfo getCurrentServer() {
        return mModel.getServerInfo();
    }
}
