/*
 * Fills WordPlayActivity.word from the launching intent. It fetches ARouter's
 * SerializationService, parses the "word" string extra into a Word and assigns it to the field. If
 * no service is registered, it logs an error and leaves word as it was.
 */
package cn.ralsavo.word.ui.word

import android.util.Log

import cn.ralsavo.word.bean.Word

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WordPlayActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: WordPlayActivity = target as WordPlayActivity
        if (null != serializationService) {
            // Passing through TypeWrapper keeps the full Word? type for the parser instead of a
            // raw class.
            substitute.word = serializationService!!.parseObject(
                substitute.intent.getStringExtra("word"),
                object : TypeWrapper<Word?>() {}.type
            )
        } else {
            Log.e(
                "ARouter::",
                "You want automatic inject the field 'word' in class 'WordPlayActivity' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }

    }
}
