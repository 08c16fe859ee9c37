/*
 * Base for preference rows holding a two-state button: subclasses supply the button layout and its
 * lookup, while injectWidget reads the checked and startLayout attributes, inserts the button at
 * the chosen side and makes a tap on the row toggle it. beforeChanging may veto a toggle, and
 * every write to isChecked updates the button and then notifies onChanged.
 */
package com.fb.prefiro.core.preferences.views

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.FrameLayout

import com.fb.prefiro.core.R

abstract class CompoundButtonPreferenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PreferenceViewBase(context, attrs, defStyleAttr) {

    abstract val widgetCompoundButton: CompoundButton

    abstract fun injectCompoundButton(layout: FrameLayout, startLayout : Boolean)

    /**
     * Receives the state the button would switch to; returning false cancels the toggle, and null
     * lets every tap toggle.
     */
    var beforeChanging : ((isChecked : Boolean) -> Boolean)? = null
    var onChanged : ((isChecked : Boolean) -> Unit)? = null

    fun beforeChanging(beforeChanging : ((isChecked : Boolean) -> Boolean)?) {
        this.beforeChanging = beforeChanging
    }

    fun onChanged(onChanged : ((isChecked : Boolean) -> Unit)?) {
        this.onChanged = onChanged
    }

    fun injectWidget() {

        val initChecked: Boolean
        val startLayout: Boolean

        // Without attrs, as for views built in code, the button starts unchecked at the end of the
        // row.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompoundButtonPreferenceView, 0, 0)
            initChecked = typedArray.getBoolean(R.styleable.CompoundButtonPreferenceView_checked, false)
            startLayout = typedArray.getBoolean(R.styleable.CompoundButtonPreferenceView_startLayout, false)

            typedArray.recycle()
        } else {
            initChecked = false
            startLayout = false
        }

        val proc: FrameLayout.() -> Unit = {

            injectCompoundButton(this, startLayout)

            val widget = widgetCompoundButton

            widget.setOnClickListener { /*no op*/ }

            // the button itself takes no input; taps are handled by the whole preference view
            widget.isClickable = false
            widget.isFocusable = false
            widget.isFocusableInTouchMode = false

            widget.isChecked = initChecked
        }

        if (startLayout) injectStartWidget(proc) else injectEndWidget(proc)
        // a tap toggles the button unless beforeChanging rejects the new state
        super.setOnTap {
            // Example: an unchecked row is tapped, beforeChanging receives true, and only if it
            // returns true or is null does isChecked become true and onChanged fire.
            if (beforeChanging?.invoke(!isChecked) ?: true)
               isChecked = !isChecked
        }
    }

    /**
     * A null action is ignored, so the toggle installed by injectWidget cannot be cleared this
     * way.
     */
    override fun setOnTap(onTap: (() -> Unit)?) {
        if (onTap != null)
            super.setOnTap(onTap)
    }

    var isChecked : Boolean
        get() = widgetCompoundButton.isChecked
        set(value) {
            widgetCompoundButton.isChecked = value
            // onChanged fires on every write, including writes from code and writes that leave the
            // value unchanged.
            onChanged?.invoke(value)
        }
}
