/*
 * A named bucket with a string id that collects items in insertion order. The share screens use it
 * to group entries under a house or a sharing account.
 */
package com.lanmenex.smartlife.user.share.data;

import java.util.ArrayList;
import java.util.List;

public class ShareItemEntity<T> {
    private final String name;
    private final String id;
    private List<T> mShareInfoList;

    public ShareItemEntity(String name, String id) {
        this.name = name;
        this.id = id;
        mShareInfoList = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    /**
     * Rebuilds the list if it is null, so addItem never adds to a null list.
     */
    public List<T> getShareInfoList() {
        if (mShareInfoList == null) {
            mShareInfoList = new ArrayList<>();
        }
        return mShareInfoList;
    }

    public String getId() {
        return id;
    }

    public void addItem(T item) {
        getShareInfoList().add(item);
    }
}
