/*
 * Holds typed references to the views of the family_invited_mamber_activity layout, two text
 * inputs, a button, a list, an arrow, a label, a divider and two ConstraintLayout groups, and
 * supplies static factories that inflate the layout or wrap a view already inflated from it. The
 * factories chain from the short overloads to the long ones: the three-argument inflate and
 * one-argument bind add the default binding component, and the one-argument inflate also passes a
 * null parent with attachToRoot false. All work then goes to inflateInternal or the library bind
 * with this layout id. Every field is final and set only in the constructor.
 */
package com.lanmenex.smartlife.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.common.widget.SmartEditText;
import com.lanmenex.smartlife.family.R;

public abstract class FamilyInvitedMamberActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btInvited;

  @NonNull
  public final SmartEditText etInvitedAccount;

  @NonNull
  public final SmartEditText etInvitedNickname;

  /**
   * A ConstraintLayout Group sets visibility for all the views it references at once, so hiding it
   * hides that whole set of views.
   */
  @NonNull
  public final Group groupMember;

  @NonNull
  public final Group groupRole;

  @NonNull
  public final AppCompatImageView ivMemberArrow;

  @NonNull
  public final RecyclerView rvRole;

  @NonNull
  public final AppCompatTextView tvMemberType;

  @NonNull
  public final View viewLine;

  /**
   * Arguments arrive in this fixed order; the subclass must map each found view to the matching
   * parameter, because two parameters share the SmartEditText type and a swap there would go
   * unnoticed.
   */
  protected FamilyInvitedMamberActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btInvited, SmartEditText etInvitedAccount,
      SmartEditText etInvitedNickname, Group groupMember, Group groupRole,
      AppCompatImageView ivMemberArrow, RecyclerView rvRole, AppCompatTextView tvMemberType,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btInvited = btInvited;
    this.etInvitedAccount = etInvitedAccount;
    this.etInvitedNickname = etInvitedNickname;
    this.groupMember = groupMember;
    this.groupRole = groupRole;
    this.ivMemberArrow = ivMemberArrow;
    this.rvRole = rvRole;
    this.tvMemberType = tvMemberType;
    this.viewLine = viewLine;
  }

  @NonNull
  public static FamilyInvitedMamberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component here means that a component installed through DataBindingUtil
    // reaches this inflate without each caller supplying it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_invited_mamber_activity, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyInvitedMamberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyInvitedMamberActivityBinding>inflateInternal(inflater, R.layout.family_invited_mamber_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyInvitedMamberActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a view hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_invited_mamber_activity, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyInvitedMamberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyInvitedMamberActivityBinding>inflateInternal(inflater, R.layout.family_invited_mamber_activity, null, false, component);
  }

  /**
   * Binds a view that was inflated elsewhere from this layout; the cast below fails if the view
   * belongs to a different layout.
   */
  public static FamilyInvitedMamberActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyInvitedMamberActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FamilyInvitedMamberActivityBinding)bind(component, view, R.layout.family_invited_mamber_activity);
  }
}
