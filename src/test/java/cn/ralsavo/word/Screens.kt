package cn.ralsavo.word

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import cn.ralsavo.word.ui.splash.SplashActivity
import cn.ralsavo.word.ui.word.WordActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Test helpers that start the app as a user does and follow it from screen to screen. */
object Screens {
    val app: WordApp get() = RuntimeEnvironment.getApplication() as WordApp

    /** The launcher activity, started from the manifest's MAIN/LAUNCHER intent. */
    fun launch(): ActivityController<SplashActivity> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    }

    /** From the launcher, skipping the countdown, to the word list. */
    fun openWordList(): ActivityController<WordActivity> {
        launch().get().mBinding.tvJump.performClick()
        return follow<WordActivity>().also { idle() }
    }

    /** The item view at [position], once the list is laid out (Robolectric lays out nothing). */
    fun RecyclerView.itemAt(position: Int): View {
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Builds the activity the app started last, checking it is of type [A]. */
    inline fun <reified A : Activity> follow(): ActivityController<A> {
        idle()
        val intent = shadowOf(app).nextStartedActivity!!
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup()
    }

    /** Waits for work on another thread (and what it posts to the main thread) until [done]. */
    fun await(done: () -> Boolean) {
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /** Every shown text in the view tree, depth first. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
