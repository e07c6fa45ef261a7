package com.lanmenex.smartlife.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Clock;
import java.util.ArrayDeque;
import java.util.Deque;

import cloud.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the cloud stand-in, then the app under Robolectric from its launcher activity, and drives it
 * from the console: type a text shown on screen to tap it, a route path (/main/h5 …) to open it,
 * "back" or "quit". Each screen is printed as its activity, title and visible texts.
 */
public final class AppLauncher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        CloudServer server = new CloudServer(Integer.getInteger("cloud.port", 8990), Clock.systemUTC());
        server.start();
        System.setProperty("smartlife.cloud.url", System.getProperty("smartlife.cloud.url", server.baseUrl()));
        System.setProperty("smartlife.speaker.url", System.getProperty("smartlife.speaker.url", server.baseUrl()));
        System.out.println("Cloud stand-in on " + server.baseUrl());
        weather.WeatherServer weather = new weather.WeatherServer(Integer.getInteger("weather.port", 8991)).start();
        System.setProperty("smartlife.weather.url", System.getProperty("smartlife.weather.url", weather.baseUrl()));
        boolean ok = new JUnitCore().run(Session.class).wasSuccessful();
        server.stop();
        weather.stop();
        System.exit(ok ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Android installs the manifest's content providers at start; Robolectric leaves that to the host.
            Robolectric.setupContentProvider(OkDownloadProvider.class);
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; !screens.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                line = line.trim();
                Activity current = screens.peek().get();
                if (line.startsWith("/")) {
                    ARouter.getInstance().build(line).navigation(current);
                } else if (line.equals("back")) {
                    current.onBackPressed();
                } else if (!tap(roots(current), line)) {
                    System.out.println("Nothing shows \"" + line + "\"");
                }
                settle(app);
            }
        }

        private void open(Intent intent) throws ClassNotFoundException {
            if (!screens.isEmpty()) screens.peek().pause().stop();
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(type, intent).setup());
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** Lets the io threads (router, cloud calls) answer for a second, then shows the screen on top. */
        private void settle(Application app) throws Exception {
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) open(next);
                Thread.sleep(50);
            }
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) screens.peek().restart().resume();
            }
            if (!screens.isEmpty()) show(screens.peek().get());
        }

        private static View[] roots(Activity activity) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View decor = activity.getWindow().getDecorView();
            return dialog != null && dialog.isShowing() ? new View[]{dialog.getWindow().getDecorView(), decor} : new View[]{decor};
        }

        private void show(Activity activity) {
            StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"\n");
            for (View root : roots(activity)) texts(root, out);
            System.out.print(out);
        }

        private static void texts(View view, StringBuilder out) {
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append("  [").append(((TextView) view).getText()).append("]\n");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
            }
        }

        private static boolean tap(View[] roots, String text) {
            for (View root : roots) {
                View hit = find(root, text);
                while (hit != null && !hit.isClickable() && hit.getParent() instanceof View) hit = (View) hit.getParent();
                if (hit != null) return hit.performClick();
            }
            return false;
        }

        private static View find(View view, String text) {
            if (!view.isShown()) return null;
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View hit = find(((ViewGroup) view).getChildAt(i), text);
                    if (hit != null) return hit;
                }
            }
            return null;
        }
    }
}
