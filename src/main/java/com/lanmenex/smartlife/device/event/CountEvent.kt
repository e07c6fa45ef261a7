/*
 * Event payload carrying a single integer count.
 */
package com.lanmenex.smartlife.device.event

data class CountEvent(val count: Int)
