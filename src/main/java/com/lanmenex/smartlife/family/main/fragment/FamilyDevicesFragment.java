/*
 * Shows the current house's devices in a RecyclerView backed by a DevicesProviderAdapter, driven
 * by LiveData from the activity-scoped FamilyMainViewModel. initView obtains that view model and
 * sets up the list. initListener wires item clicks, switch toggles, long-press management and the
 * ReactNativeManager download callbacks. initViewObservable then subscribes to house, list,
 * Bluetooth and display-mode changes, and returns early if the view model was never set. The
 * device list, the house permissions and the inflated empty view arrive independently, so
 * showEmptyView is called from more than one place to keep the add button in step with whichever
 * came last.
 */
package com.lanmenex.smartlife.family.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.mvvm.viewmodel.ViewModelFactory;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.utils.OnClickUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.DownloadProgressDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.adapter.DevicesProviderAdapter;
import com.lanmenex.smartlife.family.databinding.FamilyMainDevicesFragmentBinding;
import com.lanmenex.smartlife.family.main.FamilyMainViewModel;

import java.util.List;

public class FamilyDevicesFragment extends BaseMvvmFragment<CommonViewModel, FamilyMainDevicesFragmentBinding> {

    /**
     * A single adapter instance for the fragment's lifetime; the list observer replaces its data
     * and the display-mode observer changes its type.
     */
    private final DevicesProviderAdapter mAdapter = new DevicesProviderAdapter();

    private FamilyMainViewModel mRootViewModel;
    /**
     * Created lazily on the first download progress callback and reset to null on success or
     * completion, so the next download opens a fresh dialog.
     */
    private DownloadProgressDialog mProgressDialog;

    private TextView nHeaderDeviceTipsTV;
    private View emptyView;

    /**
     * Latest house from the view model; stays null until the house observer fires, and until then
     * the permission checks below treat the user as allowed to add devices.
     */
    private HouseDetail mHouseDetail;

    /**
     * Runs on every device list emission. On an empty or null list it inflates the ViewStub only
     * once, because after inflation getViewStub() returns null and emptyView is reused. On a
     * non-empty list it hides the empty view.
     */
    private final Observer<List<DeviceDetail>> mListObserver = (deviceDetails) -> {
        LogUtils.e("数据更新了没哦");
        mAdapter.removeEmptyView();
        if (deviceDetails == null || deviceDetails.isEmpty()) {
            // The ViewStub can be inflated only once, so inflation is guarded by both emptyView
            // being null and the stub still being present.
            if (emptyView == null && mDataBinding.viewStub.getViewStub() != null) {
                emptyView = mDataBinding.viewStub.getViewStub().inflate();
                showEmptyView();
                // The permission is checked again at click time because the house can change after
                // the button was shown.
                emptyView.findViewById(R.id.rb_add).setOnClickListener(v -> {
                    if (mHouseDetail != null && !mHouseDetail.hasAuthority()) {
                        ToastExUtils.showCustomToast(requireActivity(), 2, R.string.family_no_add_device_permission);
                        return;
                    }
                    ARouter.getInstance().build("/device/list").navigation();
                });
            }
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // Runs in both branches, so an empty or null list also clears the adapter's items.
        mAdapter.setNewInstance(deviceDetails);
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_main_devices_fragment;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Clears the result listener set in initListener, whose callbacks use this fragment's
        // activity and progress dialog.
        ReactNativeManager.getInstance().setResultListener(null);
        super.onDestroy();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The view model is scoped to the host activity, which lets this fragment share device,
        // house and network state with its sibling fragments.
        mRootViewModel = getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()), FamilyMainViewModel.class);

        mDataBinding.list.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        //添加底部留白View
        addHeaderAndFooterView();
        // Keeps header views visible even while the adapter is showing its empty state.
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setHeaderViewAsFlow(true);
        mDataBinding.list.setAdapter(mAdapter);
        // Applies 8 dp start and end padding so grid cells keep a margin from the screen edges.
        int px8 = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        mDataBinding.list.setPaddingRelative(px8, 0, px8, 0);
    }

    /**
     * Adds a single 14 dp blank footer as bottom spacing; no header view is added here.
     */
    private void addHeaderAndFooterView() {
        View footerView = new View(requireContext());
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_14)));
        mAdapter.addFooterView(footerView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        // The branches are checked in order. The camera route comes first, then an offline group
        // with no MAC gets an error. Otherwise the React Native package opens when a non-empty
        // value is stored under "p_" plus the product key, or when the network is up.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceDetail deviceDetail = mAdapter.getItem(position);
            // A model matching this literal (case ignored) skips the network checks entirely and
            // goes to the camera route with the whole DeviceDetail.
            if ("sxzes".equalsIgnoreCase(deviceDetail.getModel())) {
                ARouter.getInstance()
                        .build("/device/camera")
                        .withSerializable("data", deviceDetail)
                        .withString("deviceId", deviceDetail.getDeviceId())
                        .navigation();
            } else if (!NetworkUtils.isConnected() && "zdk_group".equalsIgnoreCase(deviceDetail.getDeviceType()) && TextUtils.isEmpty(deviceDetail.getMac())) {
                MessageDialog.show((AppCompatActivity) requireActivity(), R.string.common_not_network_dialog_text, true, false);
            } else if (!TextUtils.isEmpty(SPUtils.get().getString("p_" + deviceDetail.getProductKey(), null)) || NetworkUtils.isConnected()) {
                // With a stored value, this branch is taken even when offline.
                ReactNativeManager.getInstance().open(PackageInfo.with(deviceDetail.getProductKey()).setDeviceId(deviceDetail.getDeviceId()));
            } else {
                // Reached only when offline and nothing is stored under the product key.
                MessageDialog.show((AppCompatActivity) requireActivity(), com.lanmenex.smartlife.common.R.string.common_not_network_dialog_text, true, false);
            }
        });
        // Child clicks are passed through OnClickUtil.onAction with the adapter and a 500L
        // interval before the switch command runs.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> OnClickUtil.INSTANCE.onAction(mAdapter, 500L, () -> {
            List<DeviceDetail> data = mAdapter.getData();
            DeviceDetail detail = data.get(position);
            if (detail == null) {
                return null;
            }
            // Requests the opposite of the current state: switchStatus 1 sends false, and any
            // other value (0, for example) sends true.
            mRootViewModel.setDeviceSwitch(detail, detail.getSwitchStatus() != 1, detail.getOnline());
            return null;
        }));

        // Returns true in every case, so the long press is consumed even when the user lacks
        // authority and nothing opens.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (mHouseDetail != null && mHouseDetail.hasAuthority()) {
                //禁止view子页面滑动
                if (mRootViewModel != null) {
                    // Stops the pager from taking swipes while the management screen is entered.
                    mRootViewModel.viewPagerUserInputEnabled.postValue(false);
                }
                DeviceDetail detail = mAdapter.getItem(position);
                // listType is true when the adapter type is 0, the grid mode set by the
                // display-mode observer.
                ARouter.getInstance().build("/family/dev_group_manager").withBoolean("listType", mAdapter.getType() == 0).withString("contentType", "device").withString("deviceId", detail.getDeviceId()).navigation();
            }
            return true;
        });

        ReactNativeManager.getInstance().setResultListener(new ReactNativeManager.SimpleResultListener() {
            @Override
            public void onProgress(PackageInfo packageInfo, long max, long progress, int percent) {
                LogUtils.d("下载进度", percent);
                // percent may be negative before real progress arrives; in that case the dialog is
                // still created but its progress is left unchanged.
                if (mProgressDialog == null) {
                    mProgressDialog = DownloadProgressDialog.Companion.show((AppCompatActivity) requireActivity());
                }
                //下载大于等于0进度条才显示出来
                if (mProgressDialog.isShowing() && percent >= 0) {
                    mProgressDialog.setProgress(percent);
                }
            }

            @Override
            public void onSuccess(PackageInfo packageInfo) {
                super.onSuccess(packageInfo);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // Reset even if the dialog was already null, so the next download always builds a
                // new one.
                mProgressDialog = null;
            }

            @Override
            public void onError(PackageInfo packageInfo, int code, String msg) {
                // Failures are silent while offline and reported with a toast only when the
                // network is connected.
                if (!NetworkUtils.isConnected()) {
                    return;
                }
                ToastExUtils.showCustomToast(1, getString(R.string.execute_fail));
            }

            @Override
            public void onComplete(PackageInfo packageInfo) {
                // Unlike onSuccess, this dismisses only when a packageInfo is supplied.
                if (mProgressDialog != null && packageInfo != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
        //网络状态检测改变
        mRootViewModel.getNetworkState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                //检测网络状态改变
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViewObservable() {
        // mRootViewModel is assigned in initView, so nothing here is subscribed if that has not
        // run.
        if (mRootViewModel == null) {
            return;
        }
        mRootViewModel.getIsRefreshData().observe(this, (b) -> {
        });

        // Once initial loading reports false, the list observer is removed and added again.
        // LiveData then delivers the current device list to the fresh registration, and it never
        // ends up registered twice.
        mRootViewModel.getShowInitLoadingViewEvent().observe(this, aBoolean -> {
            //初始化完成后重新订阅设备列表
            if (aBoolean.equals(Boolean.FALSE)) {
                mRootViewModel.getDeviceList().removeObserver(mListObserver);
                mRootViewModel.getDeviceList().observe(FamilyDevicesFragment.this, mListObserver);
            }
        });

        /*订阅房间数据*/
        mRootViewModel.getHouseDetail().observe(this, houseDetail -> {
            // Stores the house, then updates the add button if the empty view already exists.
            mHouseDetail = houseDetail;
            showEmptyView();
        });

        /*监听蓝牙连接状态*/
        BleDeviceConnector.Companion.getInstance().getConnectStateLiveData().observe(this, state -> {
                    // Any connection state change reloads Bluetooth devices and redraws the rows,
                    // so per-device connection indicators refresh.
                    LogUtils.e("蓝牙状态改变。。。");
                    if (mRootViewModel != null) {
                        mRootViewModel.asyncLoadBleDevices();
                    }
                    mAdapter.notifyDataSetChanged();
                }
        );
        /*切换设备显示样式*/
        mRootViewModel.getDevicesShowWay().observe(this, isList -> {
            RecyclerView.LayoutManager layoutManager;
            int type;
            // true gives type 1 with a single-column linear list; false gives type 0 with a
            // 2-column grid, matching the layout set in initView.
            if (isList) {
                type = 1;
                layoutManager = new LinearLayoutManager(requireContext());
            } else {
                type = 0;
                layoutManager = new GridLayoutManager(requireContext(), 2);
            }
            mAdapter.setType(type);
            mDataBinding.list.setLayoutManager(layoutManager);
            mAdapter.notifyDataSetChanged();
            // Stops any fling in the outer scroll container before scrolling it back to the top,
            // so the new layout starts from the top.
            mDataBinding.devicesContent.fling(0);
            mDataBinding.devicesContent.smoothScrollTo(0, 0);
        });
    }

    /**
     * Does nothing until both the empty view is inflated and the house is known. When both are
     * present, the add button is shown only to users with authority.
     */
    void showEmptyView() {
        if (emptyView != null && mHouseDetail != null) {
            emptyView.findViewById(R.id.rb_add).setVisibility(mHouseDetail.hasAuthority() ? View.VISIBLE : View.GONE);
        }
    }

}
