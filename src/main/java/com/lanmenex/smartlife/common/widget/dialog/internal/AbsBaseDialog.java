/*
 * Gives dialogs a plain, non-fragment owner that holds configuration and hooks while a
 * DialogDelegate fragment does the hosting. doShow builds a tag, creates the delegate, hands it
 * this owner and its layout, adds it to the activity's fragment manager and observes the
 * activity's lifecycle. The delegate calls back onViewCreated, onCreateDialog, onActivityCreated
 * and onStart. onStart sets up the window and installs the dismiss and show listeners. The
 * isShowing flag blocks a second doShow until the dialog is dismissed, and activity ON_DESTROY
 * drops the delegate reference.
 */
package com.lanmenex.smartlife.common.widget.dialog.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.R;

import java.lang.ref.WeakReference;

/**
 * T is the concrete subclass, so the setters cast this to T for chaining.
 */
public abstract class AbsBaseDialog<T extends AbsBaseDialog> implements LifecycleObserver {

    /**
     * Set true before the fragment is added and false on dismiss. doShow returns early while it is
     * true.
     */
    private boolean isShowing = false;
    protected boolean isCancelable = true;
    protected int maxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private WeakReference<DialogDelegate> mDialogDelegate;
    /**
     * The default tag suffix for doShow(activity): this instance's hash code as text.
     */
    private String mTag = "" + hashCode();

    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnShowListener mOnShowListener;

    protected abstract int getLayoutRes();

    protected void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.d("=============dialog onViewCreated============");
    }

    protected void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.d("=============dialog onActivityCreated============");
    }

    /**
     * Called when the delegate has created its dialog.
     *
     * @param dialog dialog instance
     */
    void onCreateDialog(Activity activity, Dialog dialog) {
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Read only in onStart, so it must be set before the dialog starts to take effect.
     */
    public T setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return (T) this;
    }

    /**
     * The delegate calls this before the dialog is shown. Width -1 is MATCH_PARENT, and the height
     * comes from getMaxHeight(), which subclasses may override. Gravity is set on both the window
     * and its attributes.
     */
    protected void onStart(final Dialog dialog) {

        LogUtils.d("=============dialog onStart============");
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setLayout(-1, getMaxHeight());
        window.setGravity(getGravity());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.gravity = getGravity();
        lp.windowAnimations = getWindowAnimations();
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.setCancelable(isCancelable);

        // Closing the dialog resets the flag, forwards to the user's listener, then removes the
        // delegate fragment through dismiss().
        dialog.setOnDismissListener(di -> {
            isShowing = false;
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(di);
            }
            dismiss();
        });
        dialog.setOnShowListener(di -> {
            if (mOnShowListener != null) {
                mOnShowListener.onShow(di);
            }
        });
    }

    protected int getMaxHeight() {
        return maxHeight;
    }

    public T setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return (T) this;
    }

    public T setOnShowListener(DialogInterface.OnShowListener onShowListener) {
        mOnShowListener = onShowListener;
        return (T) this;
    }

    protected void doShow(AppCompatActivity activity) {
        doShow(activity, mTag);
    }

    protected void doShow(AppCompatActivity activity, String str) {
        doShow(activity, R.style.BaseDialog, str);
    }

    protected void doShow(AppCompatActivity activity, int styleId) {
        doShow(activity, styleId, getClass().getSimpleName());
    }

    /**
     * The tag is the activity's simple name + "_" + str. doShow(activity, style) uses the class
     * name as str, giving e.g. MainActivity_PickerDialog. doShow(activity) uses the hash-code
     * suffix with the BaseDialog style.
     */
    protected void doShow(AppCompatActivity activity, int styleId, String str) {
        if (isShowing || activity == null) return;

        final String tag = activity.getClass().getSimpleName() + "_" + str;
        LogUtils.d("tag", tag);
        isShowing = true;
        // Once the delegate is added, the fragment manager holds it strongly, while this owner
        // keeps only a weak reference.
        mDialogDelegate = new WeakReference<>(new DialogDelegate());
        DialogDelegate delegate = mDialogDelegate.get();
        if (delegate == null) return;

        // The delegate needs its owner and layout before the transaction runs, because
        // onCreateView reads them.
        delegate.setLayoutId(this, getLayoutRes());
        delegate.setStyle(DialogFragment.STYLE_NORMAL, styleId);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        if (!activity.isFinishing() && !delegate.isAdded()) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(delegate, tag)
                    .commitAllowingStateLoss();
        }
        // Registers for ON_DESTROY so the delegate reference is dropped along with the activity.
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.d("---- dialog onDestroy ----");
        if (mDialogDelegate != null) {
            mDialogDelegate.clear();
            mDialogDelegate = null;
        }
    }

    /**
     * If the delegate is gone, only the flag is cleared. Any exception from dismissing the
     * fragment is logged, not thrown.
     */
    public void dismiss() {
        try {
            isShowing = false;
            if (mDialogDelegate != null && mDialogDelegate.get() != null) {
                mDialogDelegate.get().dismiss();
                mDialogDelegate.clear();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    protected int getWindowAnimations() {
        return R.anim.dialog_default_exit;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected final DialogDelegate getDialogDelegate() {
        return mDialogDelegate != null ? mDialogDelegate.get() : null;
    }

    /**
     * False until the delegate has forwarded onViewCreated to this owner, and false once the
     * delegate reference is gone.
     */
    protected final boolean isViewCreated() {
        final DialogDelegate delegate = mDialogDelegate != null ?
                mDialogDelegate.get() : null;
        return delegate != null && delegate.isViewCreated();
    }
}
