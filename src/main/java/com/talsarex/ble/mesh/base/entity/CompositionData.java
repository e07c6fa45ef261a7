/*
 * Parses Composition Data page 0 into public header fields and a list of elements. It keeps the
 * source array so that updateVersion can patch it and getCpsString can print it. from never fails
 * on short input: too few bytes give an empty object, and truncated element data ends parsing
 * early.
 */
package com.talsarex.ble.mesh.base.entity;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.util.Arrays;

import java.io.Serializable;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Composition Data page 0: CID, PID, VID, CRPL, features (2 bytes each, little-endian), then per
 * element its location, the number of SIG and vendor models and their ids (2 and 4 bytes).
 */
public class CompositionData implements Serializable {
    public int cid;
    public int pid;
    public int vid;
    public int crpl;
    public int features;
    public List<Element> elements = new ArrayList<>();
    /** the bytes it was read from */
    private byte[] raw;

    public static CompositionData from(byte[] data) {
        ByteOrder le = ByteOrder.LITTLE_ENDIAN;
        CompositionData cps = new CompositionData();
        // The caller's array itself is kept, null included, and updateVersion later writes into
        // it.
        cps.raw = data;
        // Fewer than 10 bytes leave every header field 0 and the element list empty.
        if (data == null || data.length < 10) {
            return cps;
        }
        cps.cid = MeshUtils.bytes2Integer(data, 0, 2, le);
        cps.pid = MeshUtils.bytes2Integer(data, 2, 2, le);
        cps.vid = MeshUtils.bytes2Integer(data, 4, 2, le);
        cps.crpl = MeshUtils.bytes2Integer(data, 6, 2, le);
        cps.features = MeshUtils.bytes2Integer(data, 8, 2, le);
        int pos = 10;
        // Each element needs a 4-byte head, so 1 to 3 trailing bytes are ignored.
        while (pos + 4 <= data.length) {
            Element element = new Element();
            element.location = MeshUtils.bytes2Integer(data, pos, 2, le);
            element.sigNum = data[pos + 2] & 0xFF;
            element.vendorNum = data[pos + 3] & 0xFF;
            pos += 4;
            // Stops early when bytes run out, so sigModels may be shorter than sigNum. For
            // example, sigNum 3 with 4 bytes left yields two models.
            for (int i = 0; i < element.sigNum && pos + 2 <= data.length; i++, pos += 2) {
                element.sigModels.add(MeshUtils.bytes2Integer(data, pos, 2, le));
            }
            // Vendor ids are 4 bytes each, read as one little-endian int, and are cut short the
            // same way.
            for (int i = 0; i < element.vendorNum && pos + 4 <= data.length; i++, pos += 4) {
                element.vendorModels.add(MeshUtils.bytes2Integer(data, pos, 4, le));
            }
            cps.elements.add(element);
        }
        return cps;
    }

    public List<Element> getElements() {
        return elements;
    }

    /**
     * Writes vid back into the stored bytes, after a firmware update changed it.
     */
    public void updateVersion() {
        if (raw != null && raw.length >= 6) {
            // Written low byte first to match the little-endian header. For example, vid 0x0102
            // writes 0x02 then 0x01.
            raw[4] = (byte) vid;
            raw[5] = (byte) (vid >> 8);
        }
    }

    /** the composition data as upper-case hex */
    public String getCpsString() {
        return Arrays.bytesToHexString(raw);
    }

    public static class Element implements Serializable {
        public int location;
        public int sigNum;
        public int vendorNum;
        public List<Integer> sigModels = new ArrayList<>();
        public List<Integer> vendorModels = new ArrayList<>();

        /**
         * List.contains compares the boxed Integers by value.
         */
        public boolean containModel(int modelId) {
            return sigModels.contains(modelId) || vendorModels.contains(modelId);
        }
    }
}
