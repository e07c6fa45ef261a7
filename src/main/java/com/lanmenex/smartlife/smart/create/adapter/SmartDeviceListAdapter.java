/*
 * Binds DeviceDetail items into smart_condition_device_item rows that show the device name, its
 * room name and a cover image loaded with Glide.
 */
package com.lanmenex.smartlife.smart.create.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.smart.R;

public class SmartDeviceListAdapter extends BaseQuickAdapter<DeviceDetail, BaseViewHolder> {

    public SmartDeviceListAdapter() {
        super(R.layout.smart_condition_device_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceDetail data) {
        holder.setText(R.id.tv_device_name, data.getName());
        // Looks up the room by the device's room id in the app database every time a row is bound,
        // on the calling thread. If a room is found, its name is written back into the
        // DeviceDetail item, so the item keeps that name after binding.
        RoomDetail detail = AppDatabase.getInstance(holder.itemView.getContext()).roomDao().getRoomById(data.getRoomId());
        if (detail != null) {
            data.setRoomName(detail.getName());
        }
        // Shows the scene_device_no_room string when the item has no room name, for example when
        // no room matched and none was set before.
        holder.setText(R.id.tv_room_name, TextUtils.isEmpty(data.getRoomName()) ? getContext().getString(R.string.scene_device_no_room) : data.getRoomName());
        // ic_default_empty is shown while the icon loads.
        GlideApp.with(holder.itemView).load(data.getIcon()).placeholder(R.mipmap.ic_default_empty).into((ImageView) holder.getView(R.id.iv_device_cover));
    }
}
