/*
 * Binds device records into selectable rows that show the device name, its room, and its icon
 * loaded through Glide.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.smart.R;

/**
 * 选择设备适配器
 */
public class SceneDeviceListAdapter extends BaseQuickAdapter<DeviceDetail, BaseViewHolder> {
    public SceneDeviceListAdapter() {
        super(R.layout.smart_device_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceDetail item) {
        holder.setText(R.id.tv_device_name, item.getName());
        // A device with no room name shows the no-room string instead of a blank line.
        holder.setText(R.id.tv_room_name,
                TextUtils.isEmpty(item.getRoomName()) ?
                        getContext().getString(R.string.scene_device_no_room) : item.getRoomName());

        // Glide ties the load to this row's view and shows the default image until the device icon
        // arrives.
        GlideApp.with(holder.itemView)
                .load(item.getIcon())
                .placeholder(R.mipmap.ic_default_empty)
                .into((ImageView) holder.getView(R.id.iv_device_cover));
    }
}
