/*
 * Shows the devices published by BleDeviceListViewModel, lets the user pick some, then batch-binds
 * them and shows per-device progress. Observers on the root view model's LiveData drive the list,
 * buttons and title. mCurState moves from NORMAL or SELECT_ALL to LINK_DEVICE when binding starts,
 * and to COMPLETE when the bind-complete position reaches the end of the list. The adapter's
 * isLinkDevice flag switches rows between a selection checkbox and a state icon.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.data.ConfigurationParams;
import com.lanmenex.smartlife.device.databinding.DeviceBleListFragmentBinding;
import com.lanmenex.smartlife.device.event.PopStackEvent;
import com.lanmenex.smartlife.data.entity.BatchModifyDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BleDeviceListFragment extends BaseMvvmFragment<CommonViewModel, DeviceBleListFragmentBinding> {
    /**
     * NORMAL and SELECT_ALL allow rows to be toggled. LINK_DEVICE is entered only from the next
     * button, and COMPLETE only from the bind-complete observer.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_SELECT_ALL = 1;
    private static final int STATE_LINK_DEVICE = 2;
    private static final int STATE_COMPLETE = 3;

    @Autowired
    ConfigurationParams param;

    /**
     * Set in onAttach through getRootViewModel; initViewObservable registers nothing if this is
     * still null.
     */
    private BleDeviceListViewModel mRootViewModel;
    private BleDeviceAdapter mAdapter;
    private int mCurState;
    /**
     * The channel meta-data, read on the first failed-row click and cached afterwards.
     */
    private String appChannel = null;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mCurState = STATE_NORMAL;
        mAdapter = new BleDeviceAdapter();
        // Rows are matched by MAC address and count as changed only when their state differs.
        mAdapter.setDiffCallback(new DeviceDetailDiff());
        mRootViewModel = getRootViewModel(BleDeviceListViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_ble_list_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ARouter.getInstance().inject(this);

        mDataBinding.nextButton.setText(R.string.device_ble_config_all);
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        mDataBinding.list.setAdapter(mAdapter);

        // Also resets mCurState to NORMAL, as a side effect of updateTitleActionText.
        updateTitleActionText(false, false);
        setTitle(R.string.device_connect);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductScanDevice device = mAdapter.getItem(position);
            // In selection states a click toggles the row; once linking has started, a click can
            // only show failure details.
            if (mCurState == STATE_NORMAL || mCurState == STATE_SELECT_ALL) {
                device.setSelected(!device.isSelected());

                // Recounts after the toggle. Example: with three rows of which two are selected,
                // isSelectAll is false and selectCount is 2, so next stays enabled and the state
                // falls back to NORMAL.
                boolean isSelectAll = true;
                int selectCount = 0;

                for (ProductScanDevice d : mAdapter.getData()) {
                    if (!d.isSelected()) {
                        isSelectAll = false;
                    } else {
                        selectCount += 1;
                    }
                }

                mDataBinding.nextButton.setEnabled(selectCount > 0);

                updateTitleActionText(isSelectAll, false);
                mAdapter.notifyItemChanged(position);
            } else {
                // Rows in state 3 or 5 show a dialog only when the channel meta-data equals
                // "cn_tst", compared ignoring case; for any other channel the click does nothing.
                if (device.getState() == 3 || device.getState() == 5) {
                    if (appChannel == null) {
                        appChannel = MetaDataUtils.getMetaDataInApp("channel");
                    }
                    if ("cn_tst".equalsIgnoreCase(appChannel)) {
                        StringBuilder builder = new StringBuilder();
                        // Joins reason and BLE status, then the device message on a new line; a
                        // null message becomes empty text.
                        builder.append("reason:")
                            .append(device.getReason())
                            .append("status:")
                            .append(device.getBleStatus())
                            .append("\n")
                            .append(device.getMessage() == null ? "" : device.getMessage());
                        MessageDialog.show((AppCompatActivity) requireActivity(), device.getMacAddress() + "配网失败", builder.toString(), true);
                    }
                }
            }
        });

        mDataBinding.btnRetry.setOnClickListener(v -> {
            mCurState = STATE_NORMAL;
            // Returns to selection mode and asks the root view model to navigate with id -1; the
            // navigate observer below acts only on id 1.
            mRootViewModel.navigate(-1);
        });

        mDataBinding.nextButton.setOnClickListener(v -> {
            // If some devices have already bound successfully, the button opens batch
            // modification: after a confirmation while still linking, or directly once complete.
            ArrayList<BatchModifyDevice> formatSuccessDevices = mRootViewModel.getFormatSuccessBindDevices();
            if (formatSuccessDevices.size() > 0) {
                if (mCurState == STATE_LINK_DEVICE) {
                    MessageDialog.show((AppCompatActivity) requireActivity(), getString(R.string.dialog_batch_link_tips))
                        .setConfirmClickListener(dialog -> mRootViewModel.toBatchModify(formatSuccessDevices));
                    return;
                } else if (mCurState == STATE_COMPLETE) {
                    mRootViewModel.toBatchModify(formatSuccessDevices);
                    return;
                }
            }

            // Complete with no successful binds: posts PopStackEvent.closeAll and finishes the
            // host activity.
            if (mCurState == STATE_COMPLETE) {
                EventBus.getDefault().post(PopStackEvent.closeAll());
                requireActivity().finish();
                return;
            }

            // In every other state the button starts binding. Rows switch to state icons, and all
            // three buttons stay hidden until the bind-complete or success observers show them
            // again.
            mCurState = STATE_LINK_DEVICE;
            mAdapter.isLinkDevice = true;

            mDataBinding.btnRetry.setVisibility(View.GONE);
            mDataBinding.btnShare.setVisibility(View.GONE);
            mDataBinding.nextButton.setVisibility(View.GONE);
            // getSelectedDevice also sets each selected device to state 4, so those rows draw the
            // progress icon before any bind result arrives.
            mRootViewModel.multiBind(mAdapter.getSelectedDevice());
        });

        mDataBinding.btnShare.setVisibility(View.GONE);
    }

    @Override
    protected void initViewObservable() {
        if (mRootViewModel == null) {
            return;
        }
        mRootViewModel.getNavigate().observe(this, id -> {
            // Only id 1 resets the screen to selection mode; any other id is ignored here.
            if (id == 1) {
                mCurState = STATE_NORMAL;
                mAdapter.isLinkDevice = false;
                mAdapter.notifyDataSetChanged();
                mDataBinding.btnRetry.setVisibility(View.VISIBLE);
                mDataBinding.nextButton.setVisibility(View.VISIBLE);
                mDataBinding.nextButton.setText(R.string.device_ble_config_all);
                updateTitleActionText(false, false);
            }
        });
        mRootViewModel.getBleData().observe(this, data -> {
            // In NORMAL each new list re-selects the first row. With exactly one row, everything
            // is then selected, so the title offers cancel and the state becomes SELECT_ALL.
            if (mCurState == STATE_NORMAL && data.size() > 0) {
                data.get(0).setSelected(true);

                mDataBinding.nextButton.setEnabled(true);
                updateTitleActionText(data.size() == 1, false);
            }

            mAdapter.setDiffNewData(data);
        });
        mRootViewModel.getShowErrorViewEvent().observe(this, errorState -> {
            // Null states and codes of 1000 or lower produce no toast.
            if (errorState != null && errorState.code > 1000) {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(requireContext(), errorState.code));
            }
        });
        mRootViewModel.getCurLinkDevice().observe(this, device -> {
            // While linking or complete, each change of the current device redraws every row and
            // keeps the select-all action hidden.
            if (mCurState == STATE_LINK_DEVICE || mCurState == STATE_COMPLETE) {
                mAdapter.notifyDataSetChanged();

                if (mTitleBar != null) {
                    mTitleBar.getRightView().setVisibility(View.GONE);
                }
            }
        });
        mRootViewModel.getBindComplete().observe(this, position -> {
            if (mCurState == STATE_NORMAL || mCurState == STATE_SELECT_ALL) {
                return;
            }
            // Updates are ignored in selection states and for negative positions.
            if (position < 0) {
                return;
            }

            mAdapter.notifyDataSetChanged();

            // Binding counts as complete when the position equals the row count or is
            // Integer.MAX_VALUE. Example: with three rows, position 3 completes, while position 2
            // only redraws.
            if (position == mAdapter.getItemCount() || position == Integer.MAX_VALUE) {
                mCurState = STATE_COMPLETE;
                mDataBinding.btnRetry.setEnabled(true);
                // Retry is shown only if some row is in state 3, 5 or 6.
                mDataBinding.btnRetry.setVisibility(mAdapter.hasFailedDevices() ? View.VISIBLE : View.GONE);
                mDataBinding.nextButton.setVisibility(View.VISIBLE);

                List<WCloudDevice> addedDevices = mRootViewModel.getBindSuccessDevices().getValue();
                // With no successful binds the button reads finish; otherwise it reads next step
                // and leads to batch modification.
                mDataBinding.nextButton.setText(addedDevices == null || addedDevices.isEmpty() ? R.string.login_finish : R.string.next_step);
            }
        });
        mRootViewModel.getShowLoadingViewEvent().observe(this, show -> {
            toggleLoading(show);
            // Redraws the rows when loading ends so that their state icons catch up.
            if (!show) {
                mAdapter.notifyDataSetChanged();
            }
        });
        // A non-empty success list shows the next button even while other devices are still
        // linking.
        mRootViewModel.getBindSuccessDevices().observe(this, list -> {
            if (list != null && list.size() > 0) {
                mDataBinding.nextButton.setVisibility(View.VISIBLE);
                mDataBinding.nextButton.setText(R.string.next_step);
            }
        });
    }

    /**
     * Sets the title action to cancel or select all. Through selectAll it also overwrites
     * mCurState with SELECT_ALL or NORMAL, so calling it during linking drops LINK_DEVICE or
     * COMPLETE.
     */
    private void updateTitleActionText(boolean selectAll, boolean gone) {
        if (mTitleBar != null) {
            mTitleBar.setRightTitle(selectAll ? R.string.cancel : R.string.action_select_all);
            mTitleBar.getRightView().setVisibility(gone ? View.GONE : View.VISIBLE);
        }

        mCurState = selectAll ? STATE_SELECT_ALL : STATE_NORMAL;
    }

    @Override
    public boolean onBackPressed() {
        LogUtils.d("mCurState == " + mCurState);
        // Back during linking is consumed and asks for confirmation; confirming finishes the
        // activity.
        if (mCurState == STATE_LINK_DEVICE) {
            MessageDialog.show((AppCompatActivity) requireActivity(), getString(R.string.dialog_batch_link_tips))
                .setConfirmClickListener(dialog -> requireActivity().finish());
            return true;
        }
        // In any other state the fragment resets to NORMAL and leaves back handling to the base
        // fragment.
        mCurState = STATE_NORMAL;
        return super.onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        if (mCurState == STATE_LINK_DEVICE) {
            return;
        }

        // From NORMAL this selects every row; from SELECT_ALL or COMPLETE it clears every row.
        // Next is enabled only in the select case.
        boolean selectAll = mCurState == STATE_NORMAL;
        mDataBinding.nextButton.setEnabled(selectAll);
        updateTitleActionText(selectAll, false);

        for (ProductScanDevice d : mAdapter.getData()) {
            d.setSelected(selectAll);
        }

        // Switches rows back to checkboxes, which also leaves the state-icon view after
        // completion.
        mAdapter.isLinkDevice = false;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    static class DeviceDetailDiff extends DiffUtil.ItemCallback<ProductScanDevice> {
        @Override
        public boolean areItemsTheSame(@NonNull ProductScanDevice oldItem, @NonNull ProductScanDevice newItem) {
            try {
                // The same MAC address means the same row. An exception from the accessors is
                // logged and treated as two different rows.
                return TextUtils.equals(oldItem.getMacAddress(), newItem.getMacAddress());
            } catch (Exception e) {
                LogUtils.i(e.getMessage());
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull ProductScanDevice oldItem, @NonNull ProductScanDevice newItem) {
            // Only the state is compared, so a row whose name or icon changes but whose state
            // stays the same is not rebound by diffing alone.
            return oldItem.getState() == newItem.getState();
        }
    }

    static class BleDeviceAdapter extends BaseQuickAdapter<ProductScanDevice, BaseViewHolder> {
        /**
         * Set to true when binding starts; rows then show a state icon in place of the checkbox.
         */
        private boolean isLinkDevice = false;

        public BleDeviceAdapter() {
            super(R.layout.device_ble_list_item);
        }

        void notifyItemChanged(ProductScanDevice device) {
            notifyItemChanged(getItemPosition(device));
        }

        /**
         * Returns the selected devices in list order and, as a side effect, sets each one to state
         * 4.
         */
        ArrayList<ProductScanDevice> getSelectedDevice() {
            ArrayList<ProductScanDevice> selected = new ArrayList<>();

            for (ProductScanDevice d : getData()) {
                if (d.isSelected()) {
                    d.setState(4);
                    selected.add(d);
                }
            }
            return selected;
        }

        /**
         * True if any row is in state 3, 5 or 6, the same states that are drawn with the warning
         * icon.
         */
        boolean hasFailedDevices() {
            for (ProductScanDevice d : getData()) {
                if (d.getState() == 3 ||
                    d.getState() == 6 ||
                    d.getState() == 5) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ProductScanDevice bleDevice) {
            baseViewHolder.setText(android.R.id.text1, TextUtils.isEmpty(bleDevice.getProductName()) ?
                bleDevice.getDeviceName() : bleDevice.getProductName());
            baseViewHolder.setText(android.R.id.text2, "MAC: " + bleDevice.getMacAddress());

            AppCompatImageView icon = baseViewHolder.getView(android.R.id.icon);
            // The icon view keeps its last loaded URL in its tag, so a recycled view that already
            // shows the same URL skips a new Glide load.
            String iconTag = (String) icon.getTag();
            if (!TextUtils.equals(iconTag, bleDevice.getProductIcon())) {
                icon.setTag(bleDevice.getProductIcon());

                GlideApp.with(getContext()).load(bleDevice.getProductIcon())
                    .placeholder(R.mipmap.ic_ble_mesh_device)
                    .fitCenter()
                    .into(icon);
            }

            int pos = getItemPosition(bleDevice);
            // The divider is hidden on the last row; for example, with three rows only position 2
            // has none.
            baseViewHolder.setVisible(R.id.line, pos != getDefItemCount() - 1);
            baseViewHolder.setGone(R.id.ck_selector, isLinkDevice);
            // The per-row retry button is always hidden and disabled.
            baseViewHolder.setGone(R.id.btn_retry, true);
            baseViewHolder.setGone(R.id.ic_status, !isLinkDevice);
            baseViewHolder.setEnabled(R.id.btn_retry, false);

            if (isLinkDevice) {
                // A state not listed here leaves the status icon visible with whatever image the
                // recycled view last had.
                switch (bleDevice.getState()) {
                    case 0:
                        baseViewHolder.setGone(R.id.ic_status, false);
                        baseViewHolder.setImageResource(R.id.ic_status, R.mipmap.ic_list_item_normal);
                        break;
                    case 3:
                    case 6:
                    case 5:
                        baseViewHolder.setGone(R.id.ic_status, false);
                        baseViewHolder.setImageResource(R.id.ic_status, R.drawable.svg_warning_gray);
                        break;
                    case 4:
                    case 1:
                        baseViewHolder.setGone(R.id.ic_status, false);
                        baseViewHolder.setImageResource(R.id.ic_status, R.drawable.list_item_progress);
                        break;
                    case 2:
                        baseViewHolder.setGone(R.id.ic_status, false);
                        baseViewHolder.setImageResource(R.id.ic_status, R.drawable.svg_item_right);
                        break;
                }
            } else {
                // In selection mode the checkbox mirrors the device's selected flag.
                baseViewHolder.getView(R.id.ck_selector).setSelected(bleDevice.isSelected());
            }
        }
    }
}
