/*
 * Exposes the room manager fragment layout through a single RecyclerView field, plus static
 * factories that either inflate that layout or attach to one already inflated. Overloads without a
 * component pass DataBindingUtil's default component. The deprecated overloads hand the fixed
 * layout id to inflateInternal or bind, so callers never name the layout themselves.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmenex.smartlife.family.R;

/**
 * Typed holder for family_room_manager_fragment.
 */
public abstract class FamilyRoomManagerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * list is final and stored as given, so adapters and layout managers set on it stay with this
   * same RecyclerView for the life of the binding.
   */
  protected FamilyRoomManagerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  @NonNull
  public static FamilyRoomManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_room_manager_fragment, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyRoomManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the returned binding always matches
    // family_room_manager_fragment, whatever the caller passes as root.
    return ViewDataBinding.<FamilyRoomManagerFragmentBinding>inflateInternal(inflater, R.layout.family_room_manager_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyRoomManagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_room_manager_fragment, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyRoomManagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyRoomManagerFragmentBinding>inflateInternal(inflater, R.layout.family_room_manager_fragment, null, false, component);
  }

  public static FamilyRoomManagerFragmentBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated rather than inflating a new one; the view must be the
    // root of family_room_manager_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyRoomManagerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FamilyRoomManagerFragmentBinding)bind(component, view, R.layout.family_room_manager_fragment);
  }
}
