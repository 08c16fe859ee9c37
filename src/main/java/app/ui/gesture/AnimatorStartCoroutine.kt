/*
 * Holds a ValueAnimator and starts it when start is called.
 */
package app.ui.gesture

import android.animation.ValueAnimator

class AnimatorStartCoroutine(private val animator: ValueAnimator) {

    fun start() {
        animator.start()
    }

}
