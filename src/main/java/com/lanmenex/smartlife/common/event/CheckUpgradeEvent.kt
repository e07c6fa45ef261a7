package com.lanmenex.smartlife.common.event

/**
 * desc     : 检查升级状态
 */
class CheckUpgradeEvent
