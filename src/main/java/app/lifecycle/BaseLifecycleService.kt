package app.lifecycle

import android.content.Intent
import i.p.g
import i.p.l_2
import i.p.y
import o.a.a.a.f

abstract class BaseLifecycleService : f(), l_2 {

    private val lazyDispatcher by lazy { y(this) }

    val dispatcher get() = lazyDispatcher

    override fun a(): g = dispatcher.a

    override fun onCreate() {
        dispatcher.a(g.a.ON_CREATE)
        super.onCreate()
    }

    override fun onDestroy() {
        // ON_STOP is sent before ON_DESTROY so observers get both teardown events, in that order,
        // before the service itself is torn down.
        dispatcher.a(g.a.ON_STOP)
        dispatcher.a(g.a.ON_DESTROY)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start command sends ON_START again, so observers may see it more than once per
        // service instance.
        dispatcher.a(g.a.ON_START)
        return super.onStartCommand(intent, flags, startId)
    }
}
