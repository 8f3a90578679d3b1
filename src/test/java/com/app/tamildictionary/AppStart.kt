/*
 * Robolectric test that starts the manifest's launcher activity as a device would, waits until the
 * quote text is filled, prints every visible non-empty text and saves a PNG of the screen to
 * target/home.png. Native graphics mode makes the drawing produce real pixels.
 */
package com.app.tamildictionary

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README: mvn -B test -Dtest=AppStart): opens the manifest's launcher activity against
 * the stand-in server, prints the texts it shows and saves target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        println("stand-in server at " + TestSupport.server.url())
        val app = RuntimeEnvironment.getApplication()
        // !! fails the test at once if the manifest declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup runs create, start, resume and visible, so the views are laid out and sized.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val quote = activity.findViewById<TextView>(R.id.qoutes_txt)
        TestSupport.waitFor { quote.text.isNotEmpty() }
        printTexts(activity.window.decorView)
        val root = activity.window.decorView
        // Uses the laid-out size; a zero width or height would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/home.png")
    }

    private fun printTexts(view: View) {
        // Hidden branches are skipped with their children, so only shown text is printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
