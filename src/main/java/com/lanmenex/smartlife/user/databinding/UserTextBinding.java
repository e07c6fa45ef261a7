/*
 * Base binding for the user_text layout, which exposes no view fields and no variables. Its static
 * factories inflate R.layout.user_text through inflateInternal or bind an existing view of it.
 * Each overload without a component supplies DataBindingUtil.getDefaultComponent() before
 * forwarding.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public abstract class UserTextBinding extends ViewDataBinding {
  /**
   * Only forwards the component, root and observable-field count to ViewDataBinding, as this
   * layout hands over no views to keep.
   */
  protected UserTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserTextBinding>inflateInternal(inflater, R.layout.user_text, root, attachToRoot, component);
  }

  @NonNull
  public static UserTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the root comes back detached and without parent
    // layout parameters.
    return ViewDataBinding.<UserTextBinding>inflateInternal(inflater, R.layout.user_text, null, false, component);
  }

  public static UserTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserTextBinding)bind(component, view, R.layout.user_text);
  }
}
