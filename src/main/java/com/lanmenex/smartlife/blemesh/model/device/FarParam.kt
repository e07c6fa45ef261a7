/*
 * Holds one mutable mode value for the strip, default 0.
 */
package com.lanmenex.smartlife.blemesh.model.device

data class FarParam(
    /*
     * 静音模式
     */
    var mode: Int = 0,
)
