/*
 * Carries rotation-group settings; Gson fills each field by its exact name.
 */
package com.lanmenex.smartlife.blemesh.model.device

data class GroupSetting(
    val rotation_groups: List<String>,
    val rotation_switch: Boolean,
    val time_interval: Int,
    val work_mode: Int
)
