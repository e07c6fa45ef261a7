/*
 * Holds typed references to the views of the login_list_activity layout and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. The views are
 * two constraint groups, two recycler views, an empty-state view, a search edit text and a slide
 * bar. Each inflate or bind overload without a component argument forwards to its sibling with
 * DataBindingUtil's default component. Those siblings hand the login_list_activity id to
 * ViewDataBinding, which builds the concrete subclass.
 */
package com.lanmenex.smartlife.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.common.view.SlideBar;
import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.login.R;

public abstract class LoginListActivityBinding extends ViewDataBinding {
  @NonNull
  public final Group groupSearch;

  @NonNull
  public final Group groupSlide;

  @NonNull
  public final RecyclerView rlvCountry;

  @NonNull
  public final View searchEmpty;

  @NonNull
  public final RecyclerView searchRlv;

  @NonNull
  public final SmartEditText searchTitle;

  @NonNull
  public final SlideBar slideBar;

  /**
   * Protected so that only the subclass can call it; the subclass resolves every view first and
   * passes it in, so each public field is set once and stays fixed for the binding's life.
   */
  protected LoginListActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupSearch, Group groupSlide, RecyclerView rlvCountry, View searchEmpty,
      RecyclerView searchRlv, SmartEditText searchTitle, SlideBar slideBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupSearch = groupSearch;
    this.groupSlide = groupSlide;
    this.rlvCountry = rlvCountry;
    this.searchEmpty = searchEmpty;
    this.searchRlv = searchRlv;
    this.searchTitle = searchTitle;
    this.slideBar = slideBar;
  }

  @NonNull
  public static LoginListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root supplies only layout parameters and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginListActivityBinding>inflateInternal(inflater, R.layout.login_list_activity, root, attachToRoot, component);
  }

  @NonNull
  public static LoginListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent until the caller
    // attaches it, for example through setContentView.
    return ViewDataBinding.<LoginListActivityBinding>inflateInternal(inflater, R.layout.login_list_activity, null, false, component);
  }

  public static LoginListActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginListActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from login_list_activity; the cast relies on the binding being created
    // for that layout id.
    return (LoginListActivityBinding)bind(component, view, R.layout.login_list_activity);
  }
}
