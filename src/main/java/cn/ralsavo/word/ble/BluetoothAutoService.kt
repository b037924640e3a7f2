/*
 * Runs as a sticky, unbound Service that keeps trying to connect to a BLE device whose advertised
 * name starts with a fixed prefix. On Android O and above, onCreate first registers a notification
 * channel and moves the service into the foreground, then starts a background loop. That loop runs
 * on a single-thread executor and polls BluetoothHelper. It calls scan whenever no connected
 * device matches the prefix and no scan is already running. Each matching scan result is handed to
 * BluetoothHelper.connect together with this service's callback. onDestroy removes that callback,
 * sets the volatile stop flag the loop checks, and shuts down the executor.
 */
package cn.ralsavo.word.ble

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 用于自动连接蓝牙设备的服务
 */
class BluetoothAutoService : Service() {
    var CHANNEL_ONE_ID = "CHANNEL_ONE_ID"
    var CHANNEL_ONE_NAME = "CHANNEL_ONE_ID"
    /**
     * Keeps the reconnect loop off the main thread. It is shut down in onDestroy.
     */
    val newSingleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * 过滤的设备蓝牙广播ID的头信息
     */
    val FILTER_NAME = "Desview"

    /**
     * Passed to every connect call and removed in onDestroy. States 0, 1 and 2 are logged as
     * disconnected, connecting and connected, and any other state is ignored.
     */
    val btEventCallback = object : BTEventCallback {
        override fun OnConnectState(device: BleDevice, state: Int) {
            when (state) {
                0 -> Timber.i("设备断开连接")
                1 -> Timber.i("设备正在连接")
                2 -> Timber.i("设备已连接")
            }
        }

        override fun onCommand(keyCode: Int) {

        }
    }

    /**
     * 进行蓝牙设备扫描
     * 如果设备蓝牙广播ID以设置的过滤头信息开头，则连接
     */
    private fun scan() {
        BluetoothHelper.ble?.startScan(object : BleScanCallback<BleDevice>() {
            override fun onLeScan(device: BleDevice?, rssi: Int, scanRecord: ByteArray?) {
                // A null device or a null name fails the == true check, so only named devices that
                // carry the prefix lead to a connect call.
                if (device?.bleName?.isNotEmpty() == true &&
                    device.bleName.startsWith(FILTER_NAME)
                ) {
                    Timber.i("扫描到设备:${device.bleName}")
                    BluetoothHelper.connect(device.bleAddress, btEventCallback)
                }
            }

            override fun onStop() {
                super.onStop()
                Timber.i("停止扫描")
            }

        })
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lightColor = Color.RED
            channel.setShowBadge(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
            val nb = Notification.Builder(this, CHANNEL_ONE_ID).setChannelId(CHANNEL_ONE_ID)
                .build()
            // FLAG_NO_CLEAR stops the user from clearing the foreground notification.
            nb.flags = nb.flags or Notification.FLAG_NO_CLEAR
            startForeground(1, nb)
        }
        // 未连接到目标设备且未在扫描时，持续尝试扫描
        newSingleThreadExecutor.execute {
            while (!isDestory) {
                // Both conditions compare against an explicit true or false, so a null ble
                // instance makes the loop skip scanning.
                if (BluetoothHelper.ble?.connectedDevices?.none { it.bleName.startsWith(FILTER_NAME) } == true &&
                    BluetoothHelper.ble?.isScanning == false
                ) {
                    Timber.i("正在扫描")
                    scan()
                }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return Service.START_STICKY // 标记为粘性，被系统回收后会尝试重建此服务
    }

    /**
     * Volatile because onDestroy writes it on the main thread while the executor thread reads it.
     */
    @Volatile
    private var isDestory = false
    override fun onDestroy() {
        super.onDestroy()
        BluetoothHelper.removeCallback(btEventCallback)
        isDestory = true
        newSingleThreadExecutor.shutdown()
    }
}
