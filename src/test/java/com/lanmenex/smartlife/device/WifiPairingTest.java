/*
 * Pairs simulated Wi-Fi devices through the real configuration screens. guide walks from set
 * Wi-Fi, entering the SSID "home" and a password, through the guide to the mode's next screen.
 * Each test then waits in bound until the app starts ModifyActivity for the new device id. A
 * SimWifiDevice listens at a per-process loopback gateway that InRange sets as the app's Wi-Fi
 * gateway, and a SimQrCamera reads the QR bitmap the camera guide shows; try-with-resources closes
 * both. The timeout test moves the main looper past the countdown with no device listening.
 */
package com.lanmenex.smartlife.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.configuration.ConfigurationActivity;
import com.lanmenex.smartlife.device.configuration.GuideActivity;
import com.lanmenex.smartlife.device.configuration.SetWifiActivity;
import com.lanmenex.smartlife.device.configuration.qr.CameraConnectGuideActivity;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.modify.ModifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import wifisim.SimQrCamera;
import wifisim.SimWifiDevice;

/** Wi-Fi devices paired by AP, EZ, gateway mode and camera QR code join the cloud and are bound; with no device the pairing times out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WifiPairingTest {
    /** The phone's Wi-Fi gateway, where the device listens (a loopback address of this test's own). */
    private static final String GATEWAY = "127.0.53." + (1 + ProcessHandle.current().pid() % 250);
    /**
     * The harness for one test, created in setUp and closed in tearDown.
     */
    private DeviceScreens s;

    @Before
    public void setUp() throws Exception {
        s = new DeviceScreens();
        // ViewModelFactory keeps the Application of the first test; the pairing's Client must read this test's Wi-Fi.
        DeviceScreens.forget(com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory.class, "sInstance");
        // Sets GATEWAY as the app's Wi-Fi gateway before any screen reads it. The last octet is 1
        // plus the pid mod 250, so it falls between 1 and 250; for example, pid 1234 gives
        // 127.0.53.235.
        InRange.gateway(s.cloud.app, GATEWAY);
        // The home tab starts the camera SDK, which picks the media server (its region gives the pairing domain).
        com.lanmenex.smartlife.common.SmartLifeApplication.getMainApplication().initGalsaNiaSDK(null);
        // Fine location is granted on the shadow application before the pairing flow begins.
        shadowOf(s.cloud.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        s.close();
    }

    /** From /device/set_wifi through the guide to the next screen of the mode; returns the guide. */
    private GuideActivity guide(String productKey, String mode) throws Exception {
        ConfigurationParams param = new ConfigurationParams(productKey, "Wi-Fi Plug", "");
        // The pairing type picks the path that the guide's next button follows: AP, EZ, ZB or SC
        // in these tests.
        param.setParingType(mode);
        ARouter.getInstance().build("/device/set_wifi").withParcelable("param", param).navigation();
        SetWifiActivity wifi = s.started(SetWifiActivity.class);
        ((TextView) wifi.findViewById(R.id.etWiFiName)).setText("home");
        ((com.lanmenex.smartlife.common.widget.SmartEditText) wifi.findViewById(R.id.password)).setTextEx("secret12");
        wifi.findViewById(R.id.btn_next).performClick();
        GuideActivity guide = s.started(GuideActivity.class);
        guide.findViewById(R.id.btn_next).performClick();
        return guide;
    }

    /** Idles the looper a tenth of a second at a time (cloud calls answer on other threads) until the device is bound. */
    private void bound(String deviceId) throws Exception {
        Intent next = null;
        // Runs at most 1000 rounds of 100 ms looper time with a 20 ms sleep. The loop stops at the
        // first started activity, so an unexpected screen fails the class-name check rather than
        // being skipped. If nothing starts, next stays null and getComponent throws.
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(s.cloud.app).getNextStartedActivity();
        }
        assertEquals(ModifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(deviceId, next.getStringExtra("deviceId"));
    }

    /** The device at the Wi-Fi gateway gets the credentials, joins the cloud with the token and is bound. */
    @Test
    public void wifiDeviceByApEzAndGateway() throws Exception {
        for (String mode : new String[]{"AP", "EZ", "ZB"}) {
            // A new device is made for each mode, with ids plug-AP, plug-EZ and plug-ZB. It is
            // closed before the next mode, so only one device listens at the gateway at a time.
            try (SimWifiDevice device = new SimWifiDevice(GATEWAY, s.cloud.server, "plug-" + mode, "wifi-plug")) {
                guide("wifi-plug", mode);
                s.started(ConfigurationActivity.class);
                bound("plug-" + mode);
                // received holds what the app sent the device; its ssid must be the name typed on
                // the set-Wi-Fi screen.
                assertEquals("home", device.received.get("ssid").getAsString());
            }
        }
        // After a sync, each device's name in the local repository must be the one passed in
        // ConfigurationParams.
        s.sync();
        for (String mode : new String[]{"AP", "EZ", "ZB"}) assertEquals("Wi-Fi Plug", s.devices.getDeviceById("plug-" + mode).getName());
    }

    /** The camera reads the Wi-Fi and the account off the QR code the app shows, joins and is bound. */
    @Test
    public void cameraByQrCode() throws Exception {
        com.lanmenex.smartlife.data.repository.data.AppDataRepository.saveTokenInfo(s.cloud.authorization); // as the login screen keeps it
        guide("wifi-camera", "SC");
        CameraConnectGuideActivity qr = s.started(CameraConnectGuideActivity.class);
        // The bitmap the guide screen shows is handed directly to the camera simulator. Its read
        // values are checked right after construction, before next is tapped.
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.icon)).getDrawable()).getBitmap();
        try (SimQrCamera camera = new SimQrCamera(shown, s.cloud.server, "cam-1", "wifi-camera")) {
            assertEquals("home", camera.read.get("wifi_name").getAsString());
            assertEquals("secret12", camera.read.get("wifi_password").getAsString());
            qr.findViewById(R.id.btn_next).performClick();
            s.started(ConfigurationActivity.class);
            bound("cam-1");
        }
    }

    /** No device answers: after the two-minute countdown the screen reports the failure. */
    @Test
    public void pairingTimesOut() throws Exception {
        guide("wifi-plug", "AP");
        ConfigurationActivity screen = s.started(ConfigurationActivity.class);
        TextView count = screen.findViewById(R.id.count_down_text);
        DeviceScreens.until(() -> count.getText().length() > 0); // the countdown runs once the credentials are sent
        // 121 seconds of looper time run the two-minute countdown out by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(screen.getString(R.string.device_connect_fail), ((TextView) screen.findViewById(R.id.title)).getText().toString());
    }
}
