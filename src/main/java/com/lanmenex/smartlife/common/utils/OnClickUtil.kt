/*
 * Two independent throttles: onAction keeps a timestamp for each tag, while isTooFast shares one
 * global timestamp.
 */
package com.lanmenex.smartlife.common.utils

import android.os.SystemClock
import java.util.WeakHashMap

/**
 * 防重复点击：同一个对象在间隔内的再次点击被丢弃。
 */
object OnClickUtil {

    private const val DEFAULT_INTERVAL = 500L

    /**
     * Weak keys let views or listeners used as tags be collected. Tags that are equal share one
     * timestamp.
     */
    private val lastClicks = WeakHashMap<Any, Long>()
    private var lastClick = 0L

    fun onAction(tag: Any, intervalMs: Long = DEFAULT_INTERVAL, action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[tag]
        // For example, taps at 0 ms and 300 ms on one tag run once, and a tap at 600 ms runs
        // again. A rejected tap does not move the timestamp.
        if (last != null && now - last < intervalMs) return
        lastClicks[tag] = now
        action()
    }

    /**
     * 距上次调用不足 500ms 时为 true
     */
    fun isTooFast(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // 0 means never called, so the first call is never too fast. Unlike onAction, the
        // timestamp moves even when the call is rejected.
        val tooFast = lastClick != 0L && now - lastClick < DEFAULT_INTERVAL
        lastClick = now
        return tooFast
    }
}
