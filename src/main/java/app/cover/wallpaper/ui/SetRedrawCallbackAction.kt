/*
 * Points a spring listener's update callback at a RenderRequestAction, so updates redraw the
 * renderer.
 */
package app.cover.wallpaper.ui

import app.ui.gesture.SpringListener

class SetRedrawCallbackAction(private val owner: WallpaperRenderer) : (SpringListener) -> Unit {
    override fun invoke(spring: SpringListener) {
        spring.onUpdateCallback = RenderRequestAction(owner)
    }

}
