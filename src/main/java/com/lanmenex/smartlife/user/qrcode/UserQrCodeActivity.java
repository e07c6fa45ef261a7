/*
 * Shows the account name from the intent and asks the view model for a square QR bitmap of that
 * name. The bitmap reaches the image view through the observed LiveData.
 */
package com.lanmenex.smartlife.user.qrcode;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserQrActivityBinding;

/**
 * My QR code: the account name (extra "accountName") shown as text and as a QR code others scan
 * to add this account.
 */
public class UserQrCodeActivity extends BaseMvvmActivity<UserQrCodeViewModel, UserQrActivityBinding> {

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_qr_activity;
    }

    @Override
    public void initView() {
        mDataBinding.tvAccount.setText(getIntent().getStringExtra("accountName"));
    }

    @Override
    public void initData() {
        // Converts dp_245 to whole pixels, used for both width and height.
        int size = getResources().getDimensionPixelSize(R.dimen.dp_245);
        mViewModel.createQRCodeBitmap(getIntent().getStringExtra("accountName"), size, size);
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void initViewObservable() {
        // Each bitmap the view model posts replaces the image; an observer added after the value
        // was set still receives the latest one.
        mViewModel.getQrCodeBitMap().observe(this, mDataBinding.qtCodeImg::setImageBitmap);
    }
}
