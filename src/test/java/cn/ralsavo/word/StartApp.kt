package cn.ralsavo.word

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import cn.ralsavo.word.Screens.follow
import cn.ralsavo.word.Screens.idle
import cn.ralsavo.word.Screens.launch
import cn.ralsavo.word.Screens.texts
import cn.ralsavo.word.ui.word.WordActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user opens it (its launcher activity) and shows each screen it reaches:
 * the texts on it, and a screenshot in target/screens. Not part of the test run:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val splash = launch().visible().get()
        show("splash", splash)
        for (second in 1..7) {
            idle(1)
            println("after ${second}s: ${texts(splash.window.decorView)}")
        }
        show("word-list", follow<WordActivity>().visible().get())
    }

    private fun show(name: String, activity: Activity) {
        idle()
        val view = activity.window.decorView
        println("== $name (${activity.javaClass.simpleName}): ${texts(view)}")
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${file.path}")
    }
}
