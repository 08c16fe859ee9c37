/*
 * Provides a preference row with a radio button; unlike the checkbox row, it uses one layout
 * whichever side startLayout selects.
 */
package com.fb.prefiro.core.preferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatRadioButton

import com.fb.prefiro.core.R

class RadioButtonPreferenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CompoundButtonPreferenceView(context, attrs, defStyleAttr) {

    init {
        inflateView()
        injectWidget()
    }

    override val widgetCompoundButton: CompoundButton
        get() = findViewById<AppCompatRadioButton>(R.id.widget_radio)

    override fun injectCompoundButton(layout: FrameLayout, startLayout : Boolean) {
        // startLayout is ignored here; the same layout goes into whichever start or end container
        // injectWidget chose.
        LayoutInflater.from(layout.context).inflate(R.layout.widget_radiobutton, layout, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The null check covers calls made while no radio button has been inflated yet.
        findViewById<AppCompatRadioButton>(R.id.widget_radio)?.isEnabled = enabled
    }
}
