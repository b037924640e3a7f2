/*
 * Settings screen that shows the current app language and a Bluetooth icon, and opens the language
 * picker. initData registers a callback with BluetoothHelper and onDestroy removes it, so
 * connection changes update the icon only while the activity exists. The language label is
 * refreshed in onResume, so it shows the new choice after returning from the picker.
 */
package cn.ralsavo.word.ui.setting

import android.util.Log

import cn.com.heaton.blelibrary.ble.model.BleDevice
import cn.ralsavo.mvvm.base.BaseSimpleActivity
import cn.ralsavo.mvvm.utils.clickDelay
import cn.ralsavo.word.R
import cn.ralsavo.word.ble.BTEventCallback
import cn.ralsavo.word.ble.BluetoothHelper
import cn.ralsavo.word.databinding.ActivitySettingBinding

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LanguageUtils

import java.util.Locale

import timber.log.Timber

class SettingActivity : BaseSimpleActivity<ActivitySettingBinding>() {
    // Name prefix of the supported Bluetooth devices
    val FILTER_NAME = "Desview"
    val langs = arrayListOf("zh", "en", "es", "it", "fr", "ko", "ja", "ru", "de")
    /**
     * Parallel to langs: langStr[i] is the display string for langs[i], so both lists must stay in
     * the same order and length.
     */
    val langStr = arrayListOf(
        R.string.chinese,
        R.string.english,
        R.string.spanish,
        R.string.italian,
        R.string.french,
        R.string.korean,
        R.string.japanese,
        R.string.russian,
        R.string.german
    )


    override fun ActivitySettingBinding.initView() {
        layoutLang.clickDelay {
            // Opens the screen registered under the /app/lang route.
            ARouter.getInstance().build("/app/lang").navigation()
        }
    }

    val btEventCallback = object : BTEventCallback {
        override fun onCommand(keyCode: Int) {
        }

        // Only states 0 and 2 change the icon, to disconnected and connected; state 1 is only
        // logged and any other value is ignored.
        override fun OnConnectState(device: BleDevice, state: Int) {
            when (state) {
                0 -> {
                    Log.i("testttttt", "设备断开连接")
                    mBinding.ivBluetooth.setImageResource(R.mipmap.ic_bluetooth_disconnect)
                }
                1 -> {
                    Log.i("testttttt", "设备正在连接")
                }
                2 -> {
                    mBinding.ivBluetooth.setImageResource(R.mipmap.ic_bluetooth)
                    Log.i("testttttt", "设备已连接")
                }

            }
        }

    }

    override fun initData() {
        BluetoothHelper.addCallback(btEventCallback)

        // If ble is null, nothing is checked and the icon keeps the image set by the layout until
        // a connect-state callback arrives.
        val connectedList = BluetoothHelper.ble?.getConnectedDevices()
        connectedList?.forEach {
            val name = it.bleName.lowercase()
            Log.i("testttttt", name)
            // The prefix match is case-sensitive: a device named Desview-01 shows the connected
            // icon, but desview-01 does not.
            if (it.bleName.startsWith(FILTER_NAME)) {
                mBinding.ivBluetooth.setImageResource(R.mipmap.ic_bluetooth)
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        BluetoothHelper.removeCallback(btEventCallback)
    }

    override fun initLiveDataObserve() {

    }

    override fun onResume() {
        super.onResume()
        // If the applied language is not in langs, tvLang keeps whatever text it already had.
        val lang = LanguageUtils.getAppliedLanguage()?.language?.lowercase() ?: "zh"
        langs.forEachIndexed { index, s ->
            Timber.e("index:$index s:$s")
            if (s.lowercase() == lang.lowercase()) {
                mBinding.tvLang.text = getString(langStr[index])
            }
        }
    }
}
