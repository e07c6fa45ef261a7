/*
 * Holds one Gson-parsed response as four string-keyed maps: the devices and groups shared out, and
 * those accepted. The getters hand back the parsed maps themselves.
 */
package com.lanmenex.smartlife.sdk.user;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 我分享的和接受分享的设备、设备组
 */
public class WCloudUserShareAndAcceptPlus {
    /**
     * Gson binds this field and accept by their own names; any of the four maps stays null when
     * its key is missing from the JSON.
     */
    private Map<String, WCloudUserShareInfo> shared;
    @SerializedName("shared_group")
    private Map<String, WCloudGroupShareInfo> sharedGroup;
    private Map<String, WCloudUserAcceptInfo> accept;
    @SerializedName("accept_group")
    private Map<String, WCloudSharedAccountInfo> acceptGroup;

    public Map<String, WCloudUserShareInfo> getShared() {
        return shared;
    }

    public Map<String, WCloudGroupShareInfo> getSharedGroup() {
        return sharedGroup;
    }

    public Map<String, WCloudUserAcceptInfo> getAccept() {
        return accept;
    }

    public Map<String, WCloudSharedAccountInfo> getAcceptGroup() {
        return acceptGroup;
    }
}
