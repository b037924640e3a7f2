/*
 * View model for the splash screen, backed by a new SplashRepository instance.
 */
package cn.ralsavo.word.ui.splash

import cn.ralsavo.mvvm.base.BaseViewModel

class SplashViewModel : BaseViewModel<SplashRepository>() {

    override fun initRepository(): SplashRepository {
        return SplashRepository()
    }

}
