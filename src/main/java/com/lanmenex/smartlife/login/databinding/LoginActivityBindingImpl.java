/*
 * Concrete binding for the login screen. It maps 15 view slots, including the nested account input
 * binding, and tracks work in mDirtyFlags: bit 0 marks a change in the child binding, bit 1 marks
 * userName, and bit 2 marks a full invalidate. During executeBindings it forwards userName to
 * accountBox.setUserName and then runs the child's own bindings. That way the value reaches the
 * account edit field in a single pass. invalidateAll, hasPendingBindings and setLifecycleOwner
 * each extend to the child as well.
 */
package com.lanmenex.smartlife.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lanmenex.smartlife.login.BR;
import com.lanmenex.smartlife.login.R;

public class LoginActivityBindingImpl extends LoginActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 15 slots: 0 is the NestedScrollView root, 1 is the ConstraintLayout, 2 is the included
        // binding, and 3 to 14 are the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include sits inside slot 1, and its binding is stored at slot 2 of the bindings
        // array.
        sIncludes.setIncludes(1, 
            new String[] {"login_account_input_layout"},
            new int[] {2},
            new int[] {R.layout.login_account_input_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logo, 3);
        sViewsWithIds.put(R.id.ll_country_region, 4);
        sViewsWithIds.put(R.id.tv_country_region, 5);
        sViewsWithIds.put(R.id.arrow_share, 6);
        sViewsWithIds.put(R.id.password_edit, 7);
        sViewsWithIds.put(R.id.btn_login, 8);
        sViewsWithIds.put(R.id.btn_register, 9);
        sViewsWithIds.put(R.id.btn_forget_password, 10);
        sViewsWithIds.put(R.id.ll_login, 11);
        sViewsWithIds.put(R.id.iv_wechat_login, 12);
        sViewsWithIds.put(R.id.iv_autocode_login, 13);
        sViewsWithIds.put(R.id.tv_other_login_method, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public LoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 lets accountBox be observed as local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (com.lanmenex.smartlife.common.widget.SmartEditText) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers accountBox as a child, so that changes reported by it arrive here through
        // onFieldChange.
        setContainedBinding(this.accountBox);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate bit, then invalidates the child too, so both rebind on
                // the next pass.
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
        // The child's pending work counts as pending for this binding even when this binding's own
        // flags are 0.
        if (accountBox.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // Bit 1 marks userName; requestRebind then schedules the pass that copies it into
            // accountBox.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userName);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included layout's bindings follow the same lifecycle.
        this.accountBox.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccountBox((com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccountBox(LoginAccountInputLayoutBinding AccountBox, int fieldId) {
        // Only a change to all of the child's properties (BR._all) marks bit 0. Any single-field
        // change returns false and causes no rebind here.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;
        // 0x6 covers userName and invalidate. For example, after construction dirtyFlags is 0x4,
        // and 0x4 & 0x6 is nonzero, so userName, which may be null, is pushed into accountBox.
        if ((dirtyFlags & 0x6L) != 0) {

            this.accountBox.setUserName(userName);
        }
        // Runs the child's pending bindings right after its userName was set. This way the new
        // text reaches accountEdit in this same pass.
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
