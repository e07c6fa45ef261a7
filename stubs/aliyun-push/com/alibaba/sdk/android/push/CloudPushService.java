// Stands in for Aliyun push's CloudPushService: the push channel the app registers with and binds its account to.
package com.alibaba.sdk.android.push;

import android.content.Context;

/** Obtained from PushServiceFactory.getCloudPushService(); callbacks run on the calling thread. */
public interface CloudPushService {
    /** Registers this device; onSuccess receives the device id. */
    void register(Context context, CommonCallback callback);

    /** Binds an account (the user id) to this device; onSuccess receives the account. */
    void bindAccount(String account, CommonCallback callback);

    /** Unbinds the bound account; onSuccess receives the account that was bound ("" if none). */
    void unbindAccount(CommonCallback callback);
}
