/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a centered AnimatedImageView. The
 * layout calls onStartAnimator when refreshing begins, which starts the spin, and onFinish when it
 * ends, which stops and resets it. The header returns itself as its own view.
 */
package com.lanmenex.smartlife.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lanmenex.smartlife.common.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 首页下拉刷新头：刷新时转动的加载图标。
 */
public class HomeRefreshHeader extends FrameLayout implements RefreshHeader {

    private final AnimatedImageView mLoading;

    public HomeRefreshHeader(Context context) {
        super(context);
        // The icon is a square twice the dp_16 dimension, and dp_10 padding above and below sets
        // the header height around it.
        int size = getResources().getDimensionPixelSize(R.dimen.dp_16) * 2;
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_10);
        setPadding(0, padding, 0, padding);
        mLoading = new AnimatedImageView(context);
        mLoading.setImageResource(R.drawable.ic_loading);
        addView(mLoading, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mLoading.animator(true);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mLoading.animator(false);
        // The returned value is the delay in milliseconds before the layout closes the header, so
        // 0 collapses it immediately.
        return 0;
    }
}
