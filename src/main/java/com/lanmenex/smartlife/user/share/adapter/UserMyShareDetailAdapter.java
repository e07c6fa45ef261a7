/*
 * Binds one account that a device is shared with to a row, showing the username and a
 * circle-cropped avatar loaded with Glide, with a placeholder shown while it loads.
 */
package com.lanmenex.smartlife.user.share.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.sdk.user.WCloudSharedAccountInfo;
import com.lanmenex.smartlife.user.R;

public class UserMyShareDetailAdapter extends BaseQuickAdapter<WCloudSharedAccountInfo, BaseViewHolder> {
    public UserMyShareDetailAdapter() {
        super(R.layout.user_my_share_detail_list_item);
        // Registering action_iv makes taps on it reach whatever item-child-click listener the host
        // sets on this adapter.
        addChildClickViewIds(R.id.action_iv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WCloudSharedAccountInfo item) {
        helper.setText(R.id.shared_user_name, item.getUsername());
        GlideApp.with(helper.itemView)
                .load(item.getIcon())
                .circleCrop()
                .placeholder(R.mipmap.ic_user_header_placeholder)
                .into((ImageView) helper.getView(R.id.shared_user_icon));
    }
}
