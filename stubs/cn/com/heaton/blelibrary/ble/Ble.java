/*
 * Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: only the
 * members this app calls, written from its callers. It does the work through Android's own
 * android.bluetooth API: the adapter's state, LE scan results, connectGatt, service discovery and
 * characteristic notifications. Callbacks reach the app on the main thread.
 */
package cn.com.heaton.blelibrary.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class Ble<T extends BleDevice> {
    public static final int REQUEST_ENABLE_BT = 1;
    /** InitCallback.failed: the device has no Bluetooth adapter. */
    public static final int NOT_SUPPORT_BLE = 2005;
    /** onConnectFailed: no link within the connect timeout. */
    public static final int CONNECT_TIMEOUT = 2031;
    /** onConnectFailed: as many devices are connected as the options allow. */
    public static final int MAX_CONNECT_NUM = 2033;
    /** onNotifyFailed: the device is not connected or lacks the notify characteristic. */
    public static final int NOTIFY_FAILED = 2040;

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    public static Options options() {
        return new Options();
    }

    public static class Options {
        boolean autoConnect;
        boolean ignoreRepeat;
        int connectFailedRetryCount;
        long connectTimeout = 10_000;
        long scanPeriod = 10_000;
        int maxConnectNum = 7;
        UUID uuidService;
        UUID uuidNotifyCha;

        /** The stand-in keeps no log of its own. */
        public Options setLogBleEnable(boolean logBleEnable) {
            return this;
        }

        /** The stand-in reports failures through the callbacks only. */
        public Options setThrowBleException(boolean throwBleException) {
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        /** When set, a scan reports each address once. */
        public Options setIgnoreRepeat(boolean ignoreRepeat) {
            this.ignoreRepeat = ignoreRepeat;
            return this;
        }

        public Options setConnectFailedRetryCount(int connectFailedRetryCount) {
            this.connectFailedRetryCount = connectFailedRetryCount;
            return this;
        }

        public Options setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Options setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Options setMaxConnectNum(int maxConnectNum) {
            this.maxConnectNum = maxConnectNum;
            return this;
        }

        public Options setUuidService(UUID uuidService) {
            this.uuidService = uuidService;
            return this;
        }

        public Options setUuidNotifyCha(UUID uuidNotifyCha) {
            this.uuidNotifyCha = uuidNotifyCha;
            return this;
        }

        public <T extends BleDevice> Ble<T> create(Context context, InitCallback callback) {
            Ble<T> ble = new Ble<>(context.getApplicationContext(), this);
            if (ble.adapter == null) {
                callback.failed(NOT_SUPPORT_BLE);
            } else {
                callback.success();
            }
            return ble;
        }
    }

    private final Context context;
    private final Options options;
    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, T> devices = new ConcurrentHashMap<>();
    private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    private final Map<String, BleConnectCallback<T>> connectCallbacks = new ConcurrentHashMap<>();
    private final Map<String, BleNotifyCallback<T>> notifyCallbacks = new ConcurrentHashMap<>();
    private volatile boolean scanning;
    private ScanCallback scanCallback;
    private BleScanCallback<T> bleScanCallback;
    private final Runnable stopScan = this::stopScan;

    private Ble(Context context, Options options) {
        this.context = context;
        this.options = options;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public boolean isBleEnable() {
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to switch Bluetooth on; the answer comes to the activity's onActivityResult. */
    public void turnOnBlueTooth(Activity activity) {
        if (adapter != null && !adapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Scans for the options' scan period, reporting each result; does nothing while scanning. */
    public synchronized void startScan(BleScanCallback<T> callback) {
        BluetoothLeScanner scanner = isBleEnable() ? adapter.getBluetoothLeScanner() : null;
        if (scanning || scanner == null) {
            return;
        }
        Set<String> seen = new HashSet<>();
        bleScanCallback = callback;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String address = result.getDevice().getAddress();
                if (options.ignoreRepeat && !seen.add(address)) {
                    return;
                }
                ScanRecord record = result.getScanRecord();
                T device = deviceFor(address);
                if (record != null && record.getDeviceName() != null) {
                    device.setBleName(record.getDeviceName());
                }
                byte[] bytes = record == null ? null : record.getBytes();
                handler.post(() -> callback.onLeScan(device, result.getRssi(), bytes));
            }

            @Override
            public void onScanFailed(int errorCode) {
                stopScan();
            }
        };
        scanning = true;
        scanner.startScan(scanCallback);
        handler.postDelayed(stopScan, options.scanPeriod);
    }

    public synchronized void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        handler.removeCallbacks(stopScan);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        bleScanCallback.onStop();
    }

    public List<T> getConnectedDevices() {
        List<T> connected = new ArrayList<>();
        for (T device : devices.values()) {
            if (device.isConnected()) {
                connected.add(device);
            }
        }
        return connected;
    }

    /** The device this scan or connect knows under the address, or null. */
    public T getBleDevice(String address) {
        return address == null ? null : devices.get(address);
    }

    public void connect(String address, BleConnectCallback<T> callback) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address) || adapter == null) {
            return;
        }
        T device = deviceFor(address);
        if (!device.isDisconnected()) {
            return;
        }
        if (getConnectedDevices().size() >= options.maxConnectNum) {
            handler.post(() -> callback.onConnectFailed(device, MAX_CONNECT_NUM));
            return;
        }
        device.setConnectionState(BleDevice.CONNECTING);
        connectCallbacks.put(address, callback);
        handler.post(() -> callback.onConnectionChanged(device));
        connectGatt(device, callback, options.connectFailedRetryCount);
        handler.postDelayed(() -> {
            if (device.isConnecting()) {
                close(address);
                device.setConnectionState(BleDevice.DISCONNECT);
                callback.onConnectFailed(device, CONNECT_TIMEOUT);
            }
        }, options.connectTimeout);
    }

    private void connectGatt(T device, BleConnectCallback<T> callback, int retries) {
        String address = device.getBleAddress();
        BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    device.setConnectionState(BleDevice.CONNECTED);
                    handler.post(() -> callback.onConnectionChanged(device));
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean wasConnecting = device.isConnecting();
                    close(address);
                    if (wasConnecting && retries > 0) {
                        connectGatt(device, callback, retries - 1);
                        return;
                    }
                    // The state changes with its callback, on the main thread, before a new scan can connect.
                    handler.post(() -> {
                        device.setConnectionState(BleDevice.DISCONNECT);
                        if (wasConnecting) {
                            callback.onConnectFailed(device, status);
                        } else {
                            callback.onConnectionChanged(device);
                        }
                    });
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS && gatt.getService(options.uuidService) != null) {
                    handler.post(() -> callback.onReady(device));
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                BleNotifyCallback<T> notify = notifyCallbacks.get(address);
                if (notify == null || !CLIENT_CONFIG.equals(descriptor.getUuid())) {
                    return;
                }
                boolean enabled = descriptor.getValue() != null && descriptor.getValue()[0] != 0;
                handler.post(() -> {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        notify.onNotifyFailed(device, status);
                    } else if (enabled) {
                        notify.onNotifySuccess(device);
                    } else {
                        notifyCallbacks.remove(address);
                        notify.onNotifyCanceled(device);
                    }
                });
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                BleNotifyCallback<T> notify = notifyCallbacks.get(address);
                if (notify == null) {
                    return;
                }
                // The stack reuses its characteristic object: hand on a copy of this value.
                BluetoothGattCharacteristic copy = new BluetoothGattCharacteristic(
                        characteristic.getUuid(), characteristic.getProperties(), characteristic.getPermissions());
                copy.setValue(characteristic.getValue());
                handler.post(() -> notify.onChanged(device, copy));
            }
        };
        gatts.put(address, adapter.getRemoteDevice(address).connectGatt(context, options.autoConnect, gattCallback));
    }

    private void close(String address) {
        BluetoothGatt gatt = gatts.remove(address);
        if (gatt != null) {
            gatt.close();
        }
    }

    /**
     * Turns the notifications of the options' characteristic on or off, writing the client
     * configuration descriptor where the characteristic has one.
     */
    public void enableNotify(T device, boolean enable, BleNotifyCallback<T> callback) {
        String address = device.getBleAddress();
        BluetoothGatt gatt = gatts.get(address);
        BluetoothGattService service = gatt == null ? null : gatt.getService(options.uuidService);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(options.uuidNotifyCha);
        if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            handler.post(() -> callback.onNotifyFailed(device, NOTIFY_FAILED));
            return;
        }
        notifyCallbacks.put(address, callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            if (!enable) {
                notifyCallbacks.remove(address);
            }
            handler.post(() -> {
                if (enable) {
                    callback.onNotifySuccess(device);
                } else {
                    callback.onNotifyCanceled(device);
                }
            });
            return;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /** Drops the link to the device; a connection still under way is cancelled. */
    public void disconnect(T device) {
        if (device == null) {
            return;
        }
        String address = device.getBleAddress();
        BluetoothGatt gatt = gatts.get(address);
        if (gatt == null) {
            return;
        }
        if (device.isConnecting()) {
            close(address);
            device.setConnectionState(BleDevice.DISCONNECT);
            BleConnectCallback<T> callback = connectCallbacks.get(address);
            handler.post(() -> callback.onConnectCancel(device));
            return;
        }
        gatt.disconnect();
    }

    /** Drops every connected device's link. */
    public void disconnectAll() {
        for (T device : getConnectedDevices()) {
            disconnect(device);
        }
    }

    @SuppressWarnings("unchecked")
    private T deviceFor(String address) {
        return devices.computeIfAbsent(address, key -> (T) new BleDevice(key, null));
    }
}
