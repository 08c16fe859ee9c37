/*
 * Provides a preference row whose toggle is a SwitchView inflated from widget_switch. init
 * inflates the base layout and then calls injectWidget. injectCompoundButton inflates into the
 * given frame the same way whatever startLayout is, and widgetCompoundButton finds the switch by
 * id. setEnabled keeps the switch's enabled state in step with the row.
 */
package com.fb.prefiro.core.preferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.fb.prefiro.core.R
import com.fb.prefiro.core.utils.SwitchView

class SwitchPreferenceView
	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CompoundButtonPreferenceView(context, attrs, defStyleAttr) {

		// region Init
		init {
			inflateView()
			injectWidget()
		}

		// endregion

		override fun injectCompoundButton(layout: FrameLayout, startLayout: Boolean): Unit = layout.run {
			LayoutInflater.from(this.context).inflate(R.layout.widget_switch, this, true)
		}

		override val widgetCompoundButton: CompoundButton get() = findViewById<SwitchView>(R.id.widget_switch)

		override fun setEnabled(enabled: Boolean) {
			super.setEnabled(enabled)
			// The safe call skips the switch when no view with that id is found in the hierarchy.
			findViewById<SwitchView>(R.id.widget_switch)?.isEnabled = enabled
		}
	}
