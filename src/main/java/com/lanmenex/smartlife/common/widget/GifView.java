/*
 * Image view that decodes a resource with ImageDecoder and starts playback when the result is
 * animated. Any decode failure falls back to the ordinary setImageResource path.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;

/**
 * 播放 GIF 的 ImageView：资源是动图（raw 下的 gif）时循环播放，普通图片直接显示。
 */
public class GifView extends AppCompatImageView {

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        Drawable drawable;
        try {
            drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
        } catch (IOException | RuntimeException e) {
            setImageResource(resId);
            return;
        }
        setImageDrawable(drawable);
        // Animated drawables from ImageDecoder stay on their first frame until start is called.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
