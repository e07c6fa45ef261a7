/*
 * Application subclass that starts the app's shared services in a fixed order. attachBaseContext
 * installs multidex and publishes the singleton. It then registers ARouter routes by reflection
 * ahead of ARouter.init, and sets up preferences, the Gson instances and the WX API. onCreate
 * follows with logging, the cloud SDK, the BLE and mesh services, lifecycle tracking, the RxJava
 * error handler and XUI. initApiSDK configures the session manager from the server entry that
 * getServerAppInfo picks out of an asset list. Its token-refresh listener saves each new token and
 * starts the media-control SDK through initGalsaNiaSDK, which picks a media server from the
 * service location.
 */
package com.lanmenex.smartlife.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.soloader.SoLoader;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;
import com.zhangke.websocket.response.ErrorResponse;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.common.entity.ServerAppInfo;
import com.lanmenex.smartlife.common.core.multi.WCloudServiceManager;
import com.lanmenex.smartlife.common.service.LogDumper;
import com.lanmenex.smartlife.common.service.AppLifecycleListener;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.sdk.WCloudApplication;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.network.GsonTypeAdapter;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.WCloudTokenRefreshListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;
import com.lanmenex.smartlife.sdk.push.entity.WCloudAliCloudPushOption;
import com.lanmenex.ui.XUI;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SmartLifeApplication extends WCloudApplication {
  public static final String CHANNEL_ID = "lanmenex_smartworth";
  private static final String TAG = SmartLifeApplication.class.getSimpleName();
  /**
   * Set in attachBaseContext, so both static getters return null until the base context has been
   * attached.
   */
  private static SmartLifeApplication mInstance;
  public static boolean agreeUserProtocol = false;
  /**
   * Set by initApiSDK. initGalsaNiaSDK does nothing while this field or its settings are null.
   */
  public WCloudSessionManager argSessionManager;
  /**
   * Media server chosen by initGalsaNiaSDK from the configured service location.
   */
  public MediaControl.Server mServer;
  /**
   * App id of the selected server entry, set in initApiSDK and read again on each token refresh.
   */
  public String APP_ID;
  public IWXAPI apiWX;
  public List<ServerAppInfo> serverAppInfoList;
  public static Context getAppContext() {
    return mInstance;
  }
  public static SmartLifeApplication getMainApplication() {
    return mInstance;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Multidex is installed before any other work so that classes in secondary dex files can load
    // during the steps that follow.
    MultiDex.install(this);
    // Assigned before any initialiser runs, so the static getters already return this instance
    // while those initialisers work.
    mInstance = this;

    registerRoutes();
    ARouter.init(this);
    SPUtils.get().init(this);
    // The default Gson delegate serves ordinary calls. The instance registered under the name
    // MAP_GSON adds GsonTypeAdapter for Map<String, Object> values, and callers must ask for it by
    // that name.
    GsonUtils.setGsonDelegate(new GsonBuilder().create());
    GsonUtils.setGson("MAP_GSON",
        new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {}.getType(),
            new GsonTypeAdapter()).create());
    // Creates the WX API handle, registers it under the same app id and keeps it in the public
    // apiWX field.
    apiWX = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    apiWX.registerApp("YOUR_WECHAT_APP_ID");
  }

  /**
   * 路由表注册: ARouter 在 Robolectric 下扫不到 dex, 按其 auto-register 插件的方式逐个登记生成类; 不存在的类由 ARouter 记日志跳过.
   */
  private static void registerRoutes() {
    try {
      // The method is fetched by reflection and made accessible. invoke later passes null as its
      // receiver, which Java allows only for a static method.
      Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
      register.setAccessible(true);
      // register 记日志用的 logger 要到 ARouter.init 才赋值
      ARouter.logger = new DefaultLogger();
      for (String name : new String[]{"Root$$arouterapi", "Providers$$arouterapi",
          "Root$$main", "Root$$login", "Root$$family", "Root$$device", "Root$$scan", "Root$$smart",
          "Root$$user", "Root$$rn", "Root$$weather", "Root$$triple", "Root$$common",
          "Providers$$common", "Interceptors$$common"}) {
        // Each short name gets the generated-class prefix. For example, Root$$main becomes
        // com.alibaba.android.arouter.routes.ARouter$$Root$$main.
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + name);
      }
    } catch (ReflectiveOperationException e) {
      // A failed lookup or invoke ends the whole loop, so the remaining names stay unregistered;
      // the error is only logged.
      LogUtils.e(e);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    SoLoader.init(this, false);

    // Console logging is switched off and file logging on, all under the WCloud tag. LogDumper is
    // then registered with the service manager.
    LogUtils.getConfig()
        .setGlobalTag("WCloud")
        .setLog2FileSwitch(true)
        .setLogSwitch(false);
    WCloudServiceManager.INSTANCE.registerService(new LogDumper());

    initApiSDK();
    BleDeviceConnector.Companion.getInstance().init(this);
    BleMeshManager.Companion.getInstance().initMeshService(this);
    registerActivityLifecycleCallbacks(new AppLifecycleListener());

    // Every error that reaches RxJava's global handler is logged by its message here instead of
    // getting RxJava's default handling.
    setRxJavaCatchError();

    XUI.init(this);
  }
  public void setRxJavaCatchError() {
    RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
      @Override public void accept(Throwable throwable) throws Exception {
        if (throwable != null) {
          LogUtils.e(throwable.getMessage());
        }
      }
    });
  }
  public void initAliyunPush() {
    // Push is set up only in the main process, whose name equals the package name; any other
    // process of the app skips it.
    if (getApplicationContext().getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
      initAliPushSDK();
    }
  }

  public void initApiSDK() {
    argSessionManager = WCloudSessionManager.sharedInstance().init(this);
    WCloudSystemSettings settings = new WCloudSystemSettings();
    // 设置动态参数. 非动态参数可直接写在类里面
    ServerAppInfo serverAppInfo = getServerAppInfo();
    if (serverAppInfo == null) return;
    APP_ID = serverAppInfo.getAppId();
    settings.serviceLocation =
            WCloudSystemSettings.ServiceLocation.getByValue(serverAppInfo.getServerField());
    settings.appId = serverAppInfo.getAppId();
    settings.appKey = serverAppInfo.getAppKey();
    settings.appSecret = serverAppInfo.getAppSecret();
    settings.pushAppKey = "YOUR_PUSH_APP_KEY";
    settings.pushAppSecret = "YOUR_PUSH_APP_SECRET";
    settings.defaultNetworkTimeout = 10;
    settings.openDebug(false);

    // The saved language's locale is applied to the app resources before the SDK settings are
    // handed over. The same language mode supplies the SDK's language type.
    Locale locale = AppLanguageUtils.getCurrentLangMode().getLocale();
      Configuration configuration = getResources().getConfiguration();
      // Configuration.setLocale exists from API 17 on; older versions set the public locale field
      // instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        configuration.setLocale(locale);
      } else {
        configuration.locale = locale;
      }
      getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

    settings.languageType = AppLanguageUtils.getCurrentLangMode().getLanguageType();

    settings.isAutoRefreshToken = true;
    settings.context = this;

    argSessionManager.configSystemSetting(settings);
    // Gives the session the stored authorization. The refresh listener below writes each new token
    // back through saveTokenInfo.
    argSessionManager.configAuthorization(AppDataRepository.getLoggedInAuthorization());
    argSessionManager.setTokenRefreshListener(new WCloudTokenRefreshListener() {
      @Override public void refreshToken(WCloudAuthorization argAuthorization) {
        // On each refresh the new token is stored and APP_ID is read again from the current server
        // entry. The media SDK is then initialised again with no listener.
        AppDataRepository.saveTokenInfo(argAuthorization);
        if (getServerAppInfo() != null) {
          APP_ID = getServerAppInfo().getAppId();
        }
        LogUtils.d("appId",APP_ID);
        initGalsaNiaSDK(null);
        WCloudWebSocketPushHandler.SimpleSocketListener listener = new WCloudWebSocketPushHandler.SimpleSocketListener() {
          @Override public void onConnected() {
            LogUtils.d("websocket","onConnected");
          }

          @Override public void onConnectFailed(Throwable throwable) {
            LogUtils.d("websocket","onConnectFailed");
          }

          @Override public void onDisconnect() {
            LogUtils.d("websocket","onDisconnect");
          }

          @Override public <T> void onMessage(ByteBuffer data, T tag) {

          }

          @Override public <T> void onMessage(String message, T tag) {

          }

          @Override public void onSendDataError(ErrorResponse errorResponse) {

          }
        };
        initWebSocketPush(listener);
        removeWebSocketListener(listener);
      }

      @Override public int getErrorCode() {
        return 20202;
      }
    });
  }

  /**
   * 获取服务器地址
   */
  public ServerAppInfo getServerAppInfo() {
    if (serverAppInfoList == null) {
      try {
        // The asset is read only while the cached list is null. An IOException is printed and
        // leaves the list null, so the next call reads the file again.
        serverAppInfoList = GsonUtils.fromJson(
            new InputStreamReader(getAppContext().getAssets().open("app_server.json")),
            new TypeToken<List<ServerAppInfo>>() {}.getType());
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // With no usable list, the stored authorization and auth provider are cleared and a built-in
    // CN entry with server field 1 is returned. An empty list that parsed fine stays cached, so
    // this happens on every call.
    if ((serverAppInfoList == null) || (serverAppInfoList.size() == 0)) {
      WCloudSessionManager.sharedInstance().configAuthorization(null);
      WCloudSessionManager.sharedInstance().configUserAuthProvider(null);
      ServerAppInfo defServerAppInfo = new ServerAppInfo();
      defServerAppInfo.setServerField(1);
      defServerAppInfo.setServerName("CN");
      defServerAppInfo.setAppId("YOUR_APP_ID");
      defServerAppInfo.setAppKey("YOUR_APP_KEY");
      defServerAppInfo.setAppSecret("YOUR_APP_SECRET");
      return defServerAppInfo;
    }
    // A stored location of 0 picks the entry whose field is 1, and any other value picks the entry
    // with the same field. With entries of fields 2 and 1, a stored 0 returns the second entry,
    // while a stored 3 matches neither and falls through.
    int serverField = AppDataRepository.getServerLocation();
    LogUtils.e("server",serverField+"");
    for (ServerAppInfo serverAppInfo : serverAppInfoList) {
      if (serverField == 0 && serverAppInfo.getServerField() == 1) {
        return serverAppInfo;
      } else if (serverField != 0 && serverField == serverAppInfo.getServerField()) {
        return serverAppInfo;
      }
    }

    // No entry matched, so the session's authorization and auth provider are cleared and the first
    // entry is used.
    WCloudSessionManager.sharedInstance().configAuthorization(null);
    WCloudSessionManager.sharedInstance().configUserAuthProvider(null);
    return serverAppInfoList.get(0);
  }

  private void initAliPushSDK() {
    WCloudAliCloudPushOption options = new WCloudAliCloudPushOption();
    options.setXiaomiId("YOUR_XIAOMI_ID");
    options.setXiaomiKey("YOUR_XIAOMI_KEY");
    options.setOppo_appKey("YOUR_OPPO_APP_KEY");
    options.setOppo_appSecret("YOUR_OPPO_APP_SECRET");
    options.setMeizu_appId("YOUR_MEIZU_APP_ID");
    options.setMeizu_appKey("YOUR_MEIZU_APP_KEY");
    // An exception thrown by registration is logged and does not stop the notification channel
    // below from being created. Failures reported later reach only the callback's log line.
    try {
      LogUtils.d("initAliPushSDK");
      registerPushService(options, new WCloudHttpCallback<String>() {
        @Override public void httpSuccessCallback(String value) {
          LogUtils.d("push register","success");
        }

        @Override public void httpFailureCallback(WCloudHTTPError error) {
          LogUtils.d("push register","fail");
        }
      });
    } catch (Exception e) {
      LogUtils.e(e);
      e.printStackTrace();
    }

    // Notification channels exist only from API 26. Channel CHANNEL_ID gets high importance,
    // public lock-screen visibility, red lights and a vibration pattern.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      //创建notification channel
      NotificationManager notificationManager =
          (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
          NotificationManager.IMPORTANCE_HIGH);
      channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      channel.enableLights(true);
      channel.setLightColor(Color.RED);
      channel.enableVibration(true);
      channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
      notificationManager.createNotificationChannel(channel);
    }
  }

  public void initGalsaNiaSDK(OperateListener listener) {
    // Does nothing until initApiSDK has created the session manager and that manager holds
    // settings.
    if (argSessionManager == null || argSessionManager.getSystemSettings() == null) return;
    // CN and any location not listed map to DEFAULT, CN_TEST maps to DEBUG and CN_DEV to
    // DEVELOPMENT. US maps to FG, INDIA to INDIA and EU to EUROPE.
    if (argSessionManager.getSystemSettings().serviceLocation
        == WCloudSystemSettings.ServiceLocation.CN) {
      mServer = MediaControl.Server.DEFAULT;
    } else if (argSessionManager.getSystemSettings().serviceLocation
        == WCloudSystemSettings.ServiceLocation.CN_TEST) {
      mServer = MediaControl.Server.DEBUG;
    } else if (argSessionManager.getSystemSettings().serviceLocation
        == WCloudSystemSettings.ServiceLocation.CN_DEV) {
      mServer = MediaControl.Server.DEVELOPMENT;
    } else if (argSessionManager.getSystemSettings().serviceLocation
        == WCloudSystemSettings.ServiceLocation.US) {
      mServer = MediaControl.Server.FG;
    } else if (argSessionManager.getSystemSettings().serviceLocation
        == WCloudSystemSettings.ServiceLocation.INDIA) {
      mServer = MediaControl.Server.INDIA;
    } else if (argSessionManager.getSystemSettings().serviceLocation
        == WCloudSystemSettings.ServiceLocation.EU) {
      mServer = MediaControl.Server.EUROPE;
    } else if (argSessionManager.getSystemSettings().serviceLocation
        == WCloudSystemSettings.ServiceLocation.CN_DEV) {
      mServer = MediaControl.Server.DEVELOPMENT;
    } else {
      mServer = MediaControl.Server.DEFAULT;
    }
    // The stored topic id serves as the user id and, with the app/ prefix, as the topic. For
    // example, id 42 gives topic app/42, and a null id gives app/null.
    String userId = AppDataRepository.getTopicId();
    String mTopicId = "app/" + userId;
    LogUtils.d("userId",userId,mTopicId);
    // The access and secret keys come from the session settings, that is, the selected server
    // entry's appKey and appSecret.
    ControlDelegateService.NotifyOptions options = new ControlDelegateService.NotifyOptions.Builder()
        .setAppId(APP_ID)
        .setUserId(userId)
        .setServer(mServer)
        .setTopicId(mTopicId)
        .setAccessKey(argSessionManager.getSystemSettings().appKey)
        .setSecretKey(argSessionManager.getSystemSettings().appSecret)
        .setShowLog(false).build();

      ControlDelegateService.getInstance().init(this, options, new OperateListener() {
        @Override public void success() {
          LogUtils.d("worthsdk init success userId",userId);
          if (listener!=null){
            listener.success();
          }
        }

        @Override public void fail(long code) {
          // On failure init is retried after a pause, so a server that stays unreachable is not
          // tried again in a tight loop; the listener hears every failure.
          ThreadUtils.runOnUiThreadDelayed(() -> initGalsaNiaSDK(listener), 5000);
          // Each retry rebuilds the options, so a changed topic id or service location is picked
          // up on the next attempt.
          LogUtils.e("worthsdk init fail errorCode: " + code);
          if (listener!=null){
            listener.fail(code);
          }
        }
      });

  }

  @Override public void onTerminate() {
    // Android calls onTerminate only in emulated process environments, not on production devices,
    // so this cleanup does not run there.
    BleDeviceConnector.Companion.getInstance().onTerminate();
    ControlDelegateService.getInstance().unInitialize();
    super.onTerminate();
  }

  /**
   * 获取当前进程名
   */
  private static String getProcessName(int pid) {
    String processName = null;
    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
      processName = in.readLine();
      if (!TextUtils.isEmpty(processName)) {
        // trim removes every character at or below a space, so it also strips the NUL bytes that
        // end the cmdline text.
        processName = processName.trim();
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return processName;
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    LogUtils.e("内存不足");
  }

  public void initBugly() {
  }
}
