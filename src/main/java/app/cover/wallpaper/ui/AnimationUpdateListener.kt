/*
 * Asks the renderer to redraw on each animator update frame.
 */
package app.cover.wallpaper.ui

import android.animation.ValueAnimator

class AnimationUpdateListener(val owner: WallpaperRenderer) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.redrawCallback()
    }
}
