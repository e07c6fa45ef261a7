/*
 * Wraps the inflated weather detail layout so its fifteen id-bearing views are reachable as typed
 * fields of the parent binding class. The public constructor has mapBindings walk the view tree
 * once, filling a sixteen-slot array where slot 0 is the root ConstraintLayout and slots 1 to 15
 * hold the views listed in sViewsWithIds. The private constructor then casts each slot into the
 * parent constructor's parameter order. The layout has no binding variables or expressions, so the
 * invalidateAll, requestRebind, executeBindings cycle only raises and clears a single flag.
 */
package com.lanmenex.smartlife.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.weather.R;

public class WeatherDetialActivityBindingImpl extends WeatherDetialActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array, and these numbers must match the
        // indices read in the private constructor; for example body_temp is stored at 14 and
        // passed as the first view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.weather_temp, 2);
        sViewsWithIds.put(R.id.weather_unit, 3);
        sViewsWithIds.put(R.id.weather_temp_desc, 4);
        sViewsWithIds.put(R.id.weather_temp_img, 5);
        sViewsWithIds.put(R.id.weather_locate, 6);
        sViewsWithIds.put(R.id.top_box, 7);
        sViewsWithIds.put(R.id.weather_top_blur_img, 8);
        sViewsWithIds.put(R.id.weather_vis, 9);
        sViewsWithIds.put(R.id.ui_wind_speed, 10);
        sViewsWithIds.put(R.id.bottom_box, 11);
        sViewsWithIds.put(R.id.weather_bottom_blur_img, 12);
        sViewsWithIds.put(R.id.wind, 13);
        sViewsWithIds.put(R.id.body_temp, 14);
        sViewsWithIds.put(R.id.hum, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WeatherDetialActivityBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one slot for the root plus the fifteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private WeatherDetialActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange never has
        // anything to report.
        super(bindingComponent, root, 0
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[14]
            , (android.widget.FrameLayout) bindings[11]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[15]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.view.View) bindings[3]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[9]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[13]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root layout's tag is cleared, and setRootTag then records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses; setting it and requesting a rebind
                // schedules executeBindings.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, execution only resets the flags, so hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
