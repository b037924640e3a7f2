/*
 * Screen for choosing the app language from a radio group. On setup it checks the button that
 * matches the applied language, then applies the chosen locale whenever the checked button
 * changes.
 */
package cn.ralsavo.word.ui.setting

import android.widget.RadioButton

import cn.ralsavo.mvvm.base.BaseSimpleActivity
import cn.ralsavo.word.databinding.ActivityLanguageBinding

import com.blankj.utilcode.util.LanguageUtils

import java.util.Locale

import timber.log.Timber

class LanguageActivity : BaseSimpleActivity<ActivityLanguageBinding>() {
    /**
     * Order must match the radio group's children: child i stands for langs[i].
     */
    val langs = arrayListOf("zh", "en", "es", "it", "fr", "ko", "ja", "ru", "de")

    override fun ActivityLanguageBinding.initView() {

        // Falls back to zh when no language has been applied; for example, an applied en_US locale
        // gives en, which checks child 1.
        val lang = LanguageUtils.getAppliedLanguage()?.language?.lowercase() ?: "zh"
        Timber.e("lang:${lang}")
        langs.forEachIndexed { index, s ->
            Timber.e("index:$index s:$s")
            if (s.lowercase() == lang.lowercase()) {
                // The button is checked before the listener is attached below, so this initial
                // selection does not apply the language again.
                val rb = mBinding.radiogroup.getChildAt(index) as RadioButton
                rb.isChecked = true
            }
        }
        // Finds the checked button's position by scanning the children, because langs is indexed
        // by position, not by view id.
        radiogroup.setOnCheckedChangeListener { _, checkedId ->
            for (i in 0 until radiogroup.childCount) {
                val radio = radiogroup.getChildAt(i)
                if (radio.id == checkedId) {
                    LanguageUtils.applyLanguage(Locale(langs[i]), false)
                }
            }
        }
    }

    override fun initData() {

    }

    override fun initLiveDataObserve() {
    }
}
