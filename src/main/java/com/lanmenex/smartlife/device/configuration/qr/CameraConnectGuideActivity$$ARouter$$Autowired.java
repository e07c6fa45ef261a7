/*
 * ARouter injector for `CameraConnectGuideActivity`. It reads the parcelable extra "param" from
 * the activity's intent into its `param` field and logs an error when the extra is missing.
 */
package com.lanmenex.smartlife.device.configuration.qr;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class CameraConnectGuideActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CameraConnectGuideActivity substitute = (CameraConnectGuideActivity) target;
        // The key "param" must match the extra name the navigating screen sets. A missing extra
        // leaves the field null.
        substitute.param = (ConfigurationParams) substitute.getIntent().getParcelableExtra("param");
        if (null == substitute.param) {
            Log.e("ARouter::", "The field 'param' is null, in class '" + CameraConnectGuideActivity.class.getName() + "!");
        }
    }
}
