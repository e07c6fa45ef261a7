/*
 * Lists the devices found by the scan page and adds the one the user taps, through the activity's
 * BleDeviceViewModel. The rows come from that view model's BLE data LiveData, so this page keeps
 * no device state of its own. The retry button steps back one page in the same view model. The
 * shared view model is fetched on attach, before the listener and observer setup that use it.
 */
package com.lanmenex.smartlife.device.bledevice.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talsarex.ble.mode.ProductScanDevice;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.bledevice.BleDeviceViewModel;
import com.lanmenex.smartlife.device.databinding.DeviceBleListFragmentBinding;

/** 蓝牙列表页面 (/device/ble_device_list): the devices the scan found; tapping one adds it. */
public class BleListFragment extends BaseMvvmFragment<CommonViewModel, DeviceBleListFragmentBinding> {
  /**
   * Activity-scoped view model shared with the scan page; it is null until onAttach runs.
   */
  private BleDeviceViewModel mRootViewModel;
  private final BaseQuickAdapter<ProductScanDevice, BaseViewHolder> mAdapter =
      new BaseQuickAdapter<ProductScanDevice, BaseViewHolder>(R.layout.device_ble_list_item) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, ProductScanDevice device) {
          // The product name is preferred; an empty or null product name falls back to the device
          // name.
          holder.setText(android.R.id.text1, TextUtils.isEmpty(device.getProductName()) ? device.getDeviceName() : device.getProductName());
          holder.setText(android.R.id.text2, "MAC: " + device.getMacAddress());
          // The selector, retry and status widgets of the item layout are hidden, since rows here
          // are tapped rather than selected.
          holder.setGone(R.id.ck_selector, true);
          holder.setGone(R.id.btn_retry, true);
          holder.setGone(R.id.ic_status, true);
          // The mesh device icon shows as the placeholder while the product icon loads.
          GlideApp.with(getContext()).load(device.getProductIcon())
              .placeholder(R.mipmap.ic_ble_mesh_device)
              .fitCenter()
              .into((android.widget.ImageView) holder.getView(android.R.id.icon));
        }
      };

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    mRootViewModel = getRootViewModel(BleDeviceViewModel.class);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.device_ble_list_fragment;
  }

  @Override
  protected boolean enableToolbar() {
    return true;
  }

  @Override
  public void initView() {
    setTitle(R.string.device_connect);
    mDataBinding.nextButton.setVisibility(View.GONE);
    mDataBinding.btnShare.setVisibility(View.GONE);
    mDataBinding.list.setLayoutManager(new LinearLayoutManager(getContext()));
    mDataBinding.list.setAdapter(mAdapter);
  }

  @Override
  public void initListener() {
    // Each tap sends one device; the activity closes once the add result arrives.
    mAdapter.setOnItemClickListener((adapter, view, position) -> mRootViewModel.addDevices2DB(mAdapter.getItem(position)));
    // Back to the scan page, which scans again.
    mDataBinding.btnRetry.setOnClickListener(v -> mRootViewModel.navigate(-1));
  }

  @Override
  public void initData() {
  }

  @Override
  protected void initViewObservable() {
    // Each emission replaces the whole adapter list.
    mRootViewModel.getBleData().observe(this, mAdapter::setList);
  }
}
