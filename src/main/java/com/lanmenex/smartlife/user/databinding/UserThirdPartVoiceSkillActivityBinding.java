/*
 * Keeps typed references to three views of the third-party voice skill layout (a RecyclerView
 * named list, a LinearLayout named llDataEmpty and a NestedScrollView), with static factories that
 * create or attach the binding. The inflate overloads all end in inflateInternal with
 * R.layout.user_third_part_voice_skill_activity, and the bind overloads end in
 * ViewDataBinding.bind with the same id. Any overload lacking a component passes
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.user.R;

public abstract class UserThirdPartVoiceSkillActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llDataEmpty;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Called by a subclass with the views already located in the layout; they are stored as final
   * fields and cannot be replaced afterwards.
   */
  protected UserThirdPartVoiceSkillActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, LinearLayout llDataEmpty,
      NestedScrollView nestedScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.llDataEmpty = llDataEmpty;
    this.nestedScrollView = nestedScrollView;
  }

  @NonNull
  public static UserThirdPartVoiceSkillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; when attachToRoot is true,
    // the inflated root is added to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserThirdPartVoiceSkillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserThirdPartVoiceSkillActivityBinding>inflateInternal(inflater, R.layout.user_third_part_voice_skill_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserThirdPartVoiceSkillActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserThirdPartVoiceSkillActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserThirdPartVoiceSkillActivityBinding>inflateInternal(inflater, R.layout.user_third_part_voice_skill_activity, null, false, component);
  }

  /**
   * Expects a view inflated from this layout; the binding found or created for it is cast to this
   * type.
   */
  public static UserThirdPartVoiceSkillActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserThirdPartVoiceSkillActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (UserThirdPartVoiceSkillActivityBinding)bind(component, view, R.layout.user_third_part_voice_skill_activity);
  }
}
