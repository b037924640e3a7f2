/*
 * Shows a countdown on the splash screen, then opens the "/app/word" route through ARouter in a
 * fresh task with earlier activities cleared. Tapping the jump view cancels the countdown and
 * opens the same route at once.
 */
package cn.ralsavo.word.ui.splash

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import cn.ralsavo.mvvm.base.BaseActivity
import cn.ralsavo.mvvm.utils.clickDelay
import cn.ralsavo.word.databinding.ActivitySplashBinding
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>() {

    override fun ActivitySplashBinding.initView() {
    }

    override fun initData() {
        lifecycleScope.launch {
            // Index 0 to 5 shows 5s down to 0s, each held for one second, so navigation happens
            // after about six seconds.
            for (index in 0 until 6) {
                mBinding.tvNumber.text = "${5 - index}s"
                delay(1000)
            }
            ARouter.getInstance().build("/app/word").withFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            ).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation()
        }

        mBinding.tvJump clickDelay {
            //销毁协程
            lifecycleScope.cancel()
            ARouter.getInstance().build("/app/word")
                .withFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                ).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation()
        }
    }

    override fun initLiveDataObserve() {
    }

}
