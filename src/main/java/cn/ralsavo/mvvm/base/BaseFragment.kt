/*
 * Base for fragments whose view comes from a ViewBinding. onCreateView calls the constructor's
 * factory with the inflater and returns the binding's root. onViewCreated then calls initView with
 * the binding as receiver, then initData, then initLiveDataObserve, in that order.
 */
package cn.ralsavo.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment bound to the ViewBinding that [inflate] makes; initView, initData and
 * initLiveDataObserve run once its view exists.
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel<*>>(
    private val inflate: (LayoutInflater) -> VB
) : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.initView()
        initData()
        initLiveDataObserve()
    }

    abstract fun VB.initView()

    abstract fun initData()

    abstract fun initLiveDataObserve()
}
