/*
 * Requests and abandons app-wide music audio focus and forwards focus changes to one listener. A
 * gain calls start; any other change, including a transient loss or ducking, calls pause. The
 * listener is only stored by requestTheAudioFocus, so that call must come before any focus change
 * arrives.
 */
package com.lanmenex.smartlife.device.utils;

import android.content.Context;
import android.media.AudioManager;

import com.blankj.utilcode.util.Utils;

/**
 * 取得音频焦点 (看直播时): 失去焦点时 pause, 重新得到时 start.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    public interface AudioListener {
        void start();

        void pause();
    }

    private AudioListener mListener;

    public int requestTheAudioFocus(AudioListener listener) {
        mListener = listener;
        AudioManager am = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        // Returns the AudioManager result code; the listener is kept even when focus is not
        // granted.
        return am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void releaseTheAudioFocus() {
        ((AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            mListener.start();
        } else {
            mListener.pause();
        }
    }
}
