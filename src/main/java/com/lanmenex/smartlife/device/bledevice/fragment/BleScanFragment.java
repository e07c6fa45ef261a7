/*
 * Scanning screen that works through the root BleDeviceViewModel rather than its own
 * CommonViewModel. It gets that view model in onAttach, starts a check-and-scan in initData and
 * lets the next button retry. On the loading event it starts the radar animation, hides the button
 * and shows the scanning hint. On the error event it stops the animation, shows the button and
 * shows the failure hint, each hint in its own colour.
 */
package com.lanmenex.smartlife.device.bledevice.fragment;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.bledevice.BleDeviceViewModel;
import com.lanmenex.smartlife.device.databinding.DeviceBleScanFragmentBinding;

public class BleScanFragment extends BaseMvvmFragment<CommonViewModel, DeviceBleScanFragmentBinding> {
  private BleDeviceViewModel mRootViewModel;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Must be set before initListener and initData use it, which is why it is fetched at attach
    // time.
    mRootViewModel = getRootViewModel(BleDeviceViewModel.class);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.device_ble_scan_fragment;
  }

  @Override
  protected boolean enableToolbar() {
    return true;
  }

  @Override
  public void initListener() {
    mDataBinding.nextButton.setOnClickListener(v -> mRootViewModel.checkEnableAndScan());
  }

  @Override
  public void initView() {

  }

  @Override
  public void initData() {
    mRootViewModel.checkEnableAndScan();
  }

  @Override
  protected void initViewObservable() {
    mRootViewModel.getShowLoadingViewEvent().observe(this, isLoading -> {
      // A false value changes nothing here; only the error event restores the button and stops the
      // radar.
      if (isLoading) {
        mDataBinding.radarScanView.startScan();
        mDataBinding.nextButton.setVisibility(View.GONE);
        mDataBinding.scanTips.setText(R.string.device_ble_scanning);
        mDataBinding.scanTips.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6D6D6D));
      }
    });

    // Every error, including a failed product lookup or a failed save, shows the scan-failed text
    // rather than the message the error carries.
    mRootViewModel.getShowErrorViewEvent().observe(this, error -> {
      mDataBinding.radarScanView.stopScan();
      mDataBinding.nextButton.setVisibility(View.VISIBLE);
      mDataBinding.scanTips.setText(R.string.device_ble_scan_failed);
      mDataBinding.scanTips.setTextColor(ContextCompat.getColor(getContext(), R.color.color_BB9494));
    });
  }
}
