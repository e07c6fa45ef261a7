/*
 * Binds the action rows of an automation template into a list with two row kinds. Type 1 rows show
 * a device name, an icon loaded by Glide, a one-line summary of the device's actions and a
 * Bluetooth marker. Type 2 rows show a scene name. Each row's kind comes from
 * TempSceneActionInfo.itemType, and the init block maps that kind to a layout. So convert only
 * needs the two view types registered there.
 */
package com.lanmenex.smartlife.smart.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.bean.TempSceneActionInfo

/**
 *  模板 自动化 执行动作
 */
class TempSceneActionRulesAdapter :
    BaseMultiItemQuickAdapter<TempSceneActionInfo, BaseViewHolder>(null) {

    /**
     * Every item type shown in this adapter needs a layout registered here; only 1 and 2 are
     * mapped.
     */
    init {
        //添加两个类型的 model：1 设备，2 执行的场景
        addItemType(
            1,
            R.layout.smart_item_scene_device
        )
        addItemType(
            2,
            R.layout.smart_item_scene_execution
        )

    }

    /**
     * The view type equals item.type, because TempSceneActionInfo.itemType returns type.
     */
    override fun convert(holder: BaseViewHolder, item: TempSceneActionInfo) {
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.tv_scene_device_name, item.device_name)
                GlideApp.with(holder.itemView).load(item.device_icon)
                    .placeholder(R.mipmap.ic_default_empty)
                    .into(holder.getView<ImageView>(R.id.iv_scene_device_icon))


                // Summary text: each action gives its name, or "label:value" when the name is null
                // or empty. Entries are joined by single spaces, with none after the last. For
                // example, "On" plus an unnamed action labelled Brightness with value 50 gives "On
                // Brightness:50". An empty list gives empty text.
                val mActions = item.mActions
                val sb = StringBuilder()

                for ((index, mAction) in mActions.withIndex()) {
                    val property_name = mAction.name
                    if (index < mActions.size - 1) {
                        if (!property_name.isNullOrEmpty()) {
                            sb.append(mAction.name + " ")
                        } else {
                            // A null label or value is printed as "null" by the string template.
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

                //执行区域为 2 时显示蓝牙图标
                holder.setVisible(
                    R.id.iv_scene_device_ble,
                    item.execution_type == 2
                )


            }
            2 -> {
                //执行场景 自定义 场景名称
                if (!TextUtils.isEmpty(item.device_name)) {
                    holder.setText(R.id.tv_scene_execution_name, item.device_name)
                }

            }
        }
    }

}
