/*
 * Route interceptor that drops a repeat navigation to the same path within one second and adds a
 * transition animation to each navigation it lets through. All state is read and written under one
 * lock, so concurrent calls are judged one at a time.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.R;

public class ARouterInterceptor implements IInterceptor {

    private Context mContext;

    /**
     * 最后一次导航时间
     */
    private volatile long mLastNavTimes = 0;
    /**
     * 最后一次导航地址
     */
    private volatile String mLastRouterPath = "";

    /**
     * 间隔时间 , 1秒
     */
    private static final long INTERVAL_TIMES = 1000;

    private final Object _lock = new Object();

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        synchronized (_lock) {
            long now = System.currentTimeMillis();
            // Paths are compared ignoring case. A different path is always allowed and restarts
            // the timing.
            if (!TextUtils.isEmpty(mLastRouterPath) && mLastRouterPath.equalsIgnoreCase(postcard.getPath())) {
                long delt = now - mLastNavTimes;
                // A blocked call leaves mLastNavTimes unchanged, so the window runs from the last
                // allowed call: "/a" at 0 ms passes, at 600 ms is interrupted, and at 1100 ms
                // passes again.
                if (delt < 1000) {
                    LogUtils.e("1秒内打开同一个页面");
                    callback.onInterrupt(null);
                } else {
                    mLastRouterPath = postcard.getPath();
                    mLastNavTimes = now;
                    // If init has not set the context yet, no animation is added but navigation
                    // still continues.
                    if (postcard != null && mContext != null) {
                        // The postcard's own animations are used only when both are set (not -1).
                        // Otherwise the default slide animations are added only if no options
                        // bundle exists, so options the caller gave are kept.
                        if (-1 != postcard.getEnterAnim() && -1 != postcard.getExitAnim()) {
                            postcard.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(mContext, postcard.getEnterAnim(), postcard.getExitAnim()));
                        } else if (postcard.getOptionsBundle() == null) {
                            postcard.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.slide_in_right, R.anim.slide_out_left));
                        }
                    }
                    callback.onContinue(postcard);
                }
            } else {
                mLastRouterPath = postcard.getPath();
                mLastNavTimes = now;
                if (postcard != null && mContext != null) {
                    if (-1 != postcard.getEnterAnim() && -1 != postcard.getExitAnim()) {
                        postcard.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(mContext, postcard.getEnterAnim(), postcard.getExitAnim()));
                    } else if (postcard.getOptionsBundle() == null) {
                        postcard.withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.slide_in_right, R.anim.slide_out_left));
                    }
                }
                callback.onContinue(postcard);
            }
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
