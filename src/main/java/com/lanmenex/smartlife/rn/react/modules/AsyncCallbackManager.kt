/*
 * Keeps pending React Native promises and callbacks keyed by a message id until a reply arrives or
 * ten seconds pass. Each put stores the entry and posts a delayed message to a main-thread
 * Handler, using the key's hashCode as the message code and the key itself as its obj. When a
 * reply WebSocketMessage comes in, invoke removes the entry, cancels that timer and passes the
 * JSON of message.data to the promise or success callback. If the timer fires first,
 * timeOutCallback removes the entry and reports code 500 with "time out". Cache access is
 * synchronized on the cache, which holds at most 20 entries.
 */
package com.lanmenex.smartlife.rn.react.modules

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.collection.LruCache
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.lanmenex.smartlife.common.ws.WebSocketMessage

/**
 * 异步（长时间）回调管理
 */
class AsyncCallbackManager {
    companion object {
        private const val TIME_OUT = 10 * 1000L    //超时时间
    }

    /**
     * Values are either a Promise or a Pair of success and optional error Callback; a 21st entry
     * evicts the least recently used one.
     */
    private val cacheCallback: LruCache<String, Any> by lazy { LruCache(20) }

    private val timedOutHandle = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // obj is the key string set in put, so the timeout finds the entry by the same key.
            timeOutCallback(msg.obj as String)
        }
    }

    /**
     * 注销给定标识的回调
     */
    private fun timeOutCallback(key: String): Boolean? = synchronized(cacheCallback) {
        // Returns null when invoke or eviction already removed the entry, so a late timer does
        // nothing; returns false for an entry of another type.
        return cacheCallback.remove(key)?.let { callback ->
            var result = true
            LogUtils.e("msg_id = $key, hashCode = ${key.hashCode()}, 请求超时了")
            when (callback) {
                is Promise -> callback.resolve(DeviceBridgeModule.toJsonString(500, "time out"))
                is Pair<*, *> -> {
                    // A Pair with no error callback times out silently.
                    callback.second?.let {
                        (it as Callback?)?.invoke(500, "time out")
                    }
                }
                else -> result = false
            }
            result
        }
    }

    @JvmOverloads
    fun put(key: String, success: Callback, error: Callback? = null): Boolean = synchronized(cacheCallback) {
        cacheCallback.put(key, success to error)
        timedOutHandle.let {
            // A message is obtained with what set to the key's hashCode, so invoke can cancel it
            // by that code alone.
            return it.sendMessageDelayed(it.obtainMessage(key.hashCode().apply { LogUtils.d(this) }, key), TIME_OUT)
        }
    }

    fun put(key: String, value: Promise): Boolean = synchronized(cacheCallback) {
        cacheCallback.put(key, value)
        timedOutHandle.let {
            return it.sendMessageDelayed(it.obtainMessage(key.hashCode().apply { LogUtils.d(this) }, key), TIME_OUT)
        }
    }

    /**
     * 根据对应的key调用对应的回调
     *
     * @param key  回调对应的key
     * @param message 回调内容内容
     * @return result。无法找到对应的key时，同样回返回false
     */
    operator fun invoke(key: String?, message: WebSocketMessage): Boolean = synchronized(cacheCallback) {
        // A null or empty key cannot match any entry, so it returns false.
        if (key.isNullOrEmpty()) return false
        cacheCallback.remove(key)?.let { callback ->
            key.hashCode().apply {
                LogUtils.d(this)
                // removeMessages drops every pending message with this code.
                if (timedOutHandle.hasMessages(this)) {
                    timedOutHandle.removeMessages(this)
                }
            }
            when (callback) {
                is Promise -> {
                    callback.resolve(GsonUtils.toJson(message.data))
                    return true
                }
                is Pair<*, *> -> {
                    (callback.first as Callback).invoke(GsonUtils.toJson(message.data))
                    return true
                }
            }
        }
        return false
    }

    fun clear() {
        // Pending timers are removed first, so none of them fires for the entries dropped next.
        timedOutHandle.removeCallbacksAndMessages(null)
        cacheCallback.evictAll()
    }
}
