package kr.vellebex.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import kr.vellebex.testing.CameraRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start in its host, Robolectric (README: "Start"): the manifest's application,
 * then the launcher activity, against the camera stand-in. Prints the visible views with their
 * ids and texts and saves target/start-screen.png. Not part of the test run (see the pom).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @get:Rule val cameraRule = CameraRule()

    @Test
    fun start() {
        // A camera that was set up before: its own password and the initial setting done.
        cameraRule.camera.setPassword("camera-pass")
        cameraRule.camera.putInformation("userinitsetting", "1")
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        println("application: ${app.javaClass.name}\nlauncher: $launcher\ncamera stand-in: ${cameraRule.camera.host}")
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch.setClassName(app, launcher)).setup().get()
        cameraRule.connect()
        // Let the app's calls to the stand-in come back and reach the screen.
        repeat(SETTLE_STEPS) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val root = activity.window.decorView
        println("screen of ${activity.javaClass.name}:")
        printTree(root, "  ")
        saveScreen(root, File("target/start-screen.png"))
        println("the camera stand-in was asked: ${cameraRule.camera.requestLog}")
    }

    private fun printTree(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) {
            println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }

    private fun saveScreen(root: View, file: File) {
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    private companion object {
        const val SETTLE_STEPS = 50
    }
}
