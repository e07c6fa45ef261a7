/*
 * Base for the app's view models. It keeps the model passed in, builds the message topic string
 * from the model's topic id and the application id, and hands out event objects for the loading,
 * empty, initial-loading and error views. Each of these getters creates its event on the first
 * call and returns that same instance afterwards.
 */
package com.lanmenex.smartlife.common.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.ViewState;

public abstract class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleObserver {

  protected static final String TAG = "BaseViewModel";

  protected final M mModel;
  protected String getTopic() {
    // Example: topic id abc and APP_ID x give data_from_app/abc_x; the string is rebuilt and
    // logged on every call.
    final String s = "data_from_app/" + mModel.getTopicId() + "_" + SmartLifeApplication.getMainApplication().APP_ID;
    LogUtils.d(s);
    return s;
  }

  private SingleLiveEvent<Boolean> mShowLoadingViewEvent;
  private SingleLiveEvent<Boolean> mShowEmptyViewEvent;
  private SingleLiveEvent<Boolean> mShowInitLoadingViewEvent;
  private SingleLiveEvent<ViewState.Error<?>> mShowErrorViewEvent;

  public BaseViewModel(Application application, M model) {
    super(application);
    mModel = model;
  }

  public SingleLiveEvent<Boolean> getShowLoadingViewEvent() {
    // Assigning the helper's result back to the field is what caches the event after the first
    // call.
    return mShowLoadingViewEvent = createSingleLiveData(mShowLoadingViewEvent);
  }

  public SingleLiveEvent<Boolean> getShowEmptyViewEvent() {
    return mShowEmptyViewEvent = createSingleLiveData(mShowEmptyViewEvent);
  }

  public SingleLiveEvent<ViewState.Error<?>> getShowErrorViewEvent() {
    return mShowErrorViewEvent = createSingleLiveData(mShowErrorViewEvent);
  }

  public SingleLiveEvent<Boolean> getShowInitLoadingViewEvent() {
    return mShowInitLoadingViewEvent = createSingleLiveData(mShowInitLoadingViewEvent);
  }

  protected final <T> SingleLiveEvent<T> createSingleLiveData(SingleLiveEvent<T> data) {
    return data == null ? new SingleLiveEvent<>() : data;
  }

  /**
   * The same lazy rule for plain MutableLiveData: pass in the current field and store the result
   * back into it.
   */
  protected final <T> MutableLiveData<T> createLazyLiveData(MutableLiveData<T> data) {
    return data == null ? new MutableLiveData<>() : data;
  }
}
