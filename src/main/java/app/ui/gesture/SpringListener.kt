package app.ui.gesture

import j.d.a.c
import j.d.a.e

class SpringListener(block: SpringListener.() -> Unit) : e {
    var onUpdateCallback: ((c) -> Unit)? = null
    var onRestCallback: ((c)->Unit)? = null

    private var lastUpdateTime = -1L

    init {
        // The block runs during construction, so callbacks can be assigned inline.
        block(this)
    }

    override fun a(spring: c) {

    }

    override fun b(spring: c) {

    }

    override fun c(spring: c) {
        val curTime = System.currentTimeMillis()
        // Updates are forwarded only when more than 5 ms have passed since the last one forwarded;
        // rest events are never limited.
        if (lastUpdateTime + 5 < curTime) {
            lastUpdateTime = curTime
            onUpdateCallback?.invoke(spring)
        }
    }

    override fun d(spring: c) {
        onRestCallback?.invoke(spring)
    }
}
