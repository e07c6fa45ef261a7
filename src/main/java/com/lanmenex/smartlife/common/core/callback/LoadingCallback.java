/*
 * LoadSir state whose view is inflated from layout_loading when loading is shown.
 */
package com.lanmenex.smartlife.common.core.callback;

import com.kingja.loadsir.callback.Callback;
import com.lanmenex.smartlife.common.R;

/**
 * Loading state page for LoadSir.
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
