/*
 * Fills the family_qr_activity binding from one walk of the view tree. It has nothing to observe
 * or update, so its binding cycle only tracks and clears a dirty bit. Ten views are found by id
 * into slots 1 to 10, and the root NestedScrollView takes slot 0. The private constructor casts
 * each slot to the type the base constructor expects, then requests an initial rebind.
 */
package com.lanmenex.smartlife.family.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.R;

public class FamilyQrActivityBindingImpl extends FamilyQrActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags to resolve, so there is no include table.
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_qr, 1);
        sViewsWithIds.put(R.id.tv_qr_title, 2);
        sViewsWithIds.put(R.id.tv_qr_title_tip, 3);
        sViewsWithIds.put(R.id.v_qr_bg, 4);
        sViewsWithIds.put(R.id.iv_qr, 5);
        sViewsWithIds.put(R.id.tv_qr_timer, 6);
        sViewsWithIds.put(R.id.iv_guide_outside, 7);
        sViewsWithIds.put(R.id.iv_guide_bg, 8);
        sViewsWithIds.put(R.id.tv_guide_title, 9);
        // Example: qt_code_img goes to slot 10, and bindings[10] is passed as the fourth
        // constructor argument, which becomes qtCodeImg.
        sViewsWithIds.put(R.id.qt_code_img, 10);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FamilyQrActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at index 0 plus the ten ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FamilyQrActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, matching an onFieldChange that returns false for every call.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root's tag is cleared before setRootTag attaches the binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Last step of construction, so the first rebind sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and it is cleared by executeBindings.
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
        // Holds no variables: returns true for any variableId and value, including null.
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
            // Clearing the flag is the entire update; no view receives a value here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
