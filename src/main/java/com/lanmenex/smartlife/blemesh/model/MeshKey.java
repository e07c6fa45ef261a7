/*
 * Common accessors for a mesh key's index, raw bytes and name.
 */
package com.lanmenex.smartlife.blemesh.model;

/**
 * 网络秘钥和应用秘钥的公共接口
 */
public interface MeshKey {

    int getIndex();

    byte[] getKey();

    String getName();
}
