/*
 * Wraps the Nordic scanner singleton so that the filters of a running scan can be replaced.
 * startScan records each callback's settings and handler, stopScan forgets them, and
 * updateWrapperFilters uses the record to stop and restart the scan. One lazily built instance
 * serves everyone. All scan methods are synchronized on it, so the record and the scanner change
 * together.
 */
package com.talsarex.ble.scanner;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Nordic's scanner compat plus updateWrapperFilters, which swaps the filters of a running scan.
 */
public class BluetoothLeScannerCompat {
    private static BluetoothLeScannerCompat instance;

    private final no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat scanner =
            no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat.getScanner();
    /** Settings and handler of each running scan, to restart it with new filters. */
    private final Map<ScanCallback, Object[]> running = new ConcurrentHashMap<>();

    public static synchronized BluetoothLeScannerCompat getScanner() {
        if (instance == null) {
            instance = new BluetoothLeScannerCompat();
        }
        return instance;
    }

    public synchronized void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback, Handler handler) {
        // A copy is handed on: the caller keeps changing its own list.
        scanner.startScan(new ArrayList<>(filters), settings, callback, handler);
        // Recorded after the underlying start returns. A second start with the same callback
        // overwrites its earlier settings and handler.
        running.put(callback, new Object[]{settings, handler});
    }

    public synchronized void stopScan(ScanCallback callback) {
        running.remove(callback);
        scanner.stopScan(callback);
    }

    /**
     * Restarts the scan of this callback with the new filters and its former settings and
     * handler (as one step: other threads start and stop scans too); does nothing when the callback has no running scan.
     */
    public synchronized void updateWrapperFilters(List<ScanFilter> filters, ScanCallback callback) {
        Object[] params = running.get(callback);
        if (params == null) {
            return;
        }
        scanner.stopScan(callback);
        // Goes through this class's startScan, so the new filters are copied too and the record is
        // rewritten with the same settings and handler.
        startScan(filters, (ScanSettings) params[0], callback, (Handler) params[1]);
    }
}
