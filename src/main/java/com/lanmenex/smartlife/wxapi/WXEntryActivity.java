/*
 * Receives the callback intent from WeChat and passes it to the application's apiWX, which reports
 * back through onReq and onResp; the screen then closes at once. Only login authorization
 * responses are forwarded, as events on the default EventBus.
 */
package com.lanmenex.smartlife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信 SDK 回调页 (微信按 "包名.wxapi.WXEntryActivity" 启动): 登录授权结果交给登录页.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartLifeApplication.getMainApplication().apiWX.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just handled.
        setIntent(intent);
        SmartLifeApplication.getMainApplication().apiWX.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Subscribers receive the SendAuth.Resp object itself; other response types are
            // dropped.
            EventBus.getDefault().post(resp);
        }
    }
}
