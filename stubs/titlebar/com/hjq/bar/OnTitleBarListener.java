// Stands in for com.hjq:titlebar (TitleBar 6-8, not served): the title bar's click listener.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
