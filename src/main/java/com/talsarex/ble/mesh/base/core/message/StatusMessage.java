/*
 * Parses received status replies. A static table maps each registered opcode value to a subclass,
 * and createByAccessMessage instantiates that subclass reflectively and calls its parse. Any
 * failure yields null. Every NotificationMessage built goes through it.
 */
package com.talsarex.ble.mesh.base.core.message;

import com.talsarex.ble.mesh.base.core.message.config.ModelPublicationStatusMessage;
import com.talsarex.ble.mesh.base.core.message.config.ModelSubscriptionStatusMessage;
import com.talsarex.ble.mesh.base.core.message.config.NodeResetStatusMessage;
import com.talsarex.ble.mesh.base.core.message.generic.LevelStatusMessage;
import com.talsarex.ble.mesh.base.core.message.generic.OnOffStatusMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.CtlStatusMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.CtlTemperatureStatusMessage;
import com.talsarex.ble.mesh.base.core.message.lighting.LightnessStatusMessage;
import com.talsarex.ble.mesh.base.core.message.scheduler.SchedulerActionStatusMessage;
import com.talsarex.ble.mesh.base.core.message.time.TimeStatusMessage;
import com.talsarex.ble.mesh.base.core.message.vendor.VendorStatusMessage;
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.ZDKVendorStatusMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * A status reply; createByAccessMessage builds the class registered for its opcode.
 */
public abstract class StatusMessage {
    /**
     * Keyed by Opcode.getValue and filled once by the static block before any lookup; registering
     * an opcode twice keeps the later class.
     */
    private static final Map<Integer, Class<? extends StatusMessage>> STATUS_CLASSES = new HashMap<>();

    static {
        register(Opcode.CFG_MODEL_SUB_STATUS, ModelSubscriptionStatusMessage.class);
        register(Opcode.CFG_MODEL_PUB_STATUS, ModelPublicationStatusMessage.class);
        register(Opcode.NODE_RESET_STATUS, NodeResetStatusMessage.class);
        register(Opcode.G_ONOFF_STATUS, OnOffStatusMessage.class);
        register(Opcode.G_LEVEL_STATUS, LevelStatusMessage.class);
        register(Opcode.LIGHTNESS_STATUS, LightnessStatusMessage.class);
        register(Opcode.LIGHT_CTL_STATUS, CtlStatusMessage.class);
        register(Opcode.LIGHT_CTL_TEMP_STATUS, CtlTemperatureStatusMessage.class);
        register(Opcode.SCHD_ACTION_STATUS, SchedulerActionStatusMessage.class);
        register(Opcode.TIME_STATUS, TimeStatusMessage.class);
        register(Opcode.VD_MESH_STATUS, VendorStatusMessage.class);
        register(Opcode.VD_MESH_ZDK_STATUS, ZDKVendorStatusMessage.class);
    }

    /**
     * Each registered class needs a no-argument constructor, which createByAccessMessage calls via
     * getDeclaredConstructor.
     */
    private static void register(Opcode opcode, Class<? extends StatusMessage> cls) {
        STATUS_CLASSES.put(opcode.getValue(), cls);
    }

    /**
     * The status message parsed from an access message, or null for an opcode with no status
     * class.
     */
    public static StatusMessage createByAccessMessage(int opcode, byte[] params) {
        Class<? extends StatusMessage> cls = STATUS_CLASSES.get(opcode);
        // Unregistered opcodes such as APPKEY_STATUS end here.
        if (cls == null) {
            return null;
        }
        try {
            // A new instance per message, so parsed fields are never shared between replies.
            StatusMessage message = cls.getDeclaredConstructor().newInstance();
            message.parse(params);
            return message;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Fills the fields from the access parameters; it may throw on short input, which the factory
     * turns into null.
     */
    public abstract void parse(byte[] params);
}
