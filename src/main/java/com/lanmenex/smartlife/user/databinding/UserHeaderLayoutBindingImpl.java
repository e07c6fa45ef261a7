/*
 * Connects the user header layout to a UserMineViewModel so that taps on the header open screens
 * through the view model. The constructor maps the inflated views into slots, creates two click
 * callbacks tagged 1 and 2, and calls invalidateAll, which queues executeBindings. executeBindings
 * attaches those callbacks to the root container and the scan icon. Each tap then reaches
 * _internalCallbackOnClick, which reads mViewModel at that moment and calls openUserCenter or
 * openMyQrCode. A long of dirty bits, guarded by synchronizing on the instance, records what has
 * changed between binding passes.
 */
package com.lanmenex.smartlife.user.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenex.smartlife.user.BR;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.generated.callback.OnClickListener;

public class UserHeaderLayoutBindingImpl extends UserHeaderLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps view ids to slots in the bindings array, here slots 2 to 5; slots 0 and 1 (the root
        // and userIvScan) are not listed and are found by their tags, which the constructor clears
        // afterwards.
        sViewsWithIds.put(R.id.header_box, 2);
        sViewsWithIds.put(R.id.user_header, 3);
        sViewsWithIds.put(R.id.user_nick_name, 4);
        sViewsWithIds.put(R.id.user_account_name, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public UserHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 6 covers slots 0 through 5, so adding a view to the map means raising
        // this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order: slot 2, then
        // 5, 3, 1 and 4.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags found during mapping stops a later bind call from treating these views
        // as unbound tagged views.
        this.mboundView0.setTag(null);
        this.userIvScan.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so from here on the dirty set holds only bit 0x2,
                // replacing the all-ones starting value.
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
        // Only the viewModel variable is accepted; any other id leaves the binding unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanmenex.smartlife.user.mine.UserMineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanmenex.smartlife.user.mine.UserMineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new view model, but executeBindings does not act on it, because the
            // click handlers read mViewModel when a tap happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and reset under the lock, so changes made while binding runs
            // set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        com.lanmenex.smartlife.user.mine.UserMineViewModel viewModel = mViewModel;
        // For example, after only setViewModel the snapshot is 0x1 and the listeners are left as
        // they are; after invalidateAll it is 0x2 and both are attached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            this.userIvScan.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from mCallback1 on the root container and 2 from mCallback2 on the scan
        // icon.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.lanmenex.smartlife.user.mine.UserMineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // A tap that arrives before a view model is set, or after it is set to null, does
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openUserCenter();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.lanmenex.smartlife.user.mine.UserMineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.openMyQrCode();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
