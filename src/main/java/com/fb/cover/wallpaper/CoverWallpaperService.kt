/*
 * Runs an OpenGL live wallpaper whose engine turns preferences, system broadcasts, visibility and
 * touch or scroll input into calls on a WallpaperRenderer. In onCreate each engine sets up EGL and
 * then wires RxJava combineLatest streams over StateHolder values and stored prefs; two of those
 * streams pass their results through separate Throttler(100L) instances. A broadcast receiver
 * keeps the power-save and lock-screen StateHolders current, and every subscription is tied to the
 * service lifecycle through bindToLifecycleRx. CombinedStateFilter and ArrayIdentity are the
 * combiner functions used by those streams.
 */
package com.fb.cover.wallpaper

import android.app.KeyguardManager
import android.app.WallpaperColors
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.PowerManager
import android.service.wallpaper.WallpaperService
import android.view.MotionEvent
import android.view.SurfaceHolder

import app.cover.wallpaper.ui.ApplyLayerOffsetsAction
import app.cover.wallpaper.ui.RequestRenderReference
import app.cover.wallpaper.ui.SetEnabledAction
import app.cover.wallpaper.ui.TouchToggleHandler
import app.cover.wallpaper.ui.WallpaperRenderer
import app.lifecycle.BaseLifecycleService
import app.prefs.binding.PrefResolver
import app.rx.state.StateHolder
import app.ui.gesture.CallbackReceiver
import app.ui.gesture.SwipeDetector
import app.ui.gesture.Throttler

import com.afollestad.rxkprefs.Pref

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

import java.io.File

import net.rbgrn.android.glwallpaperservice.BaseConfigChooser
import net.rbgrn.android.glwallpaperservice.GLWallpaperService

import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

import app.util.bindToLifecycleRx

/**
 * Each wallpaper instance gets its own engine; prefs are read through this service via Koin get
 * and PrefResolver.
 */
class CoverWallpaperService : BaseLifecycleService() {

    override fun onCreateEngine(): WallpaperService.Engine {
        return WallpaperEngine()
    }

    /**
     * Fields are lazy so the renderer, system services and state seeds resolve only once the
     * engine is in use.
     */
    inner class WallpaperEngine : GLWallpaperService.GLEngine() {

        /**
         * Kept so onDestroy can unregister the receiver created in onCreate.
         */
        private var screenReceiver: BroadcastReceiver? = null

        /**
         * The renderer is handed a RequestRenderReference built from this engine, and the same
         * instance is passed to setRenderer in onCreate.
         */
        val model: WallpaperRenderer by lazy {
            WallpaperRenderer(applicationContext, RequestRenderReference(this@WallpaperEngine))
        }
        private val powerManager: PowerManager by lazy {
            getSystemService(Context.POWER_SERVICE) as PowerManager
        }
        private val keyguardManager: KeyguardManager by lazy {
            getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        }

        /**
         * The no-argument Handler binds to the Looper of the thread that constructs the engine.
         */
        val handler = Handler()
        /**
         * Two separate throttlers, so layer-offset updates and enable toggles never throttle each
         * other.
         */
        private val rotationDebouncer = Throttler(100L)
        private val stateDebouncer = Throttler(100L)
        /**
         * Lazy, but forced at the end of onCreate so the first touch does not pay for
         * construction.
         */
        private val touchHandler: SwipeDetector by lazy {
            SwipeDetector(baseContext).apply {
                onTouchFilter = TouchToggleHandler(this@WallpaperEngine)
            }
        }

        /**
         * Stays false until the system first calls onVisibilityChanged.
         */
        private val visibleState = StateHolder(false)
        /**
         * Holds the power-save flag: seeded from PowerManager and refreshed on
         * POWER_SAVE_MODE_CHANGED.
         */
        private val gyroState: StateHolder<Boolean> by lazy {
            StateHolder(powerManager.isPowerSaveMode)
        }
        /**
         * Seeded from the keyguard, cleared on USER_PRESENT and rechecked on SCREEN_ON.
         */
        private val lockScreenState: StateHolder<Boolean> by lazy {
            StateHolder(isLocked())
        }
        /**
         * Starts true, which sends the blur spring to 0.0.
         */
        val blurState: StateHolder<Boolean> by lazy {
            StateHolder(true)
        }

        private val batterySaverPref: Pref<Boolean> by lazy(
                PrefResolver(this@CoverWallpaperService, "battery_saver", null))
        private val screenTransitionsPref: Pref<Boolean> by lazy(
                PrefResolver(this@CoverWallpaperService, "screen_transitions", null))

        /**
         * Only xOffset is used; the scroll spring animates toward it instead of jumping.
         */
        override fun onOffsetsChanged(xOffset: Float, yOffset: Float, xOffsetStep: Float,
                yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int) {
            model.scrollSpring.value.setEndValue(xOffset.toDouble())
        }

        /**
         * The base engine sees the event first, then the swipe detector gets it with a null view.
         */
        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            touchHandler.onTouch(null, event)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            visibleState.value = visible
        }

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)

            // initialize the render backend
            setEGLContextClientVersion(2)
            // Asks for 8-bit red, green and blue with no alpha, depth or stencil bits.
            setEGLConfigChooser(BaseConfigChooser.ComponentSizeChooser(8, 8, 8, 0, 0, 0, 2))
            setRenderer(model)
            // Mode 0 is GLSurfaceView's render-when-dirty, so a frame is drawn only after
            // requestRender.
            setRenderMode(0)

            // The mapping is inverted: blur on sends the spring to 0.0, blur off sends it to 1.0;
            // distinctUntilChanged avoids restarting it for repeated values.
            blurState.asObservable().distinctUntilChanged().bindToLifecycleRx(this@CoverWallpaperService)
                    .subscribe { isBlurEnabled -> model.blurSpring.value.setEndValue(if (!isBlurEnabled) 1.0 else 0.0) }

            // combineLatest emits only after all nine sources have emitted once, and ArrayIdentity
            // hands the raw array on, so the casts below depend on this list order.
            Observable.combineLatest(
                    listOf(
                            lockScreenState.asObservable(),
                            this@CoverWallpaperService.get<Pref<String>>(named("cur_token")).observe(),
                            this@CoverWallpaperService.get<Pref<Boolean>>(named("effects_locked")).observe(),
                            this@CoverWallpaperService.get<Pref<Int>>(named("range_home")).observe(),
                            this@CoverWallpaperService.get<Pref<Int>>(named("distance_home")).observe(),
                            this@CoverWallpaperService.get<Pref<Int>>(named("dim_home")).observe(),
                            this@CoverWallpaperService.get<Pref<Int>>(named("range_lock_screen")).observe(),
                            this@CoverWallpaperService.get<Pref<Int>>(named("distance_lock_screen")).observe(),
                            this@CoverWallpaperService.get<Pref<Int>>(named("dim_lock_screen")).observe()),
                    ArrayIdentity
            ).observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged()
                    .bindToLifecycleRx(this@CoverWallpaperService).subscribe { data ->
                        val lock = data[0] as Boolean
                        // Indexes 1 to 8 follow the Koin lookups above, one for one.
                        val token = data[1] as String
                        val locked = data[2] as Boolean
                        val rangeHome = data[3] as Int
                        val distanceHome = data[4] as Int
                        val dimHome = data[5] as Int
                        val rangeLockScreen = data[6] as Int
                        val distanceLockScreen = data[7] as Int
                        val dimLockScreen = data[8] as Int

                        // without a token the bundled image and its depth map are used
                        val colorUri = if (token.isEmpty())
                            Uri.parse("assets://com.fb.organi/default_cover.jpg")
                        else
                            Uri.fromFile(File(File(baseContext.filesDir, "images"), token))
                        // For token "abc" the files are images/abc and images/abc_depthmap under
                        // filesDir.
                        val depthUri = if (token.isEmpty())
                            Uri.parse("assets://com.fb.organi/default_cover_depthmap.jpg")
                        else
                            Uri.fromFile(File(File(baseContext.filesDir, "images"),
                                    token + "_depthmap"))
                        // Bursts of pref changes collapse in the throttler; note that the
                        // arguments are ordered differently from the array, with locked before
                        // lock and dim, distance, range per screen.
                        rotationDebouncer.throttle(ApplyLayerOffsetsAction(
                                this@WallpaperEngine,
                                locked,
                                lock,
                                dimHome,
                                distanceHome,
                                rangeHome,
                                colorUri,
                                depthUri,
                                dimLockScreen,
                                distanceLockScreen,
                                rangeLockScreen))
                    }

            // requestRender is needed because in render-when-dirty mode the new scroll setting
            // would otherwise not show.
            this@CoverWallpaperService.get<Pref<Boolean>>(named("scroll_enabled")).observe()
                    .bindToLifecycleRx(this@CoverWallpaperService)
                    .subscribe { enabled ->
                        model.scrollEnabled = enabled
                        requestRender()
                    }

            // With autoFilter, visible true, power save true, battery saver false and range_home 5
            // gives true, so the renderer is set active.
            Observable.combineLatest(
                    listOf(
                            visibleState.asObservable(),
                            gyroState.asObservable(),
                            batterySaverPref.observe(),
                            this@CoverWallpaperService.get<Pref<Int>>(named("range_home")).observe()),
                    CombinedStateFilter.autoFilter)
                    .distinctUntilChanged().bindToLifecycleRx(this@CoverWallpaperService)
                    .subscribe { isGyroEnabled ->
                        model.setActive(isGyroEnabled)
                    }

            // With gyroFilter, visible false, transitions on and battery saver off gives true, so
            // the engine is enabled only while hidden.
            Observable.combineLatest(
                    listOf(
                            visibleState.asObservable(),
                            gyroState.asObservable(),
                            batterySaverPref.observe(),
                            screenTransitionsPref.observe()),
                    CombinedStateFilter.gyroFilter)
                    .distinctUntilChanged().bindToLifecycleRx(this@CoverWallpaperService)
                    .subscribe { enable ->
                        stateDebouncer.throttle(SetEnabledAction(this@WallpaperEngine, enable))
                    }

            // Each of these actions updates one of the StateHolders above, which re-runs the
            // streams that observe it.
            val actions = arrayOf(
                    "android.os.action.POWER_SAVE_MODE_CHANGED",
                    "android.intent.action.USER_PRESENT",
                    "android.intent.action.SCREEN_ON")
            // Updates go through the StateHolders, so the combined streams react without further
            // calls here.
            val receiver = CallbackReceiver { _, intent ->
                when (intent.action) {
                    "android.os.action.POWER_SAVE_MODE_CHANGED" -> gyroState.value = powerManager.isPowerSaveMode
                    "android.intent.action.USER_PRESENT" -> lockScreenState.value = false
                    "android.intent.action.SCREEN_ON" -> lockScreenState.value = isLocked()
                }
            }
            // Registration errors are ignored; the receiver is still stored for onDestroy.
            try {
                val filter = IntentFilter()
                for (action in actions) {
                    filter.addAction(action)
                }
                baseContext.registerReceiver(receiver, filter)
            } catch (e: Exception) {
            }
            screenReceiver = receiver

            // create the touch handler up front
            touchHandler
        }

        /**
         * An exception from unregistering, such as a receiver that was never registered, is
         * ignored so teardown continues.
         */
        override fun onDestroy() {
            try {
                this@CoverWallpaperService.unregisterReceiver(screenReceiver)
            } catch (e: Exception) {
            }
            // The scene is stopped before super.onDestroy tears down
            // the GL engine.
            model.run {
                // The scene may be null if it was never created, and then nothing is released.
                scene?.release()
            }
            super.onDestroy()
        }

        /**
         * Colors come from the scene when one exists; otherwise the base engine computes them.
         */
        override fun onComputeColors(): WallpaperColors? {
            return model.scene?.wallpaperColors ?: super.onComputeColors()
        }

        /**
         * Any failure reading the keyguard state counts as unlocked.
         */
        private fun isLocked(): Boolean = try {
            keyguardManager.isKeyguardLocked
        } catch (e: Exception) {
            false
        }
    }

    /**
     * The constructor is private, so autoFilter (kind 0) and gyroFilter (kind 1) are the only
     * instances.
     */
    class CombinedStateFilter private constructor(private val kind: Int) : Function<Array<Any?>, Boolean> {

        companion object {
            val autoFilter = CombinedStateFilter(0)
            val gyroFilter = CombinedStateFilter(1)
        }

        override fun apply(data: Array<Any?>): Boolean {
            return if (kind == 0) {
                // Comparisons with true mean a null entry counts as false, and range 0 disables
                // the result.
                data[0] == true && (data[1] != true || data[2] != true) && data[3] != 0
            } else {
                // These casts need non-null Booleans at indexes 0 and 3.
                val visible = data[0] as Boolean
                val powerSaving = data[1] == true && data[2] == true
                (data[3] as Boolean) && !powerSaving && !visible
            }
        }
    }

    /**
     * combineLatest needs a combiner; this one returns the same array instance unchanged.
     */
    object ArrayIdentity : Function<Array<Any?>, Array<Any?>> {

        override fun apply(data: Array<Any?>): Array<Any?> = data
    }

    companion object {

        // maps a level index to its scale factor, unknown levels give 0
        @JvmStatic
        fun levelToScale(level: Int): Float {
            // Levels 1 to 4 step by 0.25 from 0.5 to 1.25, so level 2 gives 0.75, while 0 or 5
            // give 0.0.
            return when (level) {
                1 -> 0.5f
                2 -> 0.75f
                3 -> 1.0f
                4 -> 1.25f
                else -> 0.0f
            }
        }
    }
}
