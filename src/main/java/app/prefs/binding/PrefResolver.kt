package app.prefs.binding

import android.content.ComponentCallbacks
import com.afollestad.rxkprefs.Pref
import j.f.b.c.h0.j_2

internal class PrefResolver(
    private val callbacks: ComponentCallbacks,
    private val key: String,
    private val defaultValue: (() -> Any?)?
) : () -> Pref<*> {
    /**
     * Builds the preference key from key, then looks up a Pref with the given default supplier.
     */
    override fun invoke(): Pref<*> =
        j_2.e(key).let { prefKey ->
            j_2.a(callbacks).b.a(
                Pref::class,
                prefKey,
                defaultValue
            ) as Pref<*>
        }
}
