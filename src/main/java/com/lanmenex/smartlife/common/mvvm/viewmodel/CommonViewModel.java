/*
 * Concrete view model that pairs BaseViewModel with CommonModel and adds no behaviour of its own.
 */
package com.lanmenex.smartlife.common.mvvm.viewmodel;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.CommonModel;

public class CommonViewModel extends BaseViewModel<CommonModel> {

  public CommonViewModel(Application application, CommonModel model) {
    super(application, model);
  }
}
