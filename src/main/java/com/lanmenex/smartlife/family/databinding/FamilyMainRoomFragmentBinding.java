/*
 * Holds the create icon, the RecyclerView and a ViewStub proxy of the family_main_room_fragment
 * layout as public final fields. It gives the same inflate and bind factories as the other layout
 * holders: the overloads without a component use DataBindingUtil.getDefaultComponent(), and the
 * rest call ViewDataBinding.inflateInternal or bind with R.layout.family_main_room_fragment. A
 * subclass supplies the views, so the fields are set once in the constructor. The stub field is a
 * proxy, so the content behind it may not exist yet.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.family.R;

/**
 * Typed holder for family_main_room_fragment.
 */
public abstract class FamilyMainRoomFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivRoomCreate;

  @NonNull
  public final RecyclerView list;

  /**
   * Wraps the layout's ViewStub. The stub's real view and any binding for it exist only after it
   * has been inflated, so check isInflated on the proxy before using getRoot or getBinding.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  /**
   * The subclass builds the ViewStubProxy before calling this, so viewStub is never the raw
   * ViewStub.
   */
  protected FamilyMainRoomFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivRoomCreate, RecyclerView list, ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRoomCreate = ivRoomCreate;
    this.list = list;
    this.viewStub = viewStub;
  }

  @NonNull
  public static FamilyMainRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component. attachToRoot decides whether
    // the new tree joins root or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_main_room_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyMainRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMainRoomFragmentBinding>inflateInternal(inflater, R.layout.family_main_room_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMainRoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, leaving the caller to place the returned
    // root in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_main_room_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyMainRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainRoomFragmentBinding>inflateInternal(inflater, R.layout.family_main_room_fragment, null, false, component);
  }

  public static FamilyMainRoomFragmentBinding bind(@NonNull View view) {
    // Expects the root view of an inflated family_main_room_fragment layout and uses the default
    // binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyMainRoomFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.family_main_room_fragment, and its result is cast to this
    // holder type.
    return (FamilyMainRoomFragmentBinding)bind(component, view, R.layout.family_main_room_fragment);
  }
}
