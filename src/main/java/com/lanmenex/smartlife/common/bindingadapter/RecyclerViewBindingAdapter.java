/*
 * Adds a CommonDividerItemDecoration to the RecyclerView, using vertical orientation only when the
 * string equals "vertical" exactly; any other value, null included, gives horizontal.
 */
package com.lanmenex.smartlife.common.bindingadapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenex.smartlife.common.widget.recycleview.CommonDividerItemDecoration;

/**
 * @description: RecyclerView DataBinding adapter
 */
public class RecyclerViewBindingAdapter {

    public static void addItemDecoration(RecyclerView recyclerView, String orientation) {
        recyclerView.addItemDecoration(
                new CommonDividerItemDecoration(recyclerView.getContext(), TextUtils.equals(orientation, "vertical") ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL));
    }
}
