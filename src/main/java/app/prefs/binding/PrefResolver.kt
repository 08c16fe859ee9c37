/*
 * Fetches a Pref from Koin on every invocation, using the key as a named qualifier and passing
 * along the optional parameter definition.
 */
package app.prefs.binding

import android.content.ComponentCallbacks
import com.afollestad.rxkprefs.Pref
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.named

internal class PrefResolver<T>(
    private val callbacks: ComponentCallbacks,
    private val key: String,
    private val defaultValue: ParametersDefinition?
) : () -> Pref<T> {
    /**
     * Because of erasure, T is not checked here; a mismatched element type fails only when a value
     * is read or written.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Pref<T> =
        named(key).let { prefKey ->
            callbacks.getKoin().get(
                Pref::class,
                prefKey,
                defaultValue
            ) as Pref<T>
        }
}
