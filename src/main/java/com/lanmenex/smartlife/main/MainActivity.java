/*
 * Hosts the three main tabs. initView asks the router for one fragment per path in TAB_PATHS, adds
 * the fragments it gets to the tab content container, and creates a title tab for each path.
 * Selecting a tab runs showTab, which shows that index's fragment and hides the others. The
 * activity also opens the WebSocket push with a WSMessageCallback that onDestroy removes again. It
 * listens for CheckUpgradeEvent to fetch upgrade info and, when the server's version is newer than
 * the installed one, offers an upgrade dialog.
 */
package com.lanmenex.smartlife.main;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.event.CheckUpgradeEvent;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.widget.dialog.AppUpgradeDialog;
import com.lanmenex.smartlife.common.ws.WSMessageCallback;
import com.lanmenex.smartlife.main.databinding.MainActivityBinding;
import com.lanmenex.smartlife.sdk.common.WCloudCommonManager;
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: 家庭 / 智能 / 我的 三个 tab, 页面由路由取得; 未在构建中的模块取不到页面, 其 tab 为空.
 */
@BindEventBus
public class MainActivity extends BaseMvvmActivity<CommonViewModel, MainActivityBinding> {

    /**
     * TAB_PATHS, TAB_TITLES and mFragments are parallel arrays: index i is one tab's route, title
     * and fragment. All three must keep the same length.
     */
    private static final String[] TAB_PATHS = {"/family/main", "/scene/main_fragment", "/user/mine"};
    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_smart, R.string.main_tab_mine};

    /**
     * An entry stays null when navigation returns no fragment for its path. showTab skips such
     * entries, so that tab shows nothing.
     */
    private final Fragment[] mFragments = new Fragment[TAB_PATHS.length];
    private WSMessageCallback mMessageCallback;

    @Override
    protected int getContentLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected void initViewObservable() {
    }

    @Override
    public void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_PATHS.length; i++) {
            // 首页带上推送打开时的 deviceId / isSysNoticeOpen
            mFragments[i] = (Fragment) ARouter.getInstance().build(TAB_PATHS[i])
                    .with(i == 0 ? getIntent().getExtras() : null).navigation(this);
            if (mFragments[i] != null) {
                transaction.add(android.R.id.tabcontent, mFragments[i]);
                // Every fragment after the first starts hidden, so tab 0's page is the only one
                // visible before any selection.
                if (i > 0) transaction.hide(mFragments[i]);
            }
            // Tabs are added with setSelected false, so no tab is selected and the listener does
            // not fire while building. A tab is added even when its fragment is null, which keeps
            // tab positions equal to array indexes.
            mDataBinding.tabLayout.addTab(mDataBinding.tabLayout.newTab().setText(TAB_TITLES[i]), false);
        }
        // commitNow applies the adds synchronously, so the fragments are attached before showTab
        // can run a later show or hide on them.
        transaction.commitNow();
    }

    @Override
    public void initListener() {
        mDataBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getPosition is the index into mFragments because tabs were added in TAB_PATHS
                // order.
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initData() {
        // No tab is selected yet, so this fires onTabSelected and then showTab(0). That only
        // happens if initListener registered the listener before this call.
        mDataBinding.tabLayout.selectTab(mDataBinding.tabLayout.getTabAt(0));
        mMessageCallback = new WSMessageCallback(getApplication());
        // mMessageCallback is kept so that onDestroy can remove the same instance from the
        // application.
        SmartLifeApplication.getMainApplication().initWebSocketPush(mMessageCallback);
    }

    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: with position 1, fragment 1 is shown and fragments 0 and 2 are hidden. Null
        // entries take no part.
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] != null) {
                if (i == position) {
                    transaction.show(mFragments[i]);
                } else {
                    transaction.hide(mFragments[i]);
                }
            }
        }
        transaction.commitNow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // started the activity.
        setIntent(intent);
        // If tab 0 is already selected, TabLayout reports a reselection, which this listener
        // ignores, so the visible page stays as it is.
        mDataBinding.tabLayout.selectTab(mDataBinding.tabLayout.getTabAt(0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckUpgradeEvent event) {
        new WCloudCommonManager().checkAppUpgradeInfo(new WCloudHttpCallback<WCloudUpgradeInfo>() {
            @Override
            public void httpSuccessCallback(WCloudUpgradeInfo info) {
                // 我的页面据此显示版本红点
                EventBus.getDefault().postSticky(info);
                // Example: a server versionCode of 12 against an installed 11 opens the dialog; 11
                // against 11 does not. The sticky post above happens in both cases.
                if (info.getVersionCode() > AppUtils.getAppVersionCode()) {
                    // The callback's thread is not fixed by this code, so showing the dialog is
                    // posted to the UI thread.
                    runOnUiThread(() -> showUpgradeDialog(info));
                }
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                LogUtils.e("check upgrade", error.getErrorMsg());
            }
        });
    }

    private void showUpgradeDialog(WCloudUpgradeInfo info) {
        AppUpgradeDialog.Companion.show(this, info.getMessage(), new AppUpgradeDialog.OnButtonClickListener() {
            @Override
            public void onCancel(@NonNull AppUpgradeDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onUpgrade(@NonNull AppUpgradeDialog dialog) {
                dialog.dismiss();
                // The upgrade button opens the URL from the upgrade info in whatever app handles
                // ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the tabs and the
        // push listener stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initData. The topic listener is removed by the key
        // WSMessageCallback's simple class name.
        SmartLifeApplication.getMainApplication().removeWebSocketListener(mMessageCallback);
        ControlDelegateService.getInstance().removeTopicListener(WSMessageCallback.class.getSimpleName());
        super.onDestroy();
    }
}
