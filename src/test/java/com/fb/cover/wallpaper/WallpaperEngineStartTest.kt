package com.fb.cover.wallpaper

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceHolder
import app.cover.wallpaper.ui.WallpaperRenderer.WallpaperSource
import com.afollestad.rxkprefs.Pref
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the wallpaper engine the way the system does and prints what the renderer was handed. */
// The real BitmapFactory, whose decodeStream(null) gives null as on a device (the legacy shadow throws).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class WallpaperEngineStartTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Creates the service with cur_token set to [token], stores the picture "abc" and starts an engine on a surface. */
    private fun startEngine(token: String): Pair<CoverWallpaperService, CoverWallpaperService.WallpaperEngine> {
        // Written to the preferences file before the service exists, so the engine starts with
        // this token; commit() writes before it returns.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_prefs", 0).edit()
            .putString("cur_token", token).commit()
        val service = Robolectric.buildService(CoverWallpaperService::class.java).create().get()
        val images = File(service.filesDir, "images").apply { mkdirs() }
        // Files are named the way the app stores a picture: the token, and the token plus
        // "_depthmap".
        for (name in listOf("abc", "abc_depthmap")) File(images, name).outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val engine = service.onCreateEngine() as CoverWallpaperService.WallpaperEngine
        // A Proxy whose method returns null for a primitive type throws, so booleans get false and
        // ints get 0.
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, m, _ ->
            when (m.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as SurfaceHolder
        // The same order of calls the system makes: create, surface created and sized, then
        // visible.
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)
        engine.onSurfaceChanged(holder, 1, 1080, 1920)
        engine.onVisibilityChanged(true)
        // Lets the preference and renderer setup posted to the main looper run.
        idle(500)
        return service to engine
    }

    @Test
    fun tokenPreferenceOffsetAndTouchReachTheRenderer() {
        val (service, engine) = startEngine("abc")
        val images = File(service.filesDir, "images")
        val renderer = engine.model

        // the picture being faded in, or the one shown once the fade is over
        val artwork = { (renderer.current ?: renderer.pending)?.artwork }
        val stored = Uri.fromFile(File(images, "abc"))
        assertEquals(WallpaperSource(stored, Uri.fromFile(File(images, "abc_depthmap"))), artwork())

        service.get<Pref<Int>>(named("dim_home")).set(40)
        idle(500)
        // A dim of 40 becomes 0.4: the preference is a percentage.
        assertEquals(0.4, renderer.dimSpring.endValue, 1e-6)

        // An x offset of 0.25 becomes the scroll target of 0.25.
        engine.onOffsetsChanged(0.25f, 0f, 0.5f, 0f, 0, 0)
        assertEquals(0.25, renderer.scrollSpring.value.endValue, 1e-6)

        val down = SystemClock.uptimeMillis()
        engine.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The up comes 50 ms after the down: a tap, not a long press.
        engine.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        idle(400)
        // a tap turns the blur off, so the blur spring heads for 1
        assertEquals(1.0, renderer.blurSpring.value.endValue, 1e-6)

        // the pictures are decoded off the main thread, then drawn and faded in
        for (i in 0 until 50) if (renderer.current == null) { Thread.sleep(20); idle(20) }
        // Prints only; the asserts above hold the checks.
        println("renderer was handed: artwork=${artwork()} (drawn: ${renderer.current != null}), " +
                "dim=${renderer.dimSpring.endValue}, " +
                "focus=${renderer.colorLayer().endValue}, scale=${renderer.scale}, " +
                "scroll=${renderer.scrollEnabled}/${renderer.scrollSpring.value.endValue}, blur=${renderer.blurSpring.value.endValue}")
    }

    @Test
    fun aTokenWhoseFilesAreMissingIsNeverShownAndThrowsNothing() {
        val uncaught = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Errors on background threads reach the default handler, so they are collected here
        // instead of being lost.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            // No files exist for "gone".
            val (service, engine) = startEngine("gone")
            for (i in 0 until 10) { Thread.sleep(20); idle(20) }
            assertEquals(null, engine.model.current)
            assertEquals(emptyList<Throwable>(), uncaught)

            // The token changes while the engine is running; the engine must pick up the new
            // picture.
            service.get<Pref<String>>(named("cur_token")).set("abc")
            for (i in 0 until 50) if (engine.model.current == null) { Thread.sleep(20); idle(20) }
            val images = File(service.filesDir, "images")
            assertEquals(WallpaperSource(Uri.fromFile(File(images, "abc")), Uri.fromFile(File(images, "abc_depthmap"))),
                engine.model.current?.artwork)
        } finally {
            // The previous handler comes back even if an assert fails.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
