/*
 * Supplies the LoadSir loading and empty callbacks that BaseFragment registers; implementers can
 * override either factory to use other layouts.
 */
package com.lanmenex.smartlife.common.core;

import com.kingja.loadsir.callback.Callback;
import com.lanmenex.smartlife.common.core.callback.EmptyCallback;
import com.lanmenex.smartlife.common.core.callback.LoadingCallback;

public interface IStateView {

    /**
     * Interface fields, so these are implicitly public static final.
     */
    Class<? extends Callback> loadingCallbackClass = LoadingCallback.class;
    Class<? extends Callback> emptyCallbackClass = EmptyCallback.class;

    default Callback createLoadingView() {
        return new LoadingCallback();
    }

    default Callback createEmptyView() {
        return new EmptyCallback();
    }
}
