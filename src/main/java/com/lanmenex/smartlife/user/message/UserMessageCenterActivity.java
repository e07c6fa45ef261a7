/*
 * Message centre screen that swaps two message fragments inside fl_container using a two-button
 * header in the title bar. initView puts the header and a settings icon into the TitleBar and
 * calls initTab, which reuses fragments restored by tag or adds the non-camera list as the first
 * page, then records the visible fragment in mCurrentFragment. initListener sets each button's
 * selected state from that fragment and wires the buttons to addOrShowFragment, which hides the
 * current fragment and adds or shows the chosen one, so initTab must run before initListener. The
 * left icon finishes the screen and the right icon opens the settings route.
 */
package com.lanmenex.smartlife.user.message;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserMessageCenterActivityBinding;
import com.lanmenex.smartlife.user.message.fragment.UserCameraMessageFragment;
import com.lanmenex.smartlife.user.message.fragment.UserOtherMessageFragment;

public class UserMessageCenterActivity extends BaseMvvmActivity<UserMessageCenterViewModel, UserMessageCenterActivityBinding> {

    private Fragment mCurrentFragment;
    private Fragment mUserOtherMessageFragment;
    private Fragment mUserCameraMessageFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_message_center_activity;
    }

    @Override
    public void initView() {
        // The layout's toolBar is used only when it is a TitleBar; otherwise mTitleBar keeps
        // whatever the base class set, and header setup is skipped when that is null.
        if (mDataBinding.toolBar instanceof TitleBar) {
            mTitleBar = (TitleBar) mDataBinding.toolBar;
        }
        if (mTitleBar != null){
            View headerView = getLayoutInflater().inflate(R.layout.user_message_center_header_layout,null);
            // Centre gravity places the header in the middle of the title bar, between the left
            // and right views.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mTitleBar.addView(headerView,layoutParams);
            mTitleBar.setRightIcon(R.mipmap.ic_message_setting);
        }
        initTab();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        if (mTitleBar != null) {
            // The selected tab matches the fragment initTab shows, the restored one after a
            // recreation.
            boolean cameraShown = mUserCameraMessageFragment != null && mCurrentFragment == mUserCameraMessageFragment;
            mTitleBar.findViewById(R.id.btn_camera_message).setSelected(cameraShown);
            mTitleBar.findViewById(R.id.btn_other_message).setSelected(!cameraShown);

            // The camera fragment is created on the first tap unless initTab already found a
            // restored one by tag.
            mTitleBar.findViewById(R.id.btn_camera_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUserCameraMessageFragment == null) {
                        mUserCameraMessageFragment = new UserCameraMessageFragment();
                    }
                    addOrShowFragment(getSupportFragmentManager().beginTransaction(), mUserCameraMessageFragment);
                    // Selection is flipped by hand on each tap, so exactly one of the two buttons
                    // stays selected.
                    v.setSelected(true);
                    mTitleBar.findViewById(R.id.btn_other_message).setSelected(false);
                }
            });

            mTitleBar.findViewById(R.id.btn_other_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUserOtherMessageFragment == null) {
                        mUserOtherMessageFragment = new UserOtherMessageFragment();
                    }
                    addOrShowFragment(getSupportFragmentManager().beginTransaction(), mUserOtherMessageFragment);
                    v.setSelected(true);
                    mTitleBar.findViewById(R.id.btn_camera_message).setSelected(false);
                }
            });

            mTitleBar.getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            mTitleBar.getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the message settings screen by route through ARouter, with no extras.
                    ARouter.getInstance().build("/user/message_center/settings").navigation();
                }
            });
        }
    }

    @Override
    protected void initViewObservable() {
        // Loading events from the ViewModel switch the base activity's loading view on and off
        // while this screen is alive.
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
    }


    private void initTab() {

        // After recreation the FragmentManager restores fragments under the class-name tags used
        // when they were added, so looking them up here avoids stacking a second copy over a
        // restored one.
        if (mUserOtherMessageFragment == null) {
            mUserOtherMessageFragment = getSupportFragmentManager().findFragmentByTag(UserOtherMessageFragment.class.getName());
        }
        if (mUserCameraMessageFragment == null) {
            mUserCameraMessageFragment = getSupportFragmentManager().findFragmentByTag(UserCameraMessageFragment.class.getName());
        }
        if (mUserOtherMessageFragment == null) {
            mUserOtherMessageFragment = new UserOtherMessageFragment();
        }

        // If the fragment is not added, this is a fresh start: the non-camera list is added and
        // becomes current. If it is already added, the current fragment is the camera one when it
        // exists and is not hidden, and the other list otherwise.
        if (!mUserOtherMessageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, mUserOtherMessageFragment, UserOtherMessageFragment.class.getName())
                    .commit();
            mCurrentFragment = mUserOtherMessageFragment;
            mTitleBar.findViewById(R.id.btn_other_message).setSelected(true);
        } else {
            mCurrentFragment = mUserCameraMessageFragment != null && !mUserCameraMessageFragment.isHidden()
                    ? mUserCameraMessageFragment : mUserOtherMessageFragment;
        }
    }

    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // Tapping the tab already shown does nothing, so the shown fragment is never hidden with
        // nothing put in its place.
        if (mCurrentFragment == fragment) {
            return;
        }
        // Fragments are hidden rather than replaced, so each keeps its view and state while the
        // other is shown. A new fragment is tagged with its class name so initTab can find it
        // after recreation.
        if (!fragment.isAdded()) {
            transaction.hide(mCurrentFragment)
                    .add(R.id.fl_container, fragment, fragment.getClass().getName())
                    .commit();
        } else {
            transaction.hide(mCurrentFragment)
                    .show(fragment)
                    .commit();
        }
        // This must be updated after each switch so that the next switch hides the fragment now on
        // screen.
        mCurrentFragment = fragment;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }
}
