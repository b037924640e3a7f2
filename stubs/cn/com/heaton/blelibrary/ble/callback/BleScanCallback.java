/*
 * Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: only the
 * members this app calls, written from its callers.
 */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleScanCallback<T> {
    /** A device the scan found, its signal strength and its raw advertisement. */
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    /** The scan period ran out or the scan was stopped. */
    public void onStop() {
    }
}
