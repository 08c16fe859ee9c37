package motion.tween.core

import com.facebook.rebound.SpringConfig

/** The tween the renderer drives: a Rebound spring. */
typealias Timeline = com.facebook.rebound.Spring

/** Spring configurations by Origami tension and friction. */
object Easing {
    /**
     * The Origami values are converted into Rebound's own tension and friction.
     */
    fun curve(tension: Double, friction: Double): SpringConfig =
        SpringConfig.fromOrigamiTensionAndFriction(tension, friction)
}
