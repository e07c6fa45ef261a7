/*
 * Holds one model's publication settings and converts them to and from the Config Model
 * Publication payload. toBytes writes 11 bytes for SIG models and 13 for vendor models, and
 * fromBytes tells the two apart by length. createDefault fills in fixed defaults and turns a
 * period in milliseconds into the one-byte step and resolution form.
 */
package com.talsarex.ble.mesh.base.entity;

import com.talsarex.ble.mesh.base.core.MeshUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Publication settings of a model, as carried by Config Model Publication Set/Status.
 */
public class ModelPublication {
    public int elementAddress;
    public int publishAddress;
    public int appKeyIndex;
    /**
     * Stored at bit 12 of the key-index field, so only 0 or 1 round-trips.
     */
    public int credentialFlag;
    public int ttl;
    /** period as sent: bits 0-5 number of steps, bits 6-7 step resolution */
    public int period;
    /**
     * createDefault leaves this at 0.
     */
    public int retransmit;
    public int modelId;
    public boolean sig;

    /**
     * Publication with the default TTL, the given period in milliseconds and no retransmission.
     */
    public static ModelPublication createDefault(int elementAddress, int publishAddress, int appKeyIndex,
                                                 long periodMillis, int modelId, boolean sig) {
        ModelPublication publication = new ModelPublication();
        publication.elementAddress = elementAddress;
        publication.publishAddress = publishAddress;
        publication.appKeyIndex = appKeyIndex;
        // Credential flag 1 and TTL 0xFF are fixed here, and retransmit stays 0. Callers can
        // change the public fields afterwards.
        publication.credentialFlag = 1;
        publication.ttl = 0xFF;
        publication.period = encodePeriod(periodMillis);
        publication.modelId = modelId;
        publication.sig = sig;
        return publication;
    }

    /**
     * Smallest resolution (100 ms, 1 s, 10 s, 10 min) whose 63 steps hold the period: 30 s is 30
     * steps of 1 s.
     */
    private static int encodePeriod(long millis) {
        long[] resolutions = {100, 1000, 10 * 1000, 10 * 60 * 1000};
        for (int i = 0; i < resolutions.length; i++) {
            // Integer division rounds down, so 150 ms becomes one 100 ms step. Example for 30 s:
            // 300 steps of 100 ms is too many, but 30 steps of 1 s fits, giving 30 | 1 << 6 = 94.
            long steps = millis / resolutions[i];
            if (steps <= 0x3F) {
                return (int) steps | (i << 6);
            }
        }
        // Periods beyond 63 steps of 10 minutes are capped at that maximum, 0xFF.
        return 0x3F | (3 << 6);
    }

    public byte[] toBytes() {
        // The key index keeps its low 12 bits and the credential flag sits at bit 12, so index 3
        // with flag 1 gives 0x1003.
        ByteBuffer buffer = ByteBuffer.allocate(sig ? 11 : 13).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) elementAddress)
                .putShort((short) publishAddress)
                .putShort((short) ((appKeyIndex & 0x0FFF) | (credentialFlag << 12)))
                .put((byte) ttl)
                .put((byte) period)
                .put((byte) retransmit);
        if (sig) {
            buffer.putShort((short) modelId);
        } else {
            // Vendor model ids take all 4 bytes.
            buffer.putInt(modelId);
        }
        return buffer.array();
    }

    public static ModelPublication fromBytes(byte[] data) {
        ByteOrder le = ByteOrder.LITTLE_ENDIAN;
        ModelPublication publication = new ModelPublication();
        publication.elementAddress = MeshUtils.bytes2Integer(data, 0, 2, le);
        publication.publishAddress = MeshUtils.bytes2Integer(data, 2, 2, le);
        int keyAndFlag = MeshUtils.bytes2Integer(data, 4, 2, le);
        publication.appKeyIndex = keyAndFlag & 0x0FFF;
        publication.credentialFlag = (keyAndFlag >> 12) & 1;
        publication.ttl = data[6] & 0xFF;
        publication.period = data[7] & 0xFF;
        publication.retransmit = data[8] & 0xFF;
        // Any length other than 11 counts as vendor. 11 bytes give a 2-byte model id, and 13 bytes
        // a 4-byte one.
        publication.sig = data.length == 11;
        publication.modelId = MeshUtils.bytes2Integer(data, 9, data.length - 9, le);
        return publication;
    }
}
