/*
 * Maps product type codes to the message class that handles them and builds a new handler on
 * request. The init block registers each MeshPidType entry once, and the three switch codes share
 * SwitchMessage. getAccessMessage looks a code up and instantiates its class by reflection.
 * register is public, so later calls can add codes or replace a class.
 */
package com.lanmenex.smartlife.blemesh.parse

import com.lanmenex.smartlife.blemesh.parse.product.AlarmMessage
import com.lanmenex.smartlife.blemesh.parse.product.BulbLightMessage
import com.lanmenex.smartlife.blemesh.parse.product.CommonMessage
import com.lanmenex.smartlife.blemesh.parse.product.FarStripMessage
import com.lanmenex.smartlife.blemesh.parse.product.OtherMessage
import com.lanmenex.smartlife.blemesh.parse.product.RadarMessage
import com.lanmenex.smartlife.blemesh.parse.product.SwitchMessage

object MeshTypeContainer {

    /**
     * 当前类对应的所有的class，这个一定要放到最上面。
     */
    private val typeParseMap: MutableMap<String, Class<*>> = LinkedHashMap()

    /**
     * Kotlin runs initializers in source order, so typeParseMap must be assigned above this block;
     * otherwise register would write into a null map.
     */
    init {

        /**
         * 三路开关
         */
        register(
            MeshPidType.THREE_SWITCH.type,
            SwitchMessage::class.java
        )
        /**
         * 二路开关
         */
        register(
            MeshPidType.TWO_SWITCH.type,
            SwitchMessage::class.java
        )

        /**
         * 一路开关
         */
        register(
            MeshPidType.FIRST_SWITCH.type,
            SwitchMessage::class.java
        )
            /**
             * 普通灯的类
             */

        //报警灯
        register(
            MeshPidType.ALARM_LIGHT.type,
            AlarmMessage::class.java)
        //雷达灯管
        register(
            MeshPidType.RADAR_LIGHT.type,
            RadarMessage::class.java)

        //幻彩灯带
        register(
            MeshPidType.FAR_LIGHT_STRIP.type,
            FarStripMessage::class.java)

        //圆形灯泡
        register(
            MeshPidType.BULB_LIGHT.type,
            BulbLightMessage::class.java)
            //其它灯
        register(
            MeshPidType.OTHER_LIGHT.type,
            OtherMessage::class.java
        )

    }

    /**
     * 注册需要的自定义类
     * @param meshType 产品类型
     * @param parserCls 产品对应的parse对象
     */
    fun register(
        meshType: String, parserCls: Class<*>,
    ) {
        // A repeated code replaces the earlier class, and LinkedHashMap keeps that key at its
        // first insertion position.
        typeParseMap[meshType] = parserCls
    }

    /**
     * 获取产品对应的class
     * @param meshType
     * @return
     */
    private fun getMessageClass(meshType: String): Class<*>? {
        return typeParseMap[meshType]
    }

    /**
     * Builds a new handler on each call, so instance fields set on one handler are not seen by the
     * next; a code that was never registered, such as "0999", gives null rather than an
     * OtherMessage.
     */
    fun getAccessMessage(type: String): CommonMessage? {
        val clazz = getMessageClass(type)
        clazz?.let {
            try {
                // Class.newInstance needs an accessible no-argument constructor; a registered
                // class that is not a CommonMessage yields null.
                return when (val newInstance = clazz.newInstance() as Any) {
                    is CommonMessage -> {
                        newInstance
                    }
                    else -> null
                }
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return null
    }
}
