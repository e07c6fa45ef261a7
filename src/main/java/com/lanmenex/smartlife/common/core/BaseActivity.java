/*
 * Base for the app's activities that builds each screen inside a shared root layout: onCreate
 * registers with EventBus when the subclass carries @BindEventBus, injects ARouter fields,
 * installs layout_common_root, then runs onCreated, initContentView, initView, initListener and
 * initData in that order. Every setContentView variant routes through one method that inflates an
 * optional title bar from a ViewStub and constrains the content below it. attachBaseContext
 * applies the stored app language first. It also offers a progress dialog, a swap between content
 * and a loading page, a lazily built LoadSir service and a one-at-a-time network error dialog.
 */
package com.lanmenex.smartlife.common.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lanmenex.smartlife.common.R;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.view.IView;
import com.lanmenex.smartlife.common.utils.AppLanguageUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.common.widget.dialog.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity
        implements IView, IStateView, OnTitleBarListener {

    /**
     * Log tag
     */
    protected static final String TAG = "BaseActivity";
    /**
     * Built on the first getLoadService call and reused, so the target it wraps is fixed at that
     * moment.
     */
    private LoadService<?> mLoadService;
    /**
     * Set while a progress dialog is showing; hideLoading nulls it so the next showLoading creates
     * a new one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Non-null while the network dialog is up; its confirm button clears it, which allows a later
     * dialog.
     */
    private MessageDialog networkErrorDialog;
    /**
     * Assigned only when root_content is found; it stays null if content went through the plain
     * setContentView path.
     */
    protected ConstraintLayout mRootView;

    /**
     * The subclass's content view, which is also the default loading target.
     */
    protected View mContentView;

    /**
     * Inflated by showLoadingPage and dropped by hideLoadingPage.
     */
    protected View loadingView;

    protected TitleBar mTitleBar;

    /**
     * Kept so that onDestroy unregisters only an activity that onCreate registered.
     */
    private boolean isBindEventBus = false;

    private boolean isShowActivityName = false;

    protected final ViewDelegate mViewDelegate = new ViewDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fills ARouter @Autowired fields from the intent before any hook below reads them.
        ARouter.getInstance().inject(this);
        isBindEventBus = getClass().isAnnotationPresent(BindEventBus.class);
        // EventBus rejects a subscriber with no @Subscribe method, so annotated subclasses must
        // declare one.
        if (isBindEventBus) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
        // Calls the superclass directly to bypass the overrides below; later setContentView calls
        // then place content inside this root.
        super.setContentView(R.layout.layout_common_root);
        // mTitleBar is still null here, so onTitleChanged does not reach the toolbar at this
        // point.
        this.setTitle(getLabel());
        // Runs before initContentView, so views from getContentLayoutId do not exist yet.
        onCreated(savedInstanceState);
        initContentView();
        initView();
        initListener();
        initData();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Applied before super so that resources resolved through this context use the stored
        // language.
        String language = AppLanguageUtils.getAppLanguage();
        AppLanguageUtils.changeAppLanguage(newBase, language);
        super.attachBaseContext(newBase);
    }

    /**
     * Uses the resource label if the manifest gives one, else the literal label; returns null when
     * the component lookup fails.
     */
    private CharSequence getLabel() {
        CharSequence label = null;
        try {
            PackageManager pm = getPackageManager();
            ActivityInfo activityInfo = pm.getActivityInfo(getComponentName(), 0);
            if (activityInfo.labelRes != 0)
                label = getString(activityInfo.labelRes);
            else {
                label = activityInfo.nonLocalizedLabel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    @Override
    protected void onDestroy() {
        if (isBindEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so the slide animation applies to this exit.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 初始化ContentView
     */
    protected void initContentView() {
        // Status bar styling is set up before the content is inflated.
        initImmersionBar();
        setContentView(getContentLayoutId());
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                // 导航栏颜色默认黑色，可以自定义颜色
                .navigationBarColor(android.R.color.transparent, 0)
                // 如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void setContentView(int layoutResID) {
        // A layout id of 0 adds no content view, so getContentLayoutId may return 0.
        if (layoutResID != 0) {
            // Inflated without a parent, so any root layout params in the XML are dropped;
            // initContentView supplies constraint params instead.
            View view = LayoutInflater.from(this).inflate(layoutResID, null);
            initContentView(view);
        }
    }

    @Override
    public void setContentView(View view) {
        initContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The passed params are ignored; content always gets the constraint params built in
        // initContentView.
        initContentView(view);
    }

    private void initContentView(View view) {
        ConstraintLayout root = findViewById(R.id.root_content);
        // Without root_content, for example when a subclass has replaced the common root, content
        // is set directly and no toolbar is added.
        if (root == null) {
            super.setContentView(view);
            return;
        }
        // A height of 0 means match constraints: with the bottom pinned to the parent and the top
        // to the toolbar or parent, the content fills the remaining height.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        if (enableToolbar()) {
            // A ViewStub replaces itself when inflated, so this path expects one content view per
            // activity.
            ViewStub stub = this.findViewById(R.id.tool_bar_box);
            stub.setLayoutResource(onBindToolbarLayout());
            View toolbar = stub.inflate();
            // The toolbar layout must contain a TitleBar with id tool_bar.
            mTitleBar = toolbar.findViewById(R.id.tool_bar);
            mTitleBar.setOnTitleBarListener(this);
            params.topToBottom = mTitleBar.getId();
        } else {
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        mContentView = view;
        // Appended after the root's existing children.
        root.addView(view, root.getChildCount(), params);
        mRootView = root;
        mRootView.setFitsSystemWindows(true);
    }

    @Override
    protected void onTitleChanged(CharSequence text, int color) {
        super.onTitleChanged(text, color);
        // Null before the toolbar is inflated, and always null when enableToolbar returns false.
        if (mTitleBar != null) {
            this.setToolbarTitle(text);
        }
    }

    public void showNetworkUnavailbleDialog() {
        // Skipped when listening is disabled or a dialog is already tracked; the dialog is built
        // on the UI thread because callers may be on other threads.
        if (enableNetworkListener() && networkErrorDialog == null) {
            ThreadUtils.runOnUiThread(() -> {
                networkErrorDialog = MessageDialog.show(this, R.string.common_not_network_dialog_text, true, false);
                networkErrorDialog.setConfirmClickListener(dialog -> {
                    dialog.dismiss();
                    networkErrorDialog = null;
                });
            });
        }
    }

    public void setToolbarTitle(CharSequence title) {
        // Needs the toolbar; when enableToolbar returns false, mTitleBar is null.
        mTitleBar.setTitle(title);
    }

    /**
     * 绑定Toolbar布局
     *
     * @return The layout id of Toolbar
     */
    protected int onBindToolbarLayout() {
        return R.layout.layout_custom_toolbar;
    }

    /**
     * Content layout for the subclass; 0 adds none.
     */
    protected abstract int getContentLayoutId();

    protected void onCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onLeftClick(View v) {
        // The left title-bar button acts as back.
        this.onBackPressed();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    protected final LoadService<?> getLoadService() {
        if (mLoadService == null) {
            // Registers loading and empty callbacks on whatever getLoadingTarget returns at this
            // first call.
            mLoadService = LoadSir.beginBuilder()
                    .addCallback(createLoadingView())
                    .addCallback(createEmptyView())
                    .build().register(getLoadingTarget(), null);
        }
        return mLoadService;
    }

    /**
     * 获取页面状态管理目标
     *
     * @return 页面状态管理目标
     */
    protected Object getLoadingTarget() {
        // Null until initContentView has run.
        return mContentView;
    }

    protected final ProgressDialog showLoading() {
        return showLoading(false);
    }

    protected final ProgressDialog showLoading(boolean cancelable) {
        // A dialog that is already showing is returned as is, so cancelable applies only to a new
        // one: showLoading(true) during a non-cancelable dialog keeps it non-cancelable.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = ProgressDialog.show(this, cancelable);
        }
        return mProgressDialog;
    }

    protected final void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    protected void showLoadingPage() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
        }
        View view = (View) getLoadingTarget();
        ViewGroup parent = (ViewGroup) view.getParent();
        // Finds the target's index so the loading view takes its slot; with no parent, n is 0 and
        // nothing is swapped. Example: a target at index 2 of root is replaced by the loading view
        // at index 2 with the target's params.
        int n = parent == null ? 0 : parent.getChildCount();
        int index = 0;
        for (int i = 0; i < n; i++) {
            if (parent.getChildAt(i) == view) {
                index = i;
                break;
            }
        }
        if (parent != null) {
            parent.removeView(view);
        }
        // The target keeps these params after removal, so the loading view gets the same
        // constraints.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (parent != null) {
            parent.addView(loadingView, index, params);
        }
    }

    protected final void hideLoadingPage() {
        if (loadingView != null) {
            View view = (View) getLoadingTarget();
            // Swaps back only if the loading view is attached; the target still carries its layout
            // params, so addView restores its constraints at the same index.
            ViewGroup parent = (ViewGroup) loadingView.getParent();
            if (parent != null) {
                int index = 0;
                for (int i = 0, n = parent.getChildCount(); i < n; i++) {
                    if (parent.getChildAt(i) == loadingView) {
                        index = i;
                        break;
                    }
                }
                parent.removeView(loadingView);
                parent.addView(view, index);
            }
            // Cleared so the next showLoadingPage inflates a fresh view.
            loadingView = null;
        }
    }

    protected final void toggleLoading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * 是否监听网络状态切换
     *
     * @return 默认返回true
     */
    protected boolean enableNetworkListener() {
        // Returning false makes showNetworkUnavailbleDialog do nothing.
        return true;
    }

    /**
     * 是否启用ToolBar
     *
     * @return 默认返回true
     */
    protected boolean enableToolbar() {
        // Returning false skips the toolbar stub, pins the content to the parent top and leaves
        // mTitleBar null.
        return true;
    }
}
