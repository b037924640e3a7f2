/*
 * Robolectric tests for the settings screen, the language screen and the web page. Each screen is
 * reached through the app's own navigation, by a toolbar tap or an ARouter route, and then built
 * from the intent the app started. Language checks look at both the locale LanguageUtils applied
 * and the labels and radio buttons that show it. The web test seeds the WebView's history to check
 * that back walks the history before it closes the screen.
 */
package cn.ralsavo.word

import android.view.KeyEvent
import android.webkit.WebView
import android.widget.RadioButton
import cn.ralsavo.word.Screens.follow
import cn.ralsavo.word.Screens.idle
import cn.ralsavo.word.Screens.openWordList
import cn.ralsavo.word.ui.setting.LanguageActivity
import cn.ralsavo.word.ui.setting.SettingActivity
import cn.ralsavo.word.ui.web.WebActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LanguageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    /** From the launcher, through the word list's toolbar icon, to the settings screen. */
    private fun openSettings() = run {
        // The word list's right toolbar icon starts the settings screen.
        openWordList().get().mBinding.toolbar.binding.ivRightIcon.performClick()
        follow<SettingActivity>()
    }

    /**
     * Indexes of the checked radio buttons; an empty list means none is checked.
     */
    private fun LanguageActivity.checked() =
        (0 until mBinding.radiogroup.childCount).filter { (mBinding.radiogroup.getChildAt(it) as RadioButton).isChecked }

    @Test
    fun settingsShowTheBluetoothStateAndTheLanguageTheLanguageScreenApplies() {
        val screen = openSettings()
        val settings = screen.get()
        // createdFromResId checks which mipmap the Bluetooth icon was built from: the disconnected
        // one at start.
        assertEquals(R.mipmap.ic_bluetooth_disconnect, shadowOf(settings.mBinding.ivBluetooth.drawable).createdFromResId)
        assertEquals("中文", settings.mBinding.tvLang.text.toString())

        settings.mBinding.layoutLang.performClick()
        val languages = follow<LanguageActivity>().get()
        // With no language applied yet, the first option is the checked one.
        assertEquals(listOf(0), languages.checked())
        (languages.mBinding.radiogroup.getChildAt(1) as RadioButton).performClick()
        idle()
        assertEquals("en", LanguageUtils.getAppliedLanguage().language)

        // Pausing and resuming makes the settings screen read the label again, now English.
        screen.pause().resume()
        assertEquals("English", settings.mBinding.tvLang.text.toString())
        idle(1) // a second tap within 0.5 s is ignored
        settings.mBinding.layoutLang.performClick()
        assertEquals(listOf(1), follow<LanguageActivity>().get().checked())
    }

    private fun launchLanguages(): LanguageActivity {
        // Opened straight from its route, without going through the settings screen.
        ARouter.getInstance().build(RouterConst.APP_LANG).navigation()
        return follow<LanguageActivity>().get()
    }

    @Test
    fun anUnlistedLanguageLeavesTheNameAndChecksNone() {
        // A locale the language screen does not offer: no button is checked and the settings label
        // is blank.
        LanguageUtils.applyLanguage(Locale("pt"), false)
        assertEquals(emptyList<Int>(), launchLanguages().checked())
        assertEquals("", openSettings().get().mBinding.tvLang.text.toString())
    }

    @Test
    fun webPageLoadsTheUrlAndBackGoesBackInItsHistoryFirst() {
        openWordList()
        ARouter.getInstance().build(RouterConst.APP_WEB).withString("url", "https://example.org/").navigation()
        val web = follow<WebActivity>().get()
        val page = web.mBinding.layoutWebview.getChildAt(0) as WebView
        assertEquals("https://example.org/", shadowOf(page).lastLoadedUrl)

        // The user follows a link: the page's history gains an entry.
        shadowOf(page).pushEntryToHistory("https://example.org/")
        shadowOf(page).pushEntryToHistory("https://example.org/next")
        fun back() {
            // Both the down and the up event are sent, as a real back press would send them.
            web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            web.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        // The first back returns to the previous history entry and keeps the screen open; the
        // second, with no history left, finishes it.
        back()
        assertEquals("https://example.org/", page.url)
        assertFalse(web.isFinishing)
        back()
        assertTrue(web.isFinishing)
    }
}
