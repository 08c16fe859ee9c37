/*
 * Keeps a color preference's raw color in LiveData, starting transparent, and derives a preview
 * icon from it. Each color change loads the preview drawable resource again and fills it with that
 * color.
 */
package com.fb.prefiro.core.preferences.presenters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.LiveData
import com.fb.prefiro.core.R
import androidx.lifecycle.map
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

class ColorPreferencePresenter(
    context: Context
) {
    // Raw color
    val color = MutableLiveData(Color.TRANSPARENT)

    // Color icon
    // We transform the color to a drawable filled with it
    val colorValue: LiveData<GradientDrawable?> = color.map {
        // mutate() gives this copy its own state, so setColor does not recolor other drawables
        // loaded from the same resource; the resource must be a GradientDrawable.
        val drawable =
            ContextCompat.getDrawable(context, R.drawable.ic_widget_color_preview)!!.mutate() as GradientDrawable
        drawable.setColor(it)

        drawable
    }
}
