package com.lanmenex.smartlife.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.widget.CommonListItemView;
import com.lanmenex.smartlife.weather.R;

/**
 * Binding for the weather_detial_activity layout, one final field per view with an id; every field
 * is set once in the constructor and is never null after inflation or bind.
 */
public abstract class WeatherDetialActivityBinding extends ViewDataBinding {
  @NonNull
  public final CommonListItemView bodyTemp;

  @NonNull
  public final FrameLayout bottomBox;

  @NonNull
  public final CommonListItemView hum;

  @NonNull
  public final View toolBar;

  @NonNull
  public final FrameLayout topBox;

  @NonNull
  public final CommonListItemView uiWindSpeed;

  @NonNull
  public final AppCompatImageView weatherBottomBlurImg;

  @NonNull
  public final TextView weatherLocate;

  @NonNull
  public final TextView weatherTemp;

  @NonNull
  public final TextView weatherTempDesc;

  @NonNull
  public final AppCompatImageView weatherTempImg;

  @NonNull
  public final AppCompatImageView weatherTopBlurImg;

  @NonNull
  public final View weatherUnit;

  @NonNull
  public final CommonListItemView weatherVis;

  @NonNull
  public final CommonListItemView wind;

  /**
   * Argument order must match the subclass call exactly, since each view arrives positionally from
   * the bindings array and is cast there.
   */
  protected WeatherDetialActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonListItemView bodyTemp, FrameLayout bottomBox, CommonListItemView hum, View toolBar,
      FrameLayout topBox, CommonListItemView uiWindSpeed, AppCompatImageView weatherBottomBlurImg,
      TextView weatherLocate, TextView weatherTemp, TextView weatherTempDesc,
      AppCompatImageView weatherTempImg, AppCompatImageView weatherTopBlurImg, View weatherUnit,
      CommonListItemView weatherVis, CommonListItemView wind) {
    // The local field count passed up is the number of observable fields the binding tracks, which
    // the subclass gives as zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyTemp = bodyTemp;
    this.bottomBox = bottomBox;
    this.hum = hum;
    this.toolBar = toolBar;
    this.topBox = topBox;
    this.uiWindSpeed = uiWindSpeed;
    this.weatherBottomBlurImg = weatherBottomBlurImg;
    this.weatherLocate = weatherLocate;
    this.weatherTemp = weatherTemp;
    this.weatherTempDesc = weatherTempDesc;
    this.weatherTempImg = weatherTempImg;
    this.weatherTopBlurImg = weatherTopBlurImg;
    this.weatherUnit = weatherUnit;
    this.weatherVis = weatherVis;
    this.wind = wind;
  }

  /**
   * Uses the default binding component; attachToParent true adds the inflated root to parent,
   * which then must not be null.
   */
  @NonNull
  public static WeatherDetialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(
   * LayoutInflater inflater,
   * @LayoutRes int layoutId,
   * @NonNull ViewGroup parent,
   * boolean attachToParent,
   * @Nullable Object bindingComponent)
   */
  @Deprecated
  @NonNull
  public static WeatherDetialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id ties this class to weather_detial_activity, so renaming the layout file breaks
    // every inflate and bind path.
    return ViewDataBinding.<WeatherDetialActivityBinding>inflateInternal(inflater, R.layout.weather_detial_activity, parent, attachToParent, component);
  }

  /**
   * Inflates without a parent, so layout params from a container are not applied to the root.
   */
  @NonNull
  public static WeatherDetialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(LayoutInflater inflater,
   *   @LayoutRes int layoutId, null, false, @Nullable Object bindingComponent)
   */
  @Deprecated
  @NonNull
  public static WeatherDetialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WeatherDetialActivityBinding>inflateInternal(inflater, R.layout.weather_detial_activity, null, false, component);
  }

  /**
   * The view must be the root of a weather_detial_activity layout, or the cast in the two-argument
   * bind fails.
   */
  public static WeatherDetialActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(@NonNull View view, @Nullable Object component)
   */
  @Deprecated
  public static WeatherDetialActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (WeatherDetialActivityBinding)bind(component, view, R.layout.weather_detial_activity);
  }
}
