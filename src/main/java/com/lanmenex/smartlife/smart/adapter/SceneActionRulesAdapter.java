/*
 * Binds scene actions into rows of one shared rule layout through BaseQuickAdapter, which calls
 * convert for each item. Type 2 actions show a manual-task icon and the scene name from
 * scene_task_info. Other actions show the device icon, the device name, and either the room or an
 * offline label. Each branch sets the visibility of the fields it does not use, because the
 * library reuses row views across items.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.smart.R;

public class SceneActionRulesAdapter extends BaseQuickAdapter<WCloudSceneAction, BaseViewHolder> {

    public SceneActionRulesAdapter() {
        super(R.layout.smart_rules_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, WCloudSceneAction item) {

        // With no name, the description falls back to label:value. For example, label Brightness
        // and value 80 give "Brightness:80".
        if (TextUtils.isEmpty(item.getName())) {
            String ruleDesp = item.getProperty_name_label() + ":" + item.getProperty_value();
            holder.setText(R.id.tv_rules_desp, ruleDesp);
        } else {
            holder.setText(R.id.tv_rules_desp, item.getName());
        }

        // Type 2 overwrites the description set above with the scene name from scene_task_info. It
        // writes an empty string when that info or its name is missing.
        if (item.getType() == 2) {
            holder.setImageResource(R.id.iv_device_cover, R.mipmap.ic_manual_task);

            holder.setVisible(R.id.tv_manual_scene_name, true);
            holder.setText(R.id.tv_manual_scene_name, R.string.scene_launch_manually);
            holder.setText(R.id.tv_rules_desp,
                    item.getScene_task_info() == null || TextUtils.isEmpty(item.getScene_task_info().getScene_name()) ?
                            "" : item.getScene_task_info().getScene_name());

            // setGone takes these fields out of the layout, while the arrow is only made invisible
            // and so keeps its space.
            holder.setGone(R.id.tv_device_name, true);
            holder.setGone(R.id.tv_room_name, true);
            holder.setGone(R.id.tv_device_offline, true);
            holder.setVisible(R.id.iv_arrow_right, false);
        } else {
            // A device action without device info shows the default icon and hides the device
            // fields of a recycled row.
            if (item.getDevice_info() == null) {
                // Clearing Glide first cancels any load started for this view's previous item.
                // That load could otherwise finish later and replace the default icon.
                GlideApp.with(holder.itemView).clear((ImageView) holder.getView(R.id.iv_device_cover));
                holder.setImageResource(R.id.iv_device_cover, R.mipmap.ic_default_empty);
                holder.setGone(R.id.tv_device_name, true);
                holder.setGone(R.id.tv_room_name, true);
                holder.setGone(R.id.tv_device_offline, true);
                holder.setGone(R.id.tv_manual_scene_name, true);
                holder.setVisible(R.id.iv_arrow_right, false);
                return;
            }

            // The default icon is shown as a placeholder until the device icon arrives.
            GlideApp.with(holder.itemView)
                    .load(item.getDevice_info().getDevice_icon())
                    .placeholder(R.mipmap.ic_default_empty)
                    .into((ImageView) holder.getView(R.id.iv_device_cover));

            holder.setVisible(R.id.iv_arrow_right, true);
            holder.setVisible(R.id.tv_device_name, true);
            holder.setText(R.id.tv_device_name, item.getDevice_info().getDevice_name());

            holder.setGone(R.id.tv_manual_scene_name, true);

            // Only the exact string "1" counts as online. Null or any other value shows the
            // offline label in the room's place.
            if (!TextUtils.equals(item.getDevice_info().getOnline(), "1")) {
                holder.setVisible(R.id.tv_room_name, false);
                holder.setVisible(R.id.tv_device_offline, true);

                holder.setText(R.id.tv_device_offline, holder.itemView.getResources().getString(R.string.device_offline));
            } else {

                holder.setVisible(R.id.tv_room_name, true);
                holder.setVisible(R.id.tv_device_offline, false);
                // An online device with an empty room name shows the no-room string.
                holder.setText(R.id.tv_room_name,
                        TextUtils.isEmpty(item.getDevice_info().getRoom_name()) ?
                                getContext().getString(R.string.scene_device_no_room) : item.getDevice_info().getRoom_name());
            }
        }
    }
}
