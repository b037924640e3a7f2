/*
 * Robolectric tests of the word list screen: its order and sort toggle, reloading when shown
 * again, search, and the per-row sheet's delete, share and cancel. Words are inserted straight
 * into the word database before the list opens. Checks read the adapter's titles, bound row views,
 * the database, and the latest dialog or started intent.
 */
package cn.ralsavo.word

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import cn.ralsavo.word.Screens.idle
import cn.ralsavo.word.Screens.itemAt
import cn.ralsavo.word.Screens.openWordList
import cn.ralsavo.word.bean.Word
import cn.ralsavo.word.database.WordDatabase
import cn.ralsavo.word.databinding.DialogWordEditBinding
import cn.ralsavo.word.databinding.ItemWordBinding
import cn.ralsavo.word.ui.word.WordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WordListTest {

    /**
     * The default date puts the title's length in the day, so "a", "bb" and "ccc" get days 1, 2
     * and 3; a title of ten or more characters would give a three-digit day. insertOrUpdate's
     * result is narrowed with toInt and kept as the word's id.
     */
    private fun save(title: String, content: String, date: String = "2026-01-0${title.length}") =
        Word().also {
            it.title = title
            it.content = content
            it.createTime = date
            it.id = WordDatabase.instance.wordDao.insertOrUpdate(it).toInt()
        }

    private fun openList() = openWordList().get()

    private fun WordActivity.titles() = adapter.data.map { it.title }

    private fun WordActivity.row(position: Int) = ItemWordBinding.bind(mBinding.rvWord.itemAt(position))

    @Test
    fun listShowsEveryWordNewestFirstAndSortFlipsTheOrder() {
        save("a", "first")
        save("bb", "second")
        save("ccc", "third")
        val list = openList()
        // Insertion order and createTime both rise from "a" to "ccc", so this newest-first order
        // holds whichever of the two the list sorts by.
        assertEquals(listOf("ccc", "bb", "a"), list.titles())
        val row = list.row(0)
        assertEquals(listOf("ccc", "third", "2026-01-03"),
            listOf(row.tvTitle.text, row.tvContent.text, row.tvTime.text).map { it.toString() })

        // One tap on the sort icon reverses the list to oldest first.
        list.mBinding.ivSort.performClick()
        assertEquals(listOf("a", "bb", "ccc"), list.titles())
    }

    @Test
    fun listReloadsWhenShownAgainInTheChosenOrder() {
        save("a", "first")
        val screen = openWordList()
        val list = screen.get()
        list.mBinding.ivSort.performClick()
        // Saved after the list loaded, so it stays out of the list until the screen is stopped and
        // restarted. The reload keeps the ascending order chosen before.
        save("bb", "second")
        assertEquals(listOf("a"), list.titles())
        screen.pause().stop().restart().resume()
        assertEquals(listOf("a", "bb"), list.titles())
    }

    @Test
    fun searchKeepsWordsWhoseTitleOrContentHoldsTheText() {
        save("Apple", "red fruit")
        save("Banana", "yellow")
        save("Cherry", "small apple-like")
        val list = openList()
        fun search(text: String): List<String> {
            list.mBinding.centerEditView.setText(text)
            list.mBinding.centerEditView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            return list.titles()
        }
        // "pple" hits Apple's title and Cherry's content "small apple-like"; the matches stay
        // newest first.
        assertEquals(listOf("Cherry", "Apple"), search("pple"))
        assertEquals(listOf("Banana"), search("yellow"))
        // Lower-case "apple" matches only Cherry, so the expected result treats search as
        // case-sensitive.
        assertEquals(listOf("Cherry"), search("apple"))
        assertEquals(emptyList<String>(), search("grape"))
        // An empty query brings back every word.
        assertEquals(listOf("Cherry", "Banana", "Apple"), search(""))
        list.mBinding.ivSort.performClick()
        // After the sort flip the same query returns its matches oldest first.
        assertEquals(listOf("Apple", "Cherry"), search("pple"))
    }

    private fun openSheet(list: WordActivity, position: Int): DialogWordEditBinding {
        list.row(position).ivMore.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The sheet's root is taken as the parent of tv_del, which holds only while tv_del sits
        // directly in the layout's root.
        return DialogWordEditBinding.bind(dialog.findViewById<View>(R.id.tv_del).parent as View)
    }

    @Test
    fun rowSheetDeletesSharesAndCancels() {
        save("a", "keep me")
        save("bb", "share me")
        save("ccc", "delete me")
        val list = openList()

        val sheet = openSheet(list, 0)
        // Row 0 is "ccc", the newest word.
        sheet.tvDel.performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("bb", "a"), list.titles())
        // The database returns the remaining words in insertion order, unlike the newest-first
        // list.
        assertEquals(listOf("a", "bb"), WordDatabase.instance.wordDao.getAll().map { it.title })

        // Row 0 is now "bb", whose content is the shared text.
        openSheet(list, 0).tvShare.performClick()
        val chooser = shadowOf(Screens.app).nextStartedActivity
        // Reads the send intent from inside a chooser's EXTRA_INTENT, or takes the started intent
        // itself when no chooser wraps it.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("share me", share.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Cancel on row 1, "a", only closes the sheet and leaves the list as it was.
        openSheet(list, 1).tvCancel.performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("bb", "a"), list.titles())
    }
}
