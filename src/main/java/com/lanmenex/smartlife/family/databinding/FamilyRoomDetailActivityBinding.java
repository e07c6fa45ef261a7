/*
 * Holds references to the views of family_room_detail_activity: a ConstraintLayout, a
 * RecyclerView, a LinearLayout, a TextView, a toolbar container typed as View, and a ViewStubProxy
 * for a stub that is inflated later. Static factories either inflate the layout or bind to an
 * existing view. Overloads without a component pass DataBindingUtil.getDefaultComponent() on to
 * deprecated Object-typed overloads, which delegate to ViewDataBinding.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyRoomDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoomDetailRoot;

  /**
   * Only the reference is held; adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final LinearLayout llRoomName;

  /**
   * Wraps a ViewStub rather than a view. Until the stub is inflated, its content does not exist;
   * once it is, the inflated root is reached through this proxy, not through a direct field.
   */
  @NonNull
  public final ViewStubProxy notDataContent;

  /**
   * roomName is a TextView. Its parent container is exposed separately as llRoomName.
   */
  @NonNull
  public final TextView roomName;

  /**
   * Typed as plain View, so callers must cast to reach any more specific API.
   */
  @NonNull
  public final View toolBarBox;

  /**
   * Parameters follow alphabetical field order. Because toolBarBox accepts any View, a view passed
   * in its place is not caught by the type check.
   */
  protected FamilyRoomDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoomDetailRoot, RecyclerView devicesList,
      LinearLayout llRoomName, ViewStubProxy notDataContent, TextView roomName, View toolBarBox) {
    // _localFieldCount is passed to ViewDataBinding to size its observed-field table.
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoomDetailRoot = clRoomDetailRoot;
    this.devicesList = devicesList;
    this.llRoomName = llRoomName;
    this.notDataContent = notDataContent;
    this.roomName = roomName;
    this.toolBarBox = toolBarBox;
  }

  @NonNull
  public static FamilyRoomDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lends its layout parameters to the inflated root element, and attachToRoot
    // true also adds the tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyRoomDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every root-taking inflate overload ends here with the layout id fixed to
    // family_room_detail_activity.
    return ViewDataBinding.<FamilyRoomDetailActivityBinding>inflateInternal(inflater, R.layout.family_room_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyRoomDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyRoomDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the tree unattached for the caller to place.
    return ViewDataBinding.<FamilyRoomDetailActivityBinding>inflateInternal(inflater, R.layout.family_room_detail_activity, null, false, component);
  }

  public static FamilyRoomDetailActivityBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FamilyRoomDetailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding that ViewDataBinding builds, and the cast narrows it to
    // this type.
    return (FamilyRoomDetailActivityBinding)bind(component, view, R.layout.family_room_detail_activity);
  }
}
