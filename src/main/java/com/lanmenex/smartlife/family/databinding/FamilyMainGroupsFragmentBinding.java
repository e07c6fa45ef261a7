/*
 * Exposes the three ID'd views of the family_main_groups_fragment layout as public final fields,
 * and offers static factories that either inflate that layout or attach to a view that is already
 * inflated. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.family_main_groups_fragment. The shorter overloads only add
 * DataBindingUtil.getDefaultComponent() as the binding component. A concrete subclass finds the
 * views and passes them to the protected constructor, so each field is assigned once and never
 * changes afterwards.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.family.R;

/**
 * Typed holder for family_main_groups_fragment.
 */
public abstract class FamilyMainGroupsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView devicesContent;

  @NonNull
  public final AppCompatImageView ivGroupCreate;

  @NonNull
  public final RecyclerView list;

  /**
   * Subclasses call this after they have located the views. _localFieldCount is the number of
   * observable fields the subclass tracks, and it goes unchanged to ViewDataBinding.
   */
  protected FamilyMainGroupsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView devicesContent, AppCompatImageView ivGroupCreate, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicesContent = devicesContent;
    this.ivGroupCreate = ivGroupCreate;
    this.list = list;
  }

  @NonNull
  public static FamilyMainGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. When attachToRoot is true the
    // inflated tree is added to root; otherwise root only supplies layout parameters, as with
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_main_groups_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyMainGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding created for
    // its root, typed by the explicit generic argument.
    return ViewDataBinding.<FamilyMainGroupsFragmentBinding>inflateInternal(inflater, R.layout.family_main_groups_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMainGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_main_groups_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyMainGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainGroupsFragmentBinding>inflateInternal(inflater, R.layout.family_main_groups_fragment, null, false, component);
  }

  public static FamilyMainGroupsFragmentBinding bind(@NonNull View view) {
    // The view is expected to be the root of an inflated family_main_groups_fragment layout,
    // because the lookup below is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyMainGroupsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (FamilyMainGroupsFragmentBinding)bind(component, view, R.layout.family_main_groups_fragment);
  }
}
