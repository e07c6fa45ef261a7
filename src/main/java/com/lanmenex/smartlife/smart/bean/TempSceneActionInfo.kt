/*
 * Serializable display model for one action row. Its type field decides the row layout, and
 * mActions feeds the summary text.
 */
package com.lanmenex.smartlife.smart.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction
import java.io.Serializable

/**
 *  自动化执行 - 展示对象
 */
data class TempSceneActionInfo(
    var device_id: String?,
    var device_name: String?,
    var device_icon: String?,
    var room_name: String?,
    val online: String?,
    val productKey: String?,
    var type: Int,              //类型：1-设备，2-执行的场景
    var mActions: MutableList<WCloudSceneAction> = ArrayList(),
    var execution_type: Int = 1 //执行的区域：1家内，2可及范围
) : Serializable, MultiItemEntity{

    /**
     * Lets the multi-type adapter pick the layout straight from type.
     */
    override val itemType: Int get() = type
}
