/*
 * Robolectric tests that drive the play screen the way a user does. Each test saves one Word
 * through the DAO, opens the word list from the launcher, taps its first row, and then checks the
 * play activity's views, the stored row and the key handling. The frame clock is paused, so
 * countdowns, timers and scroll animators only advance when elapse moves the main looper forward
 * in 50 ms steps. Settings, scroll positions and edits are checked twice: on screen, and in the
 * single row that stored reads back.
 */
package cn.ralsavo.word

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.TypedValue
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.app.Dialog
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import cn.ralsavo.word.Screens.follow
import cn.ralsavo.word.Screens.idle
import cn.ralsavo.word.Screens.itemAt
import cn.ralsavo.word.Screens.openWordList
import cn.ralsavo.word.bean.Word
import cn.ralsavo.word.database.WordDatabase
import cn.ralsavo.word.ui.word.WordActivity
import cn.ralsavo.word.ui.word.WordEditActivity
import cn.ralsavo.word.ui.word.WordPlayActivity
import cn.ralsavo.word.utils.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    /**
     * A getter, so each use reads WordDatabase.instance again instead of keeping the first one.
     */
    private val dao get() = WordDatabase.instance.wordDao

    /** Frames come with the clock, so animations take their real time. */
    @Before
    fun frameByFrame() = ShadowChoreographer.setPaused(true)

    /**
     * Builds and inserts a word. setup runs before the insert, so a test's overrides are what gets
     * saved, and the returned row id is written back into id.
     */
    private fun save(setup: Word.() -> Unit = {}) = Word().apply {
        title = "Speech"
        content = (1..60).joinToString("\n") { "line $it" }
        createTime = "2026-12-17"
        setup()
        id = dao.insertOrUpdate(this).toInt()
    }

    private fun openList() = openWordList().get()

    /** The play screen of the list's first row. */
    private fun WordActivity.play(): WordPlayActivity {
        // itemAt lays the list out first; row 0 is the only saved word.
        mBinding.rvWord.itemAt(0).performClick()
        // visible() attaches the window so the views get real sizes. A second of frames then
        // passes before the test looks at the screen.
        return follow<WordPlayActivity>().visible().get().also { elapse(1000) }
    }

    /**
     * single() fails unless the table holds exactly one word, so each test reads back the word it
     * saved.
     */
    private fun stored() = dao.getAll().single()

    /** Lets [millis] pass frame by frame (one idleFor runs a single frame at its end). */
    private fun elapse(millis: Long = 100) = repeat((millis / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun playShowsTheWordCountsDownThenScrollsToTheEnd() {
        // timer = 2 asks for a two-second countdown before scrolling starts. The colour indexes
        // are checked against the colours asserted below.
        save { isMirror = true; fontColor = 2; bgColor = 0; fontSize = 20; speed = 10; timer = 2 }
        val play = openList().play()
        val b = play.mBinding
        assertEquals("line 1", b.tvContent.text.lines().first())
        assertTrue(b.tvContent.isMirror)
        // Mirroring shows both as the text view's flag and as a 180 degree turn of the scroll
        // view.
        assertEquals(180f, b.scrollview.rotation)
        assertEquals(Color.parseColor("#FFFF00"), b.tvContent.currentTextColor)
        assertEquals(Color.parseColor("#0500F2"), (b.rootlayout.background as ColorDrawable).color)
        // fontSize is in sp, so the expected pixel size converts 20 sp with the screen's display
        // metrics.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, play.resources.displayMetrics)
        assertEquals(px, b.tvContent.textSize, 0.01f)

        // With a timer set, the tap opens a countdown dialog and hides the play icon.
        b.tvContent.performClick()
        val timer = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, b.ivPlay.visibility)
        val shown = mutableListOf<String>()
        // Samples the countdown text every 100 ms until the dialog closes; the cap of 50 ends the
        // loop if it never does. The view must not scroll during the countdown.
        while (timer.isShowing && shown.size < 50) {
            shown += timer.findViewById<TextView>(R.id.tv_timer).text.toString()
            assertEquals(0, b.scrollview.scrollY)
            elapse()
        }
        // Blanks are dropped and repeats collapsed, so the dialog must show 2 and then 1, and
        // nothing else.
        assertEquals(listOf("2", "1"), shown.filter { it.isNotEmpty() }.distinct())
        // 18 to 26 samples at 100 ms each is about 1.8 to 2.6 s, close to the 2 s timer.
        assertTrue(shown.size in 18..26)
        elapse(1000)
        val moving = b.scrollview.scrollY
        assertTrue(moving > 0)
        // The position is written to the stored word while it scrolls, not only when play stops.
        assertEquals(moving, stored().scrollY)

        // At 5 ms a pixel the rest takes a few seconds; at the end it goes back to the top, paused.
        elapse(30000)
        assertEquals(0, b.scrollview.scrollY)
        assertEquals(View.VISIBLE, b.ivPlay.visibility)
    }

    @Test
    fun tappingPausesAndTheScrollPositionComesBackOnTheNextOpen() {
        // With timer 0 the tap starts scrolling at once, with no countdown.
        save { speed = 10; timer = 0 }
        val play = openList().play()
        play.mBinding.tvContent.performClick()
        elapse(2000)
        play.mBinding.tvContent.performClick()
        assertEquals(View.VISIBLE, play.mBinding.groupPlay.visibility)
        elapse() // the animator stops on its next frame
        val paused = play.mBinding.scrollview.scrollY
        // Two more seconds must leave the paused position unchanged.
        elapse(2000)
        assertEquals(paused, play.mBinding.scrollview.scrollY)
        assertTrue(paused > 0)

        play.finish()
        // A fresh list and play screen read the saved scrollY and return to it.
        val again = openList().play()
        assertEquals(paused, again.mBinding.scrollview.scrollY)
    }

    private fun Dialog.seek(id: Int, progress: Int) {
        // Setting progress in code still calls the bar's change listener, with fromUser false, so
        // the sheet reacts as it would to a drag.
        findViewById<SeekBar>(id).progress = progress
    }

    private fun Dialog.pickColor(id: Int, index: Int) {
        // The radio buttons sit in the layout's first child; index picks one of them.
        val group = findViewById<ViewGroup>(id).getChildAt(0) as ViewGroup
        (group.getChildAt(index) as RadioButton).performClick()
    }

    @Test
    fun settingsApplyAtOnceAndAreSaved() {
        save { speed = 5 }
        val play = openList().play()
        val b = play.mBinding
        b.ivConfig.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // In portrait the settings come up as a sheet anchored to the bottom.
        assertEquals(Gravity.BOTTOM, sheet.window!!.attributes.gravity)

        sheet.seek(R.id.seekbar_font_size, 40)
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40f, play.resources.displayMetrics)
        assertEquals(px, b.tvContent.textSize, 0.01f)
        sheet.seek(R.id.seekbar_speed, 3)
        sheet.seek(R.id.seekbar_timer, 7)
        // The timer label shows the bar's value followed by its unit.
        assertEquals("7秒", sheet.findViewById<TextView>(R.id.tv_timer_value).text.toString())
        sheet.pickColor(R.id.colorRadioLayout, 2)
        assertEquals(Color.parseColor("#FFFF00"), (b.rootlayout.background as ColorDrawable).color)
        sheet.pickColor(R.id.fontColorRadioLayout, 3)
        assertEquals(Color.parseColor("#D9001B"), b.tvContent.currentTextColor)
        sheet.findViewById<CheckBox>(R.id.cb_mirror).performClick()
        assertTrue(b.tvContent.isMirror)
        assertEquals(180f, b.scrollview.rotation)

        val word = stored()
        // Each control writes to the stored word as it changes, with no separate save step; the
        // order here is size, speed, timer, background and font colour.
        assertEquals(listOf(40, 3, 7, 2, 3), listOf(word.fontSize, word.speed, word.timer, word.bgColor, word.fontColor))
        assertTrue(word.isMirror)

        // Landscape shows them in a full-height panel on the right.
        play.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Opened again after the orientation request, so the panel is built for landscape.
        b.ivConfig.performClick()
        val panel = ShadowDialog.getLatestDialog()
        assertEquals(Gravity.RIGHT, panel.window!!.attributes.gravity)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, panel.window!!.attributes.height)
    }

    @Test
    fun closingThePlayScreenStopsFollowingTheDevicesTurns() {
        val sensors = Screens.app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // An accelerometer is added so the play screen has a sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        save()
        openList().mBinding.rvWord.itemAt(0).performClick()
        val screen = follow<WordPlayActivity>().visible()
        // Exactly one listener is registered while the screen is shown.
        assertEquals(1, shadowOf(sensors).listeners.size)
        screen.get().mBinding.ivBack.performClick()
        // The back tap only starts finishing, so the controller is stepped through pause, stop and
        // destroy by hand before the check.
        screen.pause().stop().destroy()
        assertTrue(shadowOf(sensors).listeners.isEmpty())
    }

    @Test
    fun keysChangeSpeedWithinBoundsPageToggleOpenSettingsAndClose() {
        // Speed 9 sits one step below the top of the range the keys allow.
        save { speed = 9; timer = 0 }
        val play = openList().play()
        val b = play.mBinding
        fun key(code: Int) {
            // onKeyUp is called directly with an up event, the same path a remote's key takes.
            play.onKeyUp(code, KeyEvent(KeyEvent.ACTION_UP, code))
            // Robolectric draws nothing, so the smooth scroll is stepped as a draw pass would.
            repeat(6) {
                elapse(50)
                b.scrollview.computeScroll()
            }
        }

        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        // 9 + 1 = 10, and the second press leaves it at 10.
        assertEquals(10, stored().speed)
        repeat(10) { key(KeyEvent.KEYCODE_DPAD_LEFT) }
        // Ten presses down from 10 would reach 0, but the speed stops at 1.
        assertEquals(1, stored().speed)

        // One page is the scroll view's measured height; each down or up press moves scrollY by
        // exactly that.
        val page = b.scrollview.measuredHeight
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(page, b.scrollview.scrollY)
        key(KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(2 * page, b.scrollview.scrollY)
        key(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(page, b.scrollview.scrollY)

        // Button A starts play and hides the icon. SELECT pauses and opens the settings, which the
        // speed bar in the latest dialog shows. B finishes the screen.
        key(KeyEvent.KEYCODE_BUTTON_A)
        assertEquals(View.GONE, b.ivPlay.visibility)
        key(KeyEvent.KEYCODE_BUTTON_SELECT)
        assertEquals(View.VISIBLE, b.ivPlay.visibility)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.seekbar_speed) != null)
        key(KeyEvent.KEYCODE_BUTTON_B)
        assertTrue(play.isFinishing)
    }

    @Test
    fun editSavesTheTextThePlayScreenShowsAndKeeps() {
        save { timer = 0; speed = 10 }
        val play = openList().play()
        // The edit icon opens the editor on the word being played.
        play.mBinding.ivEdit.performClick()
        val edit = follow<WordEditActivity>().get()
        assertEquals("Speech", edit.mBinding.edTitle.text.toString())

        // Fills both fields and taps the toolbar's right icon, which saves.
        fun save(title: String, content: String) {
            edit.mBinding.edTitle.setText(title)
            edit.mBinding.edContent.setText(content)
            edit.mBinding.toolbar.binding.ivRightIcon.performClick()
        }
        // A blank title, then a blank content, each gets its own toast. The stored title stays
        // unchanged and the editor stays open.
        save("", "x")
        assertEquals(edit.getString(R.string.input_title), ShadowToast.getTextOfLatestToast())
        save("x", "")
        assertEquals(edit.getString(R.string.content_cannot_be_blank), ShadowToast.getTextOfLatestToast())
        assertEquals("Speech", stored().title)
        assertFalse(edit.isFinishing)

        val text = (1..60).joinToString("\n") { "new $it" }
        // A valid save closes the editor, and the play screen already shows the new text.
        save("Talk", text)
        assertTrue(edit.isFinishing)
        assertEquals(text, play.mBinding.tvContent.text.toString())

        // Playing again writes the scroll position into the word; the list read afterwards must
        // still hold one row with the new title and text.
        play.mBinding.tvContent.performClick()
        elapse(2000)
        val list = openList()
        idle()
        assertEquals(listOf("Talk" to text), list.adapter.data.map { it.title to it.content })
    }

    @Test
    fun configSavesAGivenValueAndReadsTheSavedOneOrItsDefault() {
        // With nothing saved, null gives the defaults 10 and 1. A given value is saved and
        // returned, and later calls with null or no argument read it back.
        assertEquals(10, Config.getFontSize(null))
        assertEquals(1L, Config.getSpeed(null))
        assertEquals(24, Config.getFontSize(24))
        assertEquals(3L, Config.getSpeed(3))
        assertEquals(24, Config.getFontSize(null))
        assertEquals(3L, Config.getSpeed(null))
        assertEquals(24, Config.getFontSize())
        assertEquals(3L, Config.getSpeed())
    }
}
