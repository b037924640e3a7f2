/*
 * Connects to one BLE controller at a time, enables its notify characteristic once the link is
 * ready, and decodes each notification into a single button number for the registered
 * BTEventCallback listeners. setScanRule must run first, because until then ble is null and
 * connect, isConnected, isConnecting and disconnect do nothing or return false. connect registers
 * the listener, drops all current links, then connects with connectCallback. That callback
 * forwards state codes to every listener, and its onReady calls connectSuccess. connectSuccess
 * turns on notifications, whose handler sends one onCommand per packet to each listener in
 * insertion order.
 */
package cn.ralsavo.word.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log

import cn.com.heaton.blelibrary.ble.Ble
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import cn.com.heaton.blelibrary.ble.utils.ByteUtils

import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus

import java.nio.ByteBuffer
import java.util.UUID

object BluetoothHelper {
    /**
     * Null until setScanRule's create call assigns it, which is why every use below goes through a
     * safe call.
     */
    var ble: Ble<BleDevice>? = null
    private val SERVICE_UUID = UUID.fromString("00001000-e619-419b-bc43-821e71A409b7")
    private val NOTIFY_UUID = UUID.fromString("00001002-e619-419b-bc43-821e71A409b7")
    /**
     * Sent to OnConnectState in place of a library state when connecting fails or is cancelled,
     * next to the literal 2 sent on ready.
     */
    val CONNECT_FAIL = 4
    val CONNECT_CANCEL = 3

    /**
     * Builds the library instance: 3 reconnect attempts on stack errors, 10 000 ms connect
     * timeout, 3 000 ms scan period, at most 7 links, filtered to the two UUIDs above; the init
     * result is only logged.
     */
    fun setScanRule() {
        ble = Ble.options()
            .setLogBleEnable(false) //设置是否输出打印蓝牙日志
            .setThrowBleException(true) //设置是否抛出蓝牙异常
            .setAutoConnect(false) //设置是否自动连接
            .setIgnoreRepeat(true) //设置是否过滤扫描到的设备(已扫描到的不会再次扫描)
            .setConnectFailedRetryCount(3) //连接异常时（如蓝牙协议栈错误）,重新连接次数
            .setConnectTimeout(10 * 1000).setScanPeriod(3 * 1000).setMaxConnectNum(7) //连接最大数量
            .setUuidService(SERVICE_UUID) //设置主服务的uuid
            .setUuidNotifyCha(NOTIFY_UUID)
            .create(Utils.getApp(), object : Ble.InitCallback {
                override fun success() {
                    Log.i("testtttttttt", "初始化成功")
                }

                override fun failed(failedCode: Int) {
                    Log.i("testttttttt", "初始化失败：${failedCode}")
                }

            })
    }

    /**
     * A set, so a callback that connect adds again still fires once per event.
     */
    private val mCallbackSet = LinkedHashSet<BTEventCallback>()

    private val connectCallback = object : BleConnectCallback<BleDevice>() {
        // Only disconnected and still-connecting changes are forwarded, each with the device's own
        // connectionState; a connected device is reported later by onReady instead.
        override fun onConnectionChanged(device: BleDevice) {

            if (device.isDisconnected) {   //连接断开
                mCallbackSet.forEach {
                    it.OnConnectState(device, device.connectionState)
                }
            } else if (!device.isConnected && device.isConnecting) { //连接中
                mCallbackSet.forEach {
                    it.OnConnectState(device, device.connectionState)
                }
                // Connecting is also announced app-wide on the "connecting" event bus key.
                LiveEventBus.get<Boolean>("connecting").post(true)
            }
        }

        override fun onConnectFailed(device: BleDevice, errorCode: Int) {
            super.onConnectFailed(device, errorCode)

            mCallbackSet.forEach {
                it.OnConnectState(device, CONNECT_FAIL)
            }
        }

        override fun onConnectCancel(device: BleDevice) {
            super.onConnectCancel(device)

            mCallbackSet.forEach {
                it.OnConnectState(device, CONNECT_CANCEL)
            }
        }

        // Listeners hear state 2 before notifications are requested, so a ready state does not yet
        // mean key events will arrive.
        override fun onReady(device: BleDevice) {
            super.onReady(device)
            mCallbackSet.forEach {
                it.OnConnectState(device, 2)
            }

            Log.i("testttttttt", "连接成功，开始接收通知" + device.bleName)
            connectSuccess(device)
        }
    }

    private fun connectSuccess(device: BleDevice) {
        ble?.enableNotify(
            device,
            true,
            object : BleNotifyCallback<BleDevice>() {
                override fun onChanged(
                    device: BleDevice,
                    characteristic: BluetoothGattCharacteristic
                ) {
                    // Packet layout used here: six leading bytes skipped, byte seven carries one
                    // face or direction key bit, byte eight one function key bit; fewer than eight
                    // bytes makes get throw BufferUnderflowException.
                    val data = characteristic.value
                    Log.i("testttttttt", "接收数据:" + ByteUtils.bytes2HexStr(data))
                    val byteBuffer = ByteBuffer.wrap(data)
                    byteBuffer.get()
                    byteBuffer.get()
                    byteBuffer.get()
                    byteBuffer.get()
                    byteBuffer.get()
                    byteBuffer.get()
                    // Converting through UByte makes 0x80, read as -128 signed, equal 128 so that
                    // keyY can match.
                    val key = byteBuffer.get().toUByte().toInt()
                    Log.i("testttttttt", "Key:" + key)
                    // Exact equality, so a byte with two keys held, such as 0x11, matches none of
                    // these flags.
                    val keyA = key == 0x10
                    val keyB = key == 0x20
                    val keyX = key == 0x40
                    val keyY = key == 0x80
                    val keyUp = key == 0x01
                    val keyLeft = key == 0x08
                    val keyRight = key == 0x02
                    val keyDown = key == 0x04
                    // Menu, back and OK share the byte after the direction/face keys
                    val functionKey = byteBuffer.get()
                    val keyMenu = functionKey.toInt() == 0x01
                    val keyBack = functionKey.toInt() == 0x02
                    val keyOK = functionKey.toInt() == 0x04
                    Log.i(
                        "testttttttt",
                        "keyA:$keyA keyB:$keyB keyX:$keyX keyY:$keyY keyMenu:$keyMenu keyBack:$keyBack keyOk:$keyOK keyUp:$keyUp keyLeft:$keyLeft keyRight:$keyRight keyDown:$keyDown"
                    )
                    // The order fixes the command numbers: index + 1 gives KeyBoard's values, e.g.
                    // function byte 0x02 sets keyBack at index 5, sent as onCommand(6), KEY_BACK.
                    val list = arrayListOf<Boolean>(
                        keyA, keyB, keyX, keyY, keyMenu, keyBack, keyOK, keyUp, keyLeft,
                        keyRight, keyDown
                    )
                    list.forEachIndexed { index, b ->
                        if (b) {
                            mCallbackSet.forEach {
                                it.onCommand(index + 1)
                            }
                            // Non-local return leaves onChanged, so only the first true key is
                            // sent: key byte 0x10 with function byte 0x04 sends KEY_A only.
                            return
                        }
                    }
                }

                override fun onNotifySuccess(device: BleDevice) {
                    super.onNotifySuccess(device)
                    Log.i("testttttttt", "onNotifySuccess: " + device.bleName)
                }

                override fun onNotifyFailed(device: BleDevice, failedCode: Int) {
                    super.onNotifyFailed(device, failedCode)
                    Log.i("testttttttt", "onNotifyFailed: " + device.bleName + "----" + failedCode)
                }

                override fun onNotifyCanceled(device: BleDevice) {
                    super.onNotifyCanceled(device)
                    Log.i("testttttttt", "onNotifyCanceled: " + device.bleName)
                }


            }
        )
    }

    /**
     * Registration comes first so the listener receives this attempt's connecting, failure or
     * ready events.
     */
    fun connect(mac: String?, callback: BTEventCallback) {
        Log.i("testtttttt", "开始连接:" + mac)
        addCallback(callback)
        // Dropping existing links keeps a single controller connected.
        ble?.disconnectAll()
        ble?.connect(mac, connectCallback)
    }

    fun addCallback(callback: BTEventCallback) {
        mCallbackSet.add(callback)
    }

    fun removeCallback(callback: BTEventCallback) {
        mCallbackSet.remove(callback)
    }

    /**
     * False when ble is not yet built or the library knows no device for this address.
     */
    fun isConnected(address: String): Boolean {
        ble?.apply {
            val device = this.getBleDevice(address)
            if (device != null && device.isConnected) {
                return true
            }
        }
        return false
    }

    fun isConnecting(address: String): Boolean {
        ble?.apply {
            val device = this.getBleDevice(address)
            if (device != null && device.isConnecting) {
                return true
            }
        }
        return false
    }

    /**
     * Hands the library's lookup result for the address straight to its disconnect.
     */
    fun disconnect(address: String) {
        ble?.apply {
            this.disconnect(this.getBleDevice(address))
        }
    }
}
