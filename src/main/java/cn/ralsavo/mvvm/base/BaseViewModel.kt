/*
 * A ViewModel tied to one repository type, which each subclass supplies through initRepository.
 */
package cn.ralsavo.mvvm.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel<R : BaseRepository> : ViewModel() {

    abstract fun initRepository(): R
}
