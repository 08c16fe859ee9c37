/*
 * Restores the engine's blur state to true, posted two seconds after a touch clears it.
 */
package app.cover.wallpaper.ui

import com.fb.cover.wallpaper.CoverWallpaperService

class DelayedTouchResetTask(
    val owner: CoverWallpaperService.WallpaperEngine
) : Runnable {

    override fun run() {
        blurStateOf(owner).value = true
    }
}
