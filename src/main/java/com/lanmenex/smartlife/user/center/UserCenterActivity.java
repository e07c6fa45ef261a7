/*
 * Shows and edits the profile screen on top of the MVVM base activity, which supplies mDataBinding
 * and mViewModel. initView fills the rows from intent extras and the stored preference, and
 * initListener wires the nickname dialog, the gallery picker and the dev switch.
 * initViewObservable then replaces the extra values with those emitted by queryUserInfo. Picked
 * images come back through onActivityResult, which passes a cache target path and the source path
 * to the view model.
 */
package com.lanmenex.smartlife.user.center;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.UriUtils;
import com.lanmenex.smartlife.common.constant.Constant;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.ImageUtil;
import com.lanmenex.smartlife.common.utils.ToastExUtils;
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserCenterActivityBinding;

import java.io.File;

/**
 * Profile: avatar (picked from the gallery, compressed and uploaded), nickname (edited in a
 * dialog), the account name, and the hidden panel dev switch (SP RN_DEV).
 */
public class UserCenterActivity extends BaseMvvmActivity<UserCenterViewModel, UserCenterActivityBinding> {

    /**
     * Request code that onActivityResult checks to tell the gallery pick apart from other results.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_center_activity;
    }

    @Override
    public void initView() {
        // Installs a plain ImageView as the header row's detail view. initViewObservable later
        // casts getCustomDetailView back to ImageView, so both must agree on the type.
        mDataBinding.userHeader.setCustomDetailView(new android.widget.ImageView(this));
        // Extras give the first values, and a missing extra passes null; the nickname is
        // overwritten once queryUserInfo emits.
        mDataBinding.userNick.setDetail(getIntent().getStringExtra("nickName"));
        mDataBinding.userAccount.setDetail(getIntent().getStringExtra("accountName"));
        // The switch is the first child of the row's extra view; the cast throws if that child is
        // not a CompoundButton.
        CompoundButton rnDev = (CompoundButton) mDataBinding.rnDev.getExtraView().getChildAt(0);
        rnDev.setChecked(SPUtils.get().getBoolean(Constant.KEY_RN_DEV));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // The dialog limits input to 20 characters, and the result is trimmed before it reaches
        // the view model, so leading and trailing spaces are never sent.
        mDataBinding.userNick.setOnClickListener(v -> CommonEditDialog.show(this, getString(R.string.user_center_nickname),
                mDataBinding.userNick.getDetailText(), getString(R.string.common_input_20_hint), 20,
                result -> mViewModel.updateUserNickName(result.toString().trim())));
        // Lets any app that returns an image answer; the result arrives in onActivityResult tagged
        // with REQUEST_PICK_IMAGE.
        mDataBinding.userHeader.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE));
        ((CompoundButton) mDataBinding.rnDev.getExtraView().getChildAt(0)).setOnCheckedChangeListener(
                (button, checked) -> SPUtils.get().putBoolean(Constant.KEY_RN_DEV, checked));
    }

    @Override
    protected void initViewObservable() {
        // Loading events drive toggleLoading, and error events show a toast carrying the state's
        // message.
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
        mViewModel.getShowErrorViewEvent().observe(this, state -> ToastExUtils.showCustomToast(1, state.message));
        mViewModel.queryUserInfo().observe(this, userDetail -> {
            // A null emission is ignored, leaving the rows as they were.
            if (userDetail == null) return;
            mDataBinding.userNick.setDetail(userDetail.getNickName());
            ImageUtil.load((android.widget.ImageView) mDataBinding.userHeader.getCustomDetailView(), R.mipmap.ic_default_header, userDetail.getIcon());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data may be null, for example when the pick is cancelled, so the Uri is read only when
        // data is present.
        Uri uri = data == null ? null : data.getData();
        // All three must hold: the request code, RESULT_OK and a non-null Uri; any other result is
        // ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && uri != null) {
            File picked = UriUtils.uri2File(uri);
            // A Uri that uri2File cannot turn into a file skips the update entirely.
            if (picked != null) {
                // The first argument is a fixed cache path named avatar, so every pick targets the
                // same file; the second is the picked image's path.
                mViewModel.updateUserAvatar(new File(getCacheDir(), "avatar").getAbsolutePath(), picked.getAbsolutePath());
            }
        }
    }
}
