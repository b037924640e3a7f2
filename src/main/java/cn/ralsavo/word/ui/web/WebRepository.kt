/*
 * Repository for the web screen; it adds nothing to BaseRepository.
 */
package cn.ralsavo.word.ui.web

import cn.ralsavo.mvvm.base.BaseRepository

class WebRepository : BaseRepository() {
}
