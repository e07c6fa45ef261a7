/*
 * Pairs a device UUID with its OOB bytes; both start null.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

/**
 * 未配网设备的 static OOB
 */
public class OOBPair implements Serializable {
    public byte[] deviceUUID;
    public byte[] oob;
}
