/*
 * Binds device features into rows that show each feature's name and description, with the divider
 * hidden on the last row.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureInfo;
import com.lanmenex.smartlife.smart.R;

/**
 * 选择设备属性适配器
 */
public class SceneDeviceFeaturesAdapter extends BaseQuickAdapter<WCloudDeviceFeatureInfo, BaseViewHolder> {

    public SceneDeviceFeaturesAdapter() {
        super(R.layout.smart_feature_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, WCloudDeviceFeatureInfo item) {
        // Only the final item hides its divider line; with five items, that is the item at
        // position 4.
        if (getItemPosition(item) == getItemCount() - 1) {
            holder.setVisible(R.id.view_line, false);
        }

        holder.setText(R.id.tv_feature_name, item.getName());

        if (!item.getSlug().equals("effective_time")) {
            item.getData_type();
        }

        // A null or empty description is written as an empty string, so a reused row drops its old
        // text.
        holder.setText(R.id.tv_property_desp, TextUtils.isEmpty(item.getDesp()) ? "" : item.getDesp());
    }
}
