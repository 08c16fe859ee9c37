/*
 * Shows a preference row with a color swatch at its end, whose fill is set through the color
 * property.
 */
package com.fb.prefiro.core.preferences.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatImageView

import com.fb.prefiro.core.R

class ColorPreferenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PreferenceViewBase(context, attrs, defStyleAttr) {

    init {
        inflateView()
        injectEndWidget {
            LayoutInflater.from(context).inflate(R.layout.widget_color, it, true)
        }
    }

    /**
     * The setter mutates the swatch drawable so the new fill does not change other users of the
     * same drawable, and has no visible effect unless that drawable is a GradientDrawable.
     */
    var color : Int = 0
        set(value) {
            field = value

            (findViewById<AppCompatImageView>(R.id.widget_color).drawable?.mutate() as? GradientDrawable)?.setColor(value)
        }
}
