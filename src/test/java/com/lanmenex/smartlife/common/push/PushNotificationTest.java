/*
 * Checks that a tapped push notification opens the app where the notification's payload points.
 * setUp registers the download provider and clears the router interceptors' remembered path. It
 * then runs the splash screen with the terms agreed, so push registers, and binds the account
 * "push-user". Each test delivers a message through PushServiceFactory, takes the content intent
 * of the newest shown notification through tap(), and launches SecondActivity with it. It then
 * reads the activity that this starts: MainActivity with the device id when the payload has
 * device_id, otherwise SplashActivity in a cleared task.
 */
package com.lanmenex.smartlife.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.main.MainActivity;
import com.lanmenex.smartlife.main.SplashActivity;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** A push notification, once tapped, opens the app at the device's home page or at its start. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws ReflectiveOperationException {
        // Creates OkDownloadProvider before any screen is launched, as the app process would on
        // start.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        Field interceptors = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        interceptors.setAccessible(true);
        for (IInterceptor i : (List<IInterceptor>) interceptors.get(null)) { // the router drops a path opened again within a second
            // Every registered interceptor must declare mLastRouterPath itself; if one doesn't,
            // getDeclaredField throws and setUp fails.
            Field last = i.getClass().getDeclaredField("mLastRouterPath");
            last.setAccessible(true);
            last.set(i, "");
        }
        // The app starts, the terms were agreed: push registers; logging in binds the account.
        SPUtils.get().putBoolean("agree_user_protocol", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Drops whatever the splash screen started, so the tests see only activities started after
        // the tap.
        shadowOf(app).clearNextStartedActivities();
        String[] bound = new String[1];
        // The assertion right after this call requires the callback to have run before bindAccount
        // returns.
        SmartLifeApplication.getMainApplication().bindAccount("push-user", new WCloudHttpCallback<String>() {
            @Override public void httpSuccessCallback(String account) { bound[0] = account; }
            @Override public void httpFailureCallback(WCloudHTTPError error) { }
        });
        assertEquals("push-user", bound[0]);
    }

    @Test
    public void notificationWithADeviceOpensTheMainScreenForThatDevice() throws InterruptedException {
        // A message addressed to another account is refused with false; the bound account's
        // message is accepted with true.
        assertFalse(PushServiceFactory.deliver("someone-else", SmartLifeApplication.CHANNEL_ID, "Alarm", "Motion", Collections.emptyMap()));
        assertTrue(PushServiceFactory.deliver("push-user", SmartLifeApplication.CHANNEL_ID, "Alarm", "Motion at the door",
                Collections.singletonMap("device_id", "cam-1")));

        // The popup hands the tap on asynchronously. The loop idles the main looper and polls for
        // up to 500 rounds of 10 ms, about five seconds. If nothing starts, next stays null and
        // the assertions below fail on it.
        SecondActivity popup = Robolectric.buildActivity(SecondActivity.class, tap()).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(10);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The payload's device_id reaches MainActivity as the "deviceId" extra, with
        // isSysNoticeOpen set.
        assertEquals("cam-1", next.getStringExtra("deviceId"));
        assertTrue(next.getBooleanExtra("isSysNoticeOpen", false));
    }

    @Test
    public void notificationWithoutADeviceStartsTheApp() {
        assertTrue(PushServiceFactory.deliver("push-user", SmartLifeApplication.CHANNEL_ID, "News", "Version 2", Collections.emptyMap()));
        // Here the next started activity is read right after setup with no waiting, so this path
        // must start the splash screen synchronously.
        Robolectric.buildActivity(SecondActivity.class, tap()).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is tested by masking, so other flags on the intent don't
        // matter.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** The intent a tap on the newest notification sends. */
    private Intent tap() {
        // Takes the last shown notification as the newest. With none shown, get(-1) throws and the
        // test fails there.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification n = shown.get(shown.size() - 1);
        assertEquals(SmartLifeApplication.CHANNEL_ID, n.getChannelId());
        // Returns the intent saved in the content PendingIntent, which the tests launch
        // SecondActivity with.
        return shadowOf(n.contentIntent).getSavedIntent();
    }
}
