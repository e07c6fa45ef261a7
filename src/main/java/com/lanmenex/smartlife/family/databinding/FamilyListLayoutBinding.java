/*
 * Holds typed references to the views of the family_list_layout layout, three RecyclerViews and
 * three TextViews, and supplies static factories to create or attach such a holder. The inflate
 * overloads that lack a component fill in DataBindingUtil's default and pass to the four-argument
 * or two-argument form. Those forms call inflateInternal with the family_list_layout id. The bind
 * pair works the same way for a view that already exists, with a cast to this type. Fields are
 * final and never reassigned after the constructor.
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

public abstract class FamilyListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView familyJoinedList;

  @NonNull
  public final RecyclerView familyMyselfList;

  @NonNull
  public final TextView familyMyselfTitle;

  @NonNull
  public final RecyclerView familyTreatList;

  @NonNull
  public final TextView tvFamilyJoinedLabel;

  @NonNull
  public final TextView tvFamilyTreatLabel;

  /**
   * Each view reference must already be resolved by the subclass; the superclass keeps the root
   * and uses the local field count for its observer bookkeeping.
   */
  protected FamilyListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView familyJoinedList, RecyclerView familyMyselfList, TextView familyMyselfTitle,
      RecyclerView familyTreatList, TextView tvFamilyJoinedLabel, TextView tvFamilyTreatLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyJoinedList = familyJoinedList;
    this.familyMyselfList = familyMyselfList;
    this.familyMyselfTitle = familyMyselfTitle;
    this.familyTreatList = familyTreatList;
    this.tvFamilyJoinedLabel = tvFamilyJoinedLabel;
    this.tvFamilyTreatLabel = tvFamilyTreatLabel;
  }

  @NonNull
  public static FamilyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Components are optional; when none is installed the default may be null and inflation still
    // proceeds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_list_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FamilyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyListLayoutBinding>inflateInternal(inflater, R.layout.family_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent is given, so the caller attaches the
    // root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.family_list_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FamilyListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FamilyListLayoutBinding>inflateInternal(inflater, R.layout.family_list_layout, null, false, component);
  }

  /**
   * For a view the caller already has; it must belong to family_list_layout or the cast below
   * fails.
   */
  public static FamilyListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FamilyListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up or creates the binding for this view and layout id, and the cast
    // narrows it to this type.
    return (FamilyListLayoutBinding)bind(component, view, R.layout.family_list_layout);
  }
}
