/*
 * Runnable that records 16 kHz mono 16-bit microphone audio and hands each filled buffer to
 * MediaControl's pushAudioData with the protocol type chosen at construction. Run it on its own
 * thread; it goes on until stopAcquisition clears the flag, the thread is interrupted, or
 * recording fails, and a failure is reported once through the optional error callback.
 */
package com.galsania.avlib.ctrl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.galsania.avlib.basemedia.MediaControl;

/**
 * 对讲采集：在线程中录麦克风 PCM（16 位单声道）并推给底层；stopAcquisition 或中断线程后结束
 */
public class AudioAcquisition implements Runnable {

    public enum AudioSamplingFrequencyType {
        Intercom_16(16000);

        /**
         * Sample rate in Hz, used both for the minimum buffer size and for the AudioRecord itself.
         */
        private final int frequency;

        AudioSamplingFrequencyType(int frequency) {
            this.frequency = frequency;
        }
    }

    public interface AudioErrorCallBack {
        //type: AudioRecord 的错误码
        void onAudioError(int type);
    }

    private final Context context;
    private final AudioSamplingFrequencyType frequencyType;
    private final MediaControl.AgreementType agreementType;
    private AudioErrorCallBack audioErrorCallBack;
    /**
     * volatile because stopAcquisition is called from another thread than the one in run's loop.
     */
    private volatile boolean isRunning;

    public AudioAcquisition(Context context, AudioSamplingFrequencyType frequencyType, MediaControl.AgreementType agreementType) {
        this.context = context;
        this.frequencyType = frequencyType;
        this.agreementType = agreementType;
    }

    public void setAudioErrorCallBack(AudioErrorCallBack audioErrorCallBack) {
        this.audioErrorCallBack = audioErrorCallBack;
    }

    public void stopAcquisition() {
        isRunning = false;
    }

    @Override
    public void run() {
        // Set at the start, so a stopAcquisition call made before run begins is overwritten and
        // does not stop it.
        isRunning = true;
        // Without the permission no AudioRecord is created; the callback gets
        // ERROR_INVALID_OPERATION.
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            error(AudioRecord.ERROR_INVALID_OPERATION);
            return;
        }
        // The buffer is exactly this minimum size, so each read returns at most that many bytes.
        int size = AudioRecord.getMinBufferSize(frequencyType.frequency, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, frequencyType.frequency,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        try {
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                error(AudioRecord.ERROR_INVALID_OPERATION);
                return;
            }
            record.startRecording();
            byte[] buffer = new byte[size];
            while (isRunning && !Thread.currentThread().isInterrupted()) {
                // read blocks until data arrives; a negative count is an AudioRecord error code
                // and ends capture through error().
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) {
                    error(read);
                    return;
                }
                // Only the first read bytes are valid, and the same buffer is refilled on the next
                // pass, so pushAudioData must use or copy it before returning.
                MediaControl.getInstance().pushAudioData(buffer, read, agreementType);
            }
        } finally {
            // Runs on every exit, including the error returns, so the recorder is always released.
            record.release();
        }
    }

    private void error(int type) {
        // Clears the flag and calls back on the capture thread; with no callback set the error is
        // dropped.
        isRunning = false;
        if (audioErrorCallBack != null) {
            audioErrorCallBack.onAudioError(type);
        }
    }
}
