/*
 * Robolectric tests of the app as it starts: the Application singleton, the splash screen's terms
 * dialog and its routing to login or to the main screen, the web page screen and its JavaScript
 * bridge, and how the router reports a path with no route and stores object extras. lostPaths
 * swaps in a logger that collects missing-route warnings, and tearDown puts the default logger
 * back. awaitStarted polls the main looper for the next started activity, since the router starts
 * screens from its interceptor thread.
 */
package com.lanmenex.smartlife.main;

import com.lanmenex.smartlife.main.databinding.MainActivityBinding;
import androidx.databinding.DataBindingUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.common.R;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.data.CloudLogin;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.main.webview.WCloudWebviewActivity;
import com.lanmenex.smartlife.main.webview.WebViewHelper;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The app as it starts: the Application, the launcher (splash) screen, the router and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The test's Application, which the app's own static accessor must return.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Android installs the manifest's content providers at start; Robolectric leaves that to the host.
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        CloudLogin.routerToThisApp();
        CloudLogin.releaseAppWideObservers();
    }

    @After
    public void tearDown() {
        // lostPaths replaces the router's logger; restoring it stops later tests from writing into
        // a stale list.
        ARouter.setLogger(new DefaultLogger());
    }

    @Test
    public void firstRunShowsTheTermsThenTheLoginScreenWhenLoggedOut() throws InterruptedException {
        assertSame(app, SmartLifeApplication.getMainApplication());
        // appId comes from the test build's system settings.
        assertEquals("test-app-id", SmartLifeApplication.getMainApplication().argSessionManager.getSystemSettings().appId);
        // Installed before the splash starts navigating, so any route reported missing during
        // start is collected and later asserted empty.
        List<String> lost = lostPaths();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // termsDialog returns null when no dialog is shown, so a missing terms dialog fails here.
        View terms = termsDialog(splash).requireDialog().findViewById(R.id.tv_agree);
        assertNotNull(terms);
        terms.performClick();
        // Runs the work the agree click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // Agreement is stored under this key, and the splash finishes once it is given.
        assertTrue(SPUtils.get().getBoolean("agree_user_protocol"));
        assertTrue(splash.isFinishing());
        // Null after about five seconds without a start, which fails the next assertion.
        Intent next = awaitStarted();
        assertEquals(Collections.emptyList(), lost);
        // Compared by name because the login module's class is not referenced here.
        assertEquals("com.lanmenex.smartlife.login.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensTheMainScreenWithItsThreeTabs() throws InterruptedException {
        // Terms already agreed and a stored token make the splash skip the dialog and route to the
        // main screen.
        SPUtils.get().putBoolean("agree_user_protocol", true);
        AppDataRepository.saveTokenInfo(GsonUtils.fromJson("{\"access_token\":\"t\",\"uid\":\"7\"}", WCloudAuthorization.class));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(termsDialog(splash));
        Intent next = awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = screen.get();
        // The tab pages come with their modules (family, smart, user); the screen starts without them.
        // The home tab holds a tab bar with the same id: take the main screen's own.
        TabLayout tabs = DataBindingUtil.<MainActivityBinding>findBinding(main.findViewById(android.R.id.tabcontent)).tabLayout;
        // Three tabs, the first selected on start.
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        // The home tab observes app-wide singletons; a screen left alive would keep its observers.
        screen.destroy();
    }

    @Test
    public void webPageScreenLoadsThePageItIsGiven() throws InterruptedException {
        // The splash serves only as a context to navigate from.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ARouter.getInstance().build("/main/h5")
                .withString("title", "Terms").withString("url", "http://127.0.0.1:1/user_agreement/a_en.html")
                .navigation(splash);
        Intent next = awaitStarted();
        assertEquals(WCloudWebviewActivity.class.getName(), next.getComponent().getClassName());

        WCloudWebviewActivity page = Robolectric.buildActivity(WCloudWebviewActivity.class, next).setup().get();
        // The WebView is the first child of the wv_content container.
        WebView web = (WebView) page.<android.view.ViewGroup>findViewById(R.id.wv_content).getChildAt(0);
        assertEquals("http://127.0.0.1:1/user_agreement/a_en.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Terms", page.getTitle());

        // The page's bridge opens a native page for the site the screen opened, not for a page of another site it links to.
        WebViewHelper.JsBridge bridge = (WebViewHelper.JsBridge) shadowOf(web).getJavascriptInterface("jsBridge");
        // An openPage action whose inner url is on the same host as the opened page.
        String open = "{\"type\":\"openPage\",\"data\":{\"title\":\"Help\",\"url\":\"akeeta://app/main/h5?url=http://127.0.0.1:1/help.html\"}}";
        // Progress 100 marks the page as loaded before the bridge acts.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        CloudLogin.routerToThisApp(); // the router's own memory of /main/h5, just opened
        bridge.sendAction(open);
        // The native page it starts carries the inner url as its extra.
        assertEquals("http://127.0.0.1:1/help.html", awaitStarted().getStringExtra("url"));
        web.loadUrl("https://elsewhere.example/");
        // The page is now on another site, so the same action starts nothing.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/", null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        CloudLogin.routerToThisApp();
        bridge.sendAction(open);
        assertNull(awaitStarted());
    }

    @Test
    public void routerReportsAPathWithNoScreenAndSerialisesObjects() {
        List<String> events = new ArrayList<>();
        // A path with no screen: the callback hears only onLost, never onFound or onArrival.
        ARouter.getInstance().build("/main/single_login_dialog").navigation(app, new NavCallback() {
            @Override public void onLost(Postcard postcard) { events.add("lost " + postcard.getPath()); }
            @Override public void onFound(Postcard postcard) { events.add("found"); }
            @Override public void onArrival(Postcard postcard) { events.add("arrival"); }
        });
        assertEquals(Collections.singletonList("lost /main/single_login_dialog"), events);

        Postcard card = ARouter.getInstance().build("/main/index").withObject("ids", Collections.singletonList(3));
        // The list is stored in the extras as the string [3], not as a list.
        assertEquals("[3]", card.getExtras().getString("ids"));
    }

    private static DialogFragment termsDialog(SplashActivity splash) {
        // The first DialogFragment on the splash, or null when it shows none.
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        return null;
    }

    /** ARouter starts a found screen from its interceptor thread through the main looper. */
    private Intent awaitStarted() throws InterruptedException {
        // Up to 500 rounds of idling and a 10 ms sleep; the intent found is consumed, so each call
        // sees a new start.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        return null;
    }

    /** Paths the router reports as having no route (its warning when no callback is given). */
    private static List<String> lostPaths() {
        List<String> lost = new ArrayList<>();
        // The returned list is live: it fills as warnings arrive after this call.
        ARouter.setLogger(new DefaultLogger() {
            @Override public void warning(String tag, String message) {
                int at = message.indexOf("path [");
                // at + 6 skips the six characters of "path [", and the path runs to the next "]".
                if (at >= 0) lost.add(message.substring(at + 6, message.indexOf(']', at)));
            }
        });
        return lost;
    }
}
