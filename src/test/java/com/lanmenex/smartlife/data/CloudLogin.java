/*
 * Gives tests a running local CloudServer that the sdk talks to, a database, a signed-in account,
 * and helpers that turn callback calls into blocking calls. The constructor starts the server and
 * publishes its URL in a system property. It then configures the sdk session, initialises
 * preferences and the database, and resets ARouter and the app-wide LiveData observers left over
 * from earlier tests. register, meshNode and the repository calls all block through await or call,
 * which wait on a latch through awaitLatch with a 20 second limit. close must run after each test:
 * it drops the push socket, stops the server, clears the property and releases the database
 * instance.
 */
package com.lanmenex.smartlife.data;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.ARouterInterceptor;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Clock;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import cloud.CloudServer;
import meshsim.SimMesh;
import meshsim.SimNode;

/** Starts the cloud stand-in, points the sdk at it and signs a new account in through UserRepository. */
public final class CloudLogin {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in the constructor and stopped in close.
     */
    public final CloudServer server = new CloudServer(0, Clock.systemUTC());
    public final AppDatabase db;
    /**
     * Set by register to the login's result; null until then.
     */
    public WCloudAuthorization authorization;

    public CloudLogin() {
        // The server must be running before baseUrl() is read into the property the sdk uses.
        server.start();
        System.setProperty("smartlife.cloud.url", server.baseUrl());
        WCloudSystemSettings settings = new WCloudSystemSettings();
        settings.appId = "test-app-id";
        settings.appKey = "test-app-key";
        settings.appSecret = "test-app-secret";
        settings.serviceLocation = WCloudSystemSettings.ServiceLocation.CN;
        settings.languageType = WCloudSystemSettings.WCloudLanguageType.WCloudLanguageType_EN;
        settings.defaultNetworkTimeout = 10;
        settings.context = app;
        WCloudSessionManager.sharedInstance().configSystemSetting(settings);
        // Preferences are initialised before the database and before anything reads stored
        // settings.
        SPUtils.get().init(app);
        db = AppDatabase.getInstance(app);
        routerToThisApp();
        releaseAppWideObservers();
    }

    /**
     * The home tab observes app-wide LiveData with one shared observer; a main screen that an earlier
     * test left alive (Robolectric doesn't destroy it) would keep it, so the next screen can't observe.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void releaseAppWideObservers() {
        // mObservers is LiveData's internal map keyed by observer. Each key is removed through the
        // public removeObserver.
        LiveData<?> data = BleDeviceConnector.getInstance().getEnableActionLiveData();
        try {
            Field observers = LiveData.class.getDeclaredField("mObservers");
            observers.setAccessible(true);
            for (Map.Entry<Observer, ?> e : (Iterable<Map.Entry<Observer, ?>>) observers.get(data)) {
                data.removeObserver(e.getKey());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * ARouter keeps the Application it was first initialised with (it starts context-less navigations
     * from it), and ARouterInterceptor drops a second navigation to the same path within one second:
     * both outlive a test, so each test's navigations start from its own Application and path memory.
     */
    public static void routerToThisApp() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            // Writes the test's Application into _ARouter's static mContext field.
            context.set(null, RuntimeEnvironment.getApplication());
            Field last = ARouterInterceptor.class.getDeclaredField("mLastRouterPath");
            last.setAccessible(true);
            Field interceptors = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
            interceptors.setAccessible(true);
            for (Object interceptor : (Iterable<?>) interceptors.get(null)) {
                // Only ARouterInterceptor instances are reset; other interceptors are left as they
                // are.
                if (interceptor instanceof ARouterInterceptor) last.set(interceptor, "");
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers phone with a code "sent by SMS" and logs in with the password. */
    public WCloudAuthorization register(String phone, String password) {
        UserRepository users = new UserRepository(new UserDataSourceImpl(), db);
        // The code is requested first, because the register step reads the code the server
        // recorded for this phone with lastCode.
        await(cb -> users.sendRegisterAuthCode(1, phone, "86", cb));
        await(cb -> users.register(1, phone, password, server.lastCode(phone), cb));
        // Login reports through an AuthProviderListener rather than a ViewState callback, so it
        // goes through call instead of await.
        authorization = this.<WCloudAuthorization>call(cb -> users.login(phone, password, cb));
        return authorization;
    }

    public void close() throws ReflectiveOperationException {
        // A main screen a test opened keeps the push websocket, which would retry this server after it stops.
        SmartLifeApplication.getMainApplication().disconnectWebSocket();
        server.stop();
        System.clearProperty("smartlife.cloud.url");
        // Last, after the server is gone.
        releaseDatabase();
    }

    /**
     * Lets go of AppDatabase's instance, so the next test builds its own on its own application. It is not closed:
     * a screen the test left alive may be inside one of its transactions, which Room would then end on a reopened
     * database, leaving the first one's connection taken for good (every later user of it waits).
     */
    public static void releaseDatabase() throws ReflectiveOperationException {
        Field instance = AppDatabase.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Only the static reference is cleared; the old database object is left open, for the
        // reason given above.
        instance.set(null, null);
    }

    /** Waits for a repository call's one answer (callbacks run on io threads); fails on an error state. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Consumer<OnViewStateCallback<T>> request) {
        ViewState<?>[] answer = new ViewState[1];
        CountDownLatch done = new CountDownLatch(1);
        // The latch opens on the first state delivered. The answer array carries that state from
        // the io thread to this one.
        request.accept(state -> {
            answer[0] = state;
            done.countDown();
        });
        awaitLatch(done);
        if (answer[0] instanceof ViewState.Error) {
            ViewState.Error<T> e = (ViewState.Error<T>) answer[0];
            throw new AssertionError("error " + e.code + ": " + e.message);
        }
        // Any answer that is not Error is cast to Success; another ViewState kind would fail here
        // with a ClassCastException.
        return ((ViewState.Success<T>) answer[0]).data;
    }

    /**
     * A mesh node of the house's network (the keys BleMeshManager holds for it, as the home tab sets it up), placed
     * in range of the mesh stand-in as provisioning leaves it, and bound in the house with its node record.
     *
     * @param pid the node's product code ("0105" light, "0107" alert light, "0108" strip, "0202" two-gang switch …)
     */
    public SimNode meshNode(int houseId, int roomId, String deviceId, String name, String pid) {
        MeshInfo mesh = BleMeshManager.getInstance().getMeshInfo();
        // The uuid is the device id's hex bytes followed by 20 zero digits.
        byte[] uuid = Arrays.hexToBytes(deviceId + "00000000000000000000");
        byte[] deviceKey = MeshUtils.generateRandom(16);
        // Addresses step by 4 per node already in SimMesh. For example, with localAddress 1 and
        // two nodes present: 1 + 256 + 8 = 265, which the device info below writes as "0109".
        int address = mesh.localAddress + 0x100 + 4 * SimMesh.get().nodes().size();
        // The regex puts a colon after every pair of characters that has more after it, so
        // "A1B2C3" becomes "A1:B2:C3".
        SimNode node = SimMesh.get().addDevice(deviceId.replaceAll(".{2}(?=.)", "$0:"), uuid, pid, null);
        node.provision(mesh.getDefaultNetKey().key, address, deviceKey);
        // The app key at the mesh's default index is the first key of appKeyList.
        node.appKeys.put(mesh.getDefaultAppKeyIndex(), mesh.appKeyList.get(0).key);
        WCloudCreateDevice d = new WCloudCreateDevice();
        d.setDevice_id(deviceId);
        d.setDevice_name(name);
        d.setHouse_id(houseId);
        d.setRoom_id(roomId);
        d.setProduct_key("mesh-light");
        // The node record carries the device key, the node's composition, the uuid in hex and the
        // four-digit hex address, so the app can take the node as its own.
        d.setDeviceInfo(GsonUtils.toJson(new CloudMeshDev(Arrays.bytesToHexString(deviceKey),
                Arrays.bytesToHexString(node.composition()), Arrays.bytesToHexString(uuid), String.format("%04X", address), null)));
        // Binding blocks until the cloud answers, so the node is known to the house before it is
        // returned.
        CloudLogin.<WCloudDevice>await(cb -> new DeviceRepository(new DeviceDataSourceImpl(app), db).bindDevice(d, cb));
        return node;
    }

    /**
     * Blocks on an AuthProviderListener request. A WCloudHTTPError answer fails with its message;
     * anything else is returned through an unchecked cast to T.
     */
    public <T> T call(Consumer<AuthProviderListener<T>> request) {
        Object[] answer = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        request.accept(new AuthProviderListener<T>() {
            @Override
            public void httpSuccessCallback(T object) {
                answer[0] = object;
                done.countDown();
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                answer[0] = error;
                done.countDown();
            }
        });
        awaitLatch(done);
        if (answer[0] instanceof WCloudHTTPError) throw new AssertionError(((WCloudHTTPError) answer[0]).getErrorMsg());
        @SuppressWarnings("unchecked") T value = (T) answer[0];
        return value;
    }

    static void awaitLatch(CountDownLatch done) {
        try {
            // Waits at most 20 seconds for the answer.
            if (!done.await(20, TimeUnit.SECONDS)) {
                // What every thread was doing when the answer did not come: where a cloud call got stuck.
                Thread.getAllStackTraces().forEach((t, stack) -> {
                    System.err.println("\"" + t.getName() + "\" " + t.getState());
                    for (StackTraceElement e : stack) System.err.println("\tat " + e);
                });
                try { // and which connection of which database each thread holds (all waiting on the database was seen once)
                    // SQLiteDatabase.dumpAll is hidden, so it is reached by reflection. A failure
                    // to reach it is only printed and does not hide the "no answer" failure below.
                    java.lang.reflect.Method dump = android.database.sqlite.SQLiteDatabase.class.getDeclaredMethod("dumpAll", android.util.Printer.class, boolean.class, boolean.class);
                    dump.setAccessible(true);
                    dump.invoke(null, (android.util.Printer) System.err::println, true, false);
                } catch (ReflectiveOperationException e) {
                    e.printStackTrace();
                }
                throw new AssertionError("no answer");
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting also fails the test, instead of returning without an
            // answer.
            throw new AssertionError(e);
        }
    }
}
