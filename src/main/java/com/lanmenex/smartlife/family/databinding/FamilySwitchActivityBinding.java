/*
 * Gives typed access to the views of the family_switch_activity layout. Each public final field
 * holds one view, or the nested binding of the included list layout. The static inflate and bind
 * methods hand the layout to the data binding library, which returns a concrete binding such as
 * FamilySwitchActivityBindingImpl.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public abstract class FamilySwitchActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFamilyManage;

  @NonNull
  public final NestedScrollView houseList;

  @NonNull
  public final FamilyListLayoutBinding listContent;

  @NonNull
  public final View toolBar;

  /**
   * Receives views a subclass has already found. _localFieldCount is the number of observable
   * fields the subclass tracks, and it is passed straight to ViewDataBinding.
   */
  protected FamilySwitchActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFamilyManage, NestedScrollView houseList, FamilyListLayoutBinding listContent,
      View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFamilyManage = btnFamilyManage;
    this.houseList = houseList;
    this.listContent = listContent;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FamilySwitchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component argument delegate to the component-taking ones, using the
    // default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilySwitchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates family_switch_activity into root, attaching it only when attachToRoot is true, and
    // returns the binding created for that layout.
    return ViewDataBinding.<FamilySwitchActivityBinding>inflateInternal(inflater, R.layout.family_switch_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilySwitchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilySwitchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is left detached, so the caller must add getRoot() to a
    // view tree itself.
    return ViewDataBinding.<FamilySwitchActivityBinding>inflateInternal(inflater, R.layout.family_switch_activity, null, false, component);
  }

  public static FamilySwitchActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilySwitchActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from family_switch_activity instead of inflating a new one.
    return (FamilySwitchActivityBinding)bind(component, view, R.layout.family_switch_activity);
  }
}
