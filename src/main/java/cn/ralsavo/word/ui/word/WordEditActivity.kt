/*
 * Text editing page. It fills the title and content boxes from the injected word. The toolbar's
 * right action checks both boxes, writes them into that word, stores it through the DAO, posts it
 * on the "edit" channel and closes the page.
 */
package cn.ralsavo.word.ui.word

import android.view.View
import cn.ralsavo.mvvm.base.BaseSimpleActivity
import cn.ralsavo.mvvm.utils.KtHelper
import cn.ralsavo.mvvm.widgets.SimpleToolbarView
import cn.ralsavo.word.R
import cn.ralsavo.word.bean.Word
import cn.ralsavo.word.database.WordDatabase
import cn.ralsavo.word.databinding.ActivityWordEditBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 文本编辑页面
 */
class WordEditActivity: BaseSimpleActivity<ActivityWordEditBinding>(
    {ActivityWordEditBinding.inflate(it)}
) {

    // Filled by ARouter injection. JvmField exposes it as a plain Java field, which Kotlin needs
    // for that injection. Stays null if nothing is injected.
    @Autowired
    @JvmField
    var word: Word? = null


    override fun ActivityWordEditBinding.initView() {

        toolbar.apply {

            setListener(object : SimpleToolbarView.OnToolbarClickListener{
                override fun onBack() {
                    onBackPressed()
                }

                override fun onRight(ivRightIcon: View) {

                    val title = edTitle.text.toString()
                    val content = edContent.text.toString()

                    // isEmpty rejects only zero-length text, so a title of three spaces passes.
                    // The title is checked first, so only one toast shows per tap.
                    if (title.isEmpty()){
                        KtHelper.toast(getString(R.string.input_title))
                        return
                    }

                    if (content.isEmpty()){
                        KtHelper.toast(getString(R.string.content_cannot_be_blank))
                        return
                    }

                    word?.title = edTitle.text.toString()
                    word?.content = edContent.text.toString()

                    //插入或更新
                    word?.let {
                        WordDatabase.instance.wordDao.insertOrUpdate(it)
                        LiveEventBus.get("edit",Word::class.java).post(it)
                    }

                    finish()
                }
            })
        }
    }

    override fun initLiveDataObserve() {
        // Any Word posted on "edit" makes the page reload both boxes from its own word field, not
        // from the posted value.
        LiveEventBus.get("edit",Word::class.java).observe(this@WordEditActivity){
            mBinding.edTitle.setText(word?.title)
            mBinding.edContent.setText(word?.content)
        }
    }

    override fun initData() {
        mBinding.edTitle.setText(word?.title)
        mBinding.edContent.setText(word?.content)
    }

    override fun onStart() {
        super.onStart()
    }
}
