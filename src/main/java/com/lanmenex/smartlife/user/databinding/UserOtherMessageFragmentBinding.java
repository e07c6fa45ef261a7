/*
 * Gives typed access to the views of the user_other_message_fragment layout, among them a
 * selection bar with time and type labels, a refreshable message list and an empty-state area. The
 * static inflate methods build the view tree from that layout, while bind wraps a tree that
 * already exists. Either way, a subclass constructor passes the found views to the protected
 * constructor, which keeps them in final fields. The overloads without a component argument fill
 * in DataBindingUtil's default component and forward to the deprecated ones, which take the
 * component explicitly.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanmenex.smartlife.user.R;

public abstract class UserOtherMessageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlActionContainer;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final RecyclerView rvOtherMessageList;

  @NonNull
  public final TextView tvSelectAction;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Each view is assigned once into a final field, so a binding keeps pointing at the same views
   * for its whole life. _localFieldCount tells the base class how many observed fields to track.
   */
  protected UserOtherMessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivEmpty, LinearLayout llType, SmartRefreshLayout refreshLayout,
      RelativeLayout rlActionContainer, RelativeLayout rlEmpty, RelativeLayout rlSelect,
      RecyclerView rvOtherMessageList, TextView tvSelectAction, TextView tvTime, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.llType = llType;
    this.refreshLayout = refreshLayout;
    this.rlActionContainer = rlActionContainer;
    this.rlEmpty = rlEmpty;
    this.rlSelect = rlSelect;
    this.rvOtherMessageList = rvOtherMessageList;
    this.tvSelectAction = tvSelectAction;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static UserOtherMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserOtherMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserOtherMessageFragmentBinding>inflateInternal(inflater, R.layout.user_other_message_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static UserOtherMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserOtherMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is left detached for the caller to
    // place.
    return ViewDataBinding.<UserOtherMessageFragmentBinding>inflateInternal(inflater, R.layout.user_other_message_fragment, null, false, component);
  }

  public static UserOtherMessageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserOtherMessageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by user_other_message_fragment, so view should be the root of a tree
    // inflated from that layout.
    return (UserOtherMessageFragmentBinding)bind(component, view, R.layout.user_other_message_fragment);
  }
}
