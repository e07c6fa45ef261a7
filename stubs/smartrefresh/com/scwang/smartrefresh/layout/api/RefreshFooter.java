// Stands in for com.scwang.smartrefresh:SmartRefreshLayout 1.x (not served; v2 moved to com.scwang.smart.refresh).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
