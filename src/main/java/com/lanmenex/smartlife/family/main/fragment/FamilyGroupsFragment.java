/*
 * Shows the current house's device groups in a RecyclerView, using the same adapter type and view
 * model pattern as the device tab. initView obtains the activity-scoped FamilyMainViewModel and
 * prepares the list. initListener handles group creation, item clicks, switch toggles, long-press
 * management and ReactNativeManager download callbacks. initViewObservable subscribes to the group
 * list, house permissions and display mode, and returns early without a view model. Here the empty
 * state hides the list itself rather than inflating a separate view.
 */
package com.lanmenex.smartlife.family.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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
import com.lanmenex.smartlife.common.utils.OnClickUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.DownloadProgressDialog;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.family.adapter.DevicesProviderAdapter;
import com.lanmenex.smartlife.family.databinding.FamilyMainGroupsFragmentBinding;
import com.lanmenex.smartlife.family.main.FamilyMainViewModel;

import java.util.List;

/**
 * 设备群组
 */
public class FamilyGroupsFragment extends BaseMvvmFragment<CommonViewModel, FamilyMainGroupsFragmentBinding> {

    /**
     * Filled only from the view model's group list; the display-mode observer changes its type.
     */
    private final DevicesProviderAdapter mAdapter = new DevicesProviderAdapter();
    private HouseDetail mHouseDetail;

    private FamilyMainViewModel mRootViewModel;
    private DownloadProgressDialog mProgressDialog;

    private View emptyView;

    /**
     * An empty or null group list makes the RecyclerView INVISIBLE, which keeps its layout space,
     * while setNewInstance still clears the old items.
     */
    private final Observer<List<DeviceDetail>> mListObserver = (deviceDetails) -> {
        mAdapter.removeEmptyView();
        mDataBinding.list.setVisibility(deviceDetails != null && !deviceDetails.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        mAdapter.setNewInstance(deviceDetails);
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.family_main_groups_fragment;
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
        // Clears the result listener registered in initListener before this fragment and its
        // dialog go away.
        ReactNativeManager.getInstance().setResultListener(null);
        super.onDestroy();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The same activity-scoped view model the device tab uses, so group list, house and
        // display mode are shared.
        mRootViewModel = getRootViewModel(ViewModelFactory.getInstance(requireActivity().getApplication()), FamilyMainViewModel.class);
        mDataBinding.list.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        //添加底部留白View
        addHeaderAndFooterView();
        //打开header view以及empty view
        mAdapter.setHeaderWithEmptyEnable(true);
        mAdapter.setHeaderViewAsFlow(true);
        mDataBinding.list.setAdapter(mAdapter);
        // 8 dp start and end padding keeps the two-column grid off the screen edges.
        int px8 = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        mDataBinding.list.setPaddingRelative(px8, 0, px8, 0);
    }

    private void addHeaderAndFooterView() {
        View footerView = new View(requireContext());
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_14)));
        mAdapter.addFooterView(footerView);
    }

    @Override
    public void initListener() {
        // The create button is always clickable when visible; its visibility is controlled by
        // showEmptyView according to house authority.
        mDataBinding.ivGroupCreate.setOnClickListener(v -> ARouter.getInstance().build("/device/group_main_create").navigation());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceDetail deviceDetail = mAdapter.getItem(position);
            // An offline group without a MAC is refused first. Otherwise the React Native package
            // opens when a non-empty value is stored under "p_" plus the product key, or when
            // connected.
            if (!NetworkUtils.isConnected() && "zdk_group".equalsIgnoreCase(deviceDetail.getDeviceType()) && TextUtils.isEmpty(deviceDetail.getMac())) {
                MessageDialog.show((AppCompatActivity) requireActivity(), R.string.common_not_network_dialog_text, true, false);
            } else if (!TextUtils.isEmpty(SPUtils.get().getString("p_" + deviceDetail.getProductKey(), null)) || NetworkUtils.isConnected()) {
                ReactNativeManager.getInstance().open(PackageInfo.with(deviceDetail.getProductKey()).setDeviceId(deviceDetail.getDeviceId()));
            } else {
                // Reached only when offline with nothing stored under the product key.
                MessageDialog.show((AppCompatActivity) requireActivity(), com.lanmenex.smartlife.common.R.string.common_not_network_dialog_text, true, false);
            }
        });

        // Child clicks go through OnClickUtil.onAction with a 500L interval, then request the
        // opposite switch state: status 1 sends false, anything else sends true.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> OnClickUtil.INSTANCE.onAction(mAdapter, 500L, () -> {
            List<DeviceDetail> data = mAdapter.getData();
            DeviceDetail detail = data.get(position);
            if (detail == null) {
                return null;
            }
            mRootViewModel.setDeviceSwitch(detail, detail.getSwitchStatus() != 1, detail.getOnline());
            return null;
        }));

        // Consumes every long press. Only users whose house has authority disable pager swiping
        // and open the manager.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (mHouseDetail != null && mHouseDetail.hasAuthority()) {
                //禁止view子页面滑动
                if (mRootViewModel != null) {
                    mRootViewModel.viewPagerUserInputEnabled.postValue(false);
                }
                DeviceDetail detail = mAdapter.getItem(position);
                // contentType is "device_group" here, which lets the shared manager screen tell
                // groups from single devices; listType is true in grid mode (type 0).
                ARouter.getInstance().build("/family/dev_group_manager").withBoolean("listType", mAdapter.getType() == 0).withString("contentType", "device_group").withString("deviceId", detail.getDeviceId()).navigation();
            }
            return true;
        });
        ReactNativeManager.getInstance().setResultListener(new ReactNativeManager.SimpleResultListener() {
            @Override
            public void onProgress(PackageInfo packageInfo, long max, long progress, int percent) {
                LogUtils.d("下载进度", percent);
                // The first progress callback creates the dialog; a negative percent leaves its
                // progress untouched.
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
                // Resetting to null ensures the next download shows a new dialog.
                mProgressDialog = null;
            }

            @Override
            public void onError(PackageInfo packageInfo, int code, String msg) {
                // Errors produce a toast only while the network is connected.
                if (!NetworkUtils.isConnected()) {
                    return;
                }
                ToastExUtils.showCustomToast(1, getString(R.string.execute_fail));
            }

            @Override
            public void onComplete(PackageInfo packageInfo) {
                // Dismisses only when packageInfo is non-null, and clears the field so a later
                // download recreates the dialog.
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
        // Without the view model set by initView, no observers are registered.
        if (mRootViewModel == null) {
            return;
        }
        mRootViewModel.getIsRefreshData().observe(this, (s) -> {
        });
        // Removing before observing prevents a duplicate registration if this method runs again
        // for the same fragment.
        mRootViewModel.getGroupList().removeObserver(mListObserver);
        mRootViewModel.getGroupList().observe(this, mListObserver);

        //订阅房间数据
        mRootViewModel.getHouseDetail().observe(this, houseDetail -> {
            // Keeps the latest house for the long-press check and updates the create button's
            // visibility.
            mHouseDetail = houseDetail;
            showEmptyView();
        });

        /*切换设备显示样式*/
        mRootViewModel.getDevicesShowWay().observe(this, isList -> {
            RecyclerView.LayoutManager layoutManager;
            int type;
            // true selects type 1 with a linear list; false selects type 0 with a 2-column grid.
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
            // Halts any ongoing fling, then scrolls the outer container to the top after the
            // layout change.
            mDataBinding.devicesContent.fling(0);
            mDataBinding.devicesContent.smoothScrollTo(0, 0);
        });
    }

    /**
     * Before a house arrives, the create button keeps its layout-defined visibility.
     */
    void showEmptyView() {
        if (mHouseDetail != null) {
            mDataBinding.ivGroupCreate.setVisibility(mHouseDetail.hasAuthority() ? View.VISIBLE : View.GONE);
        }
    }

}
