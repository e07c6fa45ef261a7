/*
 * A plain holder of network parameters with public fields and no initial values. Both maps stay
 * null until the caller assigns them.
 */
package com.talsarex.ble.mesh.base.foundation;

import android.util.SparseArray;

/**
 * The network the engine works in: keys, IV index, sequence number and the local address.
 */
public class MeshConfiguration {
    /** device keys by the nodes' unicast addresses */
    public SparseArray<byte[]> deviceKeyMap;
    public int netKeyIndex;
    public byte[] networkKey;
    /** application keys by key index */
    public SparseArray<byte[]> appKeyMap;
    public int ivIndex;
    public int sequenceNumber;
    public int localAddress;
}
