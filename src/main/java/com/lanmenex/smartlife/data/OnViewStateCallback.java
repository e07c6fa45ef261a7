/*
 * A one-method callback that receives a ViewState carrying a typed load result.
 */
package com.lanmenex.smartlife.data;

public interface OnViewStateCallback<T> {
    void onCallback(ViewState<T> viewState);
}
