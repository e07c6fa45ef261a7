/*
 * Base activity that inflates a data-binding layout and creates its view model from the subclass's
 * generic type. initContentView runs in a fixed order: immersion bar, binding inflate, view model,
 * setContentView, the onDataBindingCreated hook, then initViewObservable, so observers can rely on
 * both mDataBinding and mViewModel being set.
 */
package com.lanmenex.smartlife.common.mvvm;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.lanmenex.smartlife.common.core.BaseActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmActivity<VM extends BaseViewModel<?>, DB extends ViewDataBinding> extends BaseActivity {

  protected DB mDataBinding;
  public VM mViewModel;

  @Override
  protected void initContentView() {
    initImmersionBar();
    initDataBinding();
    onDataBindingCreated();
    initViewObservable();
  }

  private void initDataBinding() {
    mDataBinding = DataBindingUtil.inflate(getLayoutInflater(), getContentLayoutId(), null, false);
    mViewModel = createViewModel();
    setContentView(mDataBinding.getRoot());
  }

  protected void onDataBindingCreated() {
  }

  protected VM createViewModel() {
    return new ViewModelProvider(this, ViewModelFactory.getInstance(getApplication())).get(onBindViewModel());
  }

  protected Class<VM> onBindViewModel() {
    // Reads the first type argument of the direct superclass, so X extends
    // BaseMvvmActivity<FooViewModel, FooBinding> yields FooViewModel; a subclass whose direct
    // superclass is not parameterized throws ClassCastException here.
    Type type = getClass().getGenericSuperclass();
    ParameterizedType parameterizedType = (ParameterizedType) type;
    Type[] types = parameterizedType.getActualTypeArguments();
    return (Class<VM>) types[0];
  }

  protected abstract void initViewObservable();

}
