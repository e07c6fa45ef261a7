/*
 * Writes one schedule entry to a BLE mesh node and reports the result through registered
 * listeners. setRNTimer stores the node, callbacks and timer entity. setTimerParams then turns the
 * entity into a Scheduler and starts a send. Each send sets the node's time, sends the schedule
 * 800 ms later and arms a 1.5 s timeout. On nodes with several schedule elements, each
 * SchedulerActionStatusMessage with the same index advances to the next element address until
 * every element has answered; listeners then get success, while a timeout clears state and reports
 * failure. All state lives in one shared instance, and each setRNTimer call overwrites it.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import com.talsarex.ble.mesh.base.core.message.scheduler.SchedulerActionStatusMessage
import com.talsarex.ble.mesh.base.core.message.time.TimeStatusMessage
import com.talsarex.ble.mesh.base.entity.Scheduler
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.data.entity.TimerEntity
import com.lanmenex.smartlife.sdk.utils.LogUtil
import java.util.Calendar
import java.util.Date
import kotlin.math.pow

/**
 * Description : 定时器
 */
class BleMeshTimer private constructor() {
    /**
     * These are only handed back to listeners, and both success and timeout notify only when both
     * are non-null.
     */
    private var callBack: Any? = null
    private var errorCallBack: Any? = null
    private var meshAddress: Int? = null
    private var nodeInfo: NodeInfo? = null
    private var scheduler: Scheduler? = null
    /**
     * Keyed by target object; a second listener for an existing target is ignored, not swapped in.
     */
    private val listener = ArrayMap<Any, OnTimerListener>()
    /**
     * Bound to the main looper, so the delayed send and the timeout both run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Zero-based index of the element being written, also used as the offset added to meshAddress.
     */
    private var startIndex = 0
    private var enableTime = false //定时是否启用
    /**
     * Number of element addresses to write, from scheduleEleAdrList size, or 1 when that list is
     * null.
     */
    private var element = 1 //需要调用的定时范围
    private var timerEntity: TimerEntity? = null
    fun initListener() {
        BleMeshManager.getInstance().addEventListener(
            SchedulerActionStatusMessage::class.java.name,
            timerListener
        )
        BleMeshManager.getInstance().addEventListener(
            TimeStatusMessage::class.java.name,
            timerListener
        )
    }

    private fun removeListener() {
        BleMeshManager.getInstance().removeEventListener(
            SchedulerActionStatusMessage::class.java.name,
            timerListener
        )
        BleMeshManager.getInstance().removeEventListener(TimeStatusMessage::class.java.name,timerListener)
    }

    /**
     * TimeStatusMessage events also reach this listener but are ignored; only scheduler status
     * replies move progress forward.
     */
    private val timerListener = EventListener<String> { event ->
        if (event.type == SchedulerActionStatusMessage::class.java.name) {
            parseTimerData(event)
        }
    }
    /**
     * Fires when no matching status reply comes within 1.5 s of a schedule send; it clears state
     * but leaves the event listeners registered.
     */
    private val timeOutRunnable = Runnable {
        clear()
        for ((_, value) in listener) {
            if (callBack != null && errorCallBack != null) {
                value.onTimerAction(false, callBack!!, errorCallBack!!)
            }
        }
    }

    fun addTimerListener(target: Any, listener: OnTimerListener): BleMeshTimer {
        if (!this.listener.containsKey(target)) {
            this.listener[target] = listener
        }
        return this
    }

    fun removeTimerListener(target: Any): BleMeshTimer {
        if (listener.containsKey(target)) {
            this.listener.remove(target)
        }
        return this
    }


    /**
     * Overwrites node, address, callbacks, element count and entity before building and sending;
     * the target's listener follows addTimerListener's first-wins rule.
     */
    fun setRNTimer(
        nodeInfo: NodeInfo,
        timerEntity: TimerEntity,
        rightCallBack: Any,
        errorCallBack: Any,
        objects: Any,
        listener: OnTimerListener
    ) {
        initListener()
        this.nodeInfo = nodeInfo
        meshAddress = nodeInfo.meshAddress
        this.callBack = rightCallBack
        this.errorCallBack = errorCallBack
        addTimerListener(objects, listener)
        element = nodeInfo.scheduleEleAdrList?.size ?: 1
        this.timerEntity = timerEntity
        setTimerParams(timerEntity)
    }

    private fun setTimerParams(timerEntity: TimerEntity) {
        var index: Int? = timerEntity.data.id
        // Countdown timers always use schedule index 15 instead of the entity's id.
        if (timerEntity.data.timeType == TIME_COUNTDOWN_TYPE) {
            index = 15
        }
        val timeIndex = IntArray(3)
        // These defaults survive only when endTime is unused and repeat is null or non-empty; an
        // empty repeat list overwrites them.
        var year: Byte = 100
        var month: Short = 0
        var day: Byte = 0

        var isDelay = false
        // "07:30" gives timeIndex [7, 30, 0]; if today's 07:30:59 has passed, isDelay moves a
        // one-shot date to tomorrow. A bad number or a fourth field is caught, keeping the fields
        // parsed so far.
        if (timerEntity.data.executeTime != null) {
            try {
                val timeTemp = timerEntity.data.executeTime?.split(":")
                for (j in timeTemp!!.indices) {
                    timeIndex[j] = timeTemp[j].toInt()
                }
                val today = Calendar.getInstance()
                val setDay = Calendar.getInstance()
                setDay.set(Calendar.HOUR_OF_DAY, timeIndex[0])
                setDay.set(Calendar.MINUTE, timeIndex[1])
                setDay.set(Calendar.SECOND, 59)
                if (today.time.time > setDay.time.time) {
                    isDelay = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (timerEntity.data.endTime.toInt() != 0) {
            val calendar = Calendar.getInstance()
            calendar.time = Date(timerEntity.data.endTime * 1000)
            year = (calendar[Calendar.YEAR] - 2000).toByte()
            month = (2.0.pow(calendar[Calendar.MONTH].toDouble())).toInt().toShort()
            day = calendar[Calendar.DAY_OF_MONTH].toByte()
            timeIndex[0] = calendar[Calendar.HOUR_OF_DAY]
            timeIndex[1] = calendar[Calendar.MINUTE]
            timeIndex[2] = calendar[Calendar.SECOND]
        }
        var weekResult = 0
        if (timerEntity.data.repeat != null) {
            if (timerEntity.data.repeat!!.isNotEmpty()) {
                // Repeat days are 1-based bit positions: [1, 3, 7] gives 0b1000101 = 69.
                for (repeat in timerEntity.data.repeat!!) {
                    weekResult = weekResult or (1 shl (repeat - 1))
                }
            } else {
                // An empty repeat list means a one-shot timer dated today, or tomorrow when the
                // time has already passed.
                val nowCld = Calendar.getInstance()
                if (isDelay) {
                    nowCld.set(Calendar.HOUR_OF_DAY, timeIndex[0])
                    nowCld.set(Calendar.MINUTE, timeIndex[1])
                    // Adds exactly 24 hours, so the date may land on the next month or year.
                    nowCld.time = Date(nowCld.time.time + 24 * 60 * 60 * 1000)
                }
                year = (nowCld[Calendar.YEAR] - 2000).toByte()
                month = (2.0.pow(nowCld[Calendar.MONTH].toDouble())).toInt().toShort()
                day = nowCld[Calendar.DAY_OF_MONTH].toByte()
            }
        }
        // 15 is sent as the action when the timer is disabled, deleted or has no powerSwitch.
        var action: Byte = 15
        val enabled = timerEntity.data.enabled
        if (timerEntity.data.method == "add" || timerEntity.data.method == "update") {
            if (enabled == 1) {
                //使能的话
                action = if (timerEntity.data.port.powerSwitch != null) {
                    timerEntity.data.port.powerSwitch!!.toByte()
                } else {
                    15
                }
            }
        }

        // sendIndex checks this again to decide whether per-switch values replace action 15.
        enableTime = enabled == 1 &&
            (timerEntity.data.method == "add" || timerEntity.data.method == "update")
        scheduler = Scheduler.Builder()
            .setIndex(index!!.toByte())
            .setYear(year)
            .setMonth(month)
            .setDay(day)
            .setHour(timeIndex[0].toByte())
            .setMinute(timeIndex[1].toByte())
            .setSecond(timeIndex[2].toByte())
            .setWeek(weekResult.toByte())
            .setAction(action)
            .build()
        MeshLogger.log(
            "scheduler data: " + Arrays.bytesToHexString(
                scheduler?.toBytes(),
                ""
            )
        )
        // For a non-countdown on a multi-element node, sendIndex starts from the current
        // startIndex, which clear leaves at 0.
        if (index != 15) {
            if (element == 1) {
                sendTimeAndSchedule(meshAddress, scheduler)
            } else {
                sendIndex()
            }
        } else {//定时倒计时的要获取我发送的是哪个开关的指令
            if (element == 1) {
                sendTimeAndSchedule(meshAddress, scheduler)
            } else {
                // Only the element of the first set switch is written. Resetting startIndex and
                // element afterward makes the first matching reply complete the countdown.
                startIndex = getCurtDownAddress()
                sendIndex()
            }
            startIndex = 0
            element = 1
        }
    }

    /**
     * 获取倒计时开关的第几路
     */
    private fun getCurtDownAddress(): Int {
        return if (timerEntity?.data?.port?.switch1 != null) {
            0
        } else if (timerEntity?.data?.port?.switch2 != null) {
            1
        } else if (timerEntity?.data?.port?.switch3 != null) {
            2
        } else if (timerEntity?.data?.port?.switch4 != null) {
            3
        } else {
            0
        }
    }

    private fun sendTimeAndSchedule(address: Int?, mScheduler: Scheduler?) {
        if (address != null) {
            // Dropping every pending callback cancels earlier timeouts and delayed sends, so only
            // the latest send is live. A null address sends nothing and arms no timeout.
            handler.removeCallbacks(timeOutRunnable)
            handler.removeCallbacksAndMessages(null)
            BleMeshModelController.getInstance().setTime(address)
            handler.postDelayed({
                timeBackAndSetScheduler(address, mScheduler)
                // Armed after the schedule is sent, so failure is reported about 2.3 s after
                // setTime.
                handler.postDelayed(timeOutRunnable, 1500L)
            }, 800L)
        }
    }

    private fun timeBackAndSetScheduler(address: Int?, mScheduler: Scheduler?) {
        if (address != null) {
            if (mScheduler != null) {
                BleMeshModelController.getInstance().sendTimerMessage(address, mScheduler)
            }
        }
    }

    private fun parseTimerData(event: Event<String>) {
        val reportData =
            (event as StatusNotificationEvent).notificationMessage.statusMessage as SchedulerActionStatusMessage
        val receiverScheduler = reportData.scheduler
        LogUtil.e("ota list 动作${receiverScheduler.register.action}")
        // Replies with a different index are ignored and leave the timeout running.
        if (scheduler != null && scheduler!!.index == receiverScheduler.index) {
            handler.removeCallbacks(timeOutRunnable)
            handler.removeCallbacksAndMessages(null)
            // With element 3, replies move startIndex to 1, 2 and then 3, and the third one
            // completes the write.
            startIndex++
            if (startIndex == element) {
                // clear does not reset callBack or errorCallBack, so listeners are still notified
                // after it runs.
                removeListener()
                clear()
                for ((_, value) in listener) {
                    if (callBack != null && errorCallBack != null) {
                        value.onTimerAction(true, callBack!!, errorCallBack!!)
                    }
                }
            } else {
                sendIndex()
            }
        }
    }

    /**
     * Reuses one Scheduler and changes only its action, then sends to meshAddress plus startIndex.
     * A startIndex outside 0 to 3 sends nothing and arms no timeout.
     */
    private fun sendIndex() {
        var action: Long
        when (startIndex) {
            0 -> {
                if (enableTime && timerEntity?.data?.port?.switch1 != null) {
                    scheduler?.register?.action =
                        timerEntity?.data?.port?.switch1.toString().toLong()
                } else {
                    action = 15
                    scheduler?.register?.action = action
                }
                sendTimeAndSchedule(meshAddress, scheduler)
            }
            1 -> {
                if (enableTime && timerEntity?.data?.port?.switch2 != null) {
                    scheduler?.register?.action =
                        timerEntity?.data?.port?.switch2.toString().toLong()
                } else {
                    action = 15
                    scheduler?.register?.action = action
                }
                sendTimeAndSchedule(meshAddress?.plus(1), scheduler)
            }
            2 -> {
                if (enableTime && timerEntity?.data?.port?.switch3 != null) {
                    scheduler?.register?.action =
                        timerEntity?.data?.port?.switch3.toString().toLong()
                } else {
                    action = 15
                    scheduler?.register?.action = action
                }
                sendTimeAndSchedule(meshAddress?.plus(2), scheduler)
            }
            3 -> {
                if (enableTime && timerEntity?.data?.port?.switch4 != null) {
                    scheduler?.register?.action =
                        timerEntity?.data?.port?.switch4.toString().toLong()
                } else {
                    action = 15
                    scheduler?.register?.action = action
                }
                sendTimeAndSchedule(meshAddress?.plus(3), scheduler)
            }
        }
    }


    /**
     * Callbacks, enableTime, listeners and meshAddress are left as they are.
     */
    fun clear() {
        element=1
        timerEntity=null
        scheduler=null
        startIndex=0
    }

    companion object {
        /**
         * The holder object creates the single instance on first access.
         */
        val instance: BleMeshTimer
            get() = BleMeshManagerHolder.instance
        const val STRING_ADD = "add"
        const val STRING_UPDATE = "update"
        const val STRING_DELETE = "delete"
        const val TIME_COUNTDOWN_TYPE = "countdown_time"
    }

    private object BleMeshManagerHolder {
        val instance = BleMeshTimer()
    }

    /**
     * Receives the callBack and errorCallBack given to setRNTimer, unchanged.
     */
    interface OnTimerListener {
        fun onTimerAction(isSuccess: Boolean, callBackSuccess: Any, callBackError: Any)
    }
}
