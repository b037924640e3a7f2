/*
 * Tests the splash screen's countdown. It starts at 5s, drops one each second, and opens the word
 * list when it reaches 0s. Tapping skip opens the list straight away and stops the countdown from
 * opening it a second time.
 */
package cn.ralsavo.word

import cn.ralsavo.word.Screens.follow
import cn.ralsavo.word.Screens.idle
import cn.ralsavo.word.Screens.launch
import cn.ralsavo.word.ui.word.WordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun countsDownThenOpensTheWordList() {
        val splash = launch().get()
        assertEquals("5s", splash.mBinding.tvNumber.text.toString())
        // After 3 s the label reads 2s, and nothing has been started yet.
        idle(3)
        assertEquals("2s", splash.mBinding.tvNumber.text.toString())
        assertNull(shadowOf(Screens.app).peekNextStartedActivity())
        // 7 s in all is past the 5 s count, so the label has stopped at 0s and the list was
        // started.
        idle(4)
        assertEquals("0s", splash.mBinding.tvNumber.text.toString())
        follow<WordActivity>()
    }

    @Test
    fun skipOpensTheWordListAtOnceAndOnlyOnce() {
        val splash = launch().get()
        splash.mBinding.tvJump.performClick()
        follow<WordActivity>()
        // Ten more seconds give the countdown time to finish. The sequence then drains every
        // started intent up to the first null, and none of them may be the list.
        idle(10)
        val started = generateSequence { shadowOf(Screens.app).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == WordActivity::class.java.name })
    }
}
