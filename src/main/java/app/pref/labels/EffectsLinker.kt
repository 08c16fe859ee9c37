package app.pref.labels

import android.content.Context
import com.fb.organi.R

object EffectsLinker {

    /**
     * Values are matched exactly, so 1.5f falls to the 0 label; keys other than range and distance
     * give an empty label.
     */
    fun labelFor(context: Context, key: String, value: Float) = when (key) {
        "range_home",
        "range_lock_screen" -> context.getString(when (value) {
            // Range labels cover 1 to 4; 0 and any other value use pref_range_0.
            1.0f -> R.string.pref_range_1
            2.0f -> R.string.pref_range_2
            3.0f -> R.string.pref_range_3
            4.0f -> R.string.pref_range_4
            else -> R.string.pref_range_0
        })
        "distance_home",
        "distance_lock_screen" -> context.getString(when (value) {
            // Distance has only levels 1 and 2; anything else maps to level 0.
            1.0f -> R.string.pref_distance_1
            2.0f -> R.string.pref_distance_2
            else -> R.string.pref_distance_0
        })
        else -> ""
    }

    // home screen preference key mapped to its lock screen counterpart
    val labels = mapOf(
            "range_home" to "range_lock_screen",
            "distance_home" to "distance_lock_screen",
            "dim_home" to "dim_lock_screen",
            "blur_home" to "blur_lock_screen",
            "gray_home" to "gray_lock_screen"
    )

}
