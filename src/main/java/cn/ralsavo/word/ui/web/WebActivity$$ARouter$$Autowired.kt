/*
 * Fills WebActivity's url from the intent's "url" extra, and keeps the existing value when there
 * are no extras or the key is missing. The object passed to inject must be a WebActivity, or the
 * cast fails.
 */
package cn.ralsavo.word.ui.web

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as WebActivity
        target.url = if (target.intent.extras == null) target.url else target.intent.extras!!
            .getString("url", target.url)
    }
}
