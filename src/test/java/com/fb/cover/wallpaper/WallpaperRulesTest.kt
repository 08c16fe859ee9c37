package com.fb.cover.wallpaper

import android.net.Uri
import app.cover.wallpaper.ui.ApplyLayerOffsetsAction
import app.cover.wallpaper.ui.WallpaperRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// The real BitmapFactory, whose decodeStream(null) gives null as on a device (the legacy shadow throws).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class WallpaperRulesTest {

    @After
    fun tearDown() {
        // startKoin throws while Koin's global context is already started, so each test clears it.
        stopKoin()
    }

    @Test
    fun gyroRunsOnlyWhileVisibleWithRangeAndNoPowerSaving() {
        val filter = CoverWallpaperService.CombinedStateFilter.autoFilter
        // visible, power-save mode, battery_saver pref, range_home
        assertTrue(filter.apply(arrayOf(true, false, true, 79)))
        assertTrue(filter.apply(arrayOf(true, true, false, 79)))
        // Only power-save mode and the battery_saver pref together turn it off; either alone does
        // not.
        assertFalse(filter.apply(arrayOf(true, true, true, 79)))
        assertFalse(filter.apply(arrayOf(false, false, false, 79)))
        // A range_home of 0 turns it off even while visible.
        assertFalse(filter.apply(arrayOf(true, false, false, 0)))
    }

    @Test
    fun screenTransitionsRunOnlyWhileHiddenWithPrefOnAndNoPowerSaving() {
        val filter = CoverWallpaperService.CombinedStateFilter.gyroFilter
        // visible, power-save mode, battery_saver pref, screen_transitions
        assertTrue(filter.apply(arrayOf(false, true, false, true)))
        assertFalse(filter.apply(arrayOf(true, false, false, true)))
        // Only both power-save flags together turn it off.
        assertFalse(filter.apply(arrayOf(false, true, true, true)))
        assertFalse(filter.apply(arrayOf(false, false, false, false)))
    }

    @Test
    fun levelToScaleMapsTheFourLevelsAndZeroElse() {
        val scales = (0..5).map { CoverWallpaperService.levelToScale(it) }
        // Levels 1 to 4 give 0.5, 0.75, 1 and 1.25; 0 and 5 give 0.
        assertEquals(listOf(0f, 0.5f, 0.75f, 1f, 1.25f, 0f), scales)
    }

    @Test
    fun lockScreenValuesWhileLockedUnlessEffectsAreLinked() {
        val service = Robolectric.buildService(CoverWallpaperService::class.java).create().get()
        val engine = service.onCreateEngine() as CoverWallpaperService.WallpaperEngine
        val color = Uri.parse("file:///c")
        val depth = Uri.parse("file:///d")
        // (effects linked, locked) -> dim, focus, scale handed to the renderer
        fun apply(linked: Boolean, locked: Boolean): List<Any> {
            ApplyLayerOffsetsAction(engine, linked, locked, 10, 0, 1, color, depth, 70, 1, 4).invoke()
            return engine.model.run { listOf(dimSpring.endValue, colorLayer().endValue, scale) }
        }
        // Locked and unlinked gives dim 0.7 and scale 1.25, matching 70 and level 4; otherwise 10
        // and level 1 give 0.1 and 0.5. 0.7f widened to Double is not 0.7, hence the conversion.
        assertEquals(listOf(0.7f.toDouble(), 0.5, 1.25f), apply(linked = false, locked = true))
        assertEquals(listOf(0.1f.toDouble(), 1.0, 0.5f), apply(linked = true, locked = true))
        assertEquals(listOf(0.1f.toDouble(), 1.0, 0.5f), apply(linked = false, locked = false))
        assertEquals(WallpaperRenderer.WallpaperSource(color, depth), engine.model.pending?.artwork)
    }
}
