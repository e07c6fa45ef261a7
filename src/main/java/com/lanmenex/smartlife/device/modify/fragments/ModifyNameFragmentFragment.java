/*
 * Screen for renaming a device: it fills a text box with the current name and icon from a
 * ModifyViewModel and sends the edited text back to that ViewModel. The ViewModel drives the rest
 * through LiveData. Device detail fills the form, error events become toasts, and a finish event
 * closes the screen with a back press. The fragment only forwards the user's input; it keeps no
 * state of its own beyond the ViewModel reference.
 */
package com.lanmenex.smartlife.device.modify.fragments;

import android.content.Context;
import android.text.InputFilter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.mvvm.viewmodel.CommonViewModel;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.InputFilterUtils;
import com.lanmenex.smartlife.common.utils.ResUtil;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.device.databinding.DeviceConnectModifyNameFragmentBinding;
import com.lanmenex.smartlife.device.modify.ModifyViewModel;

/**
 * 修改设备名称
 */
public class ModifyNameFragmentFragment extends BaseMvvmFragment<CommonViewModel, DeviceConnectModifyNameFragmentBinding> {

    /**
     * Set in onAttach, before the fragment has a view, so the listeners and observers that touch
     * mDataBinding always find it set.
     */
    private ModifyViewModel mRootViewModel;

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        mRootViewModel = getRootViewModel(ModifyViewModel.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_connect_modify_name_fragment;
    }

    @Override
    public void initView() {
        setTitle(R.string.device_name);
    }

    @Override
    public void initListener() {
        // setFilters replaces any filters already on the field, so both the emoji filter and the
        // 20-character cap must be listed together here.
        mDataBinding.deviceNameEdit.setFilters(new InputFilter[]{
                InputFilterUtils.emojiFilters(),
                new InputFilter.LengthFilter(20),
        });
        mDataBinding.btnNext.setOnClickListener(v -> {
            // The text goes to the ViewModel as typed; the only limits on it are the input filters
            // above, and the screen waits for the ViewModel's finish or error event.
            String value = mDataBinding.deviceNameEdit.getTextEx();
            mRootViewModel.modifyDeviceName(value);
        });
    }

    @Override
    protected boolean enableToolbar() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initViewObservable() {
        mRootViewModel.getDeviceDetail().observe(this, deviceDetail -> {
            if (deviceDetail == null) return;
            GlideApp.with(this).load(deviceDetail.getIcon())
                    .placeholder(R.mipmap.ic_product_default).fitCenter()
                    .into(mDataBinding.topPanel.icon);
            // A non-null param wins: its product name is shown instead of the stored device name,
            // so a pending name from param overrides the saved one.
            mDataBinding.deviceNameEdit.setTextEx(mRootViewModel.getParam() != null
                    ? mRootViewModel.getParam().getProductName() : deviceDetail.getName());
        });

        mRootViewModel.getShowErrorViewEvent().observe(this, new Observer<ViewState.Error<?>>() {
            @Override
            public void onChanged(ViewState.Error<?> error) {
                // For code -2 the server message is shown as it is; any other code is mapped to a
                // localized text by ResUtil, so error.message is ignored then.
                if (error.code == -2) {
                    ToastUtils.showShort(error.message);
                } else {
                    ToastUtils.showShort(ResUtil.getErrorMessageByCode(getContext(), error.code));
                }
            }
        });

        // Any value on the finish LiveData closes the screen the same way the back key does; the
        // value itself is not read.
        mRootViewModel.getFinishLiveData().observe(this, info -> requireActivity().onBackPressed());
    }
}
