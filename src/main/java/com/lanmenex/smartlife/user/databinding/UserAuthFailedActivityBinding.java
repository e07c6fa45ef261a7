/*
 * Gives typed access to the views of the auth-failure screen layout: a btnLwa button and a
 * review-guide LinearLayout. The public factories without a component argument use
 * DataBindingUtil's default component and delegate to deprecated overloads that take the component
 * as an Object. Those overloads inflate R.layout.user_auth_failed_activity through
 * inflateInternal, or bind an existing view through bind. The abstract class gets its two views
 * from a subclass through the protected constructor.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public abstract class UserAuthFailedActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLwa;

  @NonNull
  public final LinearLayout reviewGuide;

  /**
   * The button and container are stored as final fields after the subclass looks them up in the
   * inflated tree.
   */
  protected UserAuthFailedActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLwa, LinearLayout reviewGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLwa = btnLwa;
    this.reviewGuide = reviewGuide;
  }

  @NonNull
  public static UserAuthFailedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which may be null, and forwards to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static UserAuthFailedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library creates the concrete binding for this layout; root is the optional parent, and
    // attachToRoot decides whether the tree joins it.
    return ViewDataBinding.<UserAuthFailedActivityBinding>inflateInternal(inflater, R.layout.user_auth_failed_activity, root, attachToRoot, component);
  }

  @NonNull
  public static UserAuthFailedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller adds the root view to its own hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static UserAuthFailedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, matching the overload above.
    return ViewDataBinding.<UserAuthFailedActivityBinding>inflateInternal(inflater, R.layout.user_auth_failed_activity, null, false, component);
  }

  public static UserAuthFailedActivityBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static UserAuthFailedActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Correct only when the view came from R.layout.user_auth_failed_activity; otherwise the cast
    // fails.
    return (UserAuthFailedActivityBinding)bind(component, view, R.layout.user_auth_failed_activity);
  }
}
