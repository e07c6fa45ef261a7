/*
 * Shows the current house's manual scenes in two lists, recommended ones in a two-column grid and
 * custom ones in a vertical list, and lets the user open or run them. A shared
 * IntelligentViewModel supplies the house, scene list, scene detail and execute results through
 * LiveData observers registered in initViewObservable. Running a scene takes two steps: onExecute
 * stores the scene id and requests its detail. The detail observer then checks the scene's devices
 * against the house device list and either executes at once or first shows an offline-device
 * dialog whose confirm calls executeScene. After each scene list load, refreshData switches
 * between the empty view and the two lists.
 */
package com.lanmenex.smartlife.smart.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDeviceInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.adapter.IntelligentManualListAdapter;
import com.lanmenex.smartlife.smart.constant.SceneTriggerMode;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentManualBinding;
import com.lanmenex.smartlife.smart.dialog.SceneDeviceOfflineDialog;
import com.lanmenex.smartlife.smart.viewmodel.IntelligentViewModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class IntelligentManualFragment extends BaseMvvmFragment<CommonViewModel, SmartIntelligentManualBinding> {

    /**
     * Filled only by a successful scene list load, which clears them first, and passed to the
     * adapters in refreshData; their sizes decide which sections are visible.
     */
    private List<WCloudSceneInfo> recommendList = new ArrayList<>();
    private List<WCloudSceneInfo> customList = new ArrayList<>();
    private IntelligentManualListAdapter recommendAdapter;
    private IntelligentManualListAdapter customizeAdapter;
    /**
     * Latest house from the view model; while it is null, isHasAuthority returns false and
     * notifyAuthor does nothing.
     */
    private HouseDetail mHouse;

    private IntelligentViewModel mRootViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched in onAttach, which the fragment lifecycle runs before the view exists, so the
        // click listener and observers can use it.
        mRootViewModel = getRootViewModel(
                ViewModelFactory.getInstance(requireActivity().getApplication()), IntelligentViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.smart_intelligent_manual;
    }

    @Override
    public void initView() {

        mDataBinding.rvRecommendSceneList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mDataBinding.rvCustomizeSceneList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both adapters share one click listener, so opening and running a scene behave the same
        // in either list.
        recommendAdapter = new IntelligentManualListAdapter(getContext(), onItemClickListener);
        customizeAdapter = new IntelligentManualListAdapter(getContext(), onItemClickListener);

        mDataBinding.rvRecommendSceneList.setAdapter(recommendAdapter);
        mDataBinding.rvCustomizeSceneList.setAdapter(customizeAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Both add entries open the same scene-creation route.
        mDataBinding.tvCustomizeSceneAdd.setOnClickListener(view ->
                ARouter.getInstance().build("/scene/main_create").navigation());
        mDataBinding.tvSceneAdd.setOnClickListener(view ->
                ARouter.getInstance().build("/scene/main_create").navigation());
    }

    /**
     * Set by onExecute before the detail is requested and read later by executeScene when it runs
     * by id, so a second run request before the first detail arrives replaces the id that gets
     * used.
     */
    String currentSceneId;
    IntelligentManualListAdapter.OnItemClickListener onItemClickListener = new IntelligentManualListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(WCloudSceneInfo sceneInfo) {
            // enterRecommendPage gets the first chance at the click; only when it returns false
            // can the edit page open.
            if (sceneInfo != null && !mRootViewModel.enterRecommendPage(sceneInfo)) {
                // Offline, a cached detail whose action list is empty stops navigation with a
                // no-network dialog; with no cached detail, or with cached actions, the edit page
                // still opens.
                if (!NetworkUtils.isConnected()) {
                    SceneDetail detail = mRootViewModel.loadDBSceneDetail(sceneInfo.getTask_id());
                    if (detail != null && TextUtils.isEmpty(detail.getActionList())) {
                        MessageDialog.show((AppCompatActivity) requireActivity(),
                                R.string.common_not_network_dialog_text, true, false);
                        return;
                    }
                }
                ARouter.getInstance().build("/scene/scene_edit")
                        .withString("sceneId", sceneInfo.getTask_id())
                        .withInt("smartType", 0)
                        .navigation();
            }
        }

        @Override
        public void onExecute(WCloudSceneInfo sceneInfo) {
            // Running needs the network, so offline the request stops here and currentSceneId
            // keeps its old value.
            if (!NetworkUtils.isConnected()) {
                MessageDialog.show((AppCompatActivity) requireActivity(),
                        com.lanmenex.smartlife.common.R.string.common_not_network_dialog_text, true, false);
                return;
            }
            currentSceneId = sceneInfo.getTask_id();
            // The result arrives through getSceneDetail, whose observer chooses between direct
            // execution and the offline dialog.
            mRootViewModel.fetchSceneDetailInfo(currentSceneId);
        }
    };

    @Override
    protected void initViewObservable() {

        // Only stores the house; the adapters get its authority flag on the next refreshData
        // through notifyAuthor.
        mRootViewModel.getHouseDetail().observe(this, new Observer<HouseDetail>() {
            @Override
            public void onChanged(HouseDetail houseDetail) {
                mHouse = houseDetail;
            }
        });

        mRootViewModel.getSceneExecute().observe(this, new Observer<ViewState<Object>>() {
            @Override
            public void onChanged(ViewState<Object> objectViewState) {
                objectViewState
                        .onSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                ToastExUtils.showCustomToast(0, getString(R.string.scene_execute_success));
                            }
                        })
                        .onError(new Consumer<ViewState.Error<Object>>() {
                            @Override
                            public void accept(ViewState.Error<Object> objectError) {
                                ToastExUtils.showCustomToast(1, getString(R.string.scene_execute_fail));
                            }
                        });
            }
        });

        mRootViewModel.getShowErrorViewEvent().observe(this, new Observer<ViewState.Error<?>>() {
            @Override
            public void onChanged(ViewState.Error<?> error) {
            }
        });

        mRootViewModel.getSceneDetail().observe(this, new Observer<ViewState<WCloudSceneDetailInfo>>() {
            @Override
            public void onChanged(ViewState<WCloudSceneDetailInfo> detailInfoViewState) {
                detailInfoViewState
                        .onSuccess(new Consumer<WCloudSceneDetailInfo>() {
                            @Override
                            public void accept(WCloudSceneDetailInfo sceneDetailInfo) {
                                if (sceneDetailInfo == null) {
                                    return;
                                }

                                // De-duplicating first means a device used by several actions is
                                // checked and listed only once.
                                List<WCloudSceneAction> actionList = removeDuplicateDevice(sceneDetailInfo.getAction_list());

                                // With a null or empty action list the success case ends here,
                                // with neither execution nor a dialog.
                                if (actionList != null && actionList.size() > 0) {
                                    List<DeviceDetail> list = mRootViewModel.getAllDeviceListByHouseId();
                                    List<WCloudSceneDeviceInfo> deviceInfoList = new ArrayList<>();

                                    // Collect the devices of the scene that are known in the house but not online
                                    for (WCloudSceneAction sceneAction : actionList) {
                                        for (DeviceDetail deviceDetail : list) {
                                            // Any online value other than "1", including null,
                                            // counts as offline, so a device with "0" is
                                            // collected; an action whose device is not in the
                                            // house list is never collected.
                                            if (TextUtils.equals(deviceDetail.getDeviceId(), sceneAction.getDevice_id())
                                                    && !TextUtils.equals(deviceDetail.getOnline(), "1")) {
                                                // The action's own device info object is filled in
                                                // place with product key, room name and online flag
                                                // for the dialog.
                                                WCloudSceneDeviceInfo deviceInfo = sceneAction.getDevice_info();
                                                deviceInfo.setProductKey(sceneAction.getProduct_key());
                                                deviceInfo.setRoom_name(deviceDetail.getRoomName());
                                                deviceInfo.setOnline(deviceDetail.getOnline());
                                                deviceInfoList.add(deviceInfo);
                                                break;
                                            }
                                        }
                                    }

                                    // When every matched device is online, or no device matched,
                                    // the scene runs directly.
                                    if (deviceInfoList.size() == 0) {
                                        executeScene(sceneDetailInfo);
                                        return;
                                    }
                                    // The dialog is created on the first offline hit. Later hits
                                    // replace its device list and pending detail before it is shown again.
                                    pendingSceneDetail = sceneDetailInfo;
                                    if (offlineDialog == null) {
                                        offlineDialog = new SceneDeviceOfflineDialog(deviceInfoList, getContext(), new SceneDeviceOfflineDialog.DialogExecuteCallBack() {
                                            @Override
                                            public void onExecute() {
                                                executeScene(pendingSceneDetail);
                                            }
                                        });
                                    } else {
                                        offlineDialog.setmSceneDeviceInfos(deviceInfoList);
                                    }
                                    LogUtils.d("hahaha");
                                    offlineDialog.show((AppCompatActivity) getActivity());
                                }
                            }
                        })
                        .onError(new Consumer<ViewState.Error<WCloudSceneDetailInfo>>() {
                            @Override
                            public void accept(ViewState.Error<WCloudSceneDetailInfo> detailInfoError) {
                                // If the detail cannot be loaded the scene still runs by
                                // currentSceneId, without any offline check.
                                executeScene(null);
                            }
                        });
            }
        });

        LogUtils.d(mRootViewModel.hashCode());

        mRootViewModel.getSceneList().observe(this, new Observer<ViewState<WCloudSceneListInfo>>() {
            @Override
            public void onChanged(ViewState<WCloudSceneListInfo> sceneListInfoViewState) {
                if (sceneListInfoViewState == null) return;

                sceneListInfoViewState
                        .onSuccess(new Consumer<WCloudSceneListInfo>() {
                            @Override
                            public void accept(WCloudSceneListInfo sceneListInfo) {
                                recommendList.clear();
                                customList.clear();

                                if ((sceneListInfo != null) &&
                                        (sceneListInfo.getScene_list() != null)) {
                                    for (WCloudSceneInfo sceneInfo : sceneListInfo.getScene_list()) {
                                        // Scenes of any other trigger type are left out of both
                                        // lists.
                                        if (sceneInfo.getType() == SceneTriggerMode.TRIGGER_MANUAL_RECOMMEND.getValue()) {
                                            recommendList.add(sceneInfo);
                                        } else if (sceneInfo.getType() == SceneTriggerMode.TRIGGER_MANUAL.getValue()) {
                                            customList.add(sceneInfo);
                                        }
                                    }

                                }
                                // A non-null list only tells refreshData the load succeeded; its
                                // contents are not read.
                                refreshData(new ArrayList<>());
                            }
                        });


                // On error the lists are not cleared, so refreshData(null) shows the previously
                // loaded lists again, and shows the failure tip only when both are empty.
                if (sceneListInfoViewState instanceof ViewState.Error) {
                    refreshData(null);
                }
            }
        });

    }

    /**
     * mList only picks the empty-view text and the add button: null means the load failed, giving
     * the pull-to-refresh tip and no add button; non-null gives the no-data tip, and the add
     * button only when the house grants authority.
     */
    public void refreshData(List<WCloudSceneInfo> mList) {
        if (recommendList.size() == 0 && customList.size() == 0) {
            mDataBinding.tvDataTips.setText(mList == null ?
                    R.string.data_fail_pull_refresh : R.string.scene_no_data);
            mDataBinding.tvSceneAdd.setVisibility(mList != null && isHasAuthority() ? View.VISIBLE : View.GONE);
            // Both titles, both lists and llCustomizeScene are hidden so that only the empty view
            // remains.
            mDataBinding.tvRecommendScene.setVisibility(View.GONE);
            mDataBinding.rvRecommendSceneList.setVisibility(View.GONE);
            mDataBinding.tvCustomizeScene.setVisibility(View.GONE);
            mDataBinding.rvCustomizeSceneList.setVisibility(View.GONE);
            mDataBinding.llEmptyView.setVisibility(View.VISIBLE);
            mDataBinding.llCustomizeScene.setVisibility(View.GONE);
            return;
        }

        // Example: two recommended and no custom scenes show the recommend title and grid, the
        // custom title and llCustomizeScene, and hide the custom list, because the custom title is
        // shown whenever any scene exists.
        mDataBinding.llEmptyView.setVisibility(View.GONE);
        mDataBinding.tvRecommendScene.setVisibility(recommendList.size() == 0 ? View.GONE : View.VISIBLE);
        mDataBinding.rvRecommendSceneList.setVisibility(recommendList.size() == 0 ? View.GONE : View.VISIBLE);
        mDataBinding.llCustomizeScene.setVisibility(customList.size() == 0 ? View.VISIBLE : View.GONE);
        mDataBinding.tvCustomizeScene.setVisibility(View.VISIBLE);
        mDataBinding.rvCustomizeSceneList.setVisibility(customList.size() == 0 ? View.GONE : View.VISIBLE);

        recommendAdapter.refreshData(recommendList);
        customizeAdapter.refreshData(customList);
        // Runs after the adapters get their data, so the latest house authority is applied on each
        // successful refresh.
        notifyAuthor();
    }

    private void executeScene(WCloudSceneDetailInfo sceneDetailInfo) {
        // Execution type 2 passes the whole detail to fetchMeshScene; any other type, or the null
        // detail from the error path, runs by currentSceneId.
        if (sceneDetailInfo != null && sceneDetailInfo.getExecutionType() == 2) {
            mRootViewModel.fetchMeshScene(sceneDetailInfo);
        } else {
            mRootViewModel.executeScene(currentSceneId);
        }
    }

    private static List<WCloudSceneAction> removeDuplicateDevice(List<WCloudSceneAction> orderList) {
        if (orderList == null) return null;
        // Actions are de-duplicated by device id through a TreeSet. When ids repeat, only the
        // first action for each device is kept, and the result comes back sorted by device id
        // rather than in scene order. Actions without a device id (running another scene) sort
        // first and count as one entry.
        Set set = new TreeSet<>(new Comparator<WCloudSceneAction>() {
            @Override
            public int compare(WCloudSceneAction o1, WCloudSceneAction o2) {
                // Traced: (null, "a") gives -1 and ("a", null) gives 1, so null ids sort before
                // all others; (null, null) gives 0, so the set keeps only the first of them.
                if (o1.getDevice_id() == null || o2.getDevice_id() == null) {
                    return o1.getDevice_id() == null ? (o2.getDevice_id() == null ? 0 : -1) : 1;
                }
                return o1.getDevice_id().compareTo(o2.getDevice_id());
            }
        });
        set.addAll(orderList);
        // The raw set holds WCloudSceneAction values, copied into a new list in comparator order.
        return new ArrayList(set);
    }

    /**
     * Same TreeSet approach as removeDuplicateDevice, keyed on the device info's device id: the
     * first entry for each id is kept and the result is sorted by id.
     */
    private static List<WCloudSceneDeviceInfo> removeDuplicateDeviceCategory(List<WCloudSceneDeviceInfo> orderList) {
        if (orderList == null) return null;
        Set set = new TreeSet<>(new Comparator<WCloudSceneDeviceInfo>() {
            @Override
            public int compare(WCloudSceneDeviceInfo o1, WCloudSceneDeviceInfo o2) {
                return o1.getDevice_id().compareTo(o2.getDevice_id());
            }
        });
        set.addAll(orderList);
        return new ArrayList(set);
    }

    SceneDeviceOfflineDialog offlineDialog;
    /**
     * Read when the dialog's confirm fires, not when the dialog is built, so a reused dialog runs
     * the detail of the latest run request.
     */
    private WCloudSceneDetailInfo pendingSceneDetail;

    /**
     * False until a house has been received, which keeps the empty-view add button hidden.
     */
    boolean isHasAuthority() {
        return mHouse != null && mHouse.hasAuthority();
    }

    /**
     * Pushes the house authority flag into each adapter; this is skipped while the adapters or the
     * house are still null.
     */
    void notifyAuthor() {
        if (recommendAdapter != null && mHouse != null) {
            recommendAdapter.setAuthority(mHouse.hasAuthority());
        }
        if (customizeAdapter != null && mHouse != null) {
            customizeAdapter.setAuthority(mHouse.hasAuthority());
        }
    }
}
