package app.lifecycle

import android.util.Log
import i.p.l_2
import i.p.s
import i.p.t
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : s<T> {
    private val pending = AtomicBoolean(false)

    constructor() : super()
    constructor(value: T) : super(value)

    override fun a(owner: l_2, observer: t<in T>) {
        // One pending flag is shared, so whichever observer runs first consumes the value and the
        // rest get nothing.
        if (b()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Only pass on a value once after it has been set.
        super.a(owner, t<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun b(value: T?) {
        // The flag is raised before the value is passed on, so the wrapping observer sees it set
        // when notified.
        pending.set(true)
        super.b(value)
    }
}
