/*
 * Streams a motion value derived from the accelerometer to the React Native side on a fixed
 * period, and answers one-off reads of the latest value. doAction dispatches the start, stop and
 * read actions. Start registers the sensor listener through onStartJob and arms a delayed message
 * on a dedicated handler thread. onSensorChanged throttles readings to the interval and stores a
 * rounded value in acceleratedSpeed, which the handler reads, emits and re-arms while canSendFlag
 * is set. The handler also compares against lastSendUpdateTime and re-registers the sensor when
 * emission has stalled, and onResume pauses or resumes emission only after a start action.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.HashMap
import java.util.Locale

/**
 * 重力加速器
 */
class AccSensorService : BaseINativeService(), SensorEventListener {

    override val name: String
        get() = "GravityAcc"
    /**
     * A non-null value means the listener is treated as registered: onStartJob uses it as its
     * guard, and onStopJob and the stall path clear it.
     */
    internal var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Time of the last accepted reading, used both for throttling and as the divisor of the change
     * between readings.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Time of the last emit. Zero means there is no baseline yet, which turns off the stall check
     * in the handler.
     */
    internal var lastSendUpdateTime: Long = 0
    /**
     * Previous accepted reading per axis. These start at zero, so the first accepted reading is
     * measured against the origin.
     */
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()
    private var lastZ: Float = 0.toFloat()
    /**
     * Rounded to three decimals by onSensorChanged and reset to 0 by onStopJob.
     */
    internal var acceleratedSpeed: Float = 0.toFloat() //加速度

    /**
     * Cancels any pending tick before scheduling one, so at most one emit is queued. An interval
     * of zero or less schedules nothing, which ends the cycle.
     */
    internal fun intervalSendHandleMessage(){
        if (intervalTimes > 0){
            handle.removeCallbacksAndMessages(null)
            handle.sendEmptyMessageDelayed(0,intervalTimes)
        }
    }

    /**
     * Created lazily, so first use starts a HandlerThread named after the service. handleMessage
     * runs on that thread, not on the caller's.
     */
    private val handle: Handler by lazy {
        object : Handler(HandlerThread(name).apply { start() }.looper){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val data = HashMap<String,Any>()
                // The stall test measures from the last emit: with the default 100 ms interval, a
                // tick arriving more than 300 ms after the last emit re-registers the sensor
                // instead of emitting.
                val now = System.currentTimeMillis()
                // 长时间未发送数据时重新注册传感器
                if (now - lastSendUpdateTime > intervalTimes * 3 && lastSendUpdateTime.toInt() != 0){
                    handle.removeCallbacksAndMessages(null)
                    // onStartJob returns early while sensorManager is non-null, so it is cleared
                    // for this re-registration.
                    sensorManager?.unregisterListener(this@AccSensorService)
                    sensorManager = null
                    lastSendUpdateTime = 0
                    onStartJob()
                    // After re-registration the next tick is fixed at one second. With
                    // lastSendUpdateTime at zero, that tick skips the stall check and emits.
                    handle.sendEmptyMessageDelayed(0, 1000)
                    return
                }
                data[KEY_DATA_NAME]=acceleratedSpeed
                // When the flag is false the value is dropped and no further tick is scheduled, so
                // the cycle stays idle until intervalSendHandleMessage is called again.
                if (canSendFlag.get()){
                    eventEmit(KEY_DATA_NAME, data)
                    lastSendUpdateTime = now
                    intervalSendHandleMessage()
                }
            }

        }
    }

    override fun doAction(action: String?, options: ReadableMap?, promise: Promise?) {
        LogUtils.e("acc:$action")
        // A read leaves actionMode alone, so onResume, which acts only while it equals start,
        // still restarts the stream after one.
        if (action != METHOD_ACC) actionMode = action
        when (action) {
            METHOD_ACC -> {
                promise ?: return
                val data = HashMap<String, Any>()
                data[KEY_DATA_NAME] = acceleratedSpeed
                promise.resolve(success(data))
            }
            METHOD_START -> {
                canSendFlag.set(true)
                // The interval sets both the emit period and the reading throttle, and defaults to
                // 100 ms when no interval is given.
                intervalTimes = options?.takeIf { it.hasKey("interval") }?.getInt("interval")?.toLong() ?: 100
                onStartThing()
                promise ?: return
                promise.resolve(success())
            }
            METHOD_STOP -> {
                // Stop only halts emission. The sensor stays registered and acceleratedSpeed keeps
                // updating, so a later read still returns current values.
                canSendFlag.set(false)
                handle.removeCallbacksAndMessages(null)
                promise ?: return
                promise.resolve(success())
            }
            else -> promise?.resolve(failed(400, "action not find"))
        }
    }

    /**
     * Registers the sensor, then seeds lastSendUpdateTime before scheduling, so the first tick's
     * stall check measures from this call. Returns the registration error, or null.
     */
    fun onStartThing(): Throwable?{
        val re = onStartJob()
        lastSendUpdateTime = System.currentTimeMillis()
        intervalSendHandleMessage()
        LogUtils.e("intervalTimes.${intervalTimes}")
        return re
    }

    /**
     * Returns null without work when sensorManager is already set, so repeated starts do not
     * register twice. Otherwise it returns a Throwable naming the step that failed, and
     * sensorManager stays set even then.
     */
    fun onStartJob(): Throwable? {
        if (null != sensorManager) {
            return null
        }
        sensorManager = Utils.getApp().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (null == sensorManager) {
            return Throwable("SensorManager initial fail")
        }
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (null == sensorManager) {
            return Throwable("SensorManager initial fail")
        }
        if (null == sensor) {
            return Throwable("Sensor initial fail")
        }
        // SENSOR_DELAY_GAME requests frequent samples. onSensorChanged discards those that arrive
        // within the interval.
        return if (sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME) == false) {
            Throwable("register sensor listener fail")
        } else {
            null
        }

    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent) {
        val current = System.currentTimeMillis()
        // lastUpdateTime starts at zero, so the first reading always passes the throttle.
        var timeInterval = (current - lastUpdateTime)
        if (timeInterval < intervalTimes) {
            return
        }
        lastUpdateTime = current
        val x: Float = event.values[0]
        val y: Float = event.values[1]
        val z: Float = event.values[2]

        val deltaX =  x - lastX
        val deltaY = y - lastY
        val deltaZ = z - lastZ

        lastX = x
        lastY = y
        lastZ = z
        // Takes the length of the change vector and divides it by the elapsed milliseconds. For
        // example, deltas of 3, 4 and 0 over 100 ms give 5 / 100 = 0.05.
        var v = Math.sqrt((deltaX * deltaX + deltaY * deltaY).toDouble() + deltaZ * deltaZ) / timeInterval
        // US symbols guarantee a dot separator, so toFloat can parse the text. For example,
        // 0.04567 becomes "0.046" and then 0.046.
        acceleratedSpeed = DecimalFormat("#0.000", DecimalFormatSymbols(Locale.US)).format(v).toFloat()
        LogUtils.e("AccSensorService:$acceleratedSpeed")

    }

    override fun onHostDestroy() {
        onStopJob()
    }

    /**
     * true resumes emission and false pauses it. compareAndSet makes each transition run once, and
     * resuming resets the emit baseline so the paused time does not trigger stall re-registration.
     */
    override fun onResume(action: Boolean) {
        if (actionMode == METHOD_START){
            if (action){
                if (canSendFlag.compareAndSet(false, true)){
                    lastSendUpdateTime = System.currentTimeMillis()
                    intervalSendHandleMessage()
                }
            }else{
                if (!action){
                    if (canSendFlag.compareAndSet(true, false)){
                        handle.removeCallbacksAndMessages(null)
                    }
                }
            }
        }
    }

    /**
     * Unlike the stop action, this also unregisters the sensor and zeroes the value. Clearing
     * sensorManager lets a later onStartJob register again.
     */
    fun onStopJob(){
        handle.removeCallbacksAndMessages(null)
        acceleratedSpeed=0f
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    /**
     * KEY_DATA_NAME and METHOD_ACC share the same text, so the read action and the emitted event
     * use the same key.
     */
    companion object {
        private const val KEY_DATA_NAME = "acc"
        private const val METHOD_START = "start"
        private const val METHOD_STOP = "stop"
        private const val METHOD_ACC = "acc"
    }
}
