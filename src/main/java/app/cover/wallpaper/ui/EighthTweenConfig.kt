/*
 * Configures a timeline to start at 1.0, then calls setEasing with a fixed curve followed by the
 * renderer's sharedEasing.
 */
package app.cover.wallpaper.ui

import motion.tween.core.Easing
import motion.tween.core.Timeline

class EighthTweenConfig(private val owner: WallpaperRenderer) : (Timeline) -> Unit {
    override fun invoke(timeline: Timeline) {
        timeline.apply {
            setValue(1.0)
            setEasing(Easing.curve(20.0, 36.0))
            setEasing(owner.sharedEasing)
        }
    }
}
