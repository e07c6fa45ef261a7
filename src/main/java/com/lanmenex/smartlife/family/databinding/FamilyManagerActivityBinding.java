/*
 * Holds references to the family_manager_activity layout: a FrameLayout, a toolbar typed only as
 * View, and the binding of an included list layout. It offers the same inflate and bind factories
 * as the other bindings here. Overloads without a component pass the default one to their
 * deprecated Object-typed counterparts, which call into ViewDataBinding.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public abstract class FamilyManagerActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCreate;

  /**
   * listContent is a nested binding, not a view. The included list layout's own views are reached
   * through it. The Impl subclass forwards invalidation, lifecycle owner and pending-binding
   * checks to it.
   */
  @NonNull
  public final FamilyListLayoutBinding listContent;

  /**
   * Typed as plain View, so callers must cast before using any more specific widget API.
   */
  @NonNull
  public final View toolBar;

  /**
   * Parameters are in alphabetical order of field name. Each has a distinct type, so a misplaced
   * argument fails to compile except where a FrameLayout lands in the View slot.
   */
  protected FamilyManagerActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flCreate, FamilyListLayoutBinding listContent,
      View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCreate = flCreate;
    this.listContent = listContent;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FamilyManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With root null, the root element
    // has no parent from which to derive layout parameters.
    return ViewDataBinding.<FamilyManagerActivityBinding>inflateInternal(inflater, R.layout.family_manager_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached tree that the caller must attach itself.
    return ViewDataBinding.<FamilyManagerActivityBinding>inflateInternal(inflater, R.layout.family_manager_activity, null, false, component);
  }

  public static FamilyManagerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FamilyManagerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding that ViewDataBinding returns for family_manager_activity to
    // this type.
    return (FamilyManagerActivityBinding)bind(component, view, R.layout.family_manager_activity);
  }
}
