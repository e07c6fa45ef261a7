/*
 * Hosts the manual and auto scene pages in a pager linked to a TabLayout, and drives the
 * scene-list loading that these pages observe through IntelligentViewModel. createViewModel scopes
 * that view model to the activity. Every house-detail emission, every WCloudSceneInfo event and
 * every pull-to-refresh calls fetchSceneList. Pull-to-refresh stays disabled until the initial
 * loading event reports false. A SmartEvent records a tab index and raises a flag, which onResume
 * consumes once to select that tab.
 */
package com.lanmenex.smartlife.smart.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.view.HomeRefreshHeader;
import com.lanmenex.smartlife.data.event.SmartEvent;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.adapter.IntelligentFragmentPagerAdapter;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentFragmentBinding;
import com.lanmenex.smartlife.smart.dialog.SceneAddDialog;
import com.lanmenex.smartlife.smart.viewmodel.IntelligentViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class IntelligentFragment extends BaseMvvmFragment<IntelligentViewModel, SmartIntelligentFragmentBinding> implements View.OnClickListener {
    private IntelligentManualFragment manualFragment;

    private IntelligentAutoFragment autoFragment;

    private IntelligentFragmentPagerAdapter adapter;

    /**
     * Request codes read in onActivityResult: 101 selects page 0 (manual) and 102 selects page 1
     * (auto).
     */
    public static final int ADD_MANUAL_SCENE = 101;
    public static final int ADD_AUTO_SCENE = 102;

    /**
     * Set by a SmartEvent and cleared by onResume, so each burst of events causes at most one tab
     * change on the next resume.
     */
    private AtomicBoolean changTabFlag = new AtomicBoolean(false);
    private int tabPosition = 0;
    private SceneAddDialog sceneAddDialog;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected IntelligentViewModel createViewModel() {
        // Scoped to the activity, so any fragment asking the same activity's provider for
        // IntelligentViewModel gets this same instance.
        return new ViewModelProvider(requireActivity(),
                ViewModelFactory.getInstance(requireActivity().getApplication())).get(IntelligentViewModel.class);
    }

    @Override
    protected boolean isImmersion() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_intelligent_fragment;
    }

    @Override
    public void initView() {
        // The loading page stays until getShowInitLoadingViewEvent emits false.
        showLoadingPage();
        String[] modeTitles = getResources().getStringArray(R.array.array_scene_trigger_mode);
        for (int i = 0; i < modeTitles.length; i++) {
            mDataBinding.tbScene.addTab(mDataBinding.tbScene.newTab().setText(modeTitles[i]));
        }
        mDataBinding.refreshLayout.setRefreshHeader(new HomeRefreshHeader(this.getContext()));
        mDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mViewModel.fetchSceneList();
            }
        });
        // Refresh is turned on only after the initial load finishes, so a pull cannot overlap the
        // first fetch.
        mDataBinding.refreshLayout.setEnableRefresh(false);
        // The selected tab shows a bold custom TextView; onTabUnselected clears it so the tab
        // falls back to its default look.
        mDataBinding.tbScene.getTabAt(0).setCustomView(createTabItemView(mDataBinding.tbScene.getTabAt(0).getText()));
        mDataBinding.tbScene.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(createTabItemView(tab.getText()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        manualFragment = new IntelligentManualFragment();
        autoFragment = new IntelligentAutoFragment();
        fragmentList.add(manualFragment);
        fragmentList.add(autoFragment);
        // Page order is manual at index 0 and auto at index 1, matching the request codes and the
        // SmartEvent tab indices.
        adapter = new IntelligentFragmentPagerAdapter(this, fragmentList, modeTitles);
        mDataBinding.vpScenePager.setAdapter(adapter);
        new TabLayoutMediator(mDataBinding.tbScene, mDataBinding.vpScenePager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(adapter.getLabel(position));
            }
        }).attach();
    }

    @Override
    protected Object getLoadingTarget() {
        // Gives the pager as the view the loading state is tied to.
        return mDataBinding.vpScenePager;
    }

    public void fetchSceneList() {
        LogUtils.e("场景获得数据");
        mViewModel.fetchSceneList();
    }

    private TextView createTabItemView(CharSequence text) {
        TextView textView = new TextView(getActivity());
        // COMPLEX_UNIT_PX makes applyDimension return 21 unchanged, so the text ends up as 21sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 21.0f, getResources().getDisplayMetrics()));
        textView.setTextColor(getResources().getColor(R.color.color_010C0F));
        textView.setText(text);
        textView.getPaint().setFakeBoldText(true);
        return textView;
    }

    @Override
    protected void initViewObservable() {
        // Any emission, success or error, ends the pull-to-refresh animation.
        mViewModel.getSceneList().observe(this, sceneListInfo -> {
            mDataBinding.refreshLayout.finishRefresh();
        });

        LogUtils.d(mViewModel.hashCode());
        // Each new house detail reloads the scene list, so the pages follow the current house.
        mViewModel.getHouseDetail().observe(this, houseDetail -> {
            mViewModel.fetchSceneList();
        });


        mViewModel.getShowInitLoadingViewEvent().observe(this, show -> {
            // Only false ends the initial loading; a true emission changes nothing here.
            if (show == Boolean.FALSE) {
                hideLoadingPage();
                mDataBinding.refreshLayout.setEnableRefresh(true);
            }
        });

        mViewModel.getShowLoadingViewEvent().observe(this, show -> toggleLoading(show));
    }

    /**
     * Uses EventBus's default posting thread, so the fetch starts on whichever thread posted the
     * scene.
     */
    @Subscribe
    public void onEvent(WCloudSceneInfo sceneInfo) {
        fetchSceneList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartEvent event) {
        // The event may arrive while this fragment is not resumed, so the tab switch is deferred
        // to onResume.
        tabPosition = event.getSmartType();
        changTabFlag.compareAndSet(false, true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mDataBinding.sceneAdd.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The atomic reset ensures that a later resume without a new event does not switch tabs
        // again.
        if (changTabFlag.compareAndSet(true, false)) {
            changeTab();
        }
    }

    void changeTab() {
        TabLayout.Tab tab = mDataBinding.tbScene.getTabAt(tabPosition);
        // An out-of-range index gives a null tab and is ignored, and an already-selected tab is
        // left alone.
        if (null != tab && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scene_add) {
            ARouter.getInstance().build("/scene/main_create")
                    .navigation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, or that carry other request codes, leave the current
        // page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_MANUAL_SCENE) {
                mDataBinding.vpScenePager.setCurrentItem(0);
            } else if (requestCode == ADD_AUTO_SCENE) {
                mDataBinding.vpScenePager.setCurrentItem(1);
            }
        }
    }
}
