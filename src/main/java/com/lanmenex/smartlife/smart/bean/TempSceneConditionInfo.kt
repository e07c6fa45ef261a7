/*
 * Serializable display model for one condition row. Type 1 uses mConditions, and type 2 uses cron.
 */
package com.lanmenex.smartlife.smart.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion
import java.io.Serializable

/**
 *  自动化条件 - 展示对象
 */
data class TempSceneConditionInfo(
    var device_id: String?,
    var device_name: String?,
    var device_icon: String?,
    var room_name: String?,
    var online: String?,
    var productKey: String?,
    var cron: String?,              //定时的参数
    var type: Int,                 //类型  1 设备 2 时间
    var mConditions: MutableList<WCloudSceneCondtion> = ArrayList()
) : Serializable, MultiItemEntity {

    /**
     * The adapter's view type is this type value.
     */
    override val itemType: Int get() = type
}
