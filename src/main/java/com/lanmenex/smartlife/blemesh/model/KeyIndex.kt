package com.lanmenex.smartlife.blemesh.model

import java.io.Serializable

/**
 * 云端设备记录中的秘钥序号
 */
data class KeyIndex(var index: Int, var enable: Boolean) : Serializable
