/*
 * Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: only the
 * members this app calls, written from its callers.
 */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnectCallback<T> {
    /** The device is now connecting, connected or disconnected. */
    public abstract void onConnectionChanged(T device);

    /** Connecting failed (the stack's status, or a timeout) after every retry. */
    public void onConnectFailed(T device, int errorCode) {
    }

    /** A connection under way was cancelled by a disconnect call. */
    public void onConnectCancel(T device) {
    }

    /** Connected, and the device offers the service the options name. */
    public void onReady(T device) {
    }
}
