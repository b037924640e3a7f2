package cn.ralsavo.mvvm.base

import androidx.viewbinding.ViewBinding

/**
 * A [BaseSimpleActivity] that names its view model type beside its binding.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel<*>> : BaseSimpleActivity<VB>()
