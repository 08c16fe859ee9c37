/*
 * Turns a GL wallpaper service into a lifecycle owner: its create, start and destroy callbacks are
 * forwarded to a ServiceLifecycleDispatcher whose lifecycle it exposes, each one before calling
 * super.
 */
package app.lifecycle

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import net.rbgrn.android.glwallpaperservice.GLWallpaperService

abstract class BaseLifecycleService : GLWallpaperService(), LifecycleOwner {

    /**
     * Built on first access through the dispatcher getter, not at construction.
     */
    private val lazyDispatcher by lazy { ServiceLifecycleDispatcher(this) }

    val dispatcher get() = lazyDispatcher

    override val lifecycle: Lifecycle get() = dispatcher.lifecycle

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        dispatcher.onServicePreSuperOnStart()
        return super.onStartCommand(intent, flags, startId)
    }
}
