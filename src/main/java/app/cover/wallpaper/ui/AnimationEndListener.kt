/*
 * When an animation ends, releases the renderer's current item if any, makes pending the new
 * current, clears pending and requests a redraw; other callbacks do nothing.
 */
package app.cover.wallpaper.ui

import android.animation.Animator

class AnimationEndListener(val owner: WallpaperRenderer) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        owner.current?.release()
        owner.current = owner.pending
        owner.pending = null
        owner.redrawCallback()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
