/*
 * Shows the devices and groups other accounts have shared with the user, one card per sharer with
 * a nested list of items. The data comes from the shared UserShareViewModel, while unbinding goes
 * through this fragment's own UserMyAcceptViewModel. Tapping an item's action icon asks for
 * confirmation and then unbinds it. On success the host UserShareActivity reloads through its
 * initData.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareInfo;
import com.lanmenex.smartlife.user.R;
import com.lanmenex.smartlife.user.databinding.UserShareFragmentBinding;
import com.lanmenex.smartlife.user.share.UserShareActivity;
import com.lanmenex.smartlife.user.share.UserShareViewModel;
import com.lanmenex.smartlife.user.share.data.ShareItemEntity;

public class UserMyAcceptFragment extends BaseMvvmFragment<UserMyAcceptViewModel, UserShareFragmentBinding> {
    /**
     * Outer adapter for the sharer cards. It is an inner class so its click handler can call
     * unbindDevice on this fragment.
     */
    private final AcceptAdapter mAdapter = new AcceptAdapter();
    /**
     * Inflated from the ViewStub on the first empty list and only toggled after that.
     */
    private View emptyView;

    private UserShareViewModel userShareViewModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_share_fragment;
    }

    @Override
    public void initView() {
        // Fetched from the root scope, so this fragment sees the same lists the activity
        // triggered.
        userShareViewModel = getRootViewModel(UserShareViewModel.class);

        mDataBinding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        mDataBinding.list.setAdapter(mAdapter);
    }

    private void unbindDevice(WCloudUserShareInfo bean) {
        // The dialog has no message text (0). The unbind runs only when confirm is pressed.
        MessageDialog.show((AppCompatActivity) requireActivity(), R.string.family_room_delete_title, 0, R.string.confirm)
                .setConfirmClickListener(dialog -> mViewModel.unbind(bean));
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initViewObservable() {
        // The event carries a plain string, so success is detected by comparing it with
        // "unBindSuccess".
        mViewModel.getUnBindEvent().observe(this, s -> {
            if (s.equals("unBindSuccess")) {
                if (requireActivity() instanceof UserShareActivity) {
                    ((UserShareActivity) requireActivity()).initData();
                }
            }
        });

        userShareViewModel.getAcceptLiveData().observe(this, data -> {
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
     * Lists one sharer's devices and groups. The action icon is registered as a child click view
     * so the outer adapter can hook unbinding to it.
     */
    static class AcceptItemAdapter extends BaseQuickAdapter<WCloudUserShareInfo, BaseViewHolder> {
        public AcceptItemAdapter() {
            super(R.layout.user_my_accept_list_item);
            addChildClickViewIds(R.id.action_iv);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, WCloudUserShareInfo item) {
            TextView nameView = (TextView) helper.getView(R.id.device_name);
            nameView.setText(item.getName());

            GlideApp.with(helper.itemView)
                    .load(item.getIcon())
                    .placeholder(R.mipmap.ic_user_header_placeholder)
                    .into((ImageView) helper.getView(R.id.device_icon));

            // Adds the group icon at the end of the name only for "zdk_group" entries and clears
            // it otherwise. Clearing it matters because recycled rows may have shown a group
            // before.
            nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    "zdk_group".equalsIgnoreCase(item.getDevice_type()) ? R.mipmap.ic_home_group : 0, 0);

            // The divider is hidden on the last row. With 3 items, positions 0 and 1 show it and
            // position 2 hides it.
            helper.setVisible(R.id.divider, getItemPosition(item) != getDefItemCount() - 1);
        }
    }

    class AcceptAdapter extends BaseQuickAdapter<ShareItemEntity<WCloudUserShareInfo>, BaseViewHolder> {
        public AcceptAdapter() {
            super(R.layout.user_my_share_list_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ShareItemEntity<WCloudUserShareInfo> item) {
            // The sharer's name is inserted into a localized "from" template.
            helper.setText(R.id.user_nick_name, helper.itemView.getResources().getString(R.string.user_share_my_accept_from, item.getName()));
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.user_share_list);

            // Card views are recycled, so the nested list's layout manager and adapter are created
            // on first bind and reused on later binds.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
            }
            AcceptItemAdapter acceptItemAdapter = (AcceptItemAdapter) recyclerView.getAdapter();
            if (acceptItemAdapter == null) {
                acceptItemAdapter = new AcceptItemAdapter();
                recyclerView.setAdapter(acceptItemAdapter);
            }
            // The listener is set again on every bind. It reads the item by position from the
            // nested adapter, so the unbind targets the tapped entry.
            acceptItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                AcceptItemAdapter adapter1 = (AcceptItemAdapter) adapter;
                unbindDevice(adapter1.getItem(position));
                // 取消绑定
            });

            // Replaces the nested list with this sharer's items, using the entity's own list.
            acceptItemAdapter.setNewInstance(item.getShareInfoList());
        }
    }
}
