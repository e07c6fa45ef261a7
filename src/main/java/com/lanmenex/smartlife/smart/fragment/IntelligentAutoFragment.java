/*
 * Shows the automatic scenes from IntelligentViewModel in two sections: recommended scenes in a
 * two-column grid and custom scenes in a vertical list. Each section has its own adapter, and both
 * share one click listener. Each scene-list emission is split by trigger type into recommendList
 * and customList. refreshData then switches between the empty view and the sections and pushes
 * both lists to the adapters. The observed house detail is cached in mHouse and decides whether
 * adding and toggling are allowed. onSwitch stores the toggled item in currentSceneInfo before the
 * request, and the enable-result observer later writes its result back into that same item.
 */
package com.lanmenex.smartlife.smart.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.adapter.IntelligenAutoListAdapter;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentAutoBinding;
import com.lanmenex.smartlife.smart.viewmodel.IntelligentViewModel;

import java.util.ArrayList;
import java.util.List;

public class IntelligentAutoFragment extends BaseMvvmFragment<CommonViewModel, SmartIntelligentAutoBinding> {
    /**
     * Null until the house-detail LiveData first emits; while null, isHasAuthority returns false
     * and notifyAuthor leaves the adapters' authority unchanged.
     */
    private HouseDetail mHouse;

    IntelligenAutoListAdapter adapter;
    private IntelligentViewModel mRootViewModel;
    /**
     * The enable-result observer writes into this item, so onSwitch must set it before any enable
     * result is observed.
     */
    private WCloudSceneInfo currentSceneInfo;
    private IntelligenAutoListAdapter recommendAdapter;
    private IntelligenAutoListAdapter customizeAdapter;
    /**
     * Reused across emissions: cleared and refilled on each successful list, then handed to the
     * adapters by refreshData.
     */
    private List<WCloudSceneInfo> recommendList = new ArrayList<>();
    private List<WCloudSceneInfo> customList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Obtained once the fragment is attached, because requireActivity() needs an attached host
        // to reach the Application for the factory.
        mRootViewModel = getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()), IntelligentViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_intelligent_auto;
    }

    @Override
    public void initView() {
        // Recommended scenes use a two-column grid and custom scenes a single column; both
        // adapters use the same itemClickListener.
        mDataBinding.rvRecommendSceneList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mDataBinding.rvCustomizeSceneList.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new IntelligenAutoListAdapter(getContext(), itemClickListener);
        customizeAdapter = new IntelligenAutoListAdapter(getContext(), itemClickListener);
        mDataBinding.rvRecommendSceneList.setAdapter(recommendAdapter);
        mDataBinding.rvCustomizeSceneList.setAdapter(customizeAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Both add entries, the one in the custom section and the one in the empty view, open the
        // same scene-creation route.
        mDataBinding.tvCustomizeSceneAdd.setOnClickListener(view -> {
            ARouter.getInstance().build("/scene/main_create")
                    .navigation();
        });
        mDataBinding.tvSceneAdd.setOnClickListener(view -> {
            ARouter.getInstance().build("/scene/main_create")
                    .navigation();
        });
    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getHouseDetail().observe(this, houseDetail -> mHouse = houseDetail);

        // The result is an int flag: 1 shows the enabled toast and any other value shows the
        // disabled toast, after the cached item is updated in place.
        mRootViewModel.getScene().observe(this, enable -> {
            currentSceneInfo.setEnable(enable);
            ToastExUtils.showCustomToast(requireActivity(), 0, enable == 1 ? R.string.scene_enable : R.string.scene_disabled);
        });
        mRootViewModel.getShowErrorViewEvent().observe(this, errViewState -> {
            ToastExUtils.showCustomToast(requireActivity(), 1, R.string.scene_execute_fail);
        });
        mRootViewModel.getSceneList().observe(this, viewState -> {
            if (viewState == null) return;
            // Both lists are cleared before filling, so scenes removed on the server disappear
            // here too.
            viewState.onSuccess(info -> {
                recommendList.clear();
                customList.clear();
                // A null result or a null scene_list leaves both lists empty, which refreshData
                // shows as the no-data state.
                if (info != null && info.getScene_list() != null) {
                    for (WCloudSceneInfo sceneInfo : info.getScene_list()) {
                        // Only the two automatic trigger types are kept; scenes of any other type
                        // are dropped from this page.
                        if (sceneInfo.getType() == SceneTriggerMode.TRIGGER_AUTO_RECOMMEND.getValue()) {
                            recommendList.add(sceneInfo);
                        } else if (sceneInfo.getType() == SceneTriggerMode.TRIGGER_AUTO.getValue()) {
                            customList.add(sceneInfo);
                        }
                    }
                }
                // Passing a non-null list marks success; refreshData reads only whether its
                // argument is null, never its contents.
                refreshData(new ArrayList<>());
            });
            // On error the lists keep their previous contents, so the null argument changes the
            // display only if both lists are already empty.
            if (viewState instanceof ViewState.Error) {
                refreshData(null);
            }
        });
    }

    /**
     * The task id comes from the item stored by onSwitch, so this must run after currentSceneInfo
     * is set.
     */
    private void enableScene(int enable) {
        String task_id = currentSceneInfo.getTask_id();
        mRootViewModel.enableScene(task_id, enable);
    }

    boolean isHasAuthority() {
        return mHouse != null && mHouse.hasAuthority();
    }

    /**
     * With both lists empty, a null argument shows the pull-to-refresh failure text and hides the
     * add button. A non-null argument shows the no-data text, and the add button appears only if
     * the house grants authority.
     */
    public void refreshData(List<WCloudSceneInfo> mList) {
        if (recommendList.size() == 0 && customList.size() == 0) {
            mDataBinding.tvDataTips.setText(mList == null ? R.string.data_fail_pull_refresh : R.string.scene_no_data);
            mDataBinding.tvSceneAdd.setVisibility(mList != null && isHasAuthority() ?
                    View.VISIBLE : View.GONE);

            mDataBinding.tvRecommendScene.setVisibility(View.GONE);
            mDataBinding.rvRecommendSceneList.setVisibility(View.GONE);
            mDataBinding.tvCustomizeScene.setVisibility(View.GONE);
            mDataBinding.rvCustomizeSceneList.setVisibility(View.GONE);
            mDataBinding.llEmptyView.setVisibility(View.VISIBLE);

            mDataBinding.llCustomizeScene.setVisibility(View.GONE);
            return;
        }
        mDataBinding.llEmptyView.setVisibility(View.GONE);
        mDataBinding.tvRecommendScene.setVisibility(recommendList.size() == 0 ? View.GONE : View.VISIBLE);
        mDataBinding.rvRecommendSceneList.setVisibility(recommendList.size() == 0 ? View.GONE : View.VISIBLE);
        // The add-custom block is shown only when there are no custom scenes. For example, with 3
        // recommended and 0 custom, the grid, its title, the custom title and this block are
        // visible, while the custom list is hidden.
        mDataBinding.llCustomizeScene.setVisibility(customList.size() == 0 ? View.VISIBLE : View.GONE);
        mDataBinding.tvCustomizeScene.setVisibility(View.VISIBLE);
        mDataBinding.rvCustomizeSceneList.setVisibility(customList.size() == 0 ? View.GONE : View.VISIBLE);

        recommendAdapter.refreshData(recommendList);
        customizeAdapter.refreshData(customList);
        // Authority is pushed after the data so the adapters apply it to the current lists.
        notifyAuthor();
    }

    void notifyAuthor() {
        if (recommendAdapter != null && mHouse != null) {
            recommendAdapter.setAuthority(mHouse.hasAuthority());
        }
        if (customizeAdapter != null && mHouse != null) {
            customizeAdapter.setAuthority(mHouse.hasAuthority());
        }
    }

    public IntelligenAutoListAdapter.OnItemClickListener itemClickListener = new IntelligenAutoListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(WCloudSceneInfo item) {
            // The cached scene detail lets a scene open offline if it already has stored actions;
            // only offline with an empty action list is the no-network dialog shown.
            SceneDetail sceneDetail = mRootViewModel.loadDBSceneDetail(item.getTask_id());
            if (!NetworkUtils.isConnected() && TextUtils.isEmpty(sceneDetail.getActionList())) {
                MessageDialog.show((AppCompatActivity) requireActivity(), R.string.common_not_network_dialog_text, true, false);
                return;
            }
            mRootViewModel.enterDetailPage(item);
        }

        @Override
        public void onSwitch(WCloudSceneInfo item, int flag) {
            // Toggling always needs the network. Without authority, the item is still stored but
            // no enable request is sent.
            if (!NetworkUtils.isConnected()) {
                MessageDialog.show((AppCompatActivity) requireActivity(), com.lanmenex.smartlife.common.R.string.common_not_network_dialog_text, true, false);
                return;
            }
            currentSceneInfo = item;
            if (isHasAuthority()) {
                enableScene(flag);
            }
        }
    };
}
