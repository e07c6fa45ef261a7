/*
 * Collects optional light settings through setters, where null means absent, and turns them into a
 * little-endian command payload. toParamBytes first runs build, which derives a packed colour
 * value and the flags byte. The payload is a 2-byte address and the control byte, followed by an
 * optional 3-byte colour and an optional 3-byte delay.
 */
package com.talsarex.ble.mesh.base.entity;

import androidx.core.graphics.ColorUtils;

import com.talsarex.ble.mesh.base.util.Arrays;
import com.talsarex.ble.utils.MeshLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DeviceParam {
    private int address;
    private Integer onOffValue;
    private Integer delayValue;
    private Integer model;
    private Integer color;
    private Integer whiteBr;
    private Integer whiteCtl;

    /**
     * Only build sets this, and build never clears it, so a value from an earlier call stays in
     * place if model later becomes null or colour is missing.
     */
    private Integer colorValue;
    // bit0: color present, bit1: delay present, bit2: on/off present, bit7: on
    private byte control = 0b00000000;

    public void setAddress(int address) {
        this.address = address;
    }

    public void setOnOffValue(Integer onOffValue) {
        this.onOffValue = onOffValue;
    }

    public void setDelayValue(Integer delayValue) {
        this.delayValue = delayValue;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setWhiteBr(Integer whiteBr) {
        this.whiteBr = whiteBr;
    }

    public void setWhiteCtl(Integer whiteCtl) {
        this.whiteCtl = whiteCtl;
    }

    public Integer getWhiteBr() {
        return whiteBr;
    }

    public Integer getWhiteCtl() {
        return whiteCtl;
    }

    public Integer getColor() {
        return color;
    }

    public Integer getDelayValue() {
        return delayValue;
    }

    public Integer getOnOffValue() {
        return onOffValue;
    }

    public Integer getModel() {
        return model;
    }

    private void build() {
        if (model != null) {
            if (model == 0) {
                int warmWhite = whiteBr == null ? 0 : whiteBr;
                int coldWhite = whiteCtl == null ? 0 : whiteCtl;
                // Warm white goes in bits 0-6 and cold white starts at bit 7. For example, 50 and
                // 30 give 50 | 3840 = 3890.
                colorValue = warmWhite | coldWhite << 7;
            } else if (model == 1) {
                if (color != null) {
                    float[] hsl = new float[3];
                    ColorUtils.colorToHSL(color, hsl);
                    // Lightness×100 goes in bits 0-6, saturation×100 in bits 7-13, hue degrees in
                    // bits 14-22, and the model in bit 23. For pure red (hue 0, sat 1, light 0.5)
                    // that gives 50 + 12800 + 8388608 = 0x803232.
                    colorValue = (int) (hsl[2] * 100) | (int) (hsl[1] * 100) << 7 | (int) (hsl[0]) << 14 | model << 23;
                }
            }
        }

        // The flags are reset because they are built with +=, and a second toParamBytes call would
        // otherwise add them twice.
        control = 0b00000000;
        if (onOffValue != null) {
            if (onOffValue == 0) {
                control += 0b00000100;
            } else {
                control += 0b10000100;
            }
        }
        if (colorValue != null) {
            control += 0b00000001;
        }
        if (delayValue != null) {
            control += 0b00000010;
        }
    }

    public byte[] toParamBytes() {
        build();
        // The size is 3 for the base, plus 3 for each optional field, so at most 9.
        ByteBuffer byteBuffer = ByteBuffer.allocate(3 + (delayValue != null ? 3 : 0) + (colorValue != null ? 3 : 0))
                .order(ByteOrder.LITTLE_ENDIAN);

        // Only the low 16 bits of the address are sent, low byte first.
        byteBuffer.put((byte) address);
        byteBuffer.put((byte) (address >> 8));

        byteBuffer.put(control);

        if (colorValue != null) {
            // The low 24 bits are written least significant first, so red's 0x803232 becomes 32 32
            // 80.
            byteBuffer.put((byte) (colorValue & 0xff));
            byteBuffer.put((byte) (colorValue >> 8));
            byteBuffer.put((byte) (colorValue >> 16));
        }

        // Any delay bits above 24 are dropped.
        if (delayValue != null) {
            byteBuffer.put((byte) (delayValue & 0xff));
            byteBuffer.put((byte) (delayValue >> 8));
            byteBuffer.put((byte) (delayValue >> 16));
        }
        MeshLogger.e("------" + Arrays.bytesToHexString(byteBuffer.array(), ":"));

        return byteBuffer.array();
    }
}
