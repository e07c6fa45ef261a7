/*
 * Abstract binding for the login_choose_server_activity layout. It exposes the server RecyclerView
 * and the save text view as final references, and declares no bindable variables. Its static
 * inflate and bind factories reach ViewDataBinding with this layout's id. The overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.login.R;

public abstract class LoginChooseServerActivityBinding extends ViewDataBinding {
  /**
   * The server list view. The binding itself sets no adapter or layout manager for it.
   */
  @NonNull
  public final RecyclerView rvServer;

  @NonNull
  public final TextView tvSave;

  /**
   * A subclass supplies both views, already found in the inflated layout.
   */
  protected LoginChooseServerActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvServer, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvServer = rvServer;
    this.tvSave = tvSave;
  }

  @NonNull
  public static LoginChooseServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginChooseServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates login_choose_server_activity under root, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<LoginChooseServerActivityBinding>inflateInternal(inflater, R.layout.login_choose_server_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginChooseServerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginChooseServerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root has no parent until the caller adds getRoot() to a view hierarchy.
    return ViewDataBinding.<LoginChooseServerActivityBinding>inflateInternal(inflater, R.layout.login_choose_server_activity, null, false, component);
  }

  public static LoginChooseServerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginChooseServerActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view's root came from login_choose_server_activity.
    return (LoginChooseServerActivityBinding)bind(component, view, R.layout.login_choose_server_activity);
  }
}
