/*
 * Concrete binding that finds the layout's views once, tracks pending work in the mDirtyFlags bit
 * mask, and copies userName into accountEdit's text when the bindings execute. setUserName sets
 * bit 0 and invalidateAll sets bit 1, and either bit makes executeBindings write the text. Flag
 * changes happen inside synchronized(this), so a setter can run while bindings execute without its
 * change being lost.
 */
package com.lanmenex.smartlife.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.login.BR;
import com.lanmenex.smartlife.login.R;

public class LoginAccountInputLayoutBindingImpl extends LoginAccountInputLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only btn_country is found by its id, and it goes into slot 2. The root LinearLayout
        // (slot 0) and accountEdit (slot 1) are found through their binding tags instead.
        sViewsWithIds.put(R.id.btn_country, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LoginAccountInputLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 3-element array whose indexes match the
        // slots used in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LoginAccountInputLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanmenex.smartlife.common.widget.SmartEditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags were needed only to locate the views. Clearing them returns the tags to
        // the app for its own use.
        this.accountEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes accountEdit's text even if
        // userName is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing the all-ones starting value with just
                // the invalidate bit.
                mDirtyFlags = 0x2L;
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
        // userName is the only variable this layout declares. Any other id returns false so the
        // caller knows it was not applied.
        if (BR.userName == variableId) {
            setUserName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserName(@Nullable String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged lets observers of this binding see the change. requestRebind then
        // schedules executeBindings instead of running it now.
        notifyPropertyChanged(BR.userName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields in this layout (local field count 0), so no field change
        // ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setUserName call during this pass
            // then marks the next pass rather than being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;
        // 0x3 covers both bits. For example, right after construction dirtyFlags is 0x2, and 0x2 &
        // 0x3 = 0x2, which is nonzero, so the text is set.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountEdit, userName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userName
        flag 1 (0x2L): null
    flag mapping end*/
}
