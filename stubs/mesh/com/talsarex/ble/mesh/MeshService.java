// Stands in for the mesh engine's facade (MeshService of the SIG-mesh SDK); every call goes to the stand-in MeshController.
package com.talsarex.ble.mesh;

import android.content.Context;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.foundation.EventHandler;
import com.talsarex.ble.mesh.base.foundation.EventListener;
import com.talsarex.ble.mesh.base.foundation.MeshConfiguration;
import com.talsarex.ble.mesh.base.foundation.parameter.BindingParameters;
import com.talsarex.ble.mesh.base.foundation.parameter.GattOtaParameters;
import com.talsarex.ble.mesh.base.foundation.parameter.ProvisioningParameters;

/**
 * Events go to the handler given to init; addEventListener adds listeners by type next to it.
 */
public class MeshService {
    private static final MeshService INSTANCE = new MeshService();
    private final MeshController controller = new MeshController();

    public static MeshService getInstance() {
        return INSTANCE;
    }

    /**
     * The context argument is ignored in this stub, whereas the real service uses it to reach the
     * Android Bluetooth stack.
     */
    public void init(Context context, EventHandler<String> eventHandler) {
        controller.start(eventHandler);
    }

    public void clear() {
        controller.stop();
    }

    public void addEventListener(String eventType, EventListener<String> listener) {
        controller.addEventListener(eventType, listener);
    }

    public void removeEventListener(EventListener<String> listener) {
        controller.removeEventListener(listener);
    }

    public void setupMeshNetwork(MeshConfiguration configuration, boolean updateSeq) {
        controller.setupMeshNetwork(configuration, updateSeq);
    }

    /**
     * @return false when no proxy is logged in or the message's key is unknown
     */
    public boolean sendMeshMessage(MeshMessage meshMessage) {
        return controller.sendMeshMessage(meshMessage);
    }

    /**
     * Stops provisioning, binding or OTA; with disconnect true the proxy link is closed too.
     */
    public void idle(boolean disconnect) {
        controller.idle(disconnect);
    }

    public MeshController.Mode getCurrentMode() {
        return controller.getMode();
    }

    public boolean isProxyLogin() {
        return controller.isProxyLogin();
    }

    public int getDirectConnectedNodeAddress() {
        return controller.getDirectConnectedNodeAddress();
    }

    public String getCurDeviceMac() {
        return controller.getCurDeviceMac();
    }

    public void removeDevice(int meshAddress) {
        controller.removeDevice(meshAddress);
    }

    /** data length extension of the link */
    public void resetDELState(boolean enable) {
        controller.setDleEnabled(enable);
    }

    public void retryProxy() {
        controller.retryProxy();
    }

    public boolean validateProxyAdv(byte[] scanRecord) {
        return controller.validateProxyAdv(scanRecord);
    }

    public void startProvisioning(ProvisioningParameters parameters) {
        controller.startProvisioning(parameters.getProvisioningDevice());
    }

    public void startBinding(BindingParameters parameters) {
        controller.startBinding(parameters.getBindingDevice());
    }

    public void stopRetry() {
        controller.stopRetry();
    }

    public void startGattOta(GattOtaParameters parameters) {
        controller.startGattOta(parameters.getFilter(), parameters.getFirmware());
    }

    public void stopGattOta() {
        controller.stopGattOta();
    }
}
