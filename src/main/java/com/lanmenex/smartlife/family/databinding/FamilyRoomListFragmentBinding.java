/*
 * Holds the add control, a TextView, and the RecyclerView of the family_room_list_fragment layout
 * as public final fields. Static factories inflate the layout or attach to an existing root: the
 * overloads without a component use DataBindingUtil.getDefaultComponent(), and all of them end in
 * ViewDataBinding.inflateInternal or bind with R.layout.family_room_list_fragment. A subclass
 * finds the two views and passes them to the protected constructor, which assigns them once.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.family.R;

/**
 * Typed holder for family_room_list_fragment.
 */
public abstract class FamilyRoomListFragmentBinding extends ViewDataBinding {
  /**
   * Typed as TextView, so a click listener or text goes on a TextView, not a button class.
   */
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final RecyclerView list;

  /**
   * Subclasses call this with views they have already located. _localFieldCount is forwarded to
   * ViewDataBinding unchanged.
   */
  protected FamilyRoomListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnAdd, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.list = list;
  }

  @NonNull
  public static FamilyRoomListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot decides whether the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_room_list_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyRoomListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyRoomListFragmentBinding>inflateInternal(inflater, R.layout.family_room_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyRoomListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root must be added to a
    // container by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_room_list_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyRoomListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyRoomListFragmentBinding>inflateInternal(inflater, R.layout.family_room_list_fragment, null, false, component);
  }

  public static FamilyRoomListFragmentBinding bind(@NonNull View view) {
    // Expects the root view of an inflated family_room_list_fragment layout and uses the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyRoomListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by this layout's id, and its result is cast to this holder type.
    return (FamilyRoomListFragmentBinding)bind(component, view, R.layout.family_room_list_fragment);
  }
}
