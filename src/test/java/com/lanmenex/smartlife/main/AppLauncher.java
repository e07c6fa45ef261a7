/*
 * Runs the app under Robolectric as an interactive console program, with a local cloud and weather
 * server and simulated Wi-Fi, BLE and mesh devices in range. main runs Session through JUnitCore
 * so the runner sets up Android; Session keeps its own stack of ActivityControllers, because
 * Robolectric only records the activities the app starts. step moves the looper clock with the
 * wall clock, builds recorded starts, closes finished screens and hands their results down by
 * stored request code. A reader thread queues console lines; the main loop polls that queue,
 * stepping the app in between and reprinting the top screen when its views change. Commands find
 * views by text, id or place within the same roots the printout walks.
 */
package com.lanmenex.smartlife.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.contrarywind.view.WheelView;
import com.galsania.avlib.basemedia.SimCamera;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lanmenex.smartlife.device.InRange;
import com.lanmenex.smartlife.device.configuration.qr.CameraConnectGuideActivity;
import com.lanmenex.smartlife.rn.react.ReactActivity;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talsarex.ble.mesh.base.util.Arrays;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowIntent;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.ForType;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import bledevicesim.SimBleDevice;
import bledevicesim.SimComboDevice;
import cloud.CloudServer;
import meshsim.SimMesh;
import weather.WeatherServer;
import wifisim.SimQrCamera;
import wifisim.SimWifiDevice;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Starts the cloud and weather stand-ins, then the app under Robolectric from its launcher activity, with the
 * stand-in devices in range, and drives it from the console as a person uses the phone (commands: README "Start").
 * Each screen is printed as its activity, title, texts, fields and tappable views, with its dialogs and popups.
 */
public final class AppLauncher {

    public static void main(String[] args) {
        // The property is set before JUnitCore creates the Robolectric runner, which reads it
        // while starting.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        java.util.logging.Logger.getLogger("").setLevel(java.util.logging.Level.WARNING); // OkHttp's request log
        // Session is run as a JUnit test only to get a Robolectric environment; its single test is
        // the whole interactive session.
        org.junit.runner.Result run = new JUnitCore().run(Session.class);
        run.getFailures().forEach(failure -> failure.getException().printStackTrace());
        // The exit status reports whether the session ended without a failure.
        System.exit(run.wasSuccessful() ? 0 : 1);
    }

    /** The app's process: a kill (AppUtils.relaunchApp) ends what runs in it instead of the whole program. */
    @Implements(android.os.Process.class)
    public static class ProcessEnd extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            // Throwing ThreadDeath unwinds the current command; run catches it and carries on with
            // the same session.
            throw new ThreadDeath();
        }
    }

    /**
     * A route's parameter as typed on the console: a screen that reads it as a number or a flag gets that, as ARouter hands
     * a URI's query to a screen's @Autowired fields by their types (here also to a screen that reads its extras itself).
     */
    @Implements(Intent.class)
    public static class TypedExtras extends ShadowIntent {
        /**
         * Holds the exact String objects made by typed, compared by identity, so an equal string
         * the app put into an extra itself is never read as console input.
         */
        private static final java.util.Set<Object> TYPED = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        @RealObject private Intent intent;

        static String typed(String text) {
            // A new String is made on purpose: it guarantees a distinct object even for an
            // interned or empty text, so identity marks it as typed.
            String value = new String(text);
            TYPED.add(value);
            return value;
        }

        @Implementation
        protected int getIntExtra(String name, int defaultValue) {
            // A typed extra is parsed as the screen asks for it; anything else, including text
            // that is not a number, goes to the unshadowed Intent method through Direct.
            Integer typed = read(name, Integer::valueOf);
            return typed != null ? typed : reflector(Direct.class, intent).getIntExtra(name, defaultValue);
        }

        @Implementation
        protected boolean getBooleanExtra(String name, boolean defaultValue) {
            // Boolean.valueOf never throws, so any typed text other than "true", ignoring case, is
            // read as false instead of the default.
            Boolean typed = read(name, Boolean::valueOf);
            return typed != null ? typed : reflector(Direct.class, intent).getBooleanExtra(name, defaultValue);
        }

        @Implementation
        protected double getDoubleExtra(String name, double defaultValue) {
            Double typed = read(name, Double::valueOf);
            return typed != null ? typed : reflector(Direct.class, intent).getDoubleExtra(name, defaultValue);
        }

        /** The typed text under the name, read as the screen asks; null for another extra or text that is no such value. */
        private <T> T read(String name, java.util.function.Function<String, T> parse) {
            Bundle extras = intent.getExtras();
            Object value = extras == null ? null : extras.get(name);
            try {
                // The cast is safe because only Strings are ever added to TYPED; a
                // NumberFormatException makes the value count as not typed.
                return TYPED.contains(value) ? parse.apply((String) value) : null;
            } catch (NumberFormatException notANumber) {
                return null;
            }
        }

        @ForType(Intent.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            int getIntExtra(String name, int defaultValue);

            @org.robolectric.util.reflector.Direct
            boolean getBooleanExtra(String name, boolean defaultValue);

            @org.robolectric.util.reflector.Direct
            double getDoubleExtra(String name, double defaultValue);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = {ProcessEnd.class, TypedExtras.class}, qualifiers = "w411dp-h891dp")
    public static class Session {
        /** The phone's Wi-Fi gateway, where the Wi-Fi plug waits (a loopback address of the launcher's own). */
        private static final String GATEWAY = "127.0.64.1";
        // The app's back stack as the session sees it: the head is the top screen, as push, peek
        // and pop on the deque treat it.
        private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        // The request code each open screen was started with, -1 when not started for a result;
        // finished only delivers a result for codes of zero or more.
        private final Map<Activity, Integer> requestCodes = new LinkedHashMap<>();
        // Console lines, trimmed; the reader thread adds "quit" when input ends, which stops the
        // main loop.
        private final BlockingQueue<String> typed = new LinkedBlockingQueue<>();
        private Application app;
        private CloudServer cloud;
        // clock is the nanoTime already applied to the main looper; lastFix starts at -1000 so the
        // first GPS fix is sent as soon as the app listens.
        private long clock = System.nanoTime(), lastFix = -1000;
        // The state last printed; allow resets it to null so the screen after a permission answer
        // is always printed.
        private Object shown;
        // The toast last printed, so the same toast is not reported again on the next printout.
        private Toast toast;
        // The QR bitmap last shown to the camera, so each new code is read only once.
        private Bitmap qr;

        @Test
        public void run() throws Exception {
            app = RuntimeEnvironment.getApplication();
            cloud = new CloudServer(Integer.getInteger("cloud.port", 8990), Clock.systemUTC());
            cloud.start();
            // A value given with -D wins; otherwise the app is pointed at the local server. These
            // are set before the launcher activity is built.
            System.setProperty("smartlife.cloud.url", System.getProperty("smartlife.cloud.url", cloud.baseUrl()));
            System.setProperty("smartlife.speaker.url", System.getProperty("smartlife.speaker.url", cloud.baseUrl()));
            WeatherServer weather = new WeatherServer(Integer.getInteger("weather.port", 8991)).start();
            System.setProperty("smartlife.weather.url", System.getProperty("smartlife.weather.url", weather.baseUrl()));
            System.out.println("Cloud stand-in on " + cloud.baseUrl() + ", weather stand-in on " + weather.baseUrl());
            // Android installs the manifest's content providers at start; Robolectric leaves that to the host.
            Robolectric.setupContentProvider(OkDownloadProvider.class);
            placeDevices();
            // Reading happens on its own thread so the main loop can keep stepping the app while
            // no line is typed; as a daemon it never keeps the JVM alive.
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                    for (String line; (line = in.readLine()) != null; ) typed.add(line.trim());
                } catch (java.io.IOException ignored) {
                    // the console went away
                }
                typed.add("quit");
            });
            reader.setDaemon(true);
            reader.start();
            // The launcher intent is started as a plain start, with request code -1, so nothing is
            // returned when it finishes.
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
            settle(1000);
            // Waiting at most 50 ms per poll means the app keeps running between keystrokes.
            for (String line; !"quit".equals(line = typed.poll(50, TimeUnit.MILLISECONDS)); ) {
                if (line == null) {
                    step();
                    // A null line only steps the app; the screen is reprinted when the set of
                    // roots or the latest toast object has changed, not when text inside the same
                    // views changes.
                    if (!screens.isEmpty() && !state().equals(shown)) settle(500);
                    continue;
                }
                System.out.println("> " + line);
                try {
                    command(line);
                } catch (ThreadDeath killed) {
                    System.out.println("(the app's process ends: the phone starts it again)");
                } catch (Exception e) {
                    (e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e).printStackTrace(System.out);
                }
                // Every command is followed by a second of running the app and a printout, so its
                // effect is shown.
                settle(1000);
            }
            cloud.stop();
            weather.stop();
        }

        /**
         * One device of each kind the catalogue adds, in range of the phone's radios: a Wi-Fi plug waiting at the
         * gateway, a camera in front of the screen (it reads the pairing QR code when shown), a BLE-mesh light's
         * beacon, a combo plug and a single-BLE bulb (adverts, GATT) and a BLE lamp's advert.
         */
        private void placeDevices() throws Exception {
            // Bluetooth is turned on before any device is placed, so the app finds the adapter
            // enabled from its first screen.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            InRange.gateway(app, GATEWAY);
            new SimWifiDevice(GATEWAY, cloud, "wifiplug01", "wifi-plug");
            SimCamera.add("camera01");
            // The same uuid goes to both the mesh simulation and the beacon advert, so the device
            // the app scans is the one the mesh provisions.
            byte[] uuid = Arrays.hexToBytes("11020501A4C138000030000000000000");
            SimMesh.get().addDevice("A4:C1:38:00:00:30", uuid, "0105", null);
            InRange.advertise("A4:C1:38:00:00:30", InRange.meshBeacon(uuid, "mesh-light"));
            InRange.onAir("C0:FF:EE:00:00:07", new SimComboDevice(cloud, "comboplug01", "comboplug"));
            InRange.advertise("C0:FF:EE:00:00:07", InRange.module("comboplug", 0));
            InRange.onAir("C0:FF:EE:00:00:19", new SimBleDevice("C0:FF:EE:00:00:19", "C0FFEE000019", "iU88YOF"));
            InRange.advertise("C0:FF:EE:00:00:19", InRange.module("iU88YOF", 2));
            InRange.advertise("C0:FF:EE:00:00:02", InRange.named("hi-blelamp", 0));
        }

        private void command(String line) throws Exception {
            // A command may change the top screen, so current is read once here and top() is
            // called again where a view is looked for later.
            Activity current = top();
            // Only cloud calls work with no screen open; any other command needs a screen to act
            // on.
            if (current == null && !line.startsWith("cloud ")) {
                System.out.println("(no screen of the app is open)");
                return;
            }
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            // An empty line does nothing here, but the settle after every command still prints the
            // screen.
            if (line.isEmpty()) {
                return; // a look at the phone
            } else if (line.startsWith("/")) { // a route; its query's parameters go to the screen as typed, as a panel's PushPage hands them (TypedExtras)
                // Split at the first '?', then each '&' pair at its first '='. For "/a/b?id=5&on"
                // the screen gets id "5" and on "", both marked as typed.
                String[] route = line.split("\\?", 2);
                Postcard postcard = ARouter.getInstance().build(route[0]);
                for (String parameter : route.length > 1 ? route[1].split("&") : new String[0]) {
                    String[] pair = parameter.split("=", 2);
                    postcard.withString(pair[0], TypedExtras.typed(pair.length > 1 ? pair[1] : ""));
                }
                // ARouter starts from current; the start is only recorded, and the next step
                // builds the screen.
                postcard.navigation(current);
            } else if (line.startsWith("https://") || line.startsWith("http://")) { // a link the web page on top follows, as a tap on it or a redirect
                View web = find(current, v -> v instanceof WebView);
                if (web == null) System.out.println("No web page is open to follow the link");
                else if (!shadowOf((WebView) web).getWebViewClient().shouldOverrideUrlLoading((WebView) web, line)) ((WebView) web).loadUrl(line);
            } else if (line.equals("back")) { // closes what is open over the screen first
                // Back closes an open popup first, then a dialog of the current screen, and only
                // then the screen itself.
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (popup != null && popup.isShowing()) popup.dismiss();
                else if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == current) dialog.onBackPressed();
                else current.onBackPressed();
            } else if (line.equals("pull")) {
                View refresh = find(top(), v -> v instanceof SmartRefreshLayout);
                if (refresh == null) System.out.println("Nothing to pull here");
                else pull(refresh);
            } else if (words[0].equals("cloud")) {
                cloud(rest);
            } else if (words[0].equals("grant")) { // the user allows the permission on the app's page of the phone's settings, which lists the manifest's
                // A bare name gets the android.permission. prefix: "CAMERA" becomes
                // "android.permission.CAMERA"; a name with a dot is taken as given.
                String permission = rest.contains(".") ? rest : "android.permission." + rest;
                if (declared(permission)) shadowOf(app).grantPermissions(permission);
                else System.out.println("(the phone's settings list no " + rest + " for the app: its manifest does not declare it)");
            } else if (words[0].equals("wechat")) { // the WeChat app: its user <openId> authorises the app's request; WeChat starts the app's callback with the code
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = cloud.weChatCode(rest);
                Bundle answer = new Bundle();
                resp.toBundle(answer);
                String content = "weixin://sendresp", wechat = "com.tencent.mm";
                // The callback is built the same way as in the login test and goes through start,
                // so it joins the stack like any other screen.
                start(new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXEntryActivity").putExtras(answer)
                        .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                        .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", wechat)
                        .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, wechat)), -1);
            } else if (words[0].equals("scroll") && rest.matches(".* (up|down)( \\d+)?")) { // a finger swipes a wheel up or down by N items (1)
                // For "hour up 3", turn becomes ["up", "3"] and name "hour"; without a number the
                // count is 1.
                String[] turn = rest.replaceFirst(".* ((up|down)( \\d+)?)$", "$1").split(" ");
                String name = rest.substring(0, rest.lastIndexOf(" " + turn[0]));
                View wheel = wait(() -> view(top(), name));
                if (!(wheel instanceof WheelView)) System.out.println("No wheel \"" + name + "\"");
                else turn((WheelView) wheel, turn[0].equals("up") ? 1 : -1, turn.length > 1 ? Integer.parseInt(turn[1]) : 1);
            } else if (words[0].equals("scroll")) { // a finger swipes the list holding the view up by its height
                // The nearest ancestor that can still scroll down is swiped from one pixel above
                // its bottom to y = 1, one screen height of content.
                View shown = wait(() -> view(top(), rest)), list = shown == null ? null : up(shown, v -> v.canScrollVertically(1));
                if (list == null) System.out.println("Nothing scrolls down under \"" + rest + "\"");
                else swipe(list, list.getWidth() / 2f, list.getHeight() - 1, 0, 2 - list.getHeight(), 0);
            } else if (words[0].equals("drag")) { // long-press a row, move it onto the other's place (ItemTouchHelper), lift
                View[] rows = wait(() -> rows(rest));
                if (rows == null) System.out.println("No two rows \"" + rest + "\" in one list");
                else swipe((View) rows[0].getParent(), rows[0].getLeft() + rows[0].getWidth() / 2f, rows[0].getTop() + rows[0].getHeight() / 2f,
                        rows[1].getLeft() - rows[0].getLeft() + Math.signum(rows[1].getLeft() - rows[0].getLeft()) * rows[1].getWidth() / 4f, // just past its edge
                        rows[1].getTop() - rows[0].getTop() + Math.signum(rows[1].getTop() - rows[0].getTop()) * rows[1].getHeight() / 4f,
                        2L * ViewConfiguration.getLongPressTimeout());
            } else if (words[0].equals("type") && rest.contains("=")) {
                // The field is named before the first '=', so a typed value may contain '='. "#id"
                // matches by resource id, any other name by the field's hint.
                String field = rest.substring(0, rest.indexOf('='));
                View edit = wait(() -> find(top(), v -> v instanceof EditText && (field.startsWith("#") ? named(v, field.substring(1)) : field.contentEquals(((EditText) v).getHint() == null ? "" : ((EditText) v).getHint()))));
                if (edit == null) System.out.println("No field \"" + field + "\"");
                else ((EditText) edit).setText(rest.substring(field.length() + 1));
            } else {
                boolean longPress = words[0].equals("long");
                String target = longPress ? rest : line;
                View shown = wait(() -> view(top(), target));
                // The tap goes to the nearest clickable ancestor of the text; a row of an
                // AbsListView counts even when not clickable itself, since the list handles its
                // clicks.
                View hit = shown == null ? null : up(shown, v -> longPress ? v.isLongClickable() : v.isClickable() || v.getParent() instanceof AbsListView);
                if (shown == null) System.out.println("Nothing shows \"" + target + "\"");
                else if (up(shown, v -> !v.isEnabled()) != null) System.out.println("\"" + target + "\" is disabled: the tap does nothing");
                else if (hit != null && !longPress && !hit.isClickable()) { // a row of a list (a dialog's items, a spinner's): the list's item click
                    AbsListView list = (AbsListView) hit.getParent();
                    // The row's position comes from the list, so the item click carries the same
                    // position and id a real tap would.
                    int at = list.getPositionForView(hit);
                    list.performItemClick(hit, at, list.getItemIdAtPosition(at));
                } else if (hit != null && longPress) hit.performLongClick();
                else if (hit != null) hit.performClick();
            }
        }

        /** The view a command names: "#id", "#id N" (the Nth), "#id text" (the one beside the text), "@N" (the Nth tappable without text or id) or a text shown. */
        private View view(Activity current, String target) {
            if (target.matches("@\\d+")) {
                // The counter is decremented on each unnamed view in traversal order, the same
                // order in which describe numbers them.
                int[] n = {Integer.parseInt(target.substring(1))};
                return find(current, v -> unnamed(v) && --n[0] == 0);
            }
            if (!target.startsWith("#")) return find(current, v -> v instanceof TextView && target.contentEquals(shown((TextView) v)));
            String[] id = target.substring(1).split(" ", 2);
            if (id.length == 1) return find(current, v -> named(v, id[0]));
            if (id[1].matches("\\d+")) { // "#id N": the Nth view with that id
                int[] n = {Integer.parseInt(id[1])};
                return find(current, v -> named(v, id[0]) && --n[0] == 0);
            }
            // For "#id text", climbs from the view showing the text to the first ancestor that
            // contains a view with the id, then returns that view: the switch beside a label, for
            // example.
            View near = up(view(current, id[1]), v -> find(v, w -> named(w, id[0])) != null);
            return near == null ? null : find(near, v -> named(v, id[0]));
        }

        /** "A B": the rows of one list that show A and B (split where both are found). */
        private View[] rows(String both) {
            // Every space is tried as the split point, so "Living room Kitchen" tries "Living"
            // with "room Kitchen", then "Living room" with "Kitchen".
            for (int at = both.indexOf(' '); at > 0; at = both.indexOf(' ', at + 1)) {
                View from = view(top(), both.substring(0, at)), to = view(top(), both.substring(at + 1));
                // Both texts must be in the RecyclerView nearest the first one; a text outside it
                // has no containing item view there.
                RecyclerView list = from == null || to == null ? null : (RecyclerView) up(from, v -> v instanceof RecyclerView);
                View[] rows = list == null ? null : new View[]{list.findContainingItemView(from), list.findContainingItemView(to)};
                // Two texts inside the same row do not count as two rows.
                if (rows != null && rows[0] != null && rows[1] != null && rows[0] != rows[1]) return rows;
            }
            return null;
        }

        /** The view or its nearest parent that matches. */
        private static View up(View view, java.util.function.Predicate<View> match) {
            // The view itself is tested first; the walk stops at the first parent that is not a
            // View, such as the view root.
            for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) if (match.test(view)) return view;
            return null;
        }

        private Activity top() {
            return screens.isEmpty() ? null : screens.peek().get();
        }

        /** Runs the app until the view shows (a person waits for the screen), up to half a minute. */
        private <T> T wait(java.util.function.Supplier<T> view) throws Exception {
            for (long end = System.currentTimeMillis() + 30_000; ; step()) {
                // While no screen is open the lookup is not tried, but the app is still stepped
                // until the time runs out.
                T hit = screens.isEmpty() ? null : view.get();
                // A miss after 30 seconds returns null, and the caller reports what it could not
                // find.
                if (hit != null || System.currentTimeMillis() > end) return hit;
                Thread.sleep(50);
            }
        }

        /** A finger pulling the list down: the refresh layout sees the touch go down and come up 600 px lower. */
        private static void pull(View refresh) {
            long t = SystemClock.uptimeMillis();
            // Both events share the down time t, and the up event is timestamped 100 ms after it.
            refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
        }

        /**
         * A finger on the view at (x, y) (held for hold ms first: the looper's clock passes the long-press timeout), moved by (dx, dy)
         * in steps with the looper running between them (its layout passes), stopped and lifted. The touch events go to the view.
         * Meanwhile frames come as the clock moves: a drag held past the list's edge scrolls it each frame, which a frame that
         * moves the clock itself would never end.
         */
        private static void swipe(View view, float x, float y, float dx, float dy, long hold) {
            // With the choreographer paused, frames come only as idle moves the looper clock, so
            // each move gets its layout and scroll frames.
            ShadowChoreographer.setPaused(true);
            try {
                long down = SystemClock.uptimeMillis();
                touch(view, down, MotionEvent.ACTION_DOWN, x, y);
                idle(hold);
                // Twenty moves 50 ms apart spread the distance over one second, each move adding a
                // twentieth of dx and dy.
                for (int i = 1; i <= 20; i++) {
                    touch(view, down, MotionEvent.ACTION_MOVE, x + dx * i / 20, y + dy * i / 20);
                    idle(50);
                }
                idle(200); // still before it lifts: no fling
                touch(view, down, MotionEvent.ACTION_UP, x + dx, y + dy);
                idle(500); // the row settles
            } finally {
                ShadowChoreographer.setPaused(false);
            }
        }

        /** A finger on the wheel's middle moved a pixel at a time, up (step 1: the later items come to the middle) or down, until the wheel has turned by count items (or stops at its end), then lifted. */
        private static void turn(WheelView wheel, int step, int count) {
            long down = SystemClock.uptimeMillis();
            float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
            touch(wheel, down, MotionEvent.ACTION_DOWN, x, y);
            // still counts one-pixel moves since the last item change; after 1000 without one the
            // wheel is taken to be at its end. Each change of the current item lowers count by
            // one.
            for (int at = wheel.getCurrentItem(), still = 0; count > 0 && still < 1000; still++) {
                touch(wheel, down, MotionEvent.ACTION_MOVE, x, y -= step);
                if (wheel.getCurrentItem() != at) {
                    at = wheel.getCurrentItem();
                    count--;
                    still = 0;
                }
            }
            touch(wheel, down, MotionEvent.ACTION_UP, x, y);
        }

        private static void touch(View view, long down, int action, float x, float y) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.dispatchTouchEvent(event);
            // The event is recycled once the view has handled it, so none is kept past the
            // dispatch.
            event.recycle();
        }

        private static void idle(long millis) {
            // Runs the main looper's tasks due within the given time while moving its clock
            // forward by that much.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }

        /** "cloud name args…": one of the cloud stand-in's public calls, the words converted to its parameters (the last takes the rest). */
        private void cloud(String call) throws Exception {
            String[] words = call.split(" ", 2);
            Method[] calls = CloudServer.class.getMethods();
            // Trying longer parameter lists first lets an overload that uses all the words win. A
            // zero-parameter call only matches when no arguments are typed.
            java.util.Arrays.sort(calls, (a, b) -> b.getParameterCount() - a.getParameterCount()); // most parameters first
            for (Method m : calls) {
                // The split is limited to the method's parameter count, so the last parameter
                // takes the rest: for a two-parameter call, "a b c" gives "a" and "b c".
                String[] args = words.length < 2 ? new String[0] : words[1].split(" ", m.getParameterCount());
                if (!m.getName().equals(words[0]) || args.length != m.getParameterCount()) continue;
                Object[] values = new Object[args.length];
                // Generic types are passed so a map parameter shows its value type to value.
                for (int i = 0; i < args.length; i++) values[i] = value(args[i], m.getGenericParameterTypes()[i]);
                Object answer = m.invoke(cloud, values);
                // void calls print "done"; others print what they return.
                System.out.println("cloud: " + (m.getReturnType() == void.class ? "done" : answer));
                return;
            }
            System.out.println("No cloud call \"" + call + "\"");
        }

        /** Text as a parameter: a number, bytes (a file's, else the text's), or a map as JSON {"name": value}. */
        private static Object value(String text, Type type) throws java.io.IOException {
            // Any type not listed here is read as a JSON object into a map, so every other
            // parameter type has to be a map.
            if (type == int.class) return Integer.parseInt(text);
            if (type == long.class) return Long.parseLong(text);
            if (type == byte[].class) return bytes(text);
            if (type == String.class) return text;
            Map<String, Object> map = new LinkedHashMap<>();
            // A map whose type name ends in byte[]> gets each value as bytes, from a file or from
            // the text.
            boolean bytes = type.getTypeName().endsWith("byte[]>");
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                // Each value must be a JSON primitive; numbers, booleans and strings keep their
                // JSON kind.
                JsonPrimitive v = e.getValue().getAsJsonPrimitive();
                map.put(e.getKey(), bytes ? bytes(v.getAsString()) : v.isNumber() ? v.getAsNumber() : v.isBoolean() ? v.getAsBoolean() : v.getAsString());
            }
            return map;
        }

        /** The bytes of the file the text names, else of the text. */
        private static byte[] bytes(String text) throws java.io.IOException {
            java.nio.file.Path file = java.nio.file.Paths.get(text);
            // Text naming an existing regular file gives that file's bytes; any other text gives
            // its UTF-8 bytes.
            return java.nio.file.Files.isRegularFile(file) ? java.nio.file.Files.readAllBytes(file) : text.getBytes(StandardCharsets.UTF_8);
        }

        /** Moves the looper's clock with the wall clock, opens the screens the app started and plays the phone's position and camera. */
        private void step() throws Exception {
            long now = System.nanoTime();
            // The looper is advanced by the wall time passed since the last step, so the app's
            // timers run at real speed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock));
            clock = now;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            // Each start is put at the front of the list, so starts are replayed in the reverse of
            // the order they are read.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(0, next);
            // Clearing the shadow's lists means the next step sees only starts made after this
            // one.
            shadowOf(app).clearNextStartedActivities();
            for (ShadowActivity.IntentForResult next : started) start(next.intent, next.requestCode);
            while (!screens.isEmpty() && finishing() != null) finished(finishing());
            position();
            showQrToCamera();
        }

        private void start(Intent intent, int requestCode) throws Exception {
            // A permission request is answered at once and never becomes a screen.
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                allow();
                return;
            }
            ResolveInfo resolved = intent.getComponent() == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : resolved != null ? resolved.activityInfo.name : null;
            Bundle extras = intent.getExtras();
            // Only the app's own activities are built; anything else, and the React Native host,
            // is only printed.
            if (name == null || !name.startsWith("com.lanmenex.") || name.equals(ReactActivity.class.getName())) {
                // A React Native panel's runtime is native: it cannot run on this JVM (rn/PanelHostExampleTest hosts its modules).
                System.out.println("(the phone opens " + intent + (extras == null || extras.isEmpty() ? "" : " " + extras) + ")");
                return;
            }
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            ActivityInfo info = app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, type), 0);
            // Either flag, or a singleTask screen, brings an existing screen of the same class
            // back instead of building a new one.
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
            // CLEAR_TASK closes every open screen before the new one is placed.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) while (!screens.isEmpty()) close(screens.pop());
            for (ActivityController<? extends Activity> same : screens) {
                if (!clearTop || same.get().getClass() != type) continue;
                while (screens.peek() != same) close(screens.pop());
                same.newIntent(intent).restart().resume();
                return;
            }
            // The screen below is paused and stopped first, as the platform does before showing a
            // new one.
            if (!screens.isEmpty()) screens.peek().pause().stop();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            // The code is stored against the built activity so finished can send the result back
            // when it closes.
            requestCodes.put(screen.get(), requestCode);
            screens.push(screen);
        }

        /**
         * A permission request answered as a person who taps "Allow", delivered as the platform delivers it
         * (Activity.dispatchRequestPermissionsResult, which also ends the request: an activity takes one at a time).
         * A permission the manifest does not declare is denied without asking, as a phone does.
         */
        private void allow() throws Exception {
            // The request is taken from the top screen, since the request intent that led here
            // came from the screen that asked.
            Activity asker = screens.peek().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(asker).getLastRequestedPermission();
            List<String> allowed = new ArrayList<>(), denied = new ArrayList<>();
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                boolean declared = declared(asked.requestedPermissions[i]);
                (declared ? allowed : denied).add(asked.requestedPermissions[i]);
                results[i] = declared ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (!allowed.isEmpty()) System.out.println("(the phone asks to allow " + String.join(", ", allowed).replace("android.permission.", "") + ": Allow)");
            if (!denied.isEmpty()) System.out.println("(the phone denies " + String.join(", ", denied).replace("android.permission.", "") + ": the manifest does not declare it)");
            shadowOf(app).grantPermissions(allowed.toArray(new String[0]));
            // Clearing the printed state makes the screen print again after the answer.
            shown = null;
            Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, asker, "dispatchRequestPermissionsResult",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        }

        /** Whether the app's manifest (its package as Robolectric loads it) declares the permission. */
        private boolean declared(String permission) throws PackageManager.NameNotFoundException {
            // requestedPermissions is null when the manifest declares none, which counts as not
            // declared.
            String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return declared != null && java.util.Arrays.asList(declared).contains(permission);
        }

        private ActivityController<? extends Activity> finishing() {
            // Returns the first finishing screen from the top down, or null.
            for (ActivityController<? extends Activity> screen : screens) if (screen.get().isFinishing()) return screen;
            return null;
        }

        /** Closes a finished screen; what it answers goes to the screen under it, which comes back on top. */
        private void finished(ActivityController<? extends Activity> done) {
            // Only a screen that was on top gives its result to the one below; a screen finishing
            // under others is just removed.
            boolean top = screens.peek() == done;
            Integer code = requestCodes.get(done.get());
            screens.remove(done);
            close(done);
            if (!top || screens.isEmpty()) return;
            // The screen below is restarted, then given the result, then resumed: onActivityResult
            // runs before onResume, as on the platform.
            screens.peek().restart();
            ShadowActivity finished = shadowOf(done.get());
            if (code != null && code >= 0) shadowOf(screens.peek().get()).callOnActivityResult(code, finished.getResultCode(), finished.getResultIntent());
            screens.peek().resume();
        }

        private void close(ActivityController<? extends Activity> screen) {
            requestCodes.remove(screen.get());
            // Dialogs owned by the screen are dismissed so they are not printed or tapped once the
            // screen is gone.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && owner(d.getContext()) == screen.get()) d.dismiss();
            screen.pause().stop().destroy();
        }

        /** The phone's GPS: while the app listens, a fix at -Dsmartlife.location=lat,lng each second, with the satellite count a receiver's fix carries. */
        private void position() {
            // Fixes are sent only while a GPS listener is registered, and at most one per second
            // of the looper's clock.
            if (!locating() || SystemClock.elapsedRealtime() - lastFix < 1000) return;
            // The location property, read as "lat,lng", is read again for each fix, so it can
            // change while the session runs.
            String[] at = System.getProperty("smartlife.location", "31.2304,121.4737").split(",");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(at[0]));
            fix.setLongitude(Double.parseDouble(at[1]));
            fix.setAltitude(12);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 9);
            fix.setExtras(extras);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            lastFix = SystemClock.elapsedRealtime();
        }

        private boolean locating() {
            return !shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty();
        }

        /** The camera in front of the phone reads the QR code the camera pairing screen shows, once. */
        private void showQrToCamera() {
            // Only the camera pairing screen is read, and only its icon view.
            if (screens.isEmpty() || !(screens.peek().get() instanceof CameraConnectGuideActivity)) return;
            ImageView shown = screens.peek().get().findViewById(com.lanmenex.smartlife.device.R.id.icon);
            // The same bitmap object is skipped, so the camera reads each code once; a new bitmap
            // starts a new camera pairing.
            if (shown == null || !(shown.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) shown.getDrawable()).getBitmap() == qr) return;
            qr = ((BitmapDrawable) shown.getDrawable()).getBitmap();
            new SimQrCamera(qr, cloud, "camera01", "wifi-camera");
        }

        /** Runs the app for a while (its io threads answer; up to ten seconds more while it finds the phone's position), then prints the screen on top. */
        private void settle(long millis) throws Exception {
            // settle(1000) runs at least one second; while the app waits for a location it runs up
            // to ten seconds longer, 11 in all.
            for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end
                    || locating() && System.currentTimeMillis() < end + 10_000; ) {
                step();
                Thread.sleep(50);
            }
            if (!screens.isEmpty()) show(screens.peek().get());
        }

        /** What changes the screen: the activity on top, its dialogs and popup, the latest toast. */
        private Object state() {
            // Views compare by identity, so the state changes when a root view or the toast object
            // is replaced.
            List<Object> state = new ArrayList<>(java.util.Arrays.asList(roots(screens.peek().get())));
            state.add(ShadowToast.getLatestToast());
            return state;
        }

        private View[] roots(Activity activity) {
            List<View> roots = new ArrayList<>();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            if (popup != null && popup.isShowing() && owner(popup.getContentView().getContext()) == activity) roots.add(popup.getContentView());
            // Each dialog goes in front, ahead of any popup, and the activity's decor view always
            // comes last.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && owner(d.getContext()) == activity) roots.add(0, d.getWindow().getDecorView());
            roots.add(activity.getWindow().getDecorView());
            return roots.toArray(new View[0]);
        }

        private static Activity owner(Context context) {
            while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            return context instanceof Activity ? (Activity) context : null;
        }

        private void show(Activity activity) {
            shown = state();
            StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + (activity.getTitle() == null ? "" : " \"" + activity.getTitle() + "\"") + "\n");
            int[] unnamed = {0};
            for (View root : roots(activity)) describe(root, out, unnamed);
            Toast latest = ShadowToast.getLatestToast();
            // A toast is printed only when it is a new Toast object, and its first text with
            // content is used.
            if (latest != null && latest != toast) {
                View message = latest.getView() == null ? null : find(latest.getView(), v -> v instanceof TextView && ((TextView) v).getText().length() > 0);
                out.append("  (toast: ").append(message != null ? ((TextView) message).getText() : ShadowToast.getTextOfLatestToast()).append(")\n");
            }
            toast = latest;
            System.out.print(out);
        }

        /** Texts as [text], fields as {hint=text} #id, a web page as (web page address), tappable views without text as <#id>, or <@N> by their place without an id (a switch with on/off; a box drawn by its row's selection, on when selected). */
        private static void describe(View view, StringBuilder out, int[] unnamed) {
            // An invisible view is skipped along with all its children, so what is hidden is never
            // printed.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof EditText) {
                CharSequence hint = ((EditText) view).getHint();
                out.append("  {").append(hint == null ? "" : hint).append('=').append(((EditText) view).getText()).append('}').append(id(view) == null ? "" : " #" + id(view)).append('\n');
            } else if (view instanceof WheelView && ((WheelView) view).getAdapter() != null) { // the item in its middle, as the wheel draws it
                Object item = ((WheelView) view).getAdapter().getItem(((WheelView) view).getCurrentItem());
                // Integer items print two digits, so 5 shows as "05".
                out.append("  (wheel ").append(item instanceof Integer ? String.format(java.util.Locale.getDefault(), "%02d", item) : item).append(')')
                        .append(id(view) == null ? "" : " #" + id(view)).append('\n');
            } else if (view instanceof WebView) {
                out.append("  (web page ").append(((WebView) view).getUrl()).append(")\n");
            } else if (view instanceof TextView && shown((TextView) view).length() > 0) {
                out.append("  [").append(shown((TextView) view)).append("]\n");
            } else if (tappable(view) && (find(view, v -> id(v) != null) != null || unnamed(view))) { // by its id, or the first id inside it (a row of icons), or its place
                // A compound button is on when checked or selected; another leaf view is on when
                // selected; a group is never shown as on.
                boolean on = view instanceof CompoundButton ? ((CompoundButton) view).isChecked() || view.isSelected() : !(view instanceof ViewGroup) && view.isSelected();
                View named = find(view, v -> id(v) != null);
                out.append(named != null ? "  <#" + id(named) : "  <@" + ++unnamed[0]).append(on ? " on" : view instanceof CompoundButton ? " off" : "").append(">\n");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out, unnamed);
            }
        }

        /** A tappable view without text. */
        private static boolean tappable(View view) {
            // A compound button counts even when not clickable; a view with visible text inside is
            // left out, since its text names it.
            return (view.isClickable() || view instanceof CompoundButton) && find(view, v -> v instanceof TextView && shown((TextView) v).length() > 0) == null;
        }

        /** What a text view shows: its text, or while it has none its hint (a field's hint is printed with the field). */
        private static CharSequence shown(TextView view) {
            // An EditText always gives its own text, because its hint is printed together with the
            // field.
            return view.getText().length() > 0 || view instanceof EditText || view.getHint() == null ? view.getText() : view.getHint();
        }

        /** A tappable view with no text and no resource id in it that shows something (a blank text view does not), known by its place. */
        private static boolean unnamed(View view) {
            // A plain text view counts only when it draws a compound drawable; a blank one shows
            // nothing to tap.
            return tappable(view) && find(view, v -> id(v) != null) == null && !(view instanceof TextView && !(view instanceof CompoundButton)
                    && java.util.Arrays.stream(((TextView) view).getCompoundDrawables()).allMatch(java.util.Objects::isNull));
        }

        /** What a finger reaches: an open dialog, sheet or popup, else the screen. */
        private View find(Activity activity, java.util.function.Predicate<View> match) {
            View[] roots = roots(activity);
            // The last root is the activity's decor; it is searched only when it is the only root,
            // so an open dialog or popup hides the screen under it.
            for (int i = 0; i < Math.max(1, roots.length - 1); i++) {
                View hit = find(roots[i], match);
                if (hit != null) return hit;
            }
            return null;
        }

        // Depth-first, parent before children, so the first match in drawing order wins.
        private static View find(View view, java.util.function.Predicate<View> match) {
            if (view.getVisibility() != View.VISIBLE) return null; // shown as far as its root (a toast's view is not attached)
            if (match.test(view)) return view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View hit = find(((ViewGroup) view).getChildAt(i), match);
                    if (hit != null) return hit;
                }
            }
            return null;
        }

        private static boolean named(View view, String id) {
            return id.equals(id(view));
        }

        private static String id(View view) {
            try {
                // Ids whose package byte is zero were made at run time and have no resource name,
                // so they count as no id, as does an id the resources cannot name.
                return view.getId() == View.NO_ID || (view.getId() >>> 24) == 0 ? null : view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                return null;
            }
        }
    }
}
