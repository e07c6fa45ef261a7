/*
 * Copies route extras into an UserShareDeviceDetailActivity's fields. deviceId and isGroup are
 * read straight from the intent, while sharedUserList is parsed from a string extra by a
 * SerializationService looked up on each inject call.
 */
package com.lanmenex.smartlife.user.share;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.sdk.user.WCloudSharedAccountInfo;

import java.util.List;

public class UserShareDeviceDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        UserShareDeviceDetailActivity substitute = (UserShareDeviceDetailActivity)target;
        substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
        // A missing isGroup extra keeps the field's current value as the default.
        substitute.isGroup = substitute.getIntent().getBooleanExtra("isGroup", substitute.isGroup);
        // Without a registered SerializationService the list is not parsed; the problem is only
        // logged and sharedUserList keeps its prior value.
        if (null != serializationService) {
            substitute.sharedUserList = (List<WCloudSharedAccountInfo>) serializationService.parseObject(substitute.getIntent().getStringExtra("sharedUserList"), new TypeWrapper<List<WCloudSharedAccountInfo>>(){}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'sharedUserList' in class 'UserShareDeviceDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
