/*
 * A single process-wide instance. initSdk first replaces the default BuildType with one built from
 * the caller's appId. It then initialises MediaControl with the context, mqttUserId and server,
 * and reports the outcome to the listener. isZh checks the language of the first configured
 * locale.
 */
package com.galsania.base;

import android.content.Context;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.config.BuildType;

import java.util.Locale;

/**
 * SDK 入口：以应用的 appId 初始化音视频/P2P/MQTT
 */
public class GalsaNiaSdk {
    private static final GalsaNiaSdk INSTANCE = new GalsaNiaSdk();

    public static GalsaNiaSdk getInstance() {
        return INSTANCE;
    }

    /**
     * @param mqttUserId 客户端id前缀，与 appId 拼成 P2P/MQTT 客户端id
     */
    public void initSdk(Context context, MediaControl.Server server, String mqttUserId, String appId,
                        String accessKey, String secretKey, OperateListener listener) {
        // Done first, so BuildType.getDefault() already returns the app's appId while MediaControl
        // initialises.
        BuildType.setDefault(new BuildType(appId));
        MediaControl.getInstance().initialize(context, mqttUserId, server, listener);
    }

    public boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Only the language is compared, so both zh-CN and zh-TW give true.
        return "zh".equals(locale.getLanguage());
    }
}
