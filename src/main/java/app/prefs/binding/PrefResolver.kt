package app.prefs.binding

import android.content.ComponentCallbacks
import com.afollestad.rxkprefs.Pref
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.named

internal class PrefResolver(
    private val callbacks: ComponentCallbacks,
    private val key: String,
    private val defaultValue: ParametersDefinition?
) : () -> Pref<*> {
    /**
     * Builds the preference key from key, then looks up a Pref with the given default supplier.
     */
    override fun invoke(): Pref<*> =
        named(key).let { prefKey ->
            callbacks.getKoin().get(
                Pref::class,
                prefKey,
                defaultValue
            ) as Pref<*>
        }
}
