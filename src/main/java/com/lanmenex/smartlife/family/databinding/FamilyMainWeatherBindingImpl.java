/*
 * Concrete binding for the weather layout. It maps seven ID'd views, six TextViews and one
 * AppCompatImageView, into slots 1 to 7 of an eight-slot array, with the root LinearLayout in slot
 * 0, and hands them to the parent constructor in slot order. The binding then tags the root and
 * schedules a pass. It has no variables or observable fields, so its only state is a dirty flag
 * that invalidateAll sets and executeBindings clears. Any text or icon shown in these views must
 * be set by callers.
 */
package com.lanmenex.smartlife.family.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public class FamilyMainWeatherBindingImpl extends FamilyMainWeatherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids are listed in the order of their slots. The constructor casts slot 4 to
        // AppCompatImageView and every other slot to TextView, so changing a view's type in the
        // layout requires changing the matching cast.
        sViewsWithIds.put(R.id.city_info, 1);
        sViewsWithIds.put(R.id.env_level, 2);
        sViewsWithIds.put(R.id.hum_value, 3);
        sViewsWithIds.put(R.id.weather_icon, 4);
        sViewsWithIds.put(R.id.weather_info, 5);
        sViewsWithIds.put(R.id.weather_level, 6);
        sViewsWithIds.put(R.id.wind_value, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FamilyMainWeatherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven ids plus the root give an array of size 8. mapBindings fills it by walking the
        // tree from root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FamilyMainWeatherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the parent constructor's parameter order, which matches slots
        // 1 to 7 here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view; setRootTag then records this binding there for later
        // lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings is true until the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing it, because the layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has no expressions, so it only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
