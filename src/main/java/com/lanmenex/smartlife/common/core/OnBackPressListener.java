/*
 * Single back-press hook, which BaseFragment implements by returning false.
 */
package com.lanmenex.smartlife.common.core;

public interface OnBackPressListener {
    boolean onBackPressed();
}
