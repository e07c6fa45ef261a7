/*
 * Scan screen that drives the shared `BleDeviceListViewModel`, taken from the root rather than its
 * own `CommonViewModel`. It starts `checkEnableAndScan()` when its data loads and again when the
 * next button is tapped. It switches between the radar "scanning" view and the empty view
 * according to the view model's loading and error events.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceBleScanFragmentBinding;

public class ScanBleFragment extends BaseMvvmFragment<CommonViewModel, DeviceBleScanFragmentBinding> {
    private BleDeviceListViewModel mRootViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken from the root, so this fragment and the other screens of that root share one scan
        // state.
        mRootViewModel = getRootViewModel(BleDeviceListViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_ble_scan_fragment;
    }

    @Override
    public void initView() {
        setTitle(R.string.device_ble_scan);
    }

    @Override
    public void initListener() {
        // The button is visible only after an error, so it works as a retry.
        mDataBinding.nextButton.setOnClickListener(v -> mRootViewModel.checkEnableAndScan());
    }

    @Override
    public void initData() {
        mRootViewModel.checkEnableAndScan();
    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getShowLoadingViewEvent().observe(this, aBoolean -> {
            // Only `true` is acted on; a posted `false` leaves the view as it is.
            if (aBoolean) {

                mDataBinding.scanContent.setVisibility(View.VISIBLE);
                mDataBinding.scanTips.setVisibility(View.VISIBLE);
                mDataBinding.llEmpty.setVisibility(View.GONE);
                mDataBinding.radarScanView.startScan();
                mDataBinding.nextButton.setVisibility(View.GONE);
                mDataBinding.scanTips.setText(R.string.device_ble_scanning);
                mDataBinding.scanTips.setTextColor(ContextCompat.getColor(getContext(),R.color.color_6D6D6D));
            }
        });

        // Every error state, whether an empty scan or a failed request, shows the same empty view
        // with the retry button.
        mRootViewModel.getShowErrorViewEvent().observe(this, state -> {
            mDataBinding.radarScanView.stopScan();
            mDataBinding.scanContent.setVisibility(View.GONE);
            mDataBinding.scanTips.setVisibility(View.GONE);
            mDataBinding.nextButton.setVisibility(View.VISIBLE);
            mDataBinding.scanContent.setVisibility(View.GONE);
            mDataBinding.scanTips.setVisibility(View.GONE);
            mDataBinding.llEmpty.setVisibility(View.VISIBLE);
            // The title view is looked up by the platform id and may be absent from the layout,
            // hence the null check.
            TextView textView = mDataBinding.getRoot().findViewById(android.R.id.title);
            if (textView != null) {
                textView.setText(R.string.not_device);
            }
        });

    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }
}
