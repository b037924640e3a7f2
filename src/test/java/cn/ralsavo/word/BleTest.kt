/*
 * Robolectric tests that drive the app from its word list through the Bluetooth auto-connect
 * service, using shadowed adapter, scanner and GATT objects. Each test starts with Bluetooth on,
 * location and Bluetooth permissions granted and GPS on. Connection states and key commands are
 * recorded through a listener added to BluetoothHelper. A remote is simulated in steps: advertise
 * reports a named device to the running scan, accept lets the device's newest GATT connect with a
 * notifying characteristic, and press sends one eight-byte frame to the app's GATT callback.
 */
package cn.ralsavo.word

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import android.os.Looper
import android.os.SystemClock
import android.view.View
import cn.com.heaton.blelibrary.ble.model.BleDevice
import cn.ralsavo.word.Screens.app
import cn.ralsavo.word.Screens.await
import cn.ralsavo.word.Screens.follow
import cn.ralsavo.word.Screens.idle
import cn.ralsavo.word.Screens.itemAt
import cn.ralsavo.word.Screens.openWordList
import cn.ralsavo.word.ble.BTEventCallback
import cn.ralsavo.word.ble.BluetoothAutoService
import cn.ralsavo.word.ble.BluetoothHelper
import cn.ralsavo.word.ble.KeyBoard
import cn.ralsavo.word.bean.Word
import cn.ralsavo.word.database.WordDatabase
import cn.ralsavo.word.databinding.DialogGpsBinding
import cn.ralsavo.word.ui.setting.SettingActivity
import cn.ralsavo.word.ui.word.WordPlayActivity
import cn.ralsavo.word.ui.word.WordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class BleTest {
    /**
     * A getter, so each use reads the adapter of the running test's application.
     */
    private val adapter: BluetoothAdapter
        get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    /**
     * Null until startService runs, so stopService only destroys a service that a test actually
     * built.
     */
    private var service: ServiceController<BluetoothAutoService>? = null
    /**
     * Both lists fill in callback order, and the tests compare whole lists, so order and repeats
     * matter.
     */
    private val commands = mutableListOf<Int>()
    private val states = mutableListOf<Int>()
    private val listener = object : BTEventCallback {
        override fun OnConnectState(device: BleDevice, state: Int) {
            states += state
        }

        override fun onCommand(keyCode: Int) {
            commands += keyCode
        }
    }

    @Before
    fun bluetoothOnWithLocationAllowed() {
        shadowOf(adapter).setEnabled(true)
        // Grants the location permissions together with Bluetooth scan and connect, so permission
        // checks on either set pass.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        gps(true)
        BluetoothHelper.addCallback(listener)
    }

    @After
    fun stopService() {
        service?.destroy()
        // BluetoothHelper is reached statically and outlives this test instance; left in place,
        // this listener would record a later test's events too.
        BluetoothHelper.removeCallback(listener)
    }

    private fun gps(on: Boolean) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on)
    }

    /** From the launcher to the word list, which starts the auto-connect service; runs it. */
    private fun openListAndRunService(): WordActivity {
        val list = openWordList().get()
        startService()
        return list
    }

    private fun startService() {
        // nextStartedService takes the oldest started intent not yet read, or null when none is
        // left, which the assertNull checks rely on.
        val intent = shadowOf(app).nextStartedService
        assertEquals(BluetoothAutoService::class.java.name, intent.component!!.className)
        // The service is built from the intent the app sent, then gets onCreate and onStartCommand
        // with flags 0 and start id 1.
        service = Robolectric.buildService(BluetoothAutoService::class.java, intent).create().startCommand(0, 1)
    }

    /** The scan callbacks the service's scan registered, once it is scanning. */
    private fun scans(): Set<ScanCallback> {
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // The scan may start after the service's start command returns, so this waits until at
        // least one callback is registered.
        await { scanner.scanCallbacks.isNotEmpty() }
        return scanner.scanCallbacks
    }

    /** A remote advertising [name], as the stack reports it to the running scan. */
    private fun advertise(name: String, address: String): BluetoothDevice {
        val device = adapter.getRemoteDevice(address)
        scans().forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertising(name, device)) }
        idle()
        return device
    }

    private fun advertising(name: String, device: BluetoothDevice): ScanResult {
        val bytes = name.toByteArray()
        // The record is one structure: a length byte, the type 0x09 and the name bytes. The length
        // counts the type byte too, so an 8-byte name such as Keyboard gives 9.
        val record = ScanRecord.parseFromBytes(byteArrayOf((bytes.size + 1).toByte(), 0x09) + bytes)
        return ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos())
    }

    /**
     * UUIDs of the service and notify characteristic that accept places on the simulated remote;
     * press sends its frames as changes to that characteristic.
     */
    private val service_ = UUID.fromString("00001000-e619-419b-bc43-821e71a409b7")
    private val notify = UUID.fromString("00001002-e619-419b-bc43-821e71a409b7")

    /** The remote accepts the connection and offers the key service. */
    private fun accept(device: BluetoothDevice): Pair<BluetoothGatt, BluetoothGattCharacteristic> {
        // last() because a device that dropped and was reconnected has more than one GATT, and the
        // newest one is the link being made.
        val gatt = shadowOf(device).bluetoothGatts.last()
        val characteristic = BluetoothGattCharacteristic(notify, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        characteristic.addDescriptor(BluetoothGattDescriptor(
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
        val gattService = BluetoothGattService(service_, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        gattService.addCharacteristic(characteristic)
        shadowOf(gatt).addDiscoverableService(gattService)
        shadowOf(gatt).allowCharacteristicNotification(characteristic)
        // The service and notification are set up before the connection is announced, so whatever
        // the app does on connecting already finds them.
        shadowOf(gatt).notifyConnection(device.address)
        idle()
        return gatt to characteristic
    }

    /** The remote notifies one frame: byte 6 a face or direction key, byte 7 a function key. */
    private fun Pair<BluetoothGatt, BluetoothGattCharacteristic>.press(key: Int, function: Int = 0) {
        // Only bytes 6 and 7 vary. For example, press(0x80) sends 0x80 at byte 6 and zeros
        // elsewhere, which eachFrameGivesOneCommandForItsKey expects as KEY_Y.
        second.value = byteArrayOf(0, 0, 0, 0, 0, 0, key.toByte(), function.toByte())
        shadowOf(first).gattCallback.onCharacteristicChanged(first, second)
        idle()
    }

    @Test
    fun aDesviewRemoteConnectsFromTheAppsStartAndItsKeysReachThePlayScreen() {
        WordDatabase.instance.wordDao.insertOrUpdate(Word().apply { title = "Speech"; content = "text"; speed = 5 })
        val list = openListAndRunService()
        assertTrue(shadowOf(service!!.get()).lastForegroundNotification != null)
        advertise("Keyboard", "AA:BB:CC:DD:EE:02")
        // An advertiser whose name does not match gets no GATT at all.
        assertTrue(shadowOf(adapter.getRemoteDevice("AA:BB:CC:DD:EE:02")).bluetoothGatts.isEmpty())
        val remote = accept(advertise("Desview-01", "AA:BB:CC:DD:EE:01"))
        assertEquals(listOf(1, 2), states)
        assertEquals(listOf("Desview-01"), BluetoothHelper.ble!!.connectedDevices.map { it.bleName })

        // Tapping the first row of the list opens the play screen for the inserted word.
        list.mBinding.rvWord.itemAt(0).performClick()
        val play = follow<WordPlayActivity>().get()
        remote.press(0x80) // Y: command 4, one step faster
        assertEquals(6, WordDatabase.instance.wordDao.getAll().single().speed)
        remote.press(0, 0x02) // back: command 6 closes the play screen
        assertTrue(play.isFinishing)
        assertEquals(listOf(KeyBoard.KEY_Y, KeyBoard.KEY_BACK), commands)

        list.mBinding.toolbar.binding.ivRightIcon.performClick()
        val settings = follow<SettingActivity>().get()
        // While connected, the settings screen shows ic_bluetooth.
        assertEquals(R.mipmap.ic_bluetooth, shadowOf(settings.mBinding.ivBluetooth.drawable).createdFromResId)
        shadowOf(remote.first.device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        idle()
        // The drop is recorded as state 0, and the icon and the connected list both follow it.
        assertEquals(0, states.last())
        assertEquals(R.mipmap.ic_bluetooth_disconnect, shadowOf(settings.mBinding.ivBluetooth.drawable).createdFromResId)
        assertTrue(BluetoothHelper.ble!!.connectedDevices.isEmpty())
    }

    @Test
    fun aRemoteAdvertisingBeforeTheScanIsConnectedAgainAfterItDrops() {
        val onMainThread = CopyOnWriteArrayList<Boolean>()
        val serviceHeardConnected = CopyOnWriteArrayList<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                // For each log line naming the device, notes whether it came from the main looper;
                // the test expects two such lines, both on main.
                if ("Desview-07" in message) onMainThread += Looper.myLooper() == Looper.getMainLooper()
                if (message == "设备已连接") serviceHeardConnected += message
            }
        })
        val device = adapter.getRemoteDevice("AA:BB:CC:DD:EE:07")
        // Queued on the shadow scanner before the service exists, so the service's first scan
        // reports it without advertise.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(advertising("Desview-07", device))
        openListAndRunService()
        // No accept yet: the wait is for the app to open a GATT on its own from that queued
        // result.
        await { shadowOf(device).bluetoothGatts.isNotEmpty() }
        val remote = accept(device)
        shadowOf(remote.first.device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        idle(3) // the scan period ends: the service scans again
        // A second GATT on the same device shows the app connected anew after the rescan.
        await { shadowOf(device).bluetoothGatts.size == 2 }
        accept(device)
        assertEquals(listOf(1, 2, 0, 1, 2), states)
        assertEquals(listOf(true, true), onMainThread)
        assertEquals(2, serviceHeardConnected.size) // once a connection, however often it connected
    }

    @Test
    fun aConnectedRemoteThatTheScanReportsAgainKeepsItsLink() {
        openListAndRunService()
        val remote = accept(advertise("Desview-08", "AA:BB:CC:DD:EE:08"))
        advertise("Desview-08", "AA:BB:CC:DD:EE:08")
        assertEquals(listOf(1, 2), states)
        assertEquals(1, shadowOf(remote.first.device).bluetoothGatts.size)
        assertEquals(listOf("Desview-08"), BluetoothHelper.ble!!.connectedDevices.map { it.bleName })
    }

    @Test
    fun eachFrameGivesOneCommandForItsKey() {
        openListAndRunService()
        val remote = accept(advertise("Desview", "AA:BB:CC:DD:EE:03"))
        // Each face value sets one bit of byte 6 and is paired with the command it should give.
        val face = listOf(0x10 to KeyBoard.KEY_A, 0x20 to KeyBoard.KEY_B, 0x40 to KeyBoard.KEY_X,
            0x80 to KeyBoard.KEY_Y, 0x01 to KeyBoard.KEY_UP, 0x08 to KeyBoard.KEY_LEFT,
            0x02 to KeyBoard.KEY_RIGHT, 0x04 to KeyBoard.KEY_DOWN)
        val function = listOf(0x01 to KeyBoard.KEY_MENU, 0x02 to KeyBoard.KEY_BACK, 0x04 to KeyBoard.KEY_OK)
        face.forEach { remote.press(it.first) }
        function.forEach { remote.press(0, it.first) }
        assertEquals((face + function).map { it.second }, commands)

        commands.clear()
        remote.press(0x10 or 0x20) // two keys at once match no key
        remote.press(0) // released
        remote.press(0x40, 0x04) // a face key comes before a function key
        // Three frames give one command: the combined frame and the released frame give none.
        assertEquals(listOf(KeyBoard.KEY_X), commands)
    }

    @Test
    fun onlyANamedDesviewDeviceIsConnected() {
        openListAndRunService()
        for ((name, address) in listOf("desview" to "AA:BB:CC:DD:EE:04", "My Desview" to "AA:BB:CC:DD:EE:05", "" to "AA:BB:CC:DD:EE:06")) {
            advertise(name, address)
            assertTrue(shadowOf(adapter.getRemoteDevice(address)).bluetoothGatts.isEmpty())
        }
        assertTrue(states.isEmpty())
    }

    @Test
    fun gpsOffShowsTheGpsDialogWhoseSettingLeadsToTheScan() {
        gps(false)
        // The dialog's root is taken as the parent of its setting text, then bound so its buttons
        // can be clicked.
        fun dialog() = DialogGpsBinding.bind(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_setting).parent as View)
        openWordList()
        dialog().tvCancel.performClick()
        assertNull(shadowOf(app).nextStartedService)

        val list = openWordList().get()
        dialog().tvSetting.performClick()
        // The setting button starts the system location settings for a result.
        val settings = shadowOf(list).nextStartedActivityForResult
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
        // GPS is turned on before the result is delivered; the result is a cancel, yet the service
        // is then expected to start.
        gps(true)
        shadowOf(list).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        startService()
    }

    @Test
    fun bluetoothOffAsksToTurnItOnAndStartsNoScan() {
        shadowOf(adapter).setEnabled(false)
        openWordList()
        // The next started activity is the system request to enable Bluetooth.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app).nextStartedActivity.action)
        assertNull(shadowOf(app).nextStartedService)
    }
}
