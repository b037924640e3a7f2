/*
 * Keeps font size and speed in SPUtils preferences, where each getter saves a non-null argument
 * and otherwise reads the stored value.
 */
package cn.ralsavo.word.utils

import com.blankj.utilcode.util.SPUtils

// 配置信息
object Config {

    // 字体大小
    var fontSize = 0

    var speed = 0

    // 传入非空值时保存并返回该值，不传或传入null时读取已保存的字体大小
    fun getFontSize(fontSize: Int? = null): Int {
        if (fontSize != null) {
            SPUtils.getInstance().put("fontSize", fontSize)
            return fontSize
        }
        return SPUtils.getInstance().getInt("fontSize", 10)
    }

    // 传入非空值时保存并返回该值，不传或传入null时读取已保存的速度
    fun getSpeed(speed: Long? = null): Long? {
        if (speed != null) {
            SPUtils.getInstance().put("speed", speed)
            return speed
        }
        // With nothing stored this returns 1, so the non-null path never yields null despite the
        // Long? type.
        return SPUtils.getInstance().getLong("speed", 1L)
    }
}
