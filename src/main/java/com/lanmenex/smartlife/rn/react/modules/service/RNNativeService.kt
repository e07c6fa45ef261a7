/*
 * Android Service that hosts the native features JS talks to and keeps the process in the
 * foreground while they run. Each feature is registered under its name at construction. doAction
 * looks a feature up by the request's "name" and forwards the method and options, and the first
 * such call starts a silent looping MediaPlayer plus an ongoing notification. Clients reach the
 * instance through MyBinder. OTA events from EventBus are passed to every feature's onResume, and
 * onDestroy stops playback and tears every feature down.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager

import com.blankj.utilcode.util.LogUtils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.data.event.SingleOTAEvent
import com.lanmenex.smartlife.rn.R
import com.lanmenex.smartlife.rn.react.ReactActivity

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

import org.greenrobot.eventbus.Subscribe

@BindEventBus
class RNNativeService : Service() {
    /**
     * Switched once by the first doAction, so the foreground setup runs only once per service
     * instance.
     */
    var createFlag = AtomicBoolean(false)
    /**
     * Used both as the foreground notification id and as the argument to stopSelf.
     */
    val notifyID = 1111
    private var mMediaPlayer: MediaPlayer? = null

    /**
     * Keyed by each feature's name; a later feature with the same name would replace an earlier
     * one.
     */
    private val services = HashMap<String, INativeIntentService>()

    /**
     * Runs during construction, before onCreate, so the map is filled before any client can bind.
     */
    init {
        for (nativeService in getNativeServices()) {
            services[nativeService.name] = nativeService
        }
    }

    private fun getNativeServices(): List<INativeIntentService> {
        return listOf(RecordService(), AccSensorService(),GPSSpeedService())
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder {
        return MyBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopSelf(notifyID)
        stopMusic()
        // Each feature releases its own resources (RecordService stops its recorder) before the
        // map is emptied.
        for (mutableEntry in services.entries) {
            mutableEntry.value.onHostDestroy()
        }
        services.clear()
    }

    fun onCatalystInstanceDestroy() {

    }

    fun onHostDestroy() {
    }


    /**
     * Locks on the service so concurrent calls reach the features one at a time. A missing or
     * unknown "name" finds no feature, and the call is skipped. Example: {name: "SoundDecibel",
     * method: "start", options: {interval: 500}} reaches RecordService.doAction("start", ...).
     */
    fun doAction(params: ReadableMap, promise: Promise?) = synchronized(this) {
        LogUtils.e("doAction--${params.getString("method")}")
        services.get(if (params.hasKey("name")) params.getString("name") ?: "" else "")?.doAction(
            action = params.getString("method"),
            options = params.getMap("options"),
            promise = promise
        )
        // Only the call that wins the false-to-true switch starts the silent audio and the
        // foreground state; every later call skips this.
        if (createFlag.compareAndSet(false, true)) {
            playMuteMusic()
            startForeground(notifyID, getNotification())
        }
    }



    /**
     * Returned from onBind so a bound client can call getService and then invoke doAction
     * directly.
     */
    inner class MyBinder : Binder() {
        fun getService(): RNNativeService {
            return this@RNNativeService
        }
    }

    /**
     * Passes the OTA flag to every feature so it can resume (true) or pause (false) its periodic
     * work.
     */
    @Subscribe()
    fun onEvent(event: SingleOTAEvent) {
        for (mutableEntry in services.entries) {
            mutableEntry.value.onResume(event.isOTA)
        }
    }

    /**
     * 获取通知栏并设置让服务前台运行
     */
    private fun getNotification(): Notification {
        // Builds the ongoing notification passed to startForeground. From API 26 a notification
        // must name a channel, so the channel is created first.
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder =
            Notification.Builder(this)
        //sdk版本26以上要设置channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    "test_channel_111",
                    "test_channel_111",
                    NotificationManager.IMPORTANCE_HIGH
                )
            manager.createNotificationChannel(channel)
            builder.setChannelId("test_channel_111")
        }

        // Tapping the notification opens ReactActivity.
        val intent = Intent(this, ReactActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(resources.getString(R.string.string_notify_content))
            .setWhen(System.currentTimeMillis())
            .setContentIntent(pendingIntent)
            .setOngoing(true)  //设置常驻,不能滑动删除 不能手动关闭
        return builder.build()
    }

    /*
    循环播放无声音乐
     */
    private fun playMuteMusic() {
        // Releases any previous player first, so a repeated call does not leave the old one
        // playing.
        if (mMediaPlayer != null) {
            stopMusic()
            mMediaPlayer = null
        }
        mMediaPlayer = MediaPlayer()
        //设置声音资源
        setMusicSource()
        if (mMediaPlayer != null) {
            mMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            //开始播放音乐
            mMediaPlayer!!.start()
            // Rewinds to 0 and starts again at each completion, so the silent clip loops.
            mMediaPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { mp ->
                LogUtils.e("setOnCompletionListener")
                mp.pause()
                mp.seekTo(0)
                mp.start()
            })

            // A partial wake lock keeps the CPU running while the player plays.
            mMediaPlayer!!.setWakeMode(
                applicationContext,
                PowerManager.PARTIAL_WAKE_LOCK
            )
        }
    }

    private fun stopMusic() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer!!.release()
            }
        } catch (e: Exception) {
            LogUtils.e("it media stop  fail")
        }
    }

    private fun setMusicSource() {
        try {
            // Loads the "mute.mp3" asset by its file descriptor, offset and length, then prepares
            // synchronously; an IOException is printed and not rethrown.
            val afd = assets.openFd("mute.mp3")
            mMediaPlayer?.let {
                it.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length);
                it.prepare();
            }
        } catch (e: IOException) {
            e.printStackTrace();
        }
    }
}
