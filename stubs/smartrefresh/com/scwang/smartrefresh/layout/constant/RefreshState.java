// Stands in for com.scwang.smartrefresh:SmartRefreshLayout 1.x (not served; v2 moved to com.scwang.smart.refresh): the layout's state.
package com.scwang.smartrefresh.layout.constant;

/**
 * Three states only; the library's enum also has pull, release and finish states, which this
 * layout skips.
 */
public enum RefreshState {
    None, Refreshing, Loading
}
