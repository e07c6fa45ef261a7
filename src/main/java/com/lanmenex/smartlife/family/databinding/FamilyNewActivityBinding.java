/*
 * Holds references to three views of family_new_activity: a LinearLayout, btnCreate; a
 * RecyclerView, list; and a TextView, title. It provides inflate and bind factories. Overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and hand off to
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyNewActivityBinding extends ViewDataBinding {
  /**
   * The create control is a LinearLayout rather than a Button, so click handling must be attached
   * to the layout itself.
   */
  @NonNull
  public final LinearLayout btnCreate;

  /**
   * Only the reference is held; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow alphabetical field order. Their three types differ, so a misordered argument
   * fails to compile.
   */
  protected FamilyNewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnCreate, RecyclerView list, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreate = btnCreate;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static FamilyNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout parameters, and attachToRoot true adds the inflated tree to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to family_new_activity for every inflate overload that takes a root.
    return ViewDataBinding.<FamilyNewActivityBinding>inflateInternal(inflater, R.layout.family_new_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false produce an unattached tree.
    return ViewDataBinding.<FamilyNewActivityBinding>inflateInternal(inflater, R.layout.family_new_activity, null, false, component);
  }

  public static FamilyNewActivityBinding bind(@NonNull View view) {
    // Wraps an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FamilyNewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding ViewDataBinding returns for family_new_activity to this type.
    return (FamilyNewActivityBinding)bind(component, view, R.layout.family_new_activity);
  }
}
