/*
 * Fragment counterpart of the MVVM base. It inflates the binding, builds the fragment's own view
 * model from the first generic type argument and hands the root view to initContentView(View),
 * then calls initView, initListener and initViewObservable in that order. It also gives access to
 * view models scoped to the host activity, so state can be shared with the activity and with
 * sibling fragments.
 */
package com.lanmenex.smartlife.common.mvvm;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.core.BaseFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseMvvmFragment<VM extends BaseViewModel<?>, DB extends ViewDataBinding> extends BaseFragment {

  protected DB mDataBinding;
  protected VM mViewModel;

  @Override
  protected void initContentView() {
    initDataBinding();
    initView();
    initListener();
    initViewObservable();
  }

  private void initDataBinding() {
    mDataBinding = DataBindingUtil.inflate(getLayoutInflater(), getContentLayoutId(), null, false);
    mViewModel = createViewModel();
    View rootView = mDataBinding.getRoot();
    initContentView(rootView);
  }

  protected VM createViewModel() {
    // Calls the factory's create directly instead of going through a ViewModelProvider, so this
    // code does not place the instance in any ViewModelStore.
    final ViewModelFactory factory = ViewModelFactory.getInstance(requireActivity().getApplication());
    return factory.create(onBindViewModel());
  }

  protected Class<VM> onBindViewModel() {
    // Same lookup as the activity base: the direct superclass must be parameterized, with the view
    // model class given first.
    Type type = getClass().getGenericSuperclass();
    ParameterizedType parameterizedType = (ParameterizedType) type;
    Type[] types = parameterizedType.getActualTypeArguments();
    return (Class<VM>) types[0];
  }

  protected final <T extends ViewModel> T getRootViewModel(Class<T> modelClass) {
    return getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()), modelClass);
  }

  protected final <T extends ViewModel> T getRootViewModel(ViewModelProvider.Factory factory, Class<T> modelClass) {
    T viewModel = null;
    // Any failure is logged and null is returned, so callers must check the result.
    try {
      viewModel = new ViewModelProvider(requireActivity(), factory).get(modelClass);
    } catch (Exception e) {
      LogUtils.e(e);
      e.printStackTrace();
    }
    return viewModel;
  }

  protected abstract void initViewObservable();

}
