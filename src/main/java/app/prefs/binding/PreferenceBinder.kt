/*
 * Binds a preference view to its stored value. It assigns the key, then branches on the view type.
 * For a compound button or a slider, it resolves a Pref from Koin through the view's lifecycle
 * owner, shows the stored value on the view, and installs a listener that writes later changes
 * back to that same Pref. Any other view type only receives the key.
 */
package app.prefs.binding

import android.content.ComponentCallbacks
import app.pref.labels.EffectsLinker
import app.util.getLifecycleOwner
import com.afollestad.rxkprefs.Pref
import com.fb.prefiro.core.preferences.views.CompoundButtonPreferenceView
import com.fb.prefiro.core.preferences.views.PreferenceViewBase
import com.fb.prefiro.core.preferences.views.SliderPreferenceView
import com.google.android.material.slider.Slider
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/**
 * Loads a UI component with user data,
 * figures out what type of view it's displaying.
 */
internal class PreferenceBinder(
    private val view: PreferenceViewBase,
    private val key: String
) : Runnable {
    override fun run() {
        // Must come first, because the Koin lookups below use view.key as the qualifier and the
        // slider label choice switches on it.
        view.key = key
        when (view) {
            // parse compound button
            is CompoundButtonPreferenceView -> {
                view.onChanged(null)
                // When getLifecycleOwner() gives null or the cast result is null, the stored value
                // is not shown and no write-back listener is installed.
                view.getLifecycleOwner()?.let { context ->
                    context.let { callbacks: ComponentCallbacks ->
                        named(view.key).let { prefKey ->
                            callbacks.getKoin().get(
                                Pref::class,
                                prefKey,
                                null
                            ) as Pref<Boolean>?
                        }?.let { pref ->
                            view.isChecked = pref.get()
                            // The stored value is read only once, at bind time. After that, each
                            // toggle is written into the Pref instance resolved above.
                            view.onChanged { checked: Boolean ->
                                pref.set(checked)
                            }
                        }
                    }
                }

            }
            // parse Slider preference
            is SliderPreferenceView -> {
                // When getLifecycleOwner() or the preference lookup gives null, the slider is left
                // untouched.
                view.getLifecycleOwner()?.let { context ->
                    context.let { callbacks: ComponentCallbacks ->
                        named(view.key).let { prefKey ->
                            callbacks.getKoin().get(
                                Pref::class,
                                prefKey,
                                null
                            ) as Pref<Int>?
                        }?.let { pref ->
                            view.value = pref.get().toFloat()
                            // The caption at bind time uses the same EffectsLinker label as the
                            // user-drag handler below, so both show matching text for a given
                            // value.
                            view.caption = (
                                EffectsLinker.labelFor(
                                    view.context,
                                    view.key,
                                    view.value
                                )
                            )
                            // Only these four keys get a value-label formatter; sliders with any
                            // other key keep whatever formatter they already had.
                            when (view.key) {
                                "range_home",
                                "range_lock_screen",
                                "distance_home",
                                "distance_lock_screen" -> {
                                    view.labelFormatter { value: Float ->
                                        EffectsLinker.labelFor(view.context, view.key, value)
                                    }
                                }
                                else -> {
                                }
                            }
                            // Changes with fromUser false are ignored, so values set from code
                            // never update the caption or the stored preference.
                            view.onChanged { _: Slider, value: Float, fromUser: Boolean ->
                                if (fromUser) {
                                    view.caption = (
                                        EffectsLinker.labelFor(
                                            view.context,
                                            view.key,
                                            value
                                        )
                                    )
                                    // The preference holds an Int, so the float is truncated
                                    // toward zero (3.7 stores 3). On the next bind, that 3 comes
                                    // back as 3.0f.
                                    pref.set(value.toInt())
                                }
                            }
                        }
                    }
                }
            }
            else -> {

            }
        }
    }
}
