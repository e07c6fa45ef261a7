/*
 * Keeps the VideoView and Context it is built with and, as a touch listener, returns true for
 * every event, which tells Android the touch was consumed.
 */
package com.lanmenex.smartlife.common.widget.videoview;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 播放器控制层
 */
public class VideoViewControl implements View.OnTouchListener {

    private VideoView videoView;
    private Context context;
    private Handler handler = new Handler();

    public  VideoViewControl(VideoView videoView, Context context) {
        this.videoView = videoView;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
