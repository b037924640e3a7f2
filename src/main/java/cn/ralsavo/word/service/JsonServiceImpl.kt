/*
 * Delegates all three conversions to one shared Gson. json2Object takes a Class and parseObject a
 * reflective Type, which lets generic types such as lists keep their element type.
 */
package cn.ralsavo.word.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * ARouter's object serializer: withObject turns an object into JSON, @Autowired fields parse it.
 */
@Route(path = "/service/json")
class JsonServiceImpl : SerializationService {
    private val gson = Gson()

    /**
     * Nothing to set up: the Gson field is ready on construction.
     */
    override fun init(context: Context?) {
    }

    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>?): T = gson.fromJson(input, clazz)

    override fun object2Json(instance: Any?): String = gson.toJson(instance)

    override fun <T : Any?> parseObject(input: String?, clazz: Type?): T = gson.fromJson(input, clazz)
}
