/*
 * Hosts a two-page pager, Word and TXT, each backed by a WordGetFragment told its page by a "tag"
 * argument, with tabs that bold and enlarge the selected title. Files shared or opened from other
 * apps arrive through onCreate or onNewIntent and switch the pager by MIME type. onResume flags
 * both fragments for refresh each time the screen comes back.
 */
package cn.ralsavo.word.ui.word

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.ralsavo.mvvm.base.BaseSimpleActivity
import cn.ralsavo.word.databinding.ActivityWordGetOtherBinding
import cn.ralsavo.word.utils.ProviderUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import java.io.File
import java.lang.reflect.Field

class WordGetOtherActivity : BaseSimpleActivity<ActivityWordGetOtherBinding>() {

    /**
     * Indexed by tab position, so the order must match fragments: 0 is Word, 1 is TXT.
     */
    val titles = arrayOf("Word", "TXT")

    /**
     * The adapter returns these same instances, so wordFragment and txtFragment are the pages
     * actually shown.
     */
    val fragments: MutableList<Fragment> = ArrayList()

    var wordFragment = WordGetFragment()
    var txtFragment = WordGetFragment()

    var adapter: FragmentStateAdapter? = null

    override fun ActivityWordGetOtherBinding.initView() {
        wordFragment.arguments?.putInt("tag", 0)
        txtFragment.arguments?.putInt("tag", 1)
        // Fresh bundles replace any arguments so each page gets its tag: 0 for Word, 1 for TXT.
        val txtData = Bundle()
        txtData.putInt("tag", 1)
        txtFragment.arguments = txtData
        val wordData = Bundle()
        wordData.putInt("tag", 0)
        wordFragment.arguments = wordData
        fragments.add(wordFragment)
        fragments.add(txtFragment)
        adapter = object : FragmentStateAdapter(this@WordGetOtherActivity) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        viewpager.adapter = adapter
        // A limit equal to the page count (2) keeps both fragments alive while switching tabs.
        viewpager.offscreenPageLimit = fragments.size
        TabLayoutMediator(tabs, viewpager, true) { tab, position ->
            //设置默认选中第一项时的样式
            if (position == 0) {
                getTextView(tab.view).paint.isFakeBoldText = true
                tab.view.animate().scaleX(1.2f).scaleY(1.2f).start()
            }
            tab.text = titles[position]
        }.attach()
        mBinding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                //设置选中 时的样式
                getTextView(tab.view).paint.isFakeBoldText = true
                tab.view.animate().scaleX(1.2f).scaleY(1.2f).start()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //设置未选中时的样式
                getTextView(tab.view).paint.isFakeBoldText = false
                tab.view.animate().scaleX(1f).scaleY(1f).start()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        tvImport.setOnClickListener {
            ARouter.getInstance().build("/app/word/get").navigation()
        }

        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    //通过反射获取到TabLayout中的控件
    fun getTextView(tabView : TabLayout.TabView): TextView {
        val tabViewField: Field = TabLayout.TabView::class.java.getDeclaredField("textView")
        tabViewField.isAccessible = true
        return tabViewField.get(tabView) as TextView
    }

    /**
     * receiveActionSend uses mBinding.viewpager, so it is called only after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveActionSend(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        receiveActionSend(intent)
    }

    /**
     * Acts only on VIEW or SEND intents with a non-null type, taking the URI from data or else
     * EXTRA_STREAM. It stops if no path resolves; otherwise "text/plain" opens page 1 and any
     * "application..." type, e.g. "application/msword", opens page 0. Other types leave the page
     * unchanged.
     */
    private fun receiveActionSend(intent : Intent){
        val action = intent.action
        if(intent.type!=null&&(Intent.ACTION_VIEW == action||Intent.ACTION_SEND == action)){
            var uri = intent.data
            if(uri==null){
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
            }
            val filePath = getFileFromUri(Utils.getApp(), uri)
            if(TextUtils.isEmpty(filePath)){
                return
            }
            val fileName = FileUtils.getFileName(uri?.path)
            //txt
            if(intent.type=="text/plain"){
                mBinding.viewpager.setCurrentItem(1, true)
            }else if(intent.type?.startsWith("application") == true) {
                // 如果是word类型的文件的话
                mBinding.viewpager.setCurrentItem(0, true)
            }
        }
    }

    // Helper method to get the file path from URI
    private fun getFileFromUri(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        return when (uri.scheme) {
            "content" -> ProviderUtils.getFilePathFromContentUri(context, uri)
            "file" -> File(uri.path).absolutePath
            else -> File(uri.path).absolutePath
        }
    }

    override fun initData() {

    }

    override fun initLiveDataObserve() {

    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so both pages are flagged after returning from another screen.
        txtFragment.isNeedRefresh = true
        wordFragment.isNeedRefresh = true
    }
}
