/*
 * Hosts an AgentWeb page for the "/app/Web" route and loads the url taken from the intent. The
 * view is built in initView, and the pause, resume and destroy callbacks are passed on to
 * AgentWeb's web lifecycle.
 */
package cn.ralsavo.word.ui.web

import android.view.KeyEvent
import android.view.ViewGroup
import cn.ralsavo.mvvm.base.BaseActivity
import cn.ralsavo.word.databinding.ActivityWebBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.just.agentweb.AgentWeb

@Route(path = "/app/Web")
class WebActivity : BaseActivity<ActivityWebBinding, WebViewModel>() {

    @Autowired
    @JvmField
    var url: String? = null

    /**
     * Set in initView. The key and lifecycle overrides read it, so they need initView to have run
     * first.
     */
    lateinit var mAgentWeb: AgentWeb

    override fun ActivityWebBinding.initView() {
        mAgentWeb = AgentWeb.with(this@WebActivity)//传入Activity
            .setAgentWebParent(
                layoutWebview,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )//传入AgentWeb 的父控件
            .useDefaultIndicator()// 使用默认进度条
            .createAgentWeb()
            .ready()
            .go(url)
    }

    override fun initData() {

    }

    override fun initLiveDataObserve() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys that AgentWeb handles are consumed here; any other key falls back to the activity's
        // default handling.
        return if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        mAgentWeb.getWebLifeCycle().onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.getWebLifeCycle().onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb.getWebLifeCycle().onDestroy()
    }

}
