/*
 * ViewModel for the word screens, creating a new WordRepository.
 */
package cn.ralsavo.word.ui.word

import cn.ralsavo.mvvm.base.BaseViewModel

class WordViewModel : BaseViewModel<WordRepository>() {
    override fun initRepository(): WordRepository {
        return WordRepository()
    }
}
