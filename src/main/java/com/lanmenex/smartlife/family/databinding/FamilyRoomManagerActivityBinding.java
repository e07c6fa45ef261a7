/*
 * Exposes the room manager activity layout as typed fields, a content FrameLayout and a tool bar
 * view. Static factories either inflate that layout or wrap one already inflated. Every overload
 * without a component argument forwards with DataBindingUtil's default component, so all paths end
 * in inflateInternal or bind with the fixed layout id family_room_manager_activity.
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

/**
 * Typed holder for family_room_manager_activity.
 */
public abstract class FamilyRoomManagerActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final View toolBar;

  /**
   * The local field count goes straight to ViewDataBinding and the two views are stored as given;
   * only the concrete subclass decides which inflated views they are.
   */
  protected FamilyRoomManagerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout content, View toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FamilyRoomManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params to the inflated view, and with attachToRoot true the view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_room_manager_activity, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyRoomManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyRoomManagerActivityBinding>inflateInternal(inflater, R.layout.family_room_manager_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyRoomManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_room_manager_activity, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyRoomManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the new view comes back detached and gets no layout params from a
    // parent.
    return ViewDataBinding.<FamilyRoomManagerActivityBinding>inflateInternal(inflater, R.layout.family_room_manager_activity, null, false, component);
  }

  public static FamilyRoomManagerActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyRoomManagerActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a family_room_manager_activity layout, since the cast expects
    // the binding created for that layout id.
    return (FamilyRoomManagerActivityBinding)bind(component, view, R.layout.family_room_manager_activity);
  }
}
