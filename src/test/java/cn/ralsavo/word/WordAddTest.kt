/*
 * Robolectric tests that drive the new-word screen through its real views: saving a title and
 * content, the toasts that refuse an empty save, and importing text from files chosen in the file
 * picker. Screens are reached through the shared Screens helpers, with follow used after a click
 * to take over the next screen. Results are read back from adapters, the word database and the
 * latest toast. The import tests first write .txt, .docx, .doc and .mp3 files under emulated
 * external storage. They then check which picker tab lists each file and what text lands in the
 * content field.
 */
package cn.ralsavo.word

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import cn.ralsavo.word.Screens.await
import cn.ralsavo.word.Screens.follow
import cn.ralsavo.word.Screens.idle
import cn.ralsavo.word.Screens.itemAt
import cn.ralsavo.word.Screens.openWordList
import cn.ralsavo.word.database.WordDatabase
import cn.ralsavo.word.databinding.ItemWordGetBinding
import cn.ralsavo.word.ui.word.WordActivity
import cn.ralsavo.word.ui.word.WordAddActivity
import cn.ralsavo.word.ui.word.WordGetActivity
import cn.ralsavo.word.ui.word.WordGetFragment
import cn.ralsavo.word.ui.word.WordGetOtherActivity
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class WordAddTest {

    /** From the launcher, through the word list's create button, to the new-word screen. */
    private fun openAdd(): ActivityController<WordAddActivity> {
        openWordList().get().mBinding.btnCreate.performClick()
        return follow()
    }

    /**
     * Types the title into edImport and the content into edContent, then taps the toolbar's right
     * icon, which serves as the save button in these tests.
     */
    private fun WordAddActivity.save(title: String, content: String) {
        mBinding.edImport.setText(title)
        mBinding.edContent.setText(content)
        mBinding.toolbar.binding.ivRightIcon.performClick()
    }

    @Test
    fun savesTitleAndContentWithTodaysDateAndReturnsToTheList() {
        val add = openAdd().get()
        add.save("Speech", "Good evening")
        // A successful save finishes the add screen, so the list it returns to is taken with
        // follow.
        assertTrue(add.isFinishing)
        val list = follow<WordActivity>().get()
        // single() fails unless exactly one word is listed, so a save that stored the word twice
        // or not at all also fails here.
        val word = list.adapter.data.single()
        // The expected date is formatted after the save with the same yyyy-MM-dd pattern
        // (four-digit year, two-digit month and day) and must equal the stored createTime string.
        assertEquals(listOf("Speech", "Good evening", SimpleDateFormat("yyyy-MM-dd").format(Date())),
            listOf(word.title, word.content, word.createTime))
    }

    @Test
    fun anEmptyTitleOrContentShowsItsToastAndSavesNothing() {
        val add = openAdd().get()
        add.save("", "text")
        assertEquals(add.getString(R.string.input_title), ShadowToast.getTextOfLatestToast())
        add.save("title", "")
        assertEquals(add.getString(R.string.content_cannot_be_blank), ShadowToast.getTextOfLatestToast())
        // With both fields empty the title toast is shown, so the title is checked before the
        // content.
        add.save("", "")
        assertEquals(add.getString(R.string.input_title), ShadowToast.getTextOfLatestToast())
        // Three refused saves leave the database empty and the screen open for another try.
        assertTrue(WordDatabase.instance.wordDao.getAll().isEmpty())
        assertTrue(!add.isFinishing)
    }

    private fun WordGetFragment.names(): List<String> {
        // Waits until the fragment has rows or shows its empty view. The names are then sorted, so
        // the assertions don't depend on the order the files were listed in.
        await { adapter.data.isNotEmpty() || adapter.hasEmptyView() }
        return adapter.data.map { it.name }.sorted()
    }

    private fun storageFile(path: String, text: String = "") =
        File(Environment.getExternalStorageDirectory(), path).also {
            // parentFile!! holds because every path given here has a folder; mkdirs creates it
            // with any missing parents. The default empty text leaves a zero-byte file.
            it.parentFile!!.mkdirs()
            it.writeText(text)
        }

    private fun docx(path: String, text: String): File {
        val file = storageFile(path)
        // A one-paragraph .docx built with Apache POI. use closes both the document and the
        // stream, so the file is complete before the picker reads it.
        XWPFDocument().use { doc ->
            doc.createParagraph().createRun().setText(text)
            file.outputStream().use { doc.write(it) }
        }
        return file
    }

    @Test
    fun importsATxtDocOrDocxFileChosenInThePickerIntoTheContent() {
        storageFile("notes/speech.txt", "Hello from a txt file")
        docx("docs/talk.docx", "Hello from a docx file")
        // The .doc is copied from the test resource old.doc; its text is what the last pick
        // expects in the content.
        storageFile("docs/old.doc").writeBytes(javaClass.getResourceAsStream("/old.doc")!!.readBytes())
        // An .mp3 that must appear on neither tab, since both name lists are checked exactly.
        storageFile("music/song.mp3")
        // Storage is marked mounted and the permissions are granted before the add screen opens,
        // so both are in place when the picker lists files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(Screens.app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val addScreen = openAdd()
        val add = addScreen.get()
        add.mBinding.tvImport.performClick()
        val picker = follow<WordGetOtherActivity>().get()
        // The word tab (index 0) lists the .doc and .docx files, sorted here by name.
        assertEquals(listOf("old.doc", "talk.docx"), picker.wordFragment.names())
        picker.mBinding.tabs.getTabAt(1)!!.select()
        assertEquals(listOf("speech.txt"), picker.txtFragment.names())

        fun pick(fragment: WordGetFragment, name: String) {
            // Binds each row's view and keeps the first whose tvName equals the name; first throws
            // when no row matches.
            val row = (0 until fragment.adapter.itemCount)
                .map { fragment.mBinding.rvWord.itemAt(it) }
                .first { ItemWordGetBinding.bind(it).tvName.text == name }
            row.performClick()
            idle()
            // The row click starts an activity aimed at WordAddActivity. Handing that intent to
            // the existing add controller through newIntent makes the add screen already open
            // receive the chosen file.
            val intent = shadowOf(Screens.app).nextStartedActivity
            assertEquals(WordAddActivity::class.java.name, intent.component!!.className)
            addScreen.newIntent(intent)
        }
        pick(picker.txtFragment, "speech.txt")
        await { add.mBinding.edContent.text.toString() == "Hello from a txt file" }
        pick(picker.wordFragment, "talk.docx")
        // Word text is compared after trim, so whitespace around the extracted paragraph doesn't
        // matter; the .txt text is compared as is.
        await { add.mBinding.edContent.text.toString().trim() == "Hello from a docx file" }
        pick(picker.wordFragment, "old.doc")
        await { add.mBinding.edContent.text.toString().trim() == "Hello from a doc file" }
    }

    @Test
    fun aSharedFileOpensThePickerOnItsTabAndImportOpensTheGetPage() {
        val file = storageFile("shared/a.txt", "x")
        // Builds the picker straight from a view intent for the shared file, with the MIME type
        // given here rather than one taken from the file's name.
        fun open(type: String) = Robolectric.buildActivity(
            WordGetOtherActivity::class.java,
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type)
        ).setup().get()
        assertEquals(1, open("text/plain").mBinding.viewpager.currentItem)
        // The same a.txt opens on tab 0 when typed as msword, so the tab follows the MIME type,
        // not the extension.
        val docPicker = open("application/msword")
        assertEquals(0, docPicker.mBinding.viewpager.currentItem)
        // A send intent carrying the file as EXTRA_STREAM picks its tab the same way as a view
        // intent.
        val send = Robolectric.buildActivity(
            WordGetOtherActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        ).setup().get()
        assertEquals(1, send.mBinding.viewpager.currentItem)

        // Import on the picker opens WordGetActivity, and its back icon finishes it.
        docPicker.mBinding.tvImport.performClick()
        val get = follow<WordGetActivity>().get()
        get.mBinding.toolbar.binding.ivBack.performClick()
        assertTrue(get.isFinishing)
    }
}
