/*
 * Holds a preference header's display state as LiveData for binding: enabled flag, title, text
 * appearance, divider, icon space and paddings. A mediator derives the start padding from the
 * horizontal padding and the reserved-icon flag, and recomputes it whenever either one changes.
 */
package com.fb.prefiro.core.preferences.presenters

import app.util.toPx
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class HeaderViewPresenter() {

    // Title
    val enabled = MutableLiveData(true)
    val title = MutableLiveData<String>("")
    val headerTextAppearance = MutableLiveData<Int>()

    val showDivider = MutableLiveData(true)

    val iconReservedSpace = MutableLiveData<Boolean>()

    val paddingHorizontal = MutableLiveData<Float>()
    val paddingHorizontalDivider = MutableLiveData<Float>()

    // Compute the start padding depending on reserved space and horizontal padding
    val iconReservedSpaceValue = MediatorLiveData<Int>().apply {
        val o = Observer<Any> {
            val reservedSpace = iconReservedSpace.value ?: false
            val basicPadding = paddingHorizontal.value ?: 0f
            // Unset sources count as false and 0f; for example, with no reserved space and padding
            // 24f the result is the larger of 0f.toPx and 24f, truncated to Int.
            value = kotlin.math.max((if (reservedSpace) 72f.toPx else 0f.toPx), basicPadding)
                .toInt()
        }
        // One observer serves both sources; the mediator only follows them while it is itself
        // observed.
        addSource(paddingHorizontal, o)
        addSource(iconReservedSpace, o)
    }
}
