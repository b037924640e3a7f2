/*
 * Repository for the splash screen; it adds nothing to BaseRepository.
 */
package cn.ralsavo.word.ui.splash

import cn.ralsavo.mvvm.base.BaseRepository

class SplashRepository : BaseRepository()
