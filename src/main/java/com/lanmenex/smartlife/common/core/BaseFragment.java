/*
 * Builds each fragment's screen by inflating a shared root layout and adding the subclass's
 * content layout to its root_content container. The content sits under a title bar when one is
 * enabled, and both are pushed below the status bar in immersive mode. onCreateView does this,
 * runs initView and initListener, and registers with the default EventBus when the class has
 * BindEventBus. initData runs on the first onResume where the fragment is visible, and again after
 * the view is rebuilt, because onDestroyView clears the flag and the view references. Loading can
 * show as a progress dialog, a LoadSir service created on first use, or a loading layout swapped
 * in for the target view.
 */
package com.lanmenex.smartlife.common.core;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.core.callback.LoadingCallback;
import com.lanmenex.smartlife.common.mvvm.view.IView;
import com.lanmenex.smartlife.common.widget.dialog.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements IView, IStateView, OnTitleBarListener, OnBackPressListener {

    protected static final String TAG = "BaseFragment";

    /**
     * Set once initData has run for the current view, and reset in onDestroyView so a rebuilt view
     * loads again.
     */
    private boolean isLoaded = false;
    /**
     * Saved from the BindEventBus check in onCreateView and read again in onDetach to decide
     * whether to unregister.
     */
    private boolean isBindEventBus = false;

    /**
     * The shared root layout; initContentView looks up its containers, so this must be set before
     * that call.
     */
    private View mView;
    /**
     * The subclass content view as added to root_content, and the default loading target.
     */
    protected View mContentView;
    protected ConstraintLayout mRootView;
    protected TitleBar mTitleBar;

    /**
     * Built on the first getLoadService call and dropped in onDestroyView.
     */
    private LoadService<?> mLoadService;
    private ProgressDialog mProgressDialog;

    /**
     * The layout put in place by showLoadingPage, cleared by hideLoadingPage or onDestroyView.
     */
    protected View loadingView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_common_root, container, false);
        // Must come after the inflate above because initContentView reads mView, so subclass
        // initView and initListener run before this method returns.
        initContentView();

        final Class<? extends BaseFragment> clz = this.getClass();
        isBindEventBus = clz.isAnnotationPresent(BindEventBus.class);
        // EventBus rejects a second register of the same subscriber, so the check matters when the
        // view is rebuilt while the fragment is still registered.
        if (isBindEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden when it resumes skips initData until a later onResume finds it
        // visible.
        if (!isLoaded && !this.isHidden()) {
            initData();
            isLoaded = true;
        }
    }

    @Override
    public void onDetach() {
        if (isBindEventBus) EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag makes the first onResume after the view is rebuilt call initData
        // again.
        isLoaded = false;
        mView = null;
        mContentView = null;
        mRootView = null;
        loadingView = null;
        mLoadService = null;
        super.onDestroyView();
    }

    protected void initContentView() {
        // Inflated with a null parent, so the content layout's own root params are replaced by the
        // constraint params built in the overload.
        initContentView(LayoutInflater.from(requireContext()).inflate(getContentLayoutId(), null));
        initView();
        initListener();
    }

    protected final void initContentView(View view) {
        ConstraintLayout rootContent = mView.findViewById(R.id.root_content);
        // Height 0 with top and bottom constraints makes the content fill the space from its top
        // anchor down to the parent's bottom.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(MATCH_PARENT, 0);
        params.bottomToBottom = PARENT_ID;
        params.startToStart = PARENT_ID;
        params.endToEnd = PARENT_ID;
        // In immersive mode the status-bar height becomes the top margin of the content or of the
        // title bar, so nothing sits under the status bar; otherwise it is 0.
        final int statusHeight = isImmersion() ? ImmersionBar.getStatusBarHeight(this) : 0;
        if (!enableToolbar()) {
            params.topMargin = statusHeight;
            params.topToTop = PARENT_ID;
        } else {
            // With a toolbar, the margin goes on the stub, the stub is filled from
            // onBindToolbarLayout, and the content is chained below the title bar.
            final ViewStub viewStub = mView.findViewById(R.id.tool_bar_box);
            ConstraintLayout.LayoutParams tbParams = (ConstraintLayout.LayoutParams) viewStub.getLayoutParams();
            tbParams.topMargin = statusHeight;
            viewStub.setLayoutParams(tbParams);
            viewStub.setLayoutResource(onBindToolbarLayout());
            // The toolbar layout must contain a TitleBar with id tool_bar, or the listener call
            // below is made on null.
            mTitleBar = viewStub.inflate().findViewById(R.id.tool_bar);
            mTitleBar.setOnTitleBarListener(this);
            params.topToBottom = mTitleBar.getId();
        }
        // Added after any children that root_content already has.
        rootContent.addView(view, rootContent.getChildCount(), params);
        mContentView = view;
        mRootView = rootContent;
    }

    @LayoutRes
    protected int onBindToolbarLayout() {
        return R.layout.layout_custom_toolbar;
    }

    protected void setTitle(@StringRes int title) {
        setTitle(getString(title));
    }

    protected void setTitle(CharSequence title) {
        // Uses the activity title when no title bar was inflated or the toolbar is turned off.
        if (mTitleBar != null && enableToolbar()) {
            mTitleBar.setTitle(title);
        } else {
            requireActivity().setTitle(title);
        }
    }

    /**
     * Built once, with the IStateView loading and empty callbacks and LoadingCallback shown first,
     * around whatever getLoadingTarget returns at that first call.
     */
    protected final LoadService<?> getLoadService() {
        if (mLoadService == null) {
            mLoadService = LoadSir.beginBuilder()
                    .addCallback(createLoadingView())
                    .addCallback(createEmptyView())
                    .setDefaultCallback(LoadingCallback.class)
                    .build()
                    .register(getLoadingTarget(), null);
        }
        return mLoadService;
    }

    /**
     * Subclasses may return another target, but showLoadingPage and hideLoadingPage cast it to
     * View.
     */
    protected Object getLoadingTarget() {
        return mContentView;
    }

    @Override
    public void onLeftClick(View v) {
        requireActivity().onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Can be called from any thread; off the main thread the work is posted to the activity, so
     * the fragment must still be attached.
     */
    protected final void showLoading() {
        if (ThreadUtils.isMainThread()) {
            showLoadingOnUIThread();
        } else {
            requireActivity().runOnUiThread(this::showLoadingOnUIThread);
        }
    }

    private void showLoadingOnUIThread() {
        // A dialog that is already showing is kept, so repeated calls show only one.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            // The host activity must be an AppCompatActivity or this cast fails.
            mProgressDialog = ProgressDialog.show((AppCompatActivity) requireActivity());
        }
    }

    protected final void hideLoading() {
        if (ThreadUtils.isMainThread()) {
            hideLoadingOnUIThread();
        } else {
            requireActivity().runOnUiThread(this::hideLoadingOnUIThread);
        }
    }

    private void hideLoadingOnUIThread() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Dropping the reference lets the next showLoading create a new dialog.
            mProgressDialog = null;
        }
    }

    // Swaps the loading target for the loading layout at the same position in its parent.
    protected void showLoadingPage() {
        // Inflated once and reused until hideLoadingPage clears it.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, null);
        }
        View targetView = (View) getLoadingTarget();
        ViewGroup vg = (ViewGroup) targetView.getParent();
        // A target that has no parent has no slot to swap into.
        if (vg == null) return;

        // Finds the target's slot. For example, with children [header, divider, target, footer]
        // the index is 2, and the loading layout is put at 2 with the target's params.
        int index = 0;
        int size = vg == null ? 0 : vg.getChildCount();
        for (int i = 0; i < size; i++) {
            if (vg.getChildAt(i) == targetView) {
                index = i;
                break;
            }
        }
        vg.removeView(targetView);
        // The params are read after removal but still belong to the target, so the loading layout
        // takes its size and constraints.
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        vg.addView(loadingView, index, lp);
    }

    // Puts the loading target back where the loading layout was.
    protected void hideLoadingPage() {
        // There is nothing to restore if showLoadingPage has not inflated a loading layout.
        if (loadingView != null) {
            View targetView = (View) getLoadingTarget();
            ViewGroup vg = (ViewGroup) loadingView.getParent();
            if (vg != null) {
                int index = 0;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    if (vg.getChildAt(i) == loadingView) {
                        index = i;
                        break;
                    }
                }

                vg.removeView(loadingView);
                // addView without params uses the target's own params, so it returns to its old
                // slot, for example index 2, unchanged.
                vg.addView(targetView, index);
            }
            // Cleared even when the loading layout had no parent, so the next showLoadingPage
            // inflates a new one.
            loadingView = null;
        }
    }

    protected final void toggleLoading(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Override to return true to inflate the title bar; onCreateView reads this, and so does
     * setTitle.
     */
    protected boolean enableToolbar() {
        return false;
    }

    /**
     * Override to return true to add the status-bar height as a top offset.
     */
    protected boolean isImmersion() {
        return false;
    }

    /**
     * Inflated into root_content each time the view is created.
     */
    @LayoutRes
    protected abstract int getContentLayoutId();
}
