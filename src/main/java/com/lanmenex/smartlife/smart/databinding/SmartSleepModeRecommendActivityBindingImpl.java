/*
 * Concrete binding for the sleep-mode recommendation layout. The public constructor walks the
 * inflated tree once with mapBindings, using sViewsWithIds to place each ID'd view at a fixed
 * array index, and the private constructor hands those entries to the parent. No variable is
 * stored and executeBindings sets no view, so the dirty-flag cycle does little: invalidateAll
 * marks bit 0 and asks for a rebind, hasPendingBindings reports any set bit, and executeBindings
 * clears the flags.
 */
package com.lanmenex.smartlife.smart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.R;

public class SmartSleepModeRecommendActivityBindingImpl extends SmartSleepModeRecommendActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is reserved for the root,
        // which is why numbering starts at 1 and mapBindings is asked for 19 slots: 18 IDs plus
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_recommend_mode, 1);
        sViewsWithIds.put(R.id.guide_recommend_scene, 2);
        sViewsWithIds.put(R.id.tv_recommend_mode_desp, 3);
        sViewsWithIds.put(R.id.ll_recommend_content, 4);
        sViewsWithIds.put(R.id.tv_top_dot, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.tv_bottom_dot, 7);
        sViewsWithIds.put(R.id.tv_condition_title, 8);
        sViewsWithIds.put(R.id.tv_condition, 9);
        sViewsWithIds.put(R.id.tv_task_title, 10);
        sViewsWithIds.put(R.id.iv_condition_type, 11);
        sViewsWithIds.put(R.id.tv_task_desp, 12);
        sViewsWithIds.put(R.id.tv_device_name, 13);
        sViewsWithIds.put(R.id.iv_task_device_cover, 14);
        sViewsWithIds.put(R.id.tv_another_task_desp, 15);
        sViewsWithIds.put(R.id.tv_another_device_name, 16);
        sViewsWithIds.put(R.id.iv_another_task_device_cover, 17);
        sViewsWithIds.put(R.id.ll_recommend_add, 18);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SmartSleepModeRecommendActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SmartSleepModeRecommendActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // R.id.guide_recommend_scene maps to 2, so bindings[2] becomes the guideRecommendScene
        // argument. Changing a slot number above without matching this cast list hands over the
        // wrong view or throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            );
        // Index 0 is the layout root, and this cast requires it to be a LinearLayout. Its plain
        // tag is cleared, then setRootTag records this binding on the root before invalidateAll
        // schedules the first, empty binding pass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. It replaces the all-ones start value from the field
                // initializer, which runs before this constructor body calls invalidateAll.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
