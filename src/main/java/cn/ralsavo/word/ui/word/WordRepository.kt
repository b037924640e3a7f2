/*
 * Repository for the word screens, adding nothing to BaseRepository.
 */
package cn.ralsavo.word.ui.word

import cn.ralsavo.mvvm.base.BaseRepository

class WordRepository : BaseRepository() {
}
