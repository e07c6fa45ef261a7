/*
 * Serves as the library's DataSplitter for long writes. chunk is asked for index 0, 1, 2 and so
 * on, and returning null ends the message.
 */
package com.talsarex.ble.nrf.data;

import no.nordicsemi.android.ble.data.DataSplitter;

/**
 * Splits into packets of the default ATT payload (23 - 3 = 20 bytes) whatever MTU was granted.
 */
public class MinMtuSplitter implements DataSplitter {
    private static final int MIN_PACKET_SIZE = 20;

    @Override
    public byte[] chunk(byte[] message, int index, int maxLength) {
        // For a 45-byte message with a larger maxLength, index 0 and 1 give 20 bytes each, index 2
        // gives 5, and index 3 gives null. A maxLength under 20 is still respected.
        int size = Math.min(maxLength, MIN_PACKET_SIZE);
        int offset = index * size;
        int length = Math.min(size, message.length - offset);
        if (length <= 0) {
            return null;
        }
        byte[] data = new byte[length];
        System.arraycopy(message, offset, data, 0, length);
        return data;
    }
}
