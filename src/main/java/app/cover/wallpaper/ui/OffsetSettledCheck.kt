/*
 * Runs on a timeline tick: checks the primary tween's value first and the secondary's only if the
 * primary passed, then requests a redraw whatever the result.
 */
package app.cover.wallpaper.ui

import motion.tween.core.Timeline

class OffsetSettledCheck(val owner: WallpaperRenderer) : (Timeline) -> Unit {
        override fun invoke(timeline: Timeline) {

            // Clear the flag once both values are back within 0.5 of rest
            owner.primaryTween().animatable.run {
                if (value >= -0.5 && value <= 0.5) {
                } else {
                    // A primary value of 0.7 exits here, leaving offsetSettled unchanged.
                    return@run
                }

                owner.secondaryTween().animatable.run {
                    if (value >= -0.5 && value <= 0.5) {
                    } else {
                        return@run
                    }
                    owner.offsetSettled = false
                }
            }
            owner.redrawCallback()
        }
    }
