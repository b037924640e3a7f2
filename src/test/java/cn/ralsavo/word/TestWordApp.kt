package cn.ralsavo.word

import cn.ralsavo.word.database.WordDatabase
import com.alibaba.android.arouter.exception.InitException
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import timber.log.Timber

/**
 * Robolectric uses this in place of WordApp: each test gets a new Application, while ARouter,
 * Timber, preferences and the database live on in static state; they are reset to a fresh start here.
 */
class TestWordApp : WordApp() {
    override fun onCreate() {
        ARouter.openDebug()
        try {
            ARouter.getInstance().destroy()
        } catch (e: InitException) {
        }
        Timber.uprootAll()
        super.onCreate()
        // utilcode caches its preferences (the applied language, Config's values) statically.
        SPUtils.getInstance("Utils").clear()
        SPUtils.getInstance().clear()
        WordDatabase.instance.clearAllTables()
    }
}
