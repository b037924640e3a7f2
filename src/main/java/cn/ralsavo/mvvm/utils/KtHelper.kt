/*
 * Shows a short toast through the application context, so callers pass no Context.
 */
package cn.ralsavo.mvvm.utils

import android.widget.Toast
import com.blankj.utilcode.util.Utils

object KtHelper {

    fun toast(message: String) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show()
    }
}
