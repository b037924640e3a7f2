/*
 * View model for the web screen, backed by a new WebRepository.
 */
package cn.ralsavo.word.ui.web

import cn.ralsavo.mvvm.base.BaseViewModel

class WebViewModel : BaseViewModel<WebRepository>() {

    override fun initRepository(): WebRepository {
        return WebRepository()
    }

}
