/*
 * A page with only a toolbar. Its back action calls onBackPressed, and its right action, data
 * loading and LiveData observing do nothing, so whatever it shows comes from the layout inflated
 * through ActivityWordGetBinding.
 */
package cn.ralsavo.word.ui.word

import android.view.View
import cn.ralsavo.mvvm.base.BaseSimpleActivity
import cn.ralsavo.mvvm.widgets.SimpleToolbarView
import cn.ralsavo.word.databinding.ActivityWordGetBinding

/**
 * 获取文本
 */
class WordGetActivity: BaseSimpleActivity<ActivityWordGetBinding>(
    {ActivityWordGetBinding.inflate(it)}
) {

    override fun ActivityWordGetBinding.initView() {

        toolbar.apply {
            setListener(object : SimpleToolbarView.OnToolbarClickListener{
                override fun onBack() {
                    onBackPressed()
                }

                override fun onRight(ivRightIcon: View) {
                }
            })
        }

    }

    override fun initData() {

    }

    override fun initLiveDataObserve() {
    }
}
