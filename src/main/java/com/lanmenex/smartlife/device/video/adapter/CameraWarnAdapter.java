/*
 * Binds each CameraWarnDetail to a device_camera_warn_list_item row. The start time and type label
 * are shown as text, Glide loads the thumbnail from the video image URL into iv_cut, and the
 * iv_action background is chosen from the row's play flag.
 */
package com.lanmenex.smartlife.device.video.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.entity.CameraWarnDetail;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.device.R;

public class CameraWarnAdapter extends BaseQuickAdapter<CameraWarnDetail, BaseViewHolder> {

    public CameraWarnAdapter() {
        super(R.layout.device_camera_warn_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, CameraWarnDetail cameraWarnDetail) {
        AppCompatImageView ivCut = holder.findView(R.id.iv_cut);
        AppCompatImageView ivPlay = holder.findView(R.id.iv_action);

        holder.setText(R.id.tv_start_time, cameraWarnDetail.getStartTime());
        holder.setText(R.id.tv_sort_text, cameraWarnDetail.getType());

        GlideApp.with(ivCut).load(cameraWarnDetail.getVideoImage()).into(ivCut);

        // isPlay true shows ic_warn_list_item_play and false shows ic_warn_list_item_stop; because
        // both branches set it, a recycled view never keeps the previous row's icon.
        if (cameraWarnDetail.isPlay()) {
            ivPlay.setBackgroundResource(R.mipmap.ic_warn_list_item_play);
        } else {
            ivPlay.setBackgroundResource(R.mipmap.ic_warn_list_item_stop);
        }
    }
}
