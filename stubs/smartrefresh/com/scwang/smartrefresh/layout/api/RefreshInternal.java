// Stands in for com.scwang.smartrefresh:SmartRefreshLayout 1.x (not served; v2 moved to com.scwang.smart.refresh): what a header or footer does.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {

    /** The view shown above (header) or below (footer) the content while it works. */
    View getView();

    /** Refreshing or loading has started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Refreshing or loading has finished; returns how long (ms) the view stays to show that. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
