/*
 * Lists .doc/.docx or .txt files under external storage, and opens a tapped one on "/app/word/add"
 * with its absolute path. initData reads tag, the first onResume starts getData, the scan runs on
 * IO, and the list chosen by tag goes to the adapter on the main thread before dismissLoading
 * hides the spinner.
 */
package cn.ralsavo.word.ui.word

import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.ralsavo.mvvm.base.BaseFragment
import cn.ralsavo.word.R
import cn.ralsavo.word.databinding.FragmentWordGetBinding
import cn.ralsavo.word.databinding.ItemWordGetBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WordGetFragment :
    BaseFragment<FragmentWordGetBinding, WordViewModel>(
        {FragmentWordGetBinding.inflate(it)}
    ) {

    //tag : 0 doc ; 1 txt
    var tag = 0

    // This is cleared after the first scan, so later resumes keep the current list. A new scan
    // runs only once this is set back to true.
    var isNeedRefresh = true

    var adapter: BaseQuickAdapter<File, BaseViewHolder> = object : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_word_get){
        override fun convert(holder: BaseViewHolder, item: File) {

            ItemWordGetBinding.bind(holder.itemView).apply {
                // This uses the same suffix test as the scan: an extension ending in txt gets the
                // text icon, and anything else gets the doc icon.
                ivIcon.setImageResource(if (item.extension.endsWith("txt")) R.mipmap.ic_txt else R.mipmap.ic_doc)
                tvName.text = item.name
            }

        }
    }

    override fun FragmentWordGetBinding.initView() {

        rvWord.adapter = adapter

        adapter.setOnItemClickListener { _, view, i ->

            val file = adapter.getItem(i)

            ARouter.getInstance().build("/app/word/add")
                .withString("path",file.absolutePath)
                .navigation()

        }

    }

    override fun initLiveDataObserve() {

    }

    //关闭动画
    fun dismissLoading(){
        mBinding.progressbar.visibility = View.GONE
        if (adapter.data.isEmpty()){
            adapter.setEmptyView(R.layout.empty_list)
        }
    }

    //显示动画
    fun showLoading(){
        mBinding.progressbar.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        if (isNeedRefresh){
            getData()
            isNeedRefresh = false
        }
    }

    private fun getData(){

        //显示动画
        showLoading()

        lifecycleScope.launch {

            withContext(Dispatchers.IO){

                //全部的文档
                val list =  FileUtils.listFilesInDir(PathUtils.getExternalStoragePath(),true)
                    .filter {
                        // These are suffix tests on the extension. "notes.txt" gives "txt" and
                        // passes. "a.docx" gives "docx", which fails endsWith("doc"), so docx
                        // needs its own check.
                        it.extension.endsWith("txt")
                                || it.extension.endsWith("doc")
                                || it.extension.endsWith("docx")
                    }
                //txt文档
                val txtList = list.filter {
                    it.extension.endsWith("txt")
                }.toMutableList()

                //doc文档
                val docList = list.filter {
                    it.extension.endsWith("doc")
                            || it.extension.endsWith("docx")
                }.toMutableList()

                // Adapter updates must run on the main thread. tag is read here, after the scan,
                // so the list shown follows tag's value at this moment.
                withContext(Dispatchers.Main){

                    //更新列表
                    if (tag == 0 ){
                        adapter.setNewInstance(docList)
                    }else{
                        adapter.setNewInstance(txtList)

                    }

                    //关闭动画
                    dismissLoading()
                }
            }

        }
    }

    /**
     * 收到页面数据
     */
    override fun initData() {
        // getInt already gives 0 for a missing key, and the elvis covers null arguments. Both
        // cases fall back to the doc list.
        tag = arguments?.getInt("tag") ?: 0
    }
}
