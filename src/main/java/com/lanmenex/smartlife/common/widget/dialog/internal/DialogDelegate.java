/*
 * Hosts one AbsBaseDialog inside a DialogFragment: it inflates the owner's layout and forwards the
 * view, dialog, activity and start callbacks to it. The owner is held weakly, and each forward is
 * skipped once the owner is gone. setLayoutId must run before the fragment is added. onDismiss
 * drops the owner, so no later callback reaches it.
 */
package com.lanmenex.smartlife.common.widget.dialog.internal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

public class DialogDelegate extends DialogFragment {

    private int mLayoutId;

    /**
     * 用弱引用避免内存泄漏
     */
    private WeakReference<AbsBaseDialog> mDialog;
    private boolean mViewCreated = false;
    private Dialog mRootDialog;
    private View mRootView;

    /**
     * Stores the owner. onCreateView reads the layout id again from that owner.
     */
    public void setLayoutId(AbsBaseDialog dialog, @LayoutRes int layoutId) {
        mLayoutId = layoutId;
        mDialog = new WeakReference<>(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mDialog == null || mDialog.get() == null) {
            // No owner dialog (e.g. after being restored): use the default view.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // Read again from the owner, overwriting the id passed to setLayoutId.
        mLayoutId = mDialog.get().getLayoutRes();
        mRootView = inflater.inflate(mLayoutId, container);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDialog != null && mDialog.get() != null) {
            mDialog.get().onViewCreated(view, savedInstanceState);
            // Set only when an owner received the callback, so isViewCreated stays false for a
            // fragment without an owner.
            mViewCreated = true;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mRootDialog = super.onCreateDialog(savedInstanceState);
        if (mDialog != null && mDialog.get() != null) {
            mDialog.get().onCreateDialog(requireActivity(), mRootDialog);
        }
        return mRootDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mDialog != null && mDialog.get() != null) {
            mDialog.get().onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        // The owner's window setup and listeners run before super.onStart, which is where
        // DialogFragment shows its dialog, so the show listener is in place first.
        if (mDialog != null && mDialog.get() != null) {
            mDialog.get().onStart(getDialog());
        }
        super.onStart();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clears the dialog's cancel and dismiss listeners before the framework's dismissal runs,
        // then drops the owner.
        if (getDialog() != null) {
            getDialog().setOnCancelListener(null);
            getDialog().setOnDismissListener(null);
        }
        super.onDismiss(dialog);
        if (mDialog != null) {
            mDialog.clear();
            mDialog = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the dialog reference along with the fragment.
        this.mRootDialog = null;
    }

    public boolean isViewCreated() {
        return mViewCreated;
    }
}
