/*
 * Exposes the engine's requestRender as a plain no-argument function for callers.
 */
package app.cover.wallpaper.ui

import com.fb.cover.wallpaper.CoverWallpaperService

class RequestRenderReference(
    private val engine: CoverWallpaperService.WallpaperEngine
) : () -> Unit {

    override fun invoke() {
        engine.requestRender()
    }
}
