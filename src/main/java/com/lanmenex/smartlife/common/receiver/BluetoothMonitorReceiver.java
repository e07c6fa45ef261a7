/*
 * Relays system Bluetooth broadcasts to one listener: adapter power-state changes as new and
 * previous states, and ACL link connects and disconnects for individual devices. The listener is
 * held weakly, so this receiver does not keep it alive. Any other action is ignored. Registering
 * the receiver with a filter for these actions is left to the caller.
 */
package com.lanmenex.smartlife.common.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class BluetoothMonitorReceiver extends BroadcastReceiver {

    /**
     * These constants mirror BluetoothAdapter's values, so the extras can be passed on unchanged
     * under the State annotation.
     */
    public static final int STATE_OFF = BluetoothAdapter.STATE_OFF;
    public static final int STATE_TURNING_ON = BluetoothAdapter.STATE_TURNING_ON;
    public static final int STATE_ON = BluetoothAdapter.STATE_ON;
    public static final int STATE_TURNING_OFF = BluetoothAdapter.STATE_TURNING_OFF;

    @IntDef({STATE_OFF, STATE_TURNING_ON, STATE_ON, STATE_TURNING_OFF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * A callback is silently dropped once the listener has been garbage collected.
     */
    public WeakReference<OnStateChangeListener> mListenerWeakReference;

    public BluetoothMonitorReceiver(OnStateChangeListener listener) {
        mListenerWeakReference = new WeakReference<>(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action cannot match any case, so it returns early.
        if (action == null) return;
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // Both states default to STATE_OFF when the broadcast lacks the extra.
                @State int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, STATE_OFF);
                @State int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, STATE_OFF);
                if (mListenerWeakReference.get() != null)
                    mListenerWeakReference.get().onStateChange(state, preState);
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED: {
                // This is the remote device whose ACL link came up; it is reported with
                // isConnected true.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (mListenerWeakReference.get() != null)
                    mListenerWeakReference.get().onDeviceStateChange(device, true);
            }
            break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (mListenerWeakReference.get() != null)
                    mListenerWeakReference.get().onDeviceStateChange(device, false);
            }
            break;
            default:
                break;
        }
    }

    public interface OnStateChangeListener {
        void onStateChange(@State int newState, @State int oldState);

        void onDeviceStateChange(BluetoothDevice device, boolean isConnected);
    }
}
