/*
 * Lists the selectable cloud regions, applies a chosen region to the application's shared session
 * settings, and rebuilds the current region from the stored location value. setCurrentServer
 * stores the location value that getServerInfo later reads back. Both getServerList and
 * getServerInfo take display names from login_server_list by fixed position.
 */
package com.lanmenex.smartlife.login;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.ServerAppInfo;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.login.data.ServerInfo;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings.ServiceLocation;

import java.util.ArrayList;
import java.util.List;

public class ChooseServerModel extends BaseModel {

    public ChooseServerModel(Application application) {
        super(application);
    }

    /**
     * Positions are fixed: 0 CN, 1 US, 2 EU, 3 INDIA, 4 CN_TEST. The string array therefore needs
     * four entries, or five when the test region is added.
     */
    public List<ServerInfo> getServerList(Activity activity, boolean showTest) {
        List<ServerInfo> servers = new ArrayList<>();
        String[] servers_names = activity.getResources().getStringArray(R.array.login_server_list);
        servers.add(new ServerInfo(ServiceLocation.CN, servers_names[0]));
        servers.add(new ServerInfo(ServiceLocation.US, servers_names[1]));
        servers.add(new ServerInfo(ServiceLocation.EU, servers_names[2]));
        servers.add(new ServerInfo(ServiceLocation.INDIA, servers_names[3]));
        String channel = MetaDataUtils.getMetaDataInApp("channel");
        // The test region appears when showTest is true or when the channel metadata equals
        // cn_tst, whichever holds.
        if (showTest || TextUtils.equals("cn_tst", channel)) {
            servers.add(new ServerInfo(ServiceLocation.CN_TEST, servers_names[4]));
        }
        return servers;
    }

    public void setCurrentServer(ServerInfo serverInfo) {
        // A missing location or app info makes the call a no-op, so the previous settings stay.
        if (serverInfo == null || serverInfo.getType() == null || serverInfo.getServerAppInfo() == null) {
            return;
        }
        ServiceLocation location = serverInfo.getType();
        // The settings object is fetched, changed and then passed back through
        // configSystemSetting.
        WCloudSystemSettings settings = SmartLifeApplication.getMainApplication().argSessionManager.getSystemSettings();
        settings.serviceLocation = location;
        settings.appKey = serverInfo.getServerAppInfo().getAppKey();
        settings.appSecret = serverInfo.getServerAppInfo().getAppSecret();
        SmartLifeApplication.getMainApplication().argSessionManager.configSystemSetting(settings);
        SmartLifeApplication.getMainApplication().APP_ID = (serverInfo.getServerAppInfo().getAppId());
        // getServerInfo uses this stored value to rebuild the selection.
        saveServerLocation(serverInfo.getType().getValue());
    }

    public ServerInfo getServerInfo() {
        ServerAppInfo serverAppInfo = new ServerAppInfo();
        int serverLocation = AppDataRepository.getServerLocation();
        for (ServerAppInfo item : SmartLifeApplication.getMainApplication().serverAppInfoList) {
            // A stored location of 0 falls back to the entry with server field 1. The loop never
            // breaks, so when several entries match, the last one is used. If none match, the
            // empty ServerAppInfo created above remains.
            if (serverLocation == 0) {
                if (item.getServerField() == 1) {
                    serverAppInfo = item;
                }
            } else {
                if (serverLocation == item.getServerField()) {
                    serverAppInfo = item;
                }
            }
        }
        String[] servers_names = mApplication.getResources().getStringArray(R.array.login_server_list);
        String name;
        // The name comes from the entry's server name, not its location. For example, EUR gives
        // index 2, and any unlisted name falls to CN at index 0.
        switch (serverAppInfo.getServerName()) {
            case "US":
                name = servers_names[1];
                break;
            case "EUR":
                name = servers_names[2];
                break;
            case "INDIA":
                name = servers_names[3];
                break;
            case "CN_TEST":
                name = servers_names[4];
                break;
            case "CN":
            default:
                name = servers_names[0];
                break;
        }
        return new ServerInfo(ServiceLocation.getByValue(serverAppInfo.getServerField()),
                serverAppInfo, name);
    }
}
