/*
 * A plain preference row that inflates its layout through inflateView and adds no widget.
 */
package com.fb.prefiro.core.preferences.views

import android.content.Context
import android.util.AttributeSet

class PreferenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PreferenceViewBase(context, attrs, defStyleAttr) {

    init {
        inflateView()
    }
}
