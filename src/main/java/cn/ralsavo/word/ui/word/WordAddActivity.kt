/*
 * Lets the user compose a word entry from a title and content, optionally prefilled from a file.
 * Import first asks for storage permission and then opens another routed screen. The chosen file
 * path arrives either through the injected path field or through onNewIntent, and initData picks a
 * reader by file extension and runs it on the IO dispatcher. Each reader posts its text into the
 * content box on the main thread. The toolbar's right action checks both fields, stores a Word and
 * restarts the task at the word list.
 */
package cn.ralsavo.word.ui.word

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.ralsavo.mvvm.base.BaseSimpleActivity
import cn.ralsavo.mvvm.utils.KtHelper
import cn.ralsavo.mvvm.utils.clickDelay
import cn.ralsavo.mvvm.widgets.SimpleToolbarView
import cn.ralsavo.word.R
import cn.ralsavo.word.bean.Word
import cn.ralsavo.word.database.WordDatabase
import cn.ralsavo.word.databinding.ActivityWordAddBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.poi.hwpf.extractor.WordExtractor
import org.apache.poi.xwpf.extractor.XWPFWordExtractor
import org.apache.poi.xwpf.usermodel.XWPFDocument
import timber.log.Timber
import java.io.FileInputStream
import java.text.SimpleDateFormat

class WordAddActivity :
    BaseSimpleActivity<ActivityWordAddBinding>() {

    /**
     * Filled by ARouter injection from the route's "path" extra; an empty value means there is no
     * file to import.
     */
    @JvmField
    @Autowired
    var path: String = ""

    override fun ActivityWordAddBinding.initView() {
        tvImport.clickDelay {
            // Only a grant moves on to the picker route. A denial is just logged, so the screen
            // stays as it is.
            PermissionUtils.permissionGroup(PermissionConstants.STORAGE)
                //设置权限申请不通过的再次申请
                .rationale { _, request ->
                    request.again(true)
                }
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        //申请数据权限通过
                        ARouter.getInstance().build("/app/word/get/other").navigation()
                    }

                    override fun onDenied(
                        permissionsDeniedForever: List<String>,
                        permissionsDenied: List<String>
                    ) {
                        //申请数据权限被拒绝
                        LogUtils.d(permissionsDeniedForever, permissionsDenied)
                    }
                })
                .request()
        }
        toolbar.setListener(object : SimpleToolbarView.OnToolbarClickListener {
            // Left empty, so the back icon does nothing extra here.
            override fun onBack() {}
            override fun onRight(ivRightIcon: View) {
                // The title is checked before the content, so only the first missing field is
                // reported.
                if (edImport.text.toString().isEmpty()) {
                    KtHelper.toast(getString(R.string.input_title))
                    return
                }
                if (edContent.text.toString().isEmpty()) {
                    KtHelper.toast(getString(R.string.content_cannot_be_blank))
                    return
                }
                val word = Word()
                // Only the day is kept in the date, e.g. "2024-03-09".
                word.createTime = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
                word.title = edImport.text.toString()
                word.content = edContent.text.toString()
                // The DAO's return value is narrowed with toInt() and becomes the entry's id.
                word.id = WordDatabase.instance.wordDao.insertOrUpdate(word).toInt()
                finish()
                // CLEAR_TASK together with NEW_TASK removes every activity in the task, so the
                // word list opens as the only screen.
                ARouter.getInstance().build("/app/word").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
            }
        })
    }

    /**
     * The path is replaced by the new intent's extra, and initData runs again so the content box
     * shows the newly chosen file.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        path = intent?.getStringExtra("path").toString()
        initData()
    }

    /**
     * Dispatch goes by extension only. "txt" goes to the plain reader, while "doc" and "docx" go
     * to readDoc. Any other extension is ignored and the content is left unchanged.
     */
    override fun initData() {
        if (path.isNotEmpty()) {
            Timber.e("目录:$path")
            // 获取文件
            val file = FileUtils.getFileByPath(path)
            if (file.extension.endsWith("txt")) {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        readFileContent(file.absolutePath)
                    }
                }
            } else if (file.extension.endsWith("doc") || file.extension.endsWith("docx") ){
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        readDoc(file.absolutePath)
                    }
                }
            }

        }

    }

    /**
     * 读取word文件内容并显示
     */
    private suspend fun readDoc(path: String?) {
        // Any failure is printed and swallowed, so the content box keeps its earlier text.
        try {
            val isFileExists = FileUtils.isFileExists(path)
            Timber.e("文件是否存在:$isFileExists $path")
            val file = FileUtils.getFileByPath(path)
            val text = FileInputStream(file).use { fileInputStream ->
                // A .doc is the older binary format, which HWPF reads; closing the extractor closes
                // its document.
                if (file.extension.endsWith("doc")) {
                    WordExtractor(fileInputStream).use { it.text }
                } else {
                    // ".docx" does not end with "doc", so it takes this branch and is read as the
                    // XML-based format through XWPF.
                    val xwpfDocument = XWPFDocument(fileInputStream)
                    // 提取word文件内容
                    val xwpfWordExtractor = XWPFWordExtractor(xwpfDocument)
                    xwpfWordExtractor.use { it.text }
                }
            }
            // The text is extracted on IO, but the view is only touched after switching back to
            // Main.
            withContext(Dispatchers.Main) {
                mBinding.edContent.setText(text)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 读取文本文件内容并显示
     */
    private suspend fun readFileContent(path: String?) {
        try {
            val isFileExists = FileUtils.isFileExists(path)
            Timber.e("文件是否存在:$isFileExists $path")
            FileUtils.getFileByPath(path)

            // The whole file is read into one string and replaces, rather than appends to, the
            // current content.
            val readFile2String = FileIOUtils.readFile2String(path)
            withContext(Dispatchers.Main) {
                mBinding.edContent.setText(readFile2String)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * This screen observes no LiveData.
     */
    override fun initLiveDataObserve() {}
}
