/*
 * Timeline callback that ignores its timeline and asks the renderer to redraw.
 */
package app.cover.wallpaper.ui

import motion.tween.core.Timeline

class RenderRequestAction(private val owner: WallpaperRenderer) : (Timeline) -> Unit {
    override fun invoke(timeline: Timeline) {
        owner.redrawCallback()
    }
}
