/*
 * Binds scene conditions into rows of the shared rule layout through BaseQuickAdapter's convert.
 * Type 2 conditions are timers, and TimerUtils turns their cron string into a repeat text and a
 * time text. Other conditions are described by their name, or by label, match rule and value. They
 * are shown with the device's icon, its name, and its room or offline state.
 */
package com.lanmenex.smartlife.smart.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.smart.R;
import com.lanmenex.smartlife.smart.constant.SceneConditionMatchRule;
import com.lanmenex.smartlife.smart.utils.TimerUtils;

public class SceneConditionRulesAdapter extends BaseQuickAdapter<WCloudSceneCondtion, BaseViewHolder> {

    public SceneConditionRulesAdapter() {
        super(R.layout.smart_rules_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, WCloudSceneCondtion item) {

        // Timer rows show the timer icon and the timing title, with the repeat text built from the
        // cron's week list as the second line.
        if (item.getType() == 2) {
            holder.setVisible(R.id.tv_room_name, true);
            holder.setVisible(R.id.tv_device_offline, false);
            holder.setImageResource(R.id.iv_device_cover, R.mipmap.ic_scene_condition_timer);
            holder.setText(R.id.tv_device_name, getContext().getString(R.string.timing));
            holder.setText(R.id.tv_room_name, TimerUtils.repeatFormat(getContext(), TimerUtils.getWeekList(item.getCron())));
            // The time text is written only when getTimer returns at least two values. Otherwise
            // the description keeps what the row view already had.
            int[] time = TimerUtils.getTimer(item.getCron());

            if (time != null && time.length > 1) {
                holder.setText(R.id.tv_rules_desp, TimerUtils.hourSecondTrans(time[1], time[0]));
            }
        } else {
            if (TextUtils.isEmpty(item.getName())) {
                // With no name, the description joins label, match rule text and value. For
                // example, label L, rule text R and value V give "L:RV".
                String ruleDesp = item.getProperty_name_label() + ":" + getMatchRuleDesp(item.getMatch_rule()) + item.getProperty_value();
                holder.setText(R.id.tv_rules_desp, ruleDesp);
            } else {
                holder.setText(R.id.tv_rules_desp, item.getName());
            }

            // Without device info the row shows no device name, room or offline state and the
            // default icon.
            if (item.getDevice_info() == null) {
                holder.setText(R.id.tv_device_name, "");
                holder.setVisible(R.id.tv_room_name, false);
                holder.setVisible(R.id.tv_device_offline, false);
                GlideApp.with(holder.itemView).clear((ImageView) holder.getView(R.id.iv_device_cover));
                holder.setImageResource(R.id.iv_device_cover, R.mipmap.ic_default_empty);
                return;
            }

            holder.setText(R.id.tv_device_name, item.getDevice_info().getDevice_name());

            // Only the exact string "1" counts as online. The offline label then takes the room's
            // place.
            if (!TextUtils.equals(item.getDevice_info().getOnline(), "1")) {
                holder.setVisible(R.id.tv_room_name, false);
                holder.setVisible(R.id.tv_device_offline, true);

                holder.setText(R.id.tv_device_offline, holder.itemView.getResources().getString(R.string.device_offline));
            } else {

                holder.setVisible(R.id.tv_room_name, true);
                holder.setVisible(R.id.tv_device_offline, false);
                // An empty room name falls back to the no-room string.
                holder.setText(R.id.tv_room_name,
                        TextUtils.isEmpty(item.getDevice_info().getRoom_name()) ?
                                getContext().getString(R.string.scene_device_no_room) : item.getDevice_info().getRoom_name());
            }

            // The icon loads last, with the default image as a placeholder until it arrives.
            GlideApp.with(holder.itemView)
                    .load(item.getDevice_info().getDevice_icon())
                    .placeholder(R.mipmap.ic_default_empty)
                    .into((ImageView) holder.getView(R.id.iv_device_cover));
        }

    }

    /**
     * Looks up the match rule for the stored value and returns its text for the adapter's context.
     */
    private String getMatchRuleDesp(String value) {
        return SceneConditionMatchRule.getByValue(value).getDesp(getContext());
    }
}
