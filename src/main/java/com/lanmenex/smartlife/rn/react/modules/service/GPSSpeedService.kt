/*
 * Tracks speed from GPS fixes, pushes it to the React Native side every interval, and answers
 * one-off reads. doAction dispatches start, stop and read. Start calls onStartJob, which registers
 * a satellite status listener and GPS location updates at the interval, then arms the tick on a
 * dedicated handler thread. The status listener counts strong-signal satellites into
 * satellite_count, and the location listener stores a km/h speed in locationSpeed only while that
 * count is at least one. The handler emits locationSpeed and re-arms while canSendFlag holds, and
 * stop or onHostDestroy removes both listeners and clears locationManager.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.HashMap
import java.util.Locale

//通过GPS获取速度的服务
@SuppressLint("MissingPermission")
class GPSSpeedService : BaseINativeService() {

    override val name: String
        get() = "GPSLocation"
    /**
     * A non-null value marks active registration. onStartJob returns early while it is set, and
     * onDestroy clears it.
     */
    private var locationManager: LocationManager? = null

    /**
     * Cancels pending ticks before queuing one, so one emit is queued at a time. An interval of
     * zero or less ends the cycle.
     */
    internal fun intervalSendHandleMessage(){
        if (intervalTimes > 0){
            handle.removeCallbacksAndMessages(null)
            handle.sendEmptyMessageDelayed(0,intervalTimes)
        }
    }

    /**
     * Created lazily on a HandlerThread named after the service. Each tick emits the current speed
     * and re-arms only while canSendFlag is true; there is no stall check here.
     */
    private val handle: Handler by lazy {
        object : Handler(HandlerThread(name).apply { start() }.looper){
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val data = HashMap<String,Any>()
                data["speed"] = locationSpeed
                if (canSendFlag.get()){
                    eventEmit("speed", data)
                    intervalSendHandleMessage()
                }
            }

        }
    }
    /**
     * Number of satellites with SNR of 35 or more in the latest satellite-status event. It stays 0
     * until such an event arrives, which keeps locationSpeed at 0.
     */
    private var satellite_count: Int = 0
    internal var locationSpeed: Float = 0.0f
    /**
     * Passed as the minimum distance to requestLocationUpdates. At zero, updates are not filtered
     * by distance.
     */
    private var minDistance: Float = 0.0f

    /**
     * Checks fine-location permission before querying getGpsStatus. Exceptions from the query are
     * logged rather than propagated.
     */
    private val statusListener: GpsStatus.Listener = GpsStatus.Listener { event ->
            if (ActivityCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return@Listener;
            }
            try {
                locationManager?.apply {
                    val status = getGpsStatus(null)
                    Log.i(TAG, "onGpsStatusChanged   MaxSatellites=" + status?.maxSatellites)
                    status?.apply {
                        updateGpsStatus(event, this)
                    } ?: let {
                        Log.i(TAG, "onGpsStatusChanged   status=null")
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(e)
            }
        }

    override fun onHostDestroy() {
        onStopJob()
    }

    /**
     * Acts only when the last non-read action was start. compareAndSet makes the resume schedule
     * and the pause cancel once per transition, and neither path touches the location listeners.
     */
    override fun onResume(action: Boolean) {
        if (actionMode == METHOD_START){
            if (action){
                if (canSendFlag.compareAndSet(false, true)){
                    intervalSendHandleMessage()
                }
            }else if (!action){
                if (canSendFlag.compareAndSet(true, false)){
                    handle.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    override fun doAction(action: String?, options: ReadableMap?, promise: Promise?) {
        LogUtils.e("action:$action")
        // A read leaves actionMode unchanged, so onResume still sees start after one.
        if (action != METHOD_SPEED) actionMode = action
        when (action) {
            METHOD_SPEED -> {
                promise ?: return
                val data = HashMap<String, Any>()
                data[KEY_DATA_NAME] = locationSpeed
                promise.resolve(success(data))
            }
            METHOD_START -> {
                canSendFlag.set(true)
                // The default here is 1000 ms. The same value sets both the location update time
                // and the emit period.
                intervalTimes = options?.takeIf { it.hasKey("interval") }?.getInt("interval")?.toLong() ?: 1000
                val startError = onStartThing()
                promise ?: return
                // canSendFlag is already set and the tick already scheduled by this point, so
                // ticks keep emitting the stored speed even when the promise is rejected.
                if (startError != null) {
                    promise.reject(startError)
                    return
                }
                promise.resolve(success())
            }
            METHOD_STOP -> {
                canSendFlag.set(false)
                handle.removeCallbacksAndMessages(null)
                // Unlike stop in the accelerometer service, this also removes the listeners and
                // zeroes the speed, so a later start registers from scratch.
                onStopJob()
                promise ?: return
                promise.resolve(success())
            }
            else -> promise?.resolve(failed(400, "action not find"))
        }
    }

    /**
     * Schedules the tick without resetting any timestamp, and passes the registration error back
     * for doAction to reject with.
     */
    fun onStartThing(): Throwable?{
        val re = onStartJob()
        intervalSendHandleMessage()
        return re
    }

    /**
     * Returns null early when already registered. A SecurityException is kept in temp, and an
     * error is returned only when the GPS provider also reports disabled; with GPS enabled the
     * result is null even after an exception.
     */
    fun onStartJob():Throwable?{
        if (null != locationManager) {
            return null
        }
        locationManager =  getLocationManager()
        if (null == locationManager)
            return Throwable("location service is null")
        // getBestProvider is only logged here. Updates are requested from GPS_PROVIDER.
        Log.i(TAG, "requestLocationUpdate bestProvider:" + locationManager?.getBestProvider(criteria, true))
        var temp: Throwable? = null
        try {
            locationManager?.addGpsStatusListener(statusListener)
            locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, this@GPSSpeedService.intervalTimes, minDistance, this@GPSSpeedService.mLocationListener)
        } catch (e: SecurityException) {
            temp = e
            Log.e(TAG, "requestLocationUpdate: error=$e")
            e.printStackTrace()
        }

        if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
            Log.e(TAG, "requestLocationUpdate: gps disable,maybe need gps permission")
            return if (null == temp) {
                Throwable("location service is null")
            } else {
                temp
            }
        }
        return null
    }

    /**
     * Clearing happens in finally, so locationManager becomes null and the speed zero even when
     * removal throws. When locationManager is already null, only the tick is cancelled.
     */
    fun onStopJob() {
        handle.removeCallbacksAndMessages(null)
        locationManager?.apply {
            try {
                removeUpdates(mLocationListener)
                removeGpsStatusListener(statusListener)
            } catch (e: SecurityException) {
                e.message?.apply {
                    Log.e(TAG, this)
                }
            } finally {
                onDestroy()
            }
        }
    }

    public fun onStopThing() {
        onStopJob()
    }

    private fun onDestroy() {
        locationManager = null
        locationSpeed = 0.0f
    }

    /**
     * Permission is rechecked on each fix. Without it the fix is ignored and the previous speed
     * remains.
     */
    private val mLocationListener: LocationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                if (ActivityCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // With no strong satellite counted, the speed is forced to 0, so a fix reported
                // before any such satellite is seen reads as stationary.
                if (satellite_count < 1) {
                    locationSpeed = 0.0f
                    return
                } else {
                    // Location.speed is in metres per second, and multiplying by 3.6 gives km/h.
                    // The result is rounded to one decimal with a dot separator, so 2.5 m/s gives
                    // 9.0.
                    locationSpeed = DecimalFormat("#0.0", DecimalFormatSymbols(Locale.US)).format(location.speed * 3.6).toFloat()
                }
                Log.i(TAG, "onLocationChanged: speed=$locationSpeed")
                Log.i(TAG, "onLocationChanged: satellite_count=" + satellite_count)
            }

            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                if (status == LocationProvider.OUT_OF_SERVICE) {
                    Log.d(TAG, "gps status: out of service")
                } else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                    Log.d(TAG, "gps status: temporarily unavailable")
                } else if (status == LocationProvider.AVAILABLE) {
                    Log.d(TAG, "gps status: available")
                }
            }

            override fun onProviderEnabled(provider: String) {
                Log.d(TAG, "GPS onProviderEnabled")
            }

            override fun onProviderDisabled(provider: String) {
                Log.d(TAG, "GPS onProviderDisabled")
            }
        }

    /**
     * Returns the stored manager, or fetches LOCATION_SERVICE from the application context and
     * stores it in the field.
     */
    private fun getLocationManager(): LocationManager? {
        if (null == locationManager) {
            locationManager = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (null == mLocationListener) {
                Log.e(TAG, "requestLocationUpdate: create LocationManager intance fail")
            }
        }
        return locationManager
    }

    /**
     * Only satellite-status events update the count; other events leave it as it was. The loop
     * ends when the satellites run out or i exceeds maxSatellites.
     */
    private fun updateGpsStatus(event: Int, status: GpsStatus?) {
        if (null != status && event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            var i = 0
            val maxSatellites = status.maxSatellites
            val iterator = status.satellites.iterator()
            while (iterator.hasNext() && i <= maxSatellites) {
                val it = iterator.next()
                if (it.snr >= 35.0f) {
                    i++
                    Log.i(TAG, "updateGpsStatus   snr=" + it.snr)
                }
            }
            satellite_count = i
        }
    }

    /**
     * Built fresh on each read. It is used only to log the best provider in onStartJob.
     */
    private val criteria: Criteria
        get() {
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_FINE
            criteria.isAltitudeRequired = true
            criteria.isBearingRequired = false
            criteria.isSpeedRequired = true
            criteria.isCostAllowed = false
            criteria.powerRequirement = Criteria.POWER_HIGH
            return criteria
        }

    private fun rad(d: Double): Double {
        return d * Math.PI / 180.0
    }

    companion object {
        private const val TAG = "GPSLocationSpeedService"
        private const val EARTH_RADIUS = 6378137.0
        private const val KEY_DATA_NAME = "speed"
        private const val METHOD_START = "start"
        private const val METHOD_STOP = "stop"
        private const val METHOD_SPEED = "speed"
    }
}
