/*
 * Stores each slider value in the Int preference, truncating toward zero, whether or not the user
 * made the change.
 */
package app.prefs.binding

import com.afollestad.rxkprefs.Pref
import com.google.android.material.slider.Slider

internal class SliderPrefSetter(private val pref: Pref<Int>) : (Slider, Float, Boolean) -> Unit {
    override fun invoke(slider: Slider, value: Float, fromUser: Boolean) {
        pref.set(value.toInt())
    }
}
