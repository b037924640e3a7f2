package cn.ralsavo.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter
import java.lang.reflect.ParameterizedType

/**
 * A screen bound to one ViewBinding. The binding comes from [inflate] when given, else from the
 * static inflate(LayoutInflater) of the ViewBinding type argument. ARouter fills the @Autowired
 * fields before initView, initData and initLiveDataObserve run, in that order.
 */
abstract class BaseSimpleActivity<VB : ViewBinding>(
    private val inflate: ((LayoutInflater) -> VB)? = null
) : AppCompatActivity() {

    lateinit var mBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        mBinding = inflate?.invoke(layoutInflater) ?: inflateFromTypeArgument()
        setContentView(mBinding.root)
        mBinding.initView()
        initData()
        initLiveDataObserve()
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateFromTypeArgument(): VB {
        val type = javaClass.genericSuperclass as ParameterizedType
        val bindingClass = type.actualTypeArguments.map { it as Class<*> }
            .first { ViewBinding::class.java.isAssignableFrom(it) }
        return bindingClass.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
    }

    abstract fun VB.initView()

    abstract fun initData()

    abstract fun initLiveDataObserve()
}
