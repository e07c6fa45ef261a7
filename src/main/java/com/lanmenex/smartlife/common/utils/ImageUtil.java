/*
 * Starts a Glide request tied to the view, using one drawable as both the loading and the failure
 * image.
 */
package com.lanmenex.smartlife.common.utils;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * 加载网络图片，加载中与失败时显示占位图
 */
public class ImageUtil {

    public static void load(ImageView imageView, @DrawableRes int placeholder, String url) {
        GlideApp.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
