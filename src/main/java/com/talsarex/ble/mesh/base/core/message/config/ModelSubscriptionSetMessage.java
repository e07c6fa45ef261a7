/*
 * Builds subscription add or delete requests through getSimple and serialises them in getParams.
 * SIG models use a 2-byte model id and vendor models use 4 bytes.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Config Model Subscription Add / Delete.
 */
public class ModelSubscriptionSetMessage extends MeshMessage {
    public static final int MODE_ADD = 0;
    public static final int MODE_DELETE = 1;

    private int elementAddress;
    private int address;
    private int modelIdentifier;
    private boolean isSig;

    /**
     * @param mode       MODE_ADD or MODE_DELETE
     * @param eleAdr     element holding the model
     * @param groupAdr   subscription address
     * @param modelId    16-bit SIG model id, or 32-bit vendor model id
     */
    public static ModelSubscriptionSetMessage getSimple(int dst, int mode, int eleAdr, int groupAdr, int modelId, boolean isSig) {
        ModelSubscriptionSetMessage message = new ModelSubscriptionSetMessage();
        message.destinationAddress = dst;
        // Any mode other than MODE_ADD, not only MODE_DELETE, gives the delete opcode.
        message.opcode = (mode == MODE_ADD ? Opcode.CFG_MODEL_SUB_ADD : Opcode.CFG_MODEL_SUB_DEL).getValue();
        message.responseOpcode = Opcode.CFG_MODEL_SUB_STATUS.getValue();
        message.responseMax = 1;
        message.elementAddress = eleAdr;
        message.address = groupAdr;
        message.modelIdentifier = modelId;
        message.isSig = isSig;
        return message;
    }

    @Override
    public byte[] getParams() {
        // Little-endian layout: element, subscription address, model id. Example: element 0x0002,
        // group 0xC000 and SIG model 0x1000 give 02 00 00 C0 00 10.
        ByteBuffer buffer = ByteBuffer.allocate(isSig ? 6 : 8).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) elementAddress).putShort((short) address);
        if (isSig) {
            buffer.putShort((short) modelIdentifier);
        } else {
            // Vendor model 0x00000211 adds 11 02 00 00, making 8 bytes.
            buffer.putInt(modelIdentifier);
        }
        return buffer.array();
    }
}
