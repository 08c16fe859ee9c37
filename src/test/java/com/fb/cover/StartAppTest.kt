package com.fb.cover

import android.graphics.Bitmap
import android.graphics.Canvas
import com.fb.cover.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app as the launcher does and saves what it shows as target/main-screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherStartsMainActivityThroughTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric creates the manifest's application class, and by now it has started Koin.
        assertTrue(app is CoverApp)
        assertNotNull(GlobalContext.getOrNull())
        // This is the manifest's launcher entry; the call gives null if there is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val root = activity.window.decorView
        // setup() has already laid out the decor view; a width or height of 0 would make
        // createBitmap throw.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // The window shows the system wallpaper behind it; black stands in for that here.
        shot.eraseColor(android.graphics.Color.BLACK)
        root.draw(Canvas(shot))
        // The path is relative to the test's working directory.
        File("target").mkdirs()
        File("target/main-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
