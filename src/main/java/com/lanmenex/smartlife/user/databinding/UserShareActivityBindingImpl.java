/*
 * Binds the user share activity layout, a LinearLayout root holding a NoScrollViewPager. The
 * public constructor has the library scan the root into a two-slot array, with slot 0 for the root
 * and slot 1 for the pager, and passes the pager up to the superclass. A view model arrives
 * through setViewModel or setVariable, but executeBindings writes nothing to any view. It only
 * clears mDirtyFlags, which invalidateAll sets and hasPendingBindings reads, both under the
 * object's lock.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.BR;
import com.lanmenex.smartlife.user.R;

public class UserShareActivityBindingImpl extends UserShareActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The pager's id maps to slot 1 and slot 0 is always the root, so mapBindings is told to
        // allocate 2 slots.
        sViewsWithIds.put(R.id.fragment_container_vp, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UserShareActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UserShareActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanmenex.smartlife.common.view.NoScrollViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every flag with bit 0x2 rather than adding to it; executeBindings later
                // resets the value to 0.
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
        // Any other id returns false and leaves the view model untouched; a value that is not a
        // UserShareViewModel fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanmenex.smartlife.user.share.UserShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanmenex.smartlife.user.share.UserShareViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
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
