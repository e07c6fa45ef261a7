/*
 * Copies the launching intent's extras into the fields of the `RegisterOrForgetActivity` passed to
 * `inject`. Int and boolean extras fall back to the field's current value when the extra is
 * absent. The two string extras become null when absent.
 */
package com.lanmenex.smartlife.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterOrForgetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws `ClassCastException` if `target` is any other type, so this injector only
    // serves that activity.
    RegisterOrForgetActivity substitute = (RegisterOrForgetActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.userType = substitute.getIntent().getIntExtra("userType", substitute.userType);
    substitute.userName = substitute.getIntent().getStringExtra("userName");
    substitute.phoneCode = substitute.getIntent().getStringExtra("phoneCode");
    substitute.reLogin = substitute.getIntent().getBooleanExtra("reLogin", substitute.reLogin);
    substitute.resetPwd = substitute.getIntent().getBooleanExtra("resetPwd", substitute.resetPwd);
  }
}
