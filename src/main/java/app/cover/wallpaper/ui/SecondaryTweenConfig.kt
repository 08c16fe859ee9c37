/*
 * Resets a timeline to 0.0, then calls setEasing with a fixed curve and afterwards with the
 * renderer's shared easing.
 */
package app.cover.wallpaper.ui

import motion.tween.core.Easing
import motion.tween.core.Timeline

class SecondaryTweenConfig(private val owner: WallpaperRenderer) : (Timeline) -> Unit {
    override fun invoke(timeline: Timeline) {
        timeline.apply {
            setValue(0.0)
            setEasing(Easing.curve(20.0, 21.0))
            setEasing(owner.sharedEasing)
        }
    }
}
