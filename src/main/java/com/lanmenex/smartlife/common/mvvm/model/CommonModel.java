/*
 * Concrete BaseModel with no members beyond those it inherits.
 */
package com.lanmenex.smartlife.common.mvvm.model;

import android.app.Application;

public class CommonModel extends BaseModel {

  public CommonModel(Application application) {
    super(application);
  }
}
