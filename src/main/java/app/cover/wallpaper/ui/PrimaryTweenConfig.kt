/*
 * Starts the timeline at 0.0 with a fixed easing curve and a spring listener built with
 * SetRedrawCallbackAction, which points its update callback at a renderer redraw.
 */
package app.cover.wallpaper.ui

import app.ui.gesture.SpringListener
import motion.tween.core.Easing
import motion.tween.core.Timeline

class PrimaryTweenConfig(private val owner: WallpaperRenderer) : (Timeline) -> Unit {
    override fun invoke(timeline: Timeline) {
        timeline.apply {
            setValue(0.0)
            setEasing(Easing.curve(10.0, 11.0))
            setListener(SpringListener(SetRedrawCallbackAction(owner)))
        }
    }
}
