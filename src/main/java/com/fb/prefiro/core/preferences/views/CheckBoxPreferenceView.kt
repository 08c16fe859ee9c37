/*
 * Provides a preference row with a checkbox, placed at the start or end of the row according to
 * the startLayout attribute; enabling or disabling the row also enables or disables the checkbox.
 */
package com.fb.prefiro.core.preferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatCheckBox

import com.fb.prefiro.core.R

class CheckBoxPreferenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CompoundButtonPreferenceView(context, attrs, defStyleAttr) {

    init {
        // The row is inflated first, then injectWidget reads the attributes and inserts the
        // checkbox into it.
        inflateView()
        injectWidget()
    }

    override val widgetCompoundButton: CompoundButton
        get() = findViewById<AppCompatCheckBox>(R.id.widget_checkbox)

    override fun injectCompoundButton(layout: FrameLayout, startLayout: Boolean) {
        // When startLayout is false the end-aligned layout is used; both layouts need a view with
        // id widget_checkbox so widgetCompoundButton can find it.
        LayoutInflater.from(layout.context).inflate(if (!startLayout) R.layout.widget_checkbox_end else R.layout.widget_checkbox, layout, true)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The null check covers calls made while no checkbox has been inflated yet.
        findViewById<AppCompatCheckBox>(R.id.widget_checkbox)?.isEnabled = enabled
    }
}
