// Stands in for the JieLi OTA SDK (jl_bt_ota, vendor AAR, not on a registry): the upgrade progress callback.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IUpgradeCallback {
    void onStartOTA();

    /**
     * @param type     0 checking the firmware file, 1 sending it
     * @param progress 0..100
     */
    void onProgress(int type, float progress);

    /** the device took the whole firmware */
    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
