/*
 * View model base that holds the index of the page to show as LiveData, starting at 0 and moved by
 * relative steps or by back presses.
 */
package com.lanmenex.smartlife.common.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

public abstract class BaseFragmentsViewModel<M extends BaseModel> extends BaseViewModel<M> {

  protected static final String TAG = "BaseFragmentsViewModel";

  private final MutableLiveData<Integer> mNavigate = new MutableLiveData<>();

  public LiveData<Integer> getNavigate() {
    return mNavigate;
  }

  public BaseFragmentsViewModel(Application application, M model) {
    super(application, model);
    // setValue must run on the main thread, so this view model has to be constructed there.
    mNavigate.setValue(0);
  }

  public boolean onBackPressed() {
    // Example: at 2 this posts 1 and returns true; at 0 it returns false so the caller can leave
    // the screen.
    final int current = mNavigate.getValue() == null ? 0 : mNavigate.getValue();
    if (current > 0) {
      mNavigate.postValue(current - 1);
      return true;
    }
    return false;
  }

  public final void navigate(int index) {
    if (index == 0) {
      return;
    }
    final int current = mNavigate.getValue() == null ? 0 : mNavigate.getValue();
    // Steps are relative: from 2, navigate(1) posts 3, while from 0 any negative step is dropped.
    // No upper bound is checked here.
    if (current == 0 && index < 0) return;
    mNavigate.postValue(current + index);
  }
}
