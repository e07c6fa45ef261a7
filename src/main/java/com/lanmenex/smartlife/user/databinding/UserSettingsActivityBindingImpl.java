/*
 * Implements the binding for user_settings_activity by locating its views once and passing them to
 * the abstract parent. mapBindings walks the tree and drops each view into the slot that the
 * static table gives its id. The private constructor then casts the slots into the parent's
 * argument order. With no bound expressions or variables, the dirty-flag methods only set, read
 * and clear one flag.
 */
package com.lanmenex.smartlife.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.user.R;

public class UserSettingsActivityBindingImpl extends UserSettingsActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root LinearLayout, so ids run from 1 to 7. For example,
        // R.id.private_privacy takes slot 4 and is handed on as the third argument,
        // privatePrivacy.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_account_security, 1);
        sViewsWithIds.put(R.id.lang_choose, 2);
        sViewsWithIds.put(R.id.user_agreement, 3);
        sViewsWithIds.put(R.id.private_privacy, 4);
        sViewsWithIds.put(R.id.rl_switch, 5);
        sViewsWithIds.put(R.id.switch_scan_ble, 6);
        sViewsWithIds.put(R.id.user_logout, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

        /**
         * Every bit is set at the start, so hasPendingBindings reports true before the first
         * binding pass.
         */
        private long mDirtyFlags = -1L;
    public UserSettingsActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UserSettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[1]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[2]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.lanmenex.ui.button.switchbutton.SwitchButton) bindings[6]
            , (com.lanmenex.smartlife.common.widget.CommonListItemView) bindings[3]
            , (com.lanmenex.ui.button.roundbutton.RoundButton) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that a later lookup on that view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial -1L, counts as pending work.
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
        // Nothing is observed, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
