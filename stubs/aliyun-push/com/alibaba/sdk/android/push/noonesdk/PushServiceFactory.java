// Stands in for Aliyun push's PushServiceFactory (no-UTDID variant): init with the push app key/secret, then hand out the one in-process CloudPushService.
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.Map;
import java.util.UUID;

/**
 * The stand-in push service keeps its state in this process: a device id made at register, and the
 * bound account. There is no remote channel: {@link #deliver} plays the push server's part.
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

    /**
     * Pushes a notification to the device the account is bound to, as the push server does: it
     * shows in the given channel, and tapping it opens the app's popup activity (the
     * AndroidPopupActivity in its manifest) with "title", "summary" and each ext entry as extras.
     * Returns false, showing nothing, when the account is not bound here.
     */
    public static boolean deliver(String account, String channelId, String title, String summary, Map<String, String> ext) {
        Context context;
        synchronized (SERVICE) {
            // Delivery stays in this process: a notification shows only when the account was bound
            // through this same Service, whereas the real push service sends through its servers
            // to whichever device the account is bound to.
            if (account == null || !account.equals(SERVICE.account)) return false;
            context = SERVICE.context;
        }
        Intent open = new Intent(context, popupActivity(context)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", title).putExtra("summary", summary);
        for (Map.Entry<String, String> e : ext.entrySet()) open.putExtra(e.getKey(), e.getValue());
        int id = ++SERVICE.notifications;
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(summary).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        return true;
    }

    private static Class<?> popupActivity(Context context) {
        try {
            for (ActivityInfo a : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                Class<?> c = Class.forName(a.name);
                if (AndroidPopupActivity.class.isAssignableFrom(c)) return c;
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no AndroidPopupActivity in the manifest");
    }

    private static final class Service implements CloudPushService {
        int notifications;
        Context context;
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
                    // The device id is a random UUID made here and kept for the life of the
                    // process, with no network call, unlike the real Aliyun push SDK, which gets
                    // its device id by registering with the push server.
                    if (deviceId == null) deviceId = UUID.randomUUID().toString().replace("-", "");
                    this.context = context.getApplicationContext();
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
