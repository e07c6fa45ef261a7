// Stands in for Aliyun push's PushServiceFactory (no-UTDID variant): init with the push app key/secret, then hand out the one in-process CloudPushService.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * The stand-in push service keeps its state in this process: a device id made at register, and the
 * bound account. There is no remote channel, so nothing is pushed from outside the process.
 */
public final class PushServiceFactory {
    private static final String TAG = "PushStandIn";
    private static final Service SERVICE = new Service();

    private PushServiceFactory() {}

    public static void init(Context context, String appKey, String appSecret) {
        synchronized (SERVICE) {
            SERVICE.appKey = appKey;
            SERVICE.appSecret = appSecret;
            SERVICE.initialized = true;
        }
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class Service implements CloudPushService {
        boolean initialized;
        String appKey, appSecret;
        String deviceId;
        String account;

        @Override
        public void register(Context context, CommonCallback callback) {
            String failure = null;
            String id = null;
            synchronized (this) {
                if (!initialized) {
                    failure = "PushServiceFactory.init was not called";
                } else if (isEmpty(appKey) || isEmpty(appSecret)) {
                    failure = "push appKey or appSecret is empty";
                } else {
                    if (deviceId == null) deviceId = UUID.randomUUID().toString().replace("-", "");
                    id = deviceId;
                }
            }
            if (callback == null) return;
            if (failure != null) {
                Log.w(TAG, "register failed: " + failure);
                callback.onFailed("10001", failure);
            } else {
                Log.d(TAG, "registered, deviceId " + id);
                callback.onSuccess(id);
            }
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            String failure = null;
            synchronized (this) {
                if (deviceId == null) failure = "push service is not registered";
                else if (isEmpty(account)) failure = "account is empty";
                else this.account = account;
            }
            if (callback == null) return;
            if (failure != null) callback.onFailed("10002", failure);
            else callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            String failure = null;
            String was;
            synchronized (this) {
                was = account == null ? "" : account;
                if (deviceId == null) failure = "push service is not registered";
                else account = null;
            }
            if (callback == null) return;
            if (failure != null) callback.onFailed("10002", failure);
            else callback.onSuccess(was);
        }

        private static boolean isEmpty(String s) {
            return s == null || s.isEmpty();
        }
    }
}
