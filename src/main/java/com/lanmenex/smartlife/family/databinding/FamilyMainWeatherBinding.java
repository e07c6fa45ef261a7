/*
 * Holds typed references to the views of the family_main_weather layout. Its static factories
 * build the binding in one of two ways: by inflating that layout, or by attaching to a view
 * already inflated from it. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated Object-typed twin. That
 * twin does the work through ViewDataBinding, which picks the concrete subclass that fills the
 * protected constructor.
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

public abstract class FamilyMainWeatherBinding extends ViewDataBinding {
  @NonNull
  public final TextView cityInfo;

  @NonNull
  public final TextView envLevel;

  @NonNull
  public final TextView humValue;

  @NonNull
  public final AppCompatImageView weatherIcon;

  @NonNull
  public final TextView weatherInfo;

  @NonNull
  public final TextView weatherLevel;

  @NonNull
  public final TextView windValue;

  /**
   * The view parameters come in alphabetical order of field name, not layout order, so a caller
   * must line each view up with its position. _localFieldCount goes unchanged to ViewDataBinding,
   * which sizes its table of observed fields from it.
   */
  protected FamilyMainWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cityInfo, TextView envLevel, TextView humValue, AppCompatImageView weatherIcon,
      TextView weatherInfo, TextView weatherLevel, TextView windValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityInfo = cityInfo;
    this.envLevel = envLevel;
    this.humValue = humValue;
    this.weatherIcon = weatherIcon;
    this.weatherInfo = weatherInfo;
    this.weatherLevel = weatherLevel;
    this.windValue = windValue;
  }

  /**
   * root and attachToRoot have the usual LayoutInflater meaning. A non-null root supplies layout
   * parameters for the inflated root element, and true also adds the tree to root as a child.
   */
  @NonNull
  public static FamilyMainWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyMainWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload does the inflation. All other inflate overloads end here or in the
    // two-argument variant below, which differs only by passing a null root and false.
    return ViewDataBinding.<FamilyMainWeatherBinding>inflateInternal(inflater, R.layout.family_main_weather, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyMainWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FamilyMainWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyMainWeatherBinding>inflateInternal(inflater, R.layout.family_main_weather, null, false, component);
  }

  /**
   * Use this when the view hierarchy already exists, for example a view inflated elsewhere from
   * family_main_weather.
   */
  public static FamilyMainWeatherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FamilyMainWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for view, and the cast narrows the
    // result to this type.
    return (FamilyMainWeatherBinding)bind(component, view, R.layout.family_main_weather);
  }
}
