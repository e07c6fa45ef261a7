/*
 * Fills a WCloudWebviewActivity's fields from its intent extras when ARouter injects it: url,
 * title and redirectUrl as strings, and bundle as a Parcelable. Any extra that is missing leaves
 * its field null.
 */
package com.lanmenex.smartlife.main.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WCloudWebviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WCloudWebviewActivity, or the cast throws ClassCastException.
    WCloudWebviewActivity substitute = (WCloudWebviewActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.bundle = substitute.getIntent().getParcelableExtra("bundle");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.redirectUrl = substitute.getIntent().getStringExtra("redirectUrl");
  }
}
