/*
 * Holds typed references to the views of the family_main_fragment layout together with a
 * FamilyMainViewModel variable. The layout combines an app bar, two tab strips, a refresh
 * container, a pager and two included layouts. toolBar and weatherContent are themselves bindings,
 * so their inner views are reached through those objects rather than through fields here.
 * mViewModel is @Bindable, and the concrete subclass's setViewModel must store it and schedule the
 * rebind that pushes its values into the views. The static inflate and bind overloads narrow to
 * inflateInternal or the library bind with this layout id, and the short forms fill in the default
 * component and a null, unattached parent.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.main.FamilyMainViewModel;

public abstract class FamilyMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final View btnSwitch;

  @NonNull
  public final ConstraintLayout deviceBtnSwitch;

  @NonNull
  public final TabLayout deviceListSwitch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * An included layout: this is its own binding, already built, and its views are reached through
   * it.
   */
  @NonNull
  public final FamilyMainToolbarLayoutBinding toolBar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FamilyMainWeatherBinding weatherContent;

  @Bindable
  protected FamilyMainViewModel mViewModel;

  /**
   * Both included bindings must be built before this constructor runs, since they arrive as
   * finished objects.
   */
  protected FamilyMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, View btnSwitch, ConstraintLayout deviceBtnSwitch,
      TabLayout deviceListSwitch, SmartRefreshLayout refreshLayout, TabLayout tabLayout,
      FamilyMainToolbarLayoutBinding toolBar, ViewPager2 viewPager,
      FamilyMainWeatherBinding weatherContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.btnSwitch = btnSwitch;
    this.deviceBtnSwitch = deviceBtnSwitch;
    this.deviceListSwitch = deviceListSwitch;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
    this.weatherContent = weatherContent;
  }

  /**
   * Implemented by the subclass, which stores the model in mViewModel and triggers a rebind. Null
   * is accepted, and the layout's expressions then see no model.
   */
  public abstract void setViewModel(@Nullable FamilyMainViewModel viewModel);

  @Nullable
  public FamilyMainViewModel getViewModel() {
    // Returns the field directly, so it reflects only what setViewModel stored.
    return mViewModel;
  }

  @NonNull
  public static FamilyMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_main_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyMainFragmentBinding>inflateInternal(inflater, R.layout.family_main_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must add the returned root to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_main_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainFragmentBinding>inflateInternal(inflater, R.layout.family_main_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from family_main_fragment; the two-argument form casts the
   * result, which fails for any other layout.
   */
  public static FamilyMainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyMainFragmentBinding)bind(component, view, R.layout.family_main_fragment);
  }
}
