/*
 * Builds a settings screen whose range, distance and dim sliders are bound to either home or
 * lock-screen preference keys, chosen by the checked tab and by a lock toggle. The local updateUi
 * function reads the lock preference and the checked tab each time it runs, so the tab listener
 * and the lock click both call it after their state changes. While the lock is on, a
 * SharedPreferences listener mirrors edits across the pairs in EffectsLinker.labels. Turning the
 * lock on also copies every pair at once. Every Pref is fetched from Koin, using its key string as
 * the qualifier.
 */
package app.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding2.SettingsBinding
import app.pref.labels.EffectsLinker
import app.util.bind
import app.util.showSnackbar
import app.util.showToast
import com.afollestad.rxkprefs.Pref
import com.afollestad.rxkprefs.RxkPrefs
import com.fb.organi.R
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class EffectsLockFragment : Fragment() {
    private val rxkPrefs by inject<RxkPrefs>()
    /**
     * Lazy, so the Koin lookup happens on first use, which is inside onCreateView.
     */
    private val effectsLockedPref by lazy { getKoin().get<Pref<Boolean>>(named("effects_locked")) }
    // SharedPreferences holds its listeners weakly, so the fragment keeps the one it registers.
    private var linkListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SettingsBinding.inflate(LayoutInflater.from(context), container, false)
        binding.lifecycleOwner = this

        val settingsBinding = binding

        // Each change to a key listed in EffectsLinker.labels is copied to its target, but only while
        // the lock is on.
        linkListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (effectsLockedPref.get()) // Only replicate if lock is enabled
                // Keys absent from labels give null and are skipped. Writing the target fires this
                // listener again for the target key, and that key is copied on only if it is
                // itself a labels key.
                EffectsLinker.labels[key]?.also { target ->
                    target.pref().set(key.pref().get())
                }
        }
        // The listener is attached to the store behind rxkPrefs, so writes made through any Pref
        // of that store reach it.
        rxkPrefs.getSharedPrefs().registerOnSharedPreferenceChangeListener(linkListener)

        fun updateUi() {
            val effectsLocked = effectsLockedPref.get()
            // While locked, the tab choice no longer changes the bindings, and the dimmed group
            // reflects that.
            settingsBinding.toggleGroup.alpha = if (effectsLocked) .7f else 1f
            settingsBinding.lockEffectsImage.isActivated = effectsLocked
            // The lock forces the home keys. For example, with the lock on and the lock-screen tab
            // checked, isHome is true and rangeSlider binds range_home.
            val isHome =
                settingsBinding.toggleGroup.checkedButtonId == R.id.button_tab_home || effectsLocked
            settingsBinding.rangeSlider.bind(if (isHome) "range_home" else "range_lock_screen")
            settingsBinding.distanceSlider.bind(if (isHome) "distance_home" else "distance_lock_screen")
            settingsBinding.dimSlider.bind(if (isHome) "dim_home" else "dim_lock_screen")
        }
        updateUi()

        // A tab switch also reports the button being unchecked. Filtering on isChecked runs
        // updateUi once per switch.
        settingsBinding.toggleGroup.addOnButtonCheckedListener { _, _, isChecked ->
            if (isChecked) {
                updateUi()
                // Reminds the user that, while locked, the tab switch leaves the sliders on the
                // home keys.
                if (effectsLockedPref.get()) requireView().showSnackbar(R.string.msg_effects_locked_enabled, 0)
            }
        }

        settingsBinding.lockEffectsImage.apply {
            setOnLongClickListener {
                context.showToast(R.string.msg_effects_lock)
                return@setOnLongClickListener true
            }
            setOnClickListener {
                // updateUi keeps isActivated equal to the stored lock, so inverting it gives the
                // new lock state.
                val enabled = !isActivated
                effectsLockedPref.set(enabled)
                context.showToast(
                    if (enabled) R.string.msg_effects_locked_enabled else R.string.msg_effects_locked_disabled
                )
                updateUi()
                // The bulk copy makes each target equal its source as soon as the lock turns on,
                // instead of waiting for the next edit. It runs after the lock is stored, so the
                // listener already sees the lock as on for the writes it causes.
                if (enabled) EffectsLinker.labels.forEach { (key, target) ->
                    target.pref().set(key.pref().get())
                }
            }
        }

        return settingsBinding.root
    }

    // Resolves the preference registered under this key
    private fun String.pref(): Pref<Any> = getKoin().get<Pref<Any>>(named(this))
}
