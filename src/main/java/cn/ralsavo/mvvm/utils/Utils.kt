/*
 * Converts dp to pixels by density, adding 0.5 to round: 3dp at density 1.5 gives 5.
 */
package cn.ralsavo.mvvm.utils

import android.content.Context

object Utils {

    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
