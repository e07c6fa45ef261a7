/*
 * Binds the "mine" fragment layout to a UserMineViewModel. It maps 18 views plus an included
 * header binding, wires three click listeners to view-model actions, and forwards the view model
 * and the lifecycle owner to the header. Dirty bits track three things: bit 0x1 is a change in the
 * header binding, bit 0x2 is a new view model and bit 0x4 is the one-time listener setup.
 * executeBindings applies whichever bits are set and then runs the header's own pending bindings
 * in the same pass.
 */
package com.lanmenex.smartlife.user.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public class UserMineFragmentBindingImpl extends UserMineFragmentBinding implements com.lanmenex.smartlife.user.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the 19 binding slots. Slot 0, the root, includes
        // user_header_layout, and that included binding is placed in slot 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"user_header_layout"},
            new int[] {12},
            new int[] {R.layout.user_header_layout});
        sViewsWithIds = new SparseIntArray();
        // Slot 12 is absent from this table because the included header occupies it; the ids fill
        // slots 1 to 11 and 13 to 18.
        sViewsWithIds.put(R.id.guide_half, 1);
        sViewsWithIds.put(R.id.guide_half_scan, 2);
        sViewsWithIds.put(R.id.guide_half_shared, 3);
        sViewsWithIds.put(R.id.iv_family_bg_one, 4);
        sViewsWithIds.put(R.id.iv_new_message, 5);
        sViewsWithIds.put(R.id.iv_scan_bg_one, 6);
        sViewsWithIds.put(R.id.iv_share_bg_one, 7);
        sViewsWithIds.put(R.id.tv_user_scan, 8);
        sViewsWithIds.put(R.id.user_app_version, 9);
        sViewsWithIds.put(R.id.user_family_manager, 10);
        sViewsWithIds.put(R.id.user_feedback, 11);
        sViewsWithIds.put(R.id.user_message_center, 13);
        sViewsWithIds.put(R.id.user_ota_list, 14);
        sViewsWithIds.put(R.id.user_scan, 15);
        sViewsWithIds.put(R.id.user_settings, 16);
        sViewsWithIds.put(R.id.user_shared, 17);
        sViewsWithIds.put(R.id.user_skill, 18);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers

    public UserMineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private UserMineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observed field 0 for the header binding, which
        // onFieldChange routes to onChangeUserHeaderContent.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[11]
            , (com.lanmenex.smartlife.user.databinding.UserHeaderLayoutBinding) bindings[12]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[13]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[18]
            );
        // This links the header binding to this one as its container, so the header's rebind
        // requests are routed through this binding.
        setContainedBinding(this.userHeaderContent);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.lanmenex.smartlife.user.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.lanmenex.smartlife.user.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.lanmenex.smartlife.user.generated.callback.OnClickListener(this, 5);
        // This overwrites the all-ones starting flags with 0x4 alone. For example, after
        // construction the flags are 0x4, a later setViewModel makes them 0x6, and the next pass
        // sets the listeners and pushes the view model to the header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set, not 0x2, so an invalidateAll by itself does not
                // pass the view model to the header again.
                mDirtyFlags = 0x4L;
        }
        // The header is invalidated as well, because it keeps its own dirty flags and
        // executeBindingsOn only does work when it has pending bindings.
        userHeaderContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header's pending state counts too, so this returns true whenever either binding
        // still has work to do.
        if (userHeaderContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.lanmenex.smartlife.user.BR.viewModel == variableId) {
            // The cast throws ClassCastException if the value is not a UserMineViewModel; null is
            // accepted and clears the view model.
            setViewModel((com.lanmenex.smartlife.user.mine.UserMineViewModel) variable);
        }
        else {
            // Any other id is reported as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanmenex.smartlife.user.mine.UserMineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings forward this view model to the header.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.lanmenex.smartlife.user.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header receives the same lifecycle owner, so its observers follow the same lifecycle
        // as this binding.
        userHeaderContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserHeaderContent((UserHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserHeaderContent(UserHeaderLayoutBinding UserHeaderContent, int fieldId) {
        // Only a change to all of the header's properties marks bit 0x1; any other property id is
        // ignored and reported as unhandled.
        if (fieldId == com.lanmenex.smartlife.user.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local variable, so the whole pass uses a single value
        // even if setViewModel runs at the same time.
        com.lanmenex.smartlife.user.mine.UserMineViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            this.userHeaderContent.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The three listeners are set only when bit 0x4 is present, which invalidateAll sets
            // (including the call in the constructor).
            this.userFamilyManager.setOnClickListener(mCallback4);
            this.userSettings.setOnClickListener(mCallback3);
            this.userShared.setOnClickListener(mCallback5);
        }
        // This runs the header's pending bindings immediately, inside this pass, instead of
        // waiting for a separate frame.
        executeBindingsOn(userHeaderContent);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each click reads mViewModel directly rather than the value applied by executeBindings,
        // so a newly set view model handles clicks even before the next rebind. While the view
        // model is null, clicks do nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.lanmenex.smartlife.user.mine.UserMineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openSettings();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.lanmenex.smartlife.user.mine.UserMineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The action reached through callback 4, which is attached to
                    // userFamilyManager.
                    viewModel.openFamilyManger();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.lanmenex.smartlife.user.mine.UserMineViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The action reached through callback 5, which is attached to userShared.
                    viewModel.openUserShare();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userHeaderContent
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
