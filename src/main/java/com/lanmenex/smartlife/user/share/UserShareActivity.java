/*
 * Builds the two-tab share screen. initView puts the header binding into the title bar and sets up
 * the pager with both fragments, initListener wires the header buttons to selectTab, and initData
 * asks the view model for both lists in one fetch. The view model's loading event drives the
 * loading view, and an OK result from request 99 repeats the fetch.
 */
package com.lanmenex.smartlife.user.share;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserShareActivityBinding;
import com.lanmenex.smartlife.user.databinding.UserShareHeaderLayoutBinding;
import com.lanmenex.smartlife.user.share.fragment.UserMyAcceptFragment;
import com.lanmenex.smartlife.user.share.fragment.UserMyShareFragment;

/**
 * What I share and what is shared to me: two fragments in a non-swiping pager, switched by the
 * two buttons of the header shown in the title bar.
 */
public class UserShareActivity extends BaseMvvmActivity<UserShareViewModel, UserShareActivityBinding> {

    private UserShareHeaderLayoutBinding mHeaderBinding;
    /**
     * Created with the activity and returned by getItem as the same instances: index 0 is my
     * shares, index 1 is my accepts. selectTab relies on that order.
     */
    private final Fragment[] mFragments = {new UserMyShareFragment(), new UserMyAcceptFragment()};

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_share_activity;
    }

    @Override
    public void initView() {
        mHeaderBinding = UserShareHeaderLayoutBinding.inflate(getLayoutInflater());
        // The header layout's expressions read the activity's view model.
        mHeaderBinding.setViewModel(mViewModel);
        // Without a title bar the header is never attached, yet its buttons still get listeners in
        // initListener.
        if (mTitleBar != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            mTitleBar.addView(mHeaderBinding.getRoot(), layoutParams);
        }
        // With this behavior only the shown fragment reaches RESUMED; the other stays at STARTED.
        mDataBinding.fragmentContainerVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        selectTab(0);
    }

    @Override
    public void initData() {
        mViewModel.fetchMyShareAndAcceptDevices();
    }

    @Override
    public void initListener() {
        mHeaderBinding.userMyShareBtn.setOnClickListener(v -> selectTab(0));
        mHeaderBinding.userMyAcceptBtn.setOnClickListener(v -> selectTab(1));
    }

    private void selectTab(int index) {
        // Passing false jumps to the page without a scroll animation.
        mDataBinding.fragmentContainerVp.setCurrentItem(index, false);
        // Exactly one button is selected for index 0 or 1; any other index selects neither.
        mHeaderBinding.userMyShareBtn.setSelected(index == 0);
        mHeaderBinding.userMyAcceptBtn.setSelected(index == 1);
    }

    @Override
    protected void initViewObservable() {
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the share detail page (request 99) answers OK once its last shared account is removed
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }
}
