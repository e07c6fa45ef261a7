/*
 * Concrete binding for login_register_fragment that maps ten views with ids plus one included
 * layout, and pushes userName into the included account input binding. mapBindings uses sIncludes
 * to bind the included layout into slot 1 and sViewsWithIds to fill slots 2 to 11. The setter and
 * the change callback OR bits into mDirtyFlags. executeBindings reads and clears those bits under
 * the lock. It passes userName to accountBox when the userName bit or the refresh bit is set, and
 * it always runs the nested binding.
 */
package com.lanmenex.smartlife.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.login.BR;
import com.lanmenex.smartlife.login.R;

public class LoginRegisterFragmentBindingImpl extends LoginRegisterFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 12 binding slots. The entry for slot 0, the root, states that its included
        // child login_account_input_layout is bound into slot 1 with that layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"login_account_input_layout"},
            new int[] {1},
            new int[] {R.layout.login_account_input_layout});
        // Maps ids to slots 2 through 11; the numbers must match the indices cast in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tips, 2);
        sViewsWithIds.put(R.id.device_btn_switch, 3);
        sViewsWithIds.put(R.id.device_list_switch, 4);
        sViewsWithIds.put(R.id.btn_switch, 5);
        sViewsWithIds.put(R.id.ll_country_region, 6);
        sViewsWithIds.put(R.id.tv_country_region, 7);
        sViewsWithIds.put(R.id.arrow_share, 8);
        sViewsWithIds.put(R.id.line_country, 9);
        sViewsWithIds.put(R.id.input_tips, 10);
        sViewsWithIds.put(R.id.btn_next, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LoginRegisterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LoginRegisterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0, which onFieldChange routes to
        // accountBox.
        super(bindingComponent, root, 1
            , (com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.Button) bindings[11]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Makes this binding the container of accountBox, so rebind requests from the nested
        // binding are routed through this one.
        setContainedBinding(this.accountBox);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit, and the 0x6 mask in executeBindings includes
                // it, so a fresh pass always pushes userName. The nested binding is invalidated
                // too, so it fully refreshes as well.
                mDirtyFlags = 0x4L;
        }
        accountBox.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding also has pending work if the included layout still has unapplied changes.
        if (accountBox.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // userName is the only variable this binding recognises; any other id returns false. A
        // non-String value fails at the cast.
        if (BR.userName == variableId) {
            setUserName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserName(@Nullable String UserName) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // value. notifyPropertyChanged then informs observers of this binding, and requestRebind
        // schedules the pass.
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userName);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same lifecycle owner, so any lifecycle-aware data in it
        // follows the same lifecycle as this binding.
        accountBox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is accountBox, which is the only observed field.
                return onChangeAccountBox((com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccountBox(LoginAccountInputLayoutBinding AccountBox, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and triggers a rebind; a change to any
        // specific property returns false.
        if (fieldId == BR._all) {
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
            // The bits are read and cleared under the lock. A setter that runs after this point
            // sets its bit again and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;
        // 0x6 combines the userName bit 0x2 and the refresh bit 0x4. After construction the flags
        // are 0x4, so 0x4 & 0x6 is nonzero and the value is pushed, even when it is null. After
        // setUserName the flags are 0x2, which also passes. If only 0x1 is set, 0x1 & 0x6 is 0 and
        // the push is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            this.accountBox.setUserName(userName);
        }
        // Runs the nested binding's pending work in the same pass, so accountBox updates its views
        // immediately rather than waiting for its own frame.
        executeBindingsOn(accountBox);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accountBox
        flag 1 (0x2L): userName
        flag 2 (0x4L): null
    flag mapping end*/
}
