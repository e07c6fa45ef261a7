/*
 * Makes simulated devices visible to the app through Robolectric's Bluetooth and Wi-Fi shadows
 * instead of through app hooks. onAir attaches a GATT device to connections made to one MAC
 * address, and advertise feeds scan results to the platform scanner. For a SimMesh node, advertise
 * ties the scan result to the node's beacon switch, so the device is heard only while
 * unprovisioned. The byte builders produce advertising payloads from length-prefixed records, in
 * which each length byte counts the type byte plus the data after it.
 */
package com.lanmenex.smartlife.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Set;

import bledevicesim.SimGattDevice;
import meshsim.SimMesh;
import meshsim.SimNode;

/** Devices in range of the phone, through the platform's radios: BLE adverts, GATT behind a connection, the Wi-Fi gateway. */
public final class InRange {
    private InRange() {
    }

    /** The device answers connections to {@code mac}: the platform's GATT client reaches its services through the radio. */
    public static void onAir(String mac, SimGattDevice device) {
        // The interceptor runs on each connection to this MAC: it exposes the device's service,
        // allows notifications on every characteristic, and wraps the app's callback with the
        // device's link.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt g = shadowOf(gatt);
            BluetoothGattService service = device.service();
            g.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) g.allowCharacteristicNotification(c);
            g.setGattCallback(device.link(g.getGattCallback()));
            // The connection is posted rather than reported at once, so the app hears it only when
            // the main looper next runs, after its connect call has returned.
            new Handler(Looper.getMainLooper()).post(() -> g.notifyConnection(mac));
        });
    }

    /**
     * The advert {@code record} of the device at {@code mac}, heard by each scan the platform's BLE scanner starts;
     * a mesh node's (placed in SimMesh) only while it sends its unprovisioned beacon.
     */
    public static void advertise(String mac, byte[] record) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        // Signal strength -50 and timestamp 0 are fixed; the same ScanResult object is reused so
        // that the reflective remove finds it.
        ScanResult advert = new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(record), -50, 0);
        // A node must already be in SimMesh when this is called; otherwise the advert is added
        // once and is heard for good.
        SimNode node = SimMesh.get().byMac(mac);
        if (node == null) {
            scanner.addScanResult(advert);
            return;
        }
        node.beacon = on -> {
            if (on) scanner.addScanResult(advert);
            else ReflectionHelpers.<Set<ScanResult>>getField(scanner, "scanResults").remove(advert); // the shadow has no remove
        };
        // Sets the starting state: the advert is heard only if the node is not yet provisioned.
        node.beacon.accept(!node.isProvisioned());
    }

    /** Flags, a 16-bit service UUID (none if 0) and a complete name (none if null). */
    public static byte[] named(String name, int service) {
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.writeBytes(new byte[]{2, 1, 6});
        // The 16-bit UUID is written low byte first: 0x290A becomes 0x0A then 0x29, and the
        // leading 3 counts the type byte and both UUID bytes.
        if (service != 0) ad.writeBytes(new byte[]{3, 3, (byte) service, (byte) (service >> 8)});
        if (name != null) {
            // Here the length is the name's character count plus one for the type byte; "ZDK"
            // gives 4.
            ad.write(name.length() + 1);
            ad.write(9);
            ad.writeBytes(name.getBytes());
        }
        return ad.toByteArray();
    }

    /** An unprovisioned mesh node's beacon: mesh provisioning service with its UUID, the product key in the vendor (0x0211) data. */
    public static byte[] meshBeacon(byte[] uuid, String productKey) {
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        // The byte before the service-data type is uuid.length + 5, counting that type, two UUID
        // bytes, the UUID and the two zero bytes written after it; a 16-byte UUID gives 21.
        ad.writeBytes(new byte[]{2, 1, 6, 3, 3, 0x27, 0x18, (byte) (uuid.length + 5), 0x16, 0x27, 0x18});
        ad.writeBytes(uuid);
        ad.writeBytes(new byte[]{0, 0});
        // The product key sits after 18 zero bytes, with its length in the low bits of the byte
        // before it; for "mesh-light" (10 characters) the array is 29 bytes and that byte is 0x1A.
        byte[] vendor = new byte[19 + productKey.length()];
        vendor[18] = (byte) (0x10 | productKey.length());
        System.arraycopy(productKey.getBytes(), 0, vendor, 19, productKey.length());
        // The record length of vendor.length + 3 counts the type byte and two company-id bytes;
        // for "mesh-light" it is 32.
        ad.writeBytes(new byte[]{(byte) (vendor.length + 3), (byte) 0xFF, 0x11, 0x02});
        ad.writeBytes(vendor);
        return ad.toByteArray();
    }

    /**
     * An unbound module ("ZDK", provisioning service 0x290A): its manufacturer (0x0A29) data holds the version 1.0.0,
     * the product key (0x10 | length) and the production-mode type (0x21, then the other type: 0 an HF combo module, 2 single BLE).
     */
    public static byte[] module(String productKey, int otherType) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The third byte holds 0x10 plus the key's length, then the key follows; "wifi-plug" gives
        // 0x19 and 14 data bytes in all.
        data.writeBytes(new byte[]{0, 0x10, (byte) (0x10 | productKey.length())});
        data.writeBytes(productKey.getBytes());
        data.writeBytes(new byte[]{0x21, (byte) otherType});
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.writeBytes(named("ZDK", 0x290A));
        // The record length is the data size plus the type byte and two company-id bytes, so 14
        // data bytes give 17.
        ad.writeBytes(new byte[]{(byte) (data.size() + 3), (byte) 0xFF, 0x29, 0x0A});
        ad.writeBytes(data.toByteArray());
        return ad.toByteArray();
    }

    /** The phone's Wi-Fi has its gateway at {@code address} (IPv4). */
    public static void gateway(Context app, String address) {
        DhcpInfo dhcp = new DhcpInfo();
        String[] parts = address.split("\\.");
        for (int i = 3; i >= 0; i--) dhcp.gateway = dhcp.gateway << 8 | Integer.parseInt(parts[i]);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }
}
