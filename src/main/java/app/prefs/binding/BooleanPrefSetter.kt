/*
 * Writes each checked state it receives into the Boolean preference.
 */
package app.prefs.binding

import com.afollestad.rxkprefs.Pref

internal class BooleanPrefSetter(private val pref: Pref<Boolean>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        pref.set(checked)
    }
}
