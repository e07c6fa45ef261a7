/*
 * Exposes the house setting activity layout as six typed views: a delete TextView, three
 * CommonListItemView rows for the device count, address and name, a member RecyclerView and a tool
 * bar. The inflate overloads create family_setting_activity, and the bind overloads wrap one
 * already inflated. Each fills in DataBindingUtil's default component when none is passed. The
 * fields are public and final, so callers read the views directly and set their text, listeners
 * and adapters themselves.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.family.R;

/**
 * Typed holder for family_setting_activity.
 */
public abstract class FamilySettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final CommonListItemView deviceCount;

  @NonNull
  public final CommonListItemView houseAddress;

  @NonNull
  public final CommonListItemView houseName;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final View toolBar;

  /**
   * The three CommonListItemView arguments share a type, so their order (deviceCount,
   * houseAddress, houseName) is the only thing tying each field to its row.
   */
  protected FamilySettingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnDelete, CommonListItemView deviceCount, CommonListItemView houseAddress, CommonListItemView houseName, RecyclerView memberList, View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.deviceCount = deviceCount;
    this.houseAddress = houseAddress;
    this.houseName = houseName;
    this.memberList = memberList;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FamilySettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_setting_activity, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilySettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation always uses family_setting_activity; root only lends layout params unless
    // attachToRoot also adds the view to it.
    return ViewDataBinding.<FamilySettingActivityBinding>inflateInternal(inflater, R.layout.family_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilySettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with root null and attachToRoot false, so the view comes
    // back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_setting_activity, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilySettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilySettingActivityBinding>inflateInternal(inflater, R.layout.family_setting_activity, null, false, component);
  }

  public static FamilySettingActivityBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating one; the view must be the root of
    // family_setting_activity.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilySettingActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilySettingActivityBinding)bind(component, view, R.layout.family_setting_activity);
  }
}
