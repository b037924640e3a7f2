package cn.ralsavo.mvvm.utils

import android.os.SystemClock
import android.view.View

private const val CLICK_DELAY = 500L

/**
 * A click listener that ignores a tap within [CLICK_DELAY] ms of the last tap it handled.
 */
infix fun View.clickDelay(action: () -> Unit) {
    var lastClickTime = -CLICK_DELAY
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= CLICK_DELAY) {
            lastClickTime = now
            action()
        }
    }
}
