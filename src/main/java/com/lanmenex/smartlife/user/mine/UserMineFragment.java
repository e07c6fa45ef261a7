/*
 * Runs the profile tab. It shows the stored user's name, nickname and avatar, the app version with
 * an upgrade marker, and entries to scanning, skills, feedback, the message center and the OTA
 * list. The profile and the pending house-share list are fetched again on resume (unless a loading
 * view is showing), when the fragment becomes visible, and when a HouseStayShareEvent arrives. A
 * sticky upgrade-info event turns the version row's upgrade markers on or off. Scanning opens only
 * after three permissions are granted, counted across the per-permission results. The permission
 * subscriptions are disposed in onDestroyView.
 */
package com.lanmenex.smartlife.user.mine;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanmenex.smartlife.common.annotation.BindEventBus;
import com.lanmenex.smartlife.common.event.CheckUpgradeEvent;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.utils.ImageUtil;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.event.HouseStayShareEvent;
import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserMineFragmentBinding;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class UserMineFragment extends BaseMvvmFragment<UserMineViewModel, UserMineFragmentBinding> {

    /**
     * Replaced on each scan request and dropped in onDestroyView.
     */
    private RxPermissions mRxPermissions;
    /**
     * Every permission subscription is kept here so onDestroyView can dispose any still active.
     */
    private ArrayList<Disposable> mDisposables = new ArrayList<>();
    /**
     * Counts the permissions granted during one request.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_mine_fragment;
    }


    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mDataBinding.setViewModel(mViewModel);
        mDataBinding.userAppVersion.setDetail("V" + AppUtils.getAppVersionName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initListener() {
        mDataBinding.userScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionFromCamera();
            }
        });
        // Tapping the version row only posts a CheckUpgradeEvent on the default EventBus.
        mDataBinding.userAppVersion.setOnClickListener(
                view -> EventBus.getDefault().post(new CheckUpgradeEvent()));
        mDataBinding.userSkill.setOnClickListener(view -> {
            // When offline, a message dialog shows instead and openSkill is skipped.
            if (!NetworkUtils.isConnected()) {
                MessageDialog.show((AppCompatActivity) requireActivity(),
                        R.string.common_not_network_dialog_text,
                                true,
                                false);
                return;
            }
            mViewModel.openSkill();
        });
        mDataBinding.userFeedback.setOnClickListener(view -> ARouter.getInstance().build("/user/feedback").navigation());
        mDataBinding.userMessageCenter.setOnClickListener(view -> ARouter.getInstance().build("/user/message_center").navigation());
        mDataBinding.userOtaList.setOnClickListener(view -> ARouter.getInstance().build("/device/ota_list").navigation());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("user mine onHiddenChanged");
        // Refetches the share list only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            mViewModel.getShareThing("house");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("user mine");
        Boolean value = mViewModel.getShowLoadingViewEvent().getValue();
        LogUtils.d(value);
        // Refetches only when the loading event holds null or false, so no fetch starts while a
        // loading view is shown.
        if (null == value || value == Boolean.FALSE) {
            mViewModel.fetchUserProfile();
            mViewModel.getShareThing("house");
        }
    }

    @Override
    protected void initViewObservable() {
        mViewModel.queryUserInfo().observe(this, new Observer<UserDetail>() {
            @Override
            public void onChanged(UserDetail userDetail) {
                if (null == userDetail) return;
                // Shows the "no account bound" text instead of the account name when the register
                // source is 2 and the user type is neither 1 nor 2.
                boolean isShowNoAccount = mViewModel.getUserRegisterFrom() == 2 && mViewModel.getUserType() != 1 && mViewModel.getUserType() != 2;
                mDataBinding.userHeaderContent.userAccountName.setText(isShowNoAccount ? getString(R.string.no_account_bound) : userDetail.getAccountName());
                mDataBinding.userHeaderContent.userNickName.setText(userDetail.getNickName());
                ImageUtil.load(mDataBinding.userHeaderContent.userHeader, R.mipmap.ic_default_header, userDetail.getIcon());
            }
        });

        // A null or empty pending-share list hides the new-member marker.
        mViewModel.getStayJoinHouseList().observe(this, list -> showMemBerMessageView(list == null || list.isEmpty()));

    }

    private void requestPermissionFromCamera() {
        // Resets the count so a repeated tap starts from zero.
        mAtomicInteger.set(0);
        mRxPermissions = new RxPermissions(requireActivity());
        // requestEach emits one result per permission, so three grants are needed to reach the
        // count of 3.
        addDisposable(mRxPermissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // open the scanner only once all three permissions are granted
                        if (mAtomicInteger.incrementAndGet() == 3) {
                            ARouter.getInstance().build("/scan/index").navigation();
                        }
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        // Denied with "never ask again": only the settings screen can grant it
                        if (TextUtils.equals(Manifest.permission.CAMERA, permission.name)) {
                            // Only a permanent camera denial shows the dialog that leads to the
                            // app's settings page.
                            MessageDialog.show((AppCompatActivity) requireActivity(),
                                    getString(R.string.permission_tips,
                                            getString(R.string.camera)),
                                    "", getString(R.string.action_to_settings)
                            ).setConfirmClickListener(dialog1 -> {
                                AppUtils.launchAppDetailsSettings();
                            });
                        }

                    }
                }));
    }

    private void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * 是否显示成员消息
     */
    void showMemBerMessageView(boolean numberMessage) {
        // INVISIBLE keeps the marker's space in the layout. The animated image is loaded whether
        // or not the marker is visible.
        mDataBinding.ivNewMessage.setVisibility(numberMessage ? View.INVISIBLE : View.VISIBLE);
        Glide.with(getContext())
                .asGif()
                .load(R.drawable.family_new_add)
                .into(mDataBinding.ivNewMessage);
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    protected boolean isImmersion() {
        return true;
    }

    @Override
    public void onDestroyView() {
        if (mRxPermissions != null) {
            mRxPermissions = null;
        }
        // Stops any permission request still pending when the view goes away.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(WCloudUpgradeInfo info) {
        // Sticky delivery means an event posted before this fragment subscribed still arrives.
        // Removing it prevents the same info from being delivered again.
        if (null == info) return;
        EventBus.getDefault().removeStickyEvent(info);
        int appVersionCode = AppUtils.getAppVersionCode();
        // The row is enabled and the extra view and red dot show only when the offered versionCode
        // is above the installed one. For example, 105 against 104 shows them, while equal codes
        // disable the row and hide both.
        mDataBinding.userAppVersion.setEnabled(info.getVersionCode() > appVersionCode);
        mDataBinding.userAppVersion.setExtraViewVisibility(info.getVersionCode() > appVersionCode ? View.VISIBLE : View.INVISIBLE);
        mDataBinding.userAppVersion.setRedDotViewVisibility(info.getVersionCode() > appVersionCode ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HouseStayShareEvent event) {
        // Skips the refetch if the view model is not set yet.
        if (null != mViewModel)
            mViewModel.getShareThing("house");
    }
}
