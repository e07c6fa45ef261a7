/*
 * LoadSir state that shows the empty layout in place of the registered target.
 */
package com.lanmenex.smartlife.common.core.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.lanmenex.smartlife.common.R;

public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_view;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true consumes the tap, so LoadSir does not pass it to the reload listener.
        return true;
    }
}
