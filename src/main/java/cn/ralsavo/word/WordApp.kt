package cn.ralsavo.word

import android.app.Application
import cn.ralsavo.word.ble.BluetoothHelper
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import timber.log.Timber

open class WordApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        Timber.plant(Timber.DebugTree())
        registerRoutes()
        ARouter.init(this)
        BluetoothHelper.setScanRule()
    }

    /**
     * Registers the generated route classes the way ARouter's build plugin does, since ARouter
     * finds them otherwise only by scanning an installed APK's dex files.
     */
    private fun registerRoutes() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (name in listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$name")
        }
    }
}
