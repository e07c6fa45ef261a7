/*
 * Holds the add button, the message-centre button and the family name text of the
 * family_main_toolbar_layout layout as public final fields. Static factories create or attach the
 * holder: the overloads without a component pass DataBindingUtil.getDefaultComponent(), and all of
 * them end in ViewDataBinding.inflateInternal or bind with R.layout.family_main_toolbar_layout. A
 * subclass locates the views and calls the protected constructor, which stores them once.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lanmenex.smartlife.family.R;

/**
 * Typed holder for family_main_toolbar_layout.
 */
public abstract class FamilyMainToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnAdd;

  @NonNull
  public final AppCompatImageView btnMessageCenter;

  /**
   * Shown as a plain TextView; this holder never sets its text, so callers must set it themselves.
   */
  @NonNull
  public final TextView familyName;

  /**
   * Called from a subclass constructor with views it has already found. The parent receives only
   * the component, the root and the count of observable fields.
   */
  protected FamilyMainToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnAdd, AppCompatImageView btnMessageCenter, TextView familyName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnMessageCenter = btnMessageCenter;
    this.familyName = familyName;
  }

  @NonNull
  public static FamilyMainToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only provides layout
    // parameters for the inflated toolbar.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_main_toolbar_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyMainToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by resource id and returns the binding the library creates for that
    // layout's root.
    return ViewDataBinding.<FamilyMainToolbarLayoutBinding>inflateInternal(inflater, R.layout.family_main_toolbar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMainToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the inflated root is detached until the
    // caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_main_toolbar_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyMainToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainToolbarLayoutBinding>inflateInternal(inflater, R.layout.family_main_toolbar_layout, null, false, component);
  }

  public static FamilyMainToolbarLayoutBinding bind(@NonNull View view) {
    // The view should be the root of an inflated family_main_toolbar_layout, because the lookup
    // below is keyed by that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyMainToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the found binding to this type, which relies on the layout id matching this holder.
    return (FamilyMainToolbarLayoutBinding)bind(component, view, R.layout.family_main_toolbar_layout);
  }
}
