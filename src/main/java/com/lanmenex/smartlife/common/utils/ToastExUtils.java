/*
 * Shows a centred toast built from R.layout.toast_layout, with an icon chosen by type and a
 * message given as text or as a string resource id. Every public overload funnels into the
 * four-argument CustomSetting. A missing context is replaced by the application from
 * Utils.getApp(), and any exception while building or showing the custom view falls back to a
 * plain short toast with the same text.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;

import com.blankj.utilcode.util.Utils;
import com.lanmenex.smartlife.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Toast工具类
 */
public class ToastExUtils {

    /**
     * Source-only check that callers pass one of the four type constants; at runtime any int is
     * accepted.
     */
    @IntDef({SUCCESS, FAIL, HINT, NOT_NETWORK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastType {
    }

    public static final int SUCCESS = 0;//成功
    public static final int FAIL = 1;//失败
    public static final int HINT = 2;//提示
    public static final int NOT_NETWORK = 3;//没有网络


    /**
     * 显示toast，内容为String。SHORT
     *
     * @param type
     * @param msg
     */
    public static void showCustomToast(@ToastType int type, String msg) {
        // A null context here makes CustomSetting use the application context.
        CustomSetting(null, type, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示toast，内容为String。LONG
     *
     * @param type
     * @param msg
     */
    public static void showLongCustomToast(@ToastType int type, String msg) {
        CustomSetting(null, type, msg, Toast.LENGTH_LONG);
    }

    /**
     * 显示toast，内容为int。SHORT
     *
     * @param type
     * @param msg
     */
    public static void showCustomToast(@ToastType int type, int msg) {
        // The int is a string resource id, resolved against the application context.
        CustomSetting(type, msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示toast，内容为int。LONG
     *
     * @param type
     * @param msg
     */
    public static void showLongCustomToast(@ToastType int type, int msg) {
        CustomSetting(type, msg, Toast.LENGTH_LONG);
    }


    public static void showCustomToast(Context context, @ToastType int type, int msg) {
        // The resource is resolved with the given context, which therefore must not be null.
        CustomSetting(context, type, context.getString(msg), Toast.LENGTH_SHORT);
    }

    public static void showLongCustomToast(Context context, @ToastType int type, int msg) {
        CustomSetting(context, type, context.getString(msg), Toast.LENGTH_LONG);
    }


    /**
     * Resolves a string resource against the application before delegating; a bad id throws here,
     * outside the fallback below.
     */
    private static void CustomSetting(@ToastType final int type, final int massage, final int duration) {

        Context context = Utils.getApp();
        CustomSetting(context, type, context.getString(massage), duration);

    }

    private static void CustomSetting(Context context, @ToastType final int type, final String massage, final int duration) {
        try {
            if (context == null) {
                context = Utils.getApp();
            }

            // The layout must contain iv_toast and tv_toast; a missing view causes an exception
            // that ends in the plain-toast fallback.
            View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
            ImageView iv_toast = layout.findViewById(R.id.iv_toast);
            switch (type) {
                case SUCCESS:
                    iv_toast.setImageResource(R.drawable.ic_success);
                    break;
                case FAIL:
                    iv_toast.setImageResource(R.drawable.ic_failed);
                    break;
                case HINT:
                    iv_toast.setImageResource(R.drawable.ic_warning);
                    break;
                case NOT_NETWORK:
                    iv_toast.setImageResource(R.drawable.ic_not_network);
                    break;
                // Unknown type values get the same warning icon as HINT.
                default:
                    iv_toast.setImageResource(R.drawable.ic_warning);
                    break;
            }
            TextView tv_toast = layout.findViewById(R.id.tv_toast);
            tv_toast.setText(massage);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, massage, Toast.LENGTH_SHORT).show();
        }
    }

}
