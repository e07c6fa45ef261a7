/*
 * Exposes the room setting activity layout as four typed views: two RecyclerViews, a
 * CommonListItemView for the room name and a tool bar. All static inflate and bind overloads end
 * in inflateInternal or bind with family_room_setting_activity, using DataBindingUtil's default
 * component when none is passed. The binding holds no data of its own, so callers read the public
 * final fields and set the views' content themselves.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.family.R;

/**
 * Typed holder for family_room_setting_activity.
 */
public abstract class FamilyRoomSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView otherList;

  @NonNull
  public final CommonListItemView roomName;

  @NonNull
  public final View toolBar;

  /**
   * Argument order is list, otherList, roomName, toolBar. A subclass passing the two RecyclerViews
   * the other way round would still compile, so the order alone decides which list is which.
   */
  protected FamilyRoomSettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list, RecyclerView otherList, CommonListItemView roomName, View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.otherList = otherList;
    this.roomName = roomName;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FamilyRoomSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_room_setting_activity, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyRoomSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyRoomSettingActivityBinding>inflateInternal(inflater, R.layout.family_room_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyRoomSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_room_setting_activity, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyRoomSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached and the caller must add it, for example
    // through setContentView.
    return ViewDataBinding.<FamilyRoomSettingActivityBinding>inflateInternal(inflater, R.layout.family_room_setting_activity, null, false, component);
  }

  public static FamilyRoomSettingActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyRoomSettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of family_room_setting_activity, so that the binding created for
    // it is of this type.
    return (FamilyRoomSettingActivityBinding)bind(component, view, R.layout.family_room_setting_activity);
  }
}
