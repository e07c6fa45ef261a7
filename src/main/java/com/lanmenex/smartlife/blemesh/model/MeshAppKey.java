/*
 * Application key record exposing its name, index and key bytes through MeshKey; boundNetKeyIndex
 * ties it to the network key with that index. getKey returns the stored array itself.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

/**
 * 应用秘钥, 绑定在 boundNetKeyIndex 的网络秘钥上
 */
public class MeshAppKey implements MeshKey, Serializable {
    public String name;
    public int index;
    public byte[] key;
    public int boundNetKeyIndex;

    public MeshAppKey(String name, int index, byte[] key, int boundNetKeyIndex) {
        this.name = name;
        this.index = index;
        this.key = key;
        this.boundNetKeyIndex = boundNetKeyIndex;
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
