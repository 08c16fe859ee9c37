/*
 * Adapts rebound's SpringListener to two optional lambdas set by a builder block run at
 * construction; updates are rate-limited, while rest events are always forwarded.
 */
package app.ui.gesture

import com.facebook.rebound.Spring

class SpringListener(block: SpringListener.() -> Unit) : com.facebook.rebound.SpringListener {
    var onUpdateCallback: ((Spring) -> Unit)? = null
    var onRestCallback: ((Spring)->Unit)? = null

    private var lastUpdateTime = -1L

    init {
        block(this)
    }

    override fun onSpringActivate(spring: Spring) {

    }

    override fun onSpringEndStateChange(spring: Spring) {

    }

    override fun onSpringUpdate(spring: Spring) {
        val curTime = System.currentTimeMillis()
        // Passes only when more than 5 ms have elapsed since the last forwarded update; the
        // initial -1 lets the first update through.
        if (lastUpdateTime + 5 < curTime) {
            lastUpdateTime = curTime
            onUpdateCallback?.invoke(spring)
        }
    }

    override fun onSpringAtRest(spring: Spring) {
        onRestCallback?.invoke(spring)
    }
}
