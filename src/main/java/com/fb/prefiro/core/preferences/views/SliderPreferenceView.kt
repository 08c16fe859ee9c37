/*
 * Wraps a Material Slider in a preference row: init inflates the base view, injects the slider
 * into the bottom widget area, reads range, step, value and tint colours from XML attributes or
 * theme defaults, and applies them. Tints and value are applied at once, while range and step wait
 * for a one-shot layout listener. Each public property looks the slider up by id on every access,
 * and setters for range and step queue their change with doOnLayout. Slider change events are
 * forwarded to whatever onChanged holds at that moment.
 */
package com.fb.prefiro.core.preferences.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.doOnLayout
import com.fb.prefiro.core.R
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider

class SliderPreferenceView
	@JvmOverloads
	constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PreferenceViewBase(context, attrs, defStyleAttr) {

		// region Public Property
		var onChanged: ((slider: Slider, value: Float, fromUser: Boolean) -> Unit)? = null
		// True only for the floating behaviour; every other label behaviour reads as false.
		var floatingLabelEnabled: Boolean
			get() {
				val slider = findViewById<Slider>(R.id.widget_slider)
				// 0 is the floating label behaviour
				return slider.labelBehavior == LabelFormatter.LABEL_FLOATING
			}
			set(value) {
				val slider = findViewById<Slider>(R.id.widget_slider)
				// 0 shows a floating label, 1 keeps the label within bounds
				slider.labelBehavior = if (value) LabelFormatter.LABEL_FLOATING else LabelFormatter.LABEL_WITHIN_BOUNDS
			}

		// Range and step are set once laid out, so the attribute values that the first layout
		// applies do not overwrite them.
		var valueTo: Float
			get() {
				val slider = findViewById<Slider>(R.id.widget_slider)
				return slider.valueTo
			}
			set(value) {
				val slider = findViewById<Slider>(R.id.widget_slider)
				// doOnLayout runs the block at once if the slider is already laid out with no
				// pending layout, otherwise on its next layout; so the getter can return the old
				// value until then.
				slider.doOnLayout { slider.valueTo = value }
			}

		var valueFrom: Float
			get() {
				val slider = findViewById<Slider>(R.id.widget_slider)
				return slider.valueFrom
			}
			set(value) {
				val slider = findViewById<Slider>(R.id.widget_slider)
				slider.doOnLayout { slider.valueFrom = value }
			}

		var step: Float
			get() {
				val slider = findViewById<Slider>(R.id.widget_slider)
				return slider.stepSize
			}
			set(value) {
				val slider = findViewById<Slider>(R.id.widget_slider)
				slider.doOnLayout { slider.stepSize = value }
			}

		var value: Float
			get() {
				val slider = findViewById<Slider>(R.id.widget_slider)
				return slider.value
			}
			set(value) {
				val slider = findViewById<Slider>(R.id.widget_slider)
				slider.value = value
			}

        // The setter captures the new lambda; a null formatter makes every label an empty string
        // instead of removing the formatter.
        var labelFormatter: ((value: Float) -> String)? = null
            set(value) {
                field = value
                val slider = findViewById<Slider>(R.id.widget_slider)
                slider.setLabelFormatter { sliderValue ->
                    value?.invoke(sliderValue) ?: ""
                }
            }

		// Function forms of the property setters, for call sites that prefer a trailing lambda.
		fun labelFormatter(formatter: ((value: Float) -> String)?) {
			labelFormatter = formatter
		}

		fun onChanged(listener: ((slider: Slider, value: Float, fromUser: Boolean) -> Unit)?) {
			onChanged = listener
		}
		// endregion

		//region Init
		init {
			inflateView()
			injectBottomWidget {

				val inflater = LayoutInflater.from(context)
				val view = inflater.inflate(R.layout.widget_slider, it, true)

				val typedValue = TypedValue()
				val theme: Resources.Theme = context.theme
				// With resolveRefs true, data holds the resolved colour int, the fallback for all
				// five tints below.
				theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
				val colorAccent = typedValue.data

				// Built-in defaults used when attrs is null or an attribute is missing; for
				// example, no XML at all gives a 0 to 100 slider with step 1.
				var stepSize = 1.0f
				var valueTo = 100.0f
				var valueFrom = 0.0f
				var value = 0.0f
				var thumbColor: ColorStateList = ColorStateList.valueOf(colorAccent)
				var tickColorActive: ColorStateList = ColorStateList.valueOf(colorAccent)
				var tickColorInactive: ColorStateList = ColorStateList.valueOf(colorAccent)
				var trackColorActive: ColorStateList = ColorStateList.valueOf(colorAccent)
				var trackColorInactive: ColorStateList = ColorStateList.valueOf(colorAccent)
				if (attrs != null) {
					// Values come from attrs first, then the sliderPreferenceViewStyle theme
					// attribute, then defSliderAppearance, then the locals above.
					context.obtainStyledAttributes(
						attrs,
						R.styleable.SliderPreferenceView,
						R.attr.sliderPreferenceViewStyle,
						R.style.defSliderAppearance,
					).apply {
						valueTo = getFloat(R.styleable.SliderPreferenceView_valueTo, valueTo)
						valueFrom = getFloat(R.styleable.SliderPreferenceView_valueFrom, valueFrom)
						stepSize = getFloat(R.styleable.SliderPreferenceView_step, stepSize)
						value = getFloat(R.styleable.SliderPreferenceView_value, value)

						// A missing colour attribute yields null, so the accent-colour default is
						// kept.
						getColorStateList(R.styleable.SliderPreferenceView_thumbColor)?.let { thumbColor = it}
						getColorStateList(R.styleable.SliderPreferenceView_tickColorActive)?.let { tickColorActive = it}
						getColorStateList(R.styleable.SliderPreferenceView_tickColorInactive)?.let { tickColorInactive = it}
						getColorStateList(R.styleable.SliderPreferenceView_trackColorActive)?.let { trackColorActive = it}
						getColorStateList(R.styleable.SliderPreferenceView_trackColorInactive)?.let { trackColorInactive = it}

						// The TypedArray is released once read; it must not be used after this.
						recycle()
					}
				}

				view.findViewById<Slider>(R.id.widget_slider).apply {
					this.thumbTintList =  thumbColor
					this.tickActiveTintList = tickColorActive
					this.tickInactiveTintList = tickColorInactive
					this.trackActiveTintList = trackColorActive
					this.trackInactiveTintList = trackColorInactive
					this.value = value

					// onChanged is read on each event, so a listener assigned after construction
					// is still called.
					addOnChangeListener { slider, value, fromUser ->
						onChanged?.invoke(slider, value, fromUser)
					}

					// Touches are consumed while the preference is disabled
					setOnTouchListener { _, _ -> !this@SliderPreferenceView.isEnabled }

					// Range and step are applied once, after the first layout
					addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
						override fun onLayoutChange(
							view: View,
							left: Int,
							top: Int,
							right: Int,
							bottom: Int,
							oldLeft: Int,
							oldTop: Int,
							oldRight: Int,
							oldBottom: Int,
						) {
							// Removing the listener first makes it fire only once; otherwise every
							// relayout would reset range and step to the XML values, undoing later
							// setter calls.
							view.removeOnLayoutChangeListener(this)
							this@apply.valueTo = valueTo
							this@apply.valueFrom = valueFrom
							this@apply.stepSize = stepSize
						}
					})
				}
			}
		}
		// endregion
	}
