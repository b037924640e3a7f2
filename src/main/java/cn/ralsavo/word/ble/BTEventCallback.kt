/*
 * Callback contract that reports a BLE device's connection state changes and numbered command
 * events.
 */
package cn.ralsavo.word.ble

import cn.com.heaton.blelibrary.ble.model.BleDevice

interface BTEventCallback {
    /**
     * 当连接状态更改时回调
     */
    fun OnConnectState(device: BleDevice, state: Int)

    /**
     * 当触发了活动时回调
     * @param keyCode 触发活动的编号
     */
    fun onCommand(keyCode: Int)
}
