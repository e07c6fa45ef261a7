/*
 * Implements the binding for user_qr_activity by finding its views once and passing them to the
 * abstract parent's constructor. A static table gives each view id a slot in the array that
 * mapBindings fills while walking the tree. The private constructor casts views out of those slots
 * into the parent's argument order. With no bound expressions or variables, invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear one dirty flag.
 */
package com.lanmenex.smartlife.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public class UserQrActivityBindingImpl extends UserQrActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the thirteen ids use slots 1 to 13. For example, R.id.guide_top
        // lands in slot 3 and comes back out as the first constructor argument, guideTop.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qt_code_img, 1);
        sViewsWithIds.put(R.id.view_line_one, 2);
        sViewsWithIds.put(R.id.guide_top, 3);
        sViewsWithIds.put(R.id.user_guide_title_0, 4);
        sViewsWithIds.put(R.id.view_guide_one_bg, 5);
        sViewsWithIds.put(R.id.view_guide_one_inside_bg, 6);
        sViewsWithIds.put(R.id.user_guide_title_1, 7);
        sViewsWithIds.put(R.id.view_guide_two_bg, 8);
        sViewsWithIds.put(R.id.tv_title_two, 9);
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.tv_qr, 11);
        sViewsWithIds.put(R.id.tv_account, 12);
        sViewsWithIds.put(R.id.view_line_three, 13);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

        private long mDirtyFlags = -1L;
    public UserQrActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 14 is one root slot plus thirteen mapped ids. Adding an id to the
        // table without raising this number would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UserQrActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since nothing in this layout watches observable data.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame lead to a single pass.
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
}
