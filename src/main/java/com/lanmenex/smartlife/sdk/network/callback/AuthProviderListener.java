/*
 * Adds no methods; it is a typed alias of the two-method HTTP callback.
 */
package com.lanmenex.smartlife.sdk.network.callback;

public interface AuthProviderListener<T> extends WCloudHttpCallback<T> {

}
