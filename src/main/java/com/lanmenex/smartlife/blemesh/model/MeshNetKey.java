/*
 * Network key record exposing its name, index and key bytes through MeshKey; app keys refer to it
 * by this index. getKey returns the stored array itself.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

/**
 * 网络秘钥
 */
public class MeshNetKey implements MeshKey, Serializable {
    public String name;
    public int index;
    public byte[] key;

    public MeshNetKey(String name, int index, byte[] key) {
        this.name = name;
        this.index = index;
        this.key = key;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public byte[] getKey() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }
}
