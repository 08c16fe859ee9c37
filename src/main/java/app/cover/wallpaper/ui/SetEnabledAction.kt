/*
 * Passes the captured enabled flag to the engine's model through setEnabled when invoked.
 */
package app.cover.wallpaper.ui

import com.fb.cover.wallpaper.CoverWallpaperService

class SetEnabledAction(
    val owner: CoverWallpaperService.WallpaperEngine,
    val enabled: Boolean
) : () -> Unit {

    override fun invoke() {
        modelOf(owner).apply {
            setEnabled(enabled)
        }
    }
}
