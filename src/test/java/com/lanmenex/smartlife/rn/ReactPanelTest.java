/*
 * Drives the panel loader singleton end to end under Robolectric. Each test publishes a package on
 * the per-test cloud server, or publishes nothing, then asks ReactNativeManager to open it for a
 * device and blocks in awaitComplete until the listener has logged "complete". The listener turns
 * every callback except progress into a string in events, so an outcome is checked as one list
 * such as "[success, complete]". After a successful open the router starts ReactActivity on its
 * own threads. That started intent is polled for, and its extras are checked against the published
 * files.
 */
package com.lanmenex.smartlife.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.lanmenex.smartlife.common.react.OnResultListener;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.rn.react.ReactActivity;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A device's panel is fetched from the cloud stand-in, unpacked and opened at /hybrid/rn; missing or broken packages are reported. */
@RunWith(RobolectricTestRunner.class)
public class ReactPanelTest {
    private CloudLogin cloud;
    /**
     * The nanoTime suffix makes the product key unique to this test instance, so the failing
     * test's first open finds nothing published under it.
     */
    private final String pk = "wifi-plug-" + System.nanoTime();
    /**
     * A CopyOnWriteArrayList, so the polling loops can read it while listener callbacks append to
     * it from whatever threads they run on.
     */
    private final List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws ReflectiveOperationException {
        // Robolectric does not install content providers by itself, so the download library's
        // provider is set up here before any package is fetched.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        cloud = new CloudLogin();
        cloud.register("13800001515", "secret-15");
        ReactNativeManager.getInstance().init(cloud.app); // as SplashActivity does
        // The manager is a singleton, so each test installs its own listener here and tearDown
        // removes it; otherwise a late callback could append to a finished test's list.
        ReactNativeManager.getInstance().setResultListener(new OnResultListener() {
            @Override public void onProgress(PackageInfo p, long total, long offset, int percent) { }
            @Override public void onSuccess(PackageInfo p) { events.add("success"); }
            @Override public void onError(PackageInfo p, int code, String message) { events.add("error " + code + " " + message); }
            @Override public void onComplete(PackageInfo p) { events.add("complete"); }
        });
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        ReactNativeManager.getInstance().setResultListener(null);
        cloud.close();
    }

    @Test
    public void panelIsDownloadedUnpackedAndOpened() throws Exception {
        // The name in module.json, PlugPanel, is what the started screen must receive as
        // moduleName; the bundle bytes come from files() unchanged.
        cloud.server.publishPanel(pk, "1.0.2", files("{\"name\":\"PlugPanel\",\"version\":\"2.3.0\"}"));
        ReactNativeManager.getInstance().open(PackageInfo.with(pk).setDeviceId("plug-1"));
        awaitComplete();

        assertEquals("[success, complete]", events.toString());
        Intent panel = null;
        // Up to 500 rounds of 10 ms; each round runs what was posted to the main looper, then
        // takes the next activity the application started.
        for (int i = 0; i < 500 && panel == null; i++) { // the router's interceptors run on its own threads
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            panel = shadowOf(cloud.app).getNextStartedActivity();
        }
        assertEquals(ReactActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("PlugPanel", panel.getStringExtra("moduleName"));
        File bundle = new File(panel.getStringExtra("jsBundleFile"));
        assertEquals("index.android.bundle", bundle.getName());
        // The unpacked bundle file must hold exactly the bytes published under
        // index.android.bundle.
        assertEquals("AppRegistry.registerComponent('PlugPanel')", new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
        Bundle props = panel.getBundleExtra("jsProperties");
        assertEquals("plug-1", props.getString("deviceId"));
        assertEquals(pk, props.getString("productKey"));
    }

    @Test
    public void bundledPanelOpensWithoutTheCloud() throws Exception {
        ReactNativeManager.getInstance().open(PackageInfo.with("mesh-light").setDeviceId("light-1")); // assets/included/modules.json
        awaitComplete();
        // Nothing is published for mesh-light, yet the open still ends in success and complete,
        // and the bundle read back names MeshLightPanel.
        assertEquals("[success, complete]", events.toString());
        Intent panel = null;
        for (int i = 0; i < 500 && panel == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            panel = shadowOf(cloud.app).getNextStartedActivity();
        }
        assertEquals("MeshLightPanel", panel.getStringExtra("moduleName"));
        assertEquals("light-1", panel.getBundleExtra("jsProperties").getString("deviceId"));
        assertEquals("AppRegistry.registerComponent('MeshLightPanel')", new String(Files.readAllBytes(new File(panel.getStringExtra("jsBundleFile")).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void missingOrBrokenPackageIsReportedAndNothingOpens() throws Exception {
        // Nothing is published yet under this test's key, so the first open reports error 21501
        // naming the key and still ends with complete.
        ReactNativeManager.getInstance().open(PackageInfo.with(pk).setDeviceId("plug-2"));
        awaitComplete();
        assertEquals("[error 21501 no panel for " + pk + ", complete]", events.toString());

        // Cleared so the second open is judged on its own events only.
        events.clear();
        cloud.server.publishPanel(pk, "1.0.3", files(null)); // uploaded without module.json
        ReactNativeManager.getInstance().open(PackageInfo.with(pk).setDeviceId("plug-2"));
        awaitComplete();
        // A package without module.json fails with code -1 and this message, complete still
        // follows, and no activity is started.
        assertEquals("[error -1 数据错误, complete]", events.toString());
        assertNull(shadowOf(cloud.app).getNextStartedActivity());
    }

    /**
     * Builds a package's file map in insertion order; module.json is left out when moduleJson is
     * null.
     */
    private static Map<String, byte[]> files(String moduleJson) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("index.android.bundle", "AppRegistry.registerComponent('PlugPanel')".getBytes(StandardCharsets.UTF_8));
        if (moduleJson != null) files.put("module.json", moduleJson.getBytes(StandardCharsets.UTF_8));
        return files;
    }

    /**
     * Waits up to about 15 s (1500 rounds of 10 ms), running main-looper tasks each round so
     * callbacks posted there are delivered; the last idle runs anything posted together with
     * complete.
     */
    private void awaitComplete() throws InterruptedException {
        for (int i = 0; i < 1500 && !events.contains("complete"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Fails on a null when complete never arrived in time.
        assertNotNull(events.contains("complete") ? "" : null);
    }
}
