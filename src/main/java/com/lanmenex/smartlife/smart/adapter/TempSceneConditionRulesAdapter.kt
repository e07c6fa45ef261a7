/*
 * Binds the trigger conditions of an automation template into a list with two row kinds. Type 1
 * rows show a device name, an icon and a one-line summary of its conditions. Type 2 rows show a
 * schedule built from the item's cron string. The row kind comes from
 * TempSceneConditionInfo.itemType, which init maps to a layout. Both steps of a timer row read the
 * same cron value through TimerUtils.
 */
package com.lanmenex.smartlife.smart.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.bean.TempSceneConditionInfo
import com.lanmenex.smartlife.smart.utils.TimerUtils

/**
 *  模板 自动化 条件
 */
class TempSceneConditionRulesAdapter :
    BaseMultiItemQuickAdapter<TempSceneConditionInfo, BaseViewHolder>(null) {

    /**
     * Items with a type other than 1 or 2 have no layout registered here.
     */
    init {
        //添加两个类型的 model：1 设备，2 时间
        addItemType(1, R.layout.smart_item_scene_device)
        addItemType(2, R.layout.smart_item_scene_timer)

    }

    override fun convert(holder: BaseViewHolder, item: TempSceneConditionInfo) {
        when (holder.itemViewType) {
            1 -> {

                holder.setText(R.id.tv_scene_device_name, item.device_name)
                GlideApp.with(holder.itemView)
                    .load(item.device_icon)
                    .placeholder(R.mipmap.ic_default_empty)
                    .into(holder.getView<ImageView>(R.id.iv_scene_device_icon))

                val mConditions: MutableList<WCloudSceneCondtion> = item.mConditions
                val sb = StringBuilder()
                // Each condition gives its name, or "label:value" when the name is null or empty.
                // Entries are joined by single spaces, with no trailing space. For example, "Open"
                // plus an unnamed condition labelled Temp with value 20 gives "Open Temp:20". An
                // empty list gives empty text.
                for ((index1, mAction) in mConditions.withIndex()) {
                    val property_name = mAction.name
                    if (index1 < mConditions.size - 1) {
                        if (!property_name.isNullOrEmpty()) {
                            sb.append(mAction.name + " ")
                        } else {
                            sb.append("${mAction.property_name_label}:${mAction.property_value} ")
                        }

                    } else {
                        if (!property_name.isNullOrEmpty()) {
                            sb.append(mAction.name)
                        } else {
                            sb.append("${mAction.property_name_label}:${mAction.property_value}")
                        }

                    }

                }
                holder.setText(R.id.tv_scene_device_parame, sb.toString())
            }
            2 -> {

                // The repeat text comes from the week list that TimerUtils extracts from the cron
                // string.
                holder.setText(
                    R.id.tv_scene_timer_parame,
                    TimerUtils.repeatFormat(context, TimerUtils.getWeekList(item.cron)))

                val arrayList = TimerUtils.getTimer(item.cron)
                // At least two parts are needed, and the second part is passed before the first.
                // If the result is null or shorter, the timer name is not set.
                if(arrayList != null && arrayList.size > 1){
                    holder.setText(R.id.tv_scene_timer_name, TimerUtils.hourSecondTrans(arrayList[1], arrayList[0]))
                }

            }

        }
    }

}
