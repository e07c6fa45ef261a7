// Stands in for the GATT side of a BLE device the app provisions: the service it offers and the radio that carries the app's GATT calls to it.
package bledevicesim;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Service fee7 with write characteristic fec7 and notify characteristic fec8 (the app's HF service). {@link #link}
 * gives the callback the radio hands the app's GATT calls to; answers reach the app's callback on the main looper,
 * as the platform's binder thread would post them. A device says {@link #enabled} when the app enables its
 * notifications and answers each write with {@link #received}; it may {@link #tell} more on the link.
 */
public abstract class SimGattDevice {
    public static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final Handler air = new Handler(Looper.getMainLooper());
    /** The current link: the app's GATT client and callback, and the MTU it asked for. */
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;
    volatile int mtu = 23;

    /** What the device notifies once notifications are enabled, or null. */
    abstract byte[] enabled();

    /** Takes one write; returns what the device notifies in answer, or null. */
    abstract byte[] received(byte[] value);

    /** The services the device offers. */
    public BluetoothGattService service() {
        BluetoothGattService s = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        s.addCharacteristic(notify);
        return s;
    }

    /** A connection from the app, whose callback is {@code app}: returns the callback the radio reports the app's calls to. */
    public BluetoothGattCallback link(BluetoothGattCallback app) {
        reset();
        this.app = app;
        mtu = 23;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                gatt = g;
                air.post(() -> app.onConnectionStateChange(g, status, state));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                air.post(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                SimGattDevice.this.mtu = mtu;
                air.post(() -> app.onMtuChanged(g, mtu, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                boolean on = d.getUuid().equals(CCCD) && d.getValue() != null && d.getValue().length > 0 && d.getValue()[0] == 1;
                air.post(() -> app.onDescriptorWrite(g, d, status));
                if (on) tell(g, app, d.getCharacteristic(), enabled());
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue().clone();
                air.post(() -> app.onCharacteristicWrite(g, c, status));
                tell(g, app, g.getService(SERVICE).getCharacteristic(NOTIFY), received(value));
            }
        };
    }

    /** Notifies {@code value} to the app over the current link. */
    void tell(byte[] value) {
        tell(gatt, app, gatt.getService(SERVICE).getCharacteristic(NOTIFY), value);
    }

    private void tell(BluetoothGatt g, BluetoothGattCallback app, BluetoothGattCharacteristic c, byte[] value) {
        if (value != null) air.post(() -> {
            c.setValue(value);
            app.onCharacteristicChanged(g, c, value);
        });
    }

    /** A new connection starts. */
    void reset() {
    }
}
