/*
 * Native feature "SoundDecibel" that samples microphone loudness in decibels. A "start" action
 * records AMR audio to a temp cache file and queues a message on a background HandlerThread. Each
 * message reads the recorder's peak amplitude and converts it with maxAmplitudeToDecibel. It emits
 * a "decibel" event while canSendFlag is set, then requeues itself after intervalTimes ms. "stop"
 * and onResume(false) only pause the events, whereas onStopJob, reached through onHostDestroy,
 * releases the recorder and deletes the file.
 */
package com.lanmenex.smartlife.rn.react.modules.service

import android.annotation.SuppressLint
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap

import java.io.File
import kotlin.math.log10

class RecordService : BaseINativeService() {
    override val name: String
        get() = "SoundDecibel";

    /**
     * A non-null value means recording has been set up; onStartJob uses it as its already-running
     * check.
     */
    var mediaRecorder: MediaRecorder? = null
    private var tempFile: File? = null


    /**
     * Queues the first poll whatever onStartJob returns and hands any start error back to the
     * caller.
     */
    fun onStartThing(): Throwable? {
        val onStartJob = onStartJob()
        intervalSendHandleMessage()
        return onStartJob
    }

    /**
     * Returns the failure instead of throwing, so doAction can reject the promise. Null means the
     * recorder started or was already running.
     */
    fun onStartJob(): Throwable? {
        if (mediaRecorder != null) return null
        var startException: Throwable? = null
        try {
            val recorder = MediaRecorder()
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            tempFile = getTempMediaFile()
            if (tempFile == null) {
                // Returns before mediaRecorder is assigned, so no recorder is kept when no output
                // file exists.
                return RuntimeException("Error while preparing output file in prepareMediaRecorder.")
            }
            recorder.setOutputFile(tempFile!!.path)
            // Assigned before prepare, so onStopJob can still stop and release it if prepare or
            // start throws.
            mediaRecorder = recorder
            try {
                mediaRecorder!!.prepare()
                mediaRecorder!!.start()
            } catch (exception: Exception) {
                LogUtils.e("Media recorder prepare error.", exception)
                startException = exception
            }
            return startException
        } catch (ex: Exception) {
            startException = ex
        }
        return startException
    }


    fun onStopThing() {
        onStopJob()
    }

    fun onStopJob() {
        // Pending polls are cleared first so the handler does not touch the recorder while it is
        // being released.
        handle.removeCallbacksAndMessages(null)
        if (mediaRecorder != null) {
            try {
                mediaRecorder!!.stop() //有可能会立即执行stop操作，mediaRecorder尚处于prepare状态
            } catch (e: RuntimeException) {
                LogUtils.e(e)
            }
            // reset then release frees the native recorder whether or not stop succeeded.
            mediaRecorder!!.reset()
            mediaRecorder!!.release()
        }
        mediaRecorder = null
        // Deletes the recording so that temp files do not pile up in the cache directory.
        if (tempFile != null && tempFile!!.exists()) {
            tempFile!!.delete()
        }
        tempFile = null
    }


    /**
     * 获取临时文件
     */
    private fun getTempMediaFile(): File? {
        var file: File?
        try {
            val cacheDir = Utils.getApp().cacheDir
            // The name starts with "AUD_" plus the current millis, and createTempFile adds a
            // unique part so calls do not clash.
            file = File.createTempFile("AUD_" + System.currentTimeMillis(), ".mp3", cacheDir)
        } catch (e: Exception) {
            LogUtils.e(e.message)
            file = null
        }

        return file
    }


    override fun doAction(action: String?, options: ReadableMap?, promise: Promise?) {
        LogUtils.e("Record:$action")
        when (action) {
            "start" -> {
                canSendFlag.set(true)
                // Polling period in ms comes from options.interval and defaults to 1000. For
                // example, {interval: 250} gives 250L, while 0 or less stops
                // intervalSendHandleMessage from queuing polls.
                intervalTimes = options?.takeIf { it.hasKey("interval") }?.getInt("interval")?.toLong() ?: 1000L


                val startError = onStartThing()

                if (promise == null) return
                if (startError != null) {
                    promise.reject(startError)
                    return
                }
                // Resolves with the JSON from success(): code 200 and empty data.
                promise.resolve(success())
            }
            "stop" -> {
                // Only pauses events and pending polls; the recorder keeps running until
                // onStopJob.
                canSendFlag.set(false)
                handle.removeCallbacksAndMessages(null)
                if (promise == null) return
                promise.resolve(success())
            }
            "decibel" -> {
                // One-off reading of the peak since the previous read, because
                // MediaRecorder.getMaxAmplitude resets on each call, so a poll and this action
                // each reset it for the other.
                if (promise == null) return
                promise.resolve(success(HashMap<String, Any>().apply {
                    put("db", maxAmplitudeToDecibel(maxAmplitude()))
                }))
            }
            else -> {
                // Unknown actions resolve, not reject, with code 400 and data "action not find".
                promise?.resolve(
                    failed(400, "action not find")
                )
            }
        }
    }

    override fun onHostDestroy() {
        onStopJob()
    }

    /**
     * Acts only when actionMode is "start". compareAndSet makes a repeated event of the same value
     * do nothing; for example, two true events queue polling once.
     */
    override fun onResume(action: Boolean) {
        if (actionMode != null && actionMode!!.equals("start")) {
            if (action) {
                if (canSendFlag.compareAndSet(false, true)) {
                    intervalSendHandleMessage()
                }
            } else if (!action) {
                if (canSendFlag.compareAndSet(true, false)) {
                    handle.removeCallbacksAndMessages(null)
                }
            }
        }
    }

    private fun maxAmplitude(): Int {
        // Returns 0 when there is no recorder, which maxAmplitudeToDecibel maps to 0 dB.
        if (mediaRecorder == null) return 0;
        return mediaRecorder!!.maxAmplitude
    }

    @delegate:SuppressLint("HandlerLeak")
    private val handle by lazy {
        var handlerThread = HandlerThread(name)
        handlerThread.start()
        object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                mediaRecorder?.also {
                    try {
                        val ratio: Int = it.maxAmplitude
                        // Readings of 0 or above 1000000 emit nothing, but the finally block still
                        // queues the next poll.
                        if (ratio in 1..1000000) {
                            val db = maxAmplitudeToDecibel(ratio)
                            if (canSendFlag.get()) {
                                eventEmit(
                                    "decibel",
                                    HashMap<String, Any>().apply { put("db", db) })
                            }

                        }
                    } catch (e: Exception) {
                    } finally {
                        // Requeues even after an exception, so polling goes on while a recorder
                        // exists; with mediaRecorder null the block is skipped and the chain ends.
                        intervalSendHandleMessage()
                    }
                }
            }
        }
    }

    fun intervalSendHandleMessage() {
        if (intervalTimes > 0) {
            // Clears any queued message first, so only one poll is pending at a time.
            handle.removeCallbacksAndMessages(null)
            handle.sendEmptyMessageDelayed(0, intervalTimes);
        }
    }

    /**
     * Computes 20·log10 of the amplitude, truncated: 1000 gives 60, and 32767 gives 90 (20 × 4.515
     * = 90.3). Zero or negative input gives 0.
     */
    fun maxAmplitudeToDecibel(maxAmplitude: Int): Int {
        if (maxAmplitude <= 0) return 0
        return (20 * log10(maxAmplitude * 1.0)).toInt();
    }
}
