/*
 * Shows what the user has shared out, one card per owner house with a nested list of its shared
 * devices and groups. The lists come from the shared UserShareViewModel and fill the adapter on
 * every update, with an empty view shown when the list is empty. Tapping an item opens the share
 * detail route through ARouter, passing the item's id, whether it is a group and its shared users.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareInfo;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserShareFragmentBinding;
import com.lanmenex.smartlife.user.share.UserShareViewModel;
import com.lanmenex.smartlife.user.share.data.ShareItemEntity;

public class UserMyShareFragment extends BaseMvvmFragment<UserMyShareViewModel, UserShareFragmentBinding> {
    /**
     * Inner class so that item clicks can call openShareDetail on this fragment.
     */
    private final ShareAdapter mAdapter = new ShareAdapter();
    private UserShareViewModel userShareViewModel;
    /**
     * Inflated from the ViewStub on the first empty list and only toggled after that.
     */
    private View emptyView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_share_fragment;
    }

    @Override
    public void initView() {
        // Root-scoped, so this tab shares the data already loaded for the accept tab.
        userShareViewModel = getRootViewModel(UserShareViewModel.class);

        mDataBinding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDataBinding.list.setAdapter(mAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    private void openShareDetail(WCloudUserShareInfo item) {
        // Starts the detail screen from the host activity with request code 99, so the result is
        // delivered to the activity.
        ARouter.getInstance().build("/user/share/device_detail")
                .withString("deviceId", item.getDevice_id())
                .withBoolean("isGroup", "zdk_group".equalsIgnoreCase(item.getDevice_type()))
                .withObject("sharedUserList", item.getShared_user_list())
                .navigation(requireActivity(), 99);
    }


    @Override
    protected void initViewObservable() {
        userShareViewModel.getShareLiveData().observe(this, data -> {
            try {
                // A null or empty list shows the empty view. A non-empty list hides it if it was
                // ever inflated.
                if (data == null || data.isEmpty()) {
                    if (emptyView == null) {
                        // getViewStub returns null once the stub has been inflated, so the stub is
                        // inflated at most once.
                        if(mDataBinding.viewStub.getViewStub() != null) {
                            emptyView = mDataBinding.viewStub.getViewStub().inflate();
                        }
                    }
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // Errors while toggling the empty view are only logged, so the adapter below still
                // receives the data.
                LogUtils.e(e);
            }
            mAdapter.setNewInstance(data);
        });
    }


    /**
     * Renders one shared device or group with its name, how many users it is shared with, a round
     * icon and a group marker.
     */
    static class ShareItemAdapter extends BaseQuickAdapter<WCloudUserShareInfo, BaseViewHolder> {
        public ShareItemAdapter() {
            super(R.layout.user_my_share_list_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, WCloudUserShareInfo item) {
            TextView nameView = (TextView) helper.getView(R.id.user_my_share_device);
            nameView.setText(item.getName());

            // The count comes from the size of the shared user list. For example, 3 users fill the
            // template with 3.
            String countText = helper.itemView.getResources().getString(R.string.user_share_my_share_count, item.getShared_user_list().size());
            helper.setText(R.id.user_my_share_count, countText);

            GlideApp.with(helper.itemView)
                    .load(item.getIcon())
                    .circleCrop()
                    .placeholder(R.mipmap.ic_user_header_placeholder)
                    .into((ImageView) helper.getView(R.id.device_icon));

            // Adds the group icon at the end of the name only for "zdk_group" entries and clears
            // it otherwise. Clearing it matters because recycled rows may have shown a group
            // before.
            nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    "zdk_group".equalsIgnoreCase(item.getDevice_type()) ? R.mipmap.ic_home_group : 0, 0);

            // The divider is hidden on the last row. With 2 items only position 0 shows it.
            helper.setVisible(R.id.divider, getItemPosition(item) != getDefItemCount() - 1);
        }
    }

    class ShareAdapter extends BaseQuickAdapter<ShareItemEntity<WCloudUserShareInfo>, BaseViewHolder> {

        public ShareAdapter() {
            super(R.layout.user_my_share_list_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ShareItemEntity<WCloudUserShareInfo> item) {
            // The card title is the owner house name set during conversion.
            helper.setText(R.id.user_nick_name, item.getName());
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.user_share_list);

            // Card views are recycled, so the nested list's layout manager and adapter are created
            // on first bind and reused on later binds.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
            }
            ShareItemAdapter shareItemAdapter = (ShareItemAdapter) recyclerView.getAdapter();
            if (shareItemAdapter == null) {
                shareItemAdapter = new ShareItemAdapter();
                recyclerView.setAdapter(shareItemAdapter);
            }
            // The listener is set again on every bind. It reads the item by position from the
            // nested adapter, so the tapped entry is the one opened.
            shareItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                ShareItemAdapter adapter1 = (ShareItemAdapter) adapter;
                openShareDetail(adapter1.getItem(position));
            });

            shareItemAdapter.setNewInstance(item.getShareInfoList());
        }
    }
}
