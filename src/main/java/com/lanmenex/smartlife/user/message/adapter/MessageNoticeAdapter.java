/*
 * Binds one notification log row straight from the server entry: device name, message title and
 * content, creation time, and device icon.
 */
package com.lanmenex.smartlife.user.message.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.DateUtils;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.user.R;

public class MessageNoticeAdapter extends BaseQuickAdapter<WCloudTaskLogList.LogListBean, BaseViewHolder> {

    public MessageNoticeAdapter() {
        super(R.layout.user_other_message_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WCloudTaskLogList.LogListBean message) {

        holder.setText(R.id.tv_device_name, message.getDevice_name());
        holder.setText(R.id.tv_message_type, message.getMessage_title());
        holder.setText(R.id.tv_describe, message.getMessage_content());
        // Uses DateUtils.getHMS, matching the camera rows built in UserMessageCenterViewModel.
        holder.setText(R.id.tv_time, DateUtils.getHMS(message.getCreate_time()));
        // Shows the default product image while the device icon loads.
        GlideApp.with(holder.itemView).load(message.getDevice_icon())
                .placeholder(R.mipmap.ic_product_default)
                .into((ImageView) holder.getView(R.id.iv_icon));
    }
}
