package com.fb.prefiro.core.preferences.presenters

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import app.util.toPx
import androidx.lifecycle.map
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class PreferencePresenter(
    val context: Context
) {
    // Icon related
    // An icon is either a drawable resource id or a drawable, -1 meaning none
    val iconStart = MutableLiveData<Any>(-1)
    val iconEnd = MutableLiveData<Any>(-1)
    val iconReservedSpace = MutableLiveData<Boolean>()
    val iconReservedSpaceEnd = MutableLiveData<Boolean>()
    val paddingHorizontal = MutableLiveData<Float>()
    val paddingVertical = MutableLiveData<Float>()
    val hasWidgetStart = MutableLiveData<Boolean>(false)
    val hasWidgetEnd = MutableLiveData<Boolean>(false)
    val hasWidgetBottom = MutableLiveData<Boolean>(false)

    // Mediate its visibility depending on left icon and reserved space
    val showIconStart = MediatorLiveData<Boolean>().apply {
        val o = Observer<Any> {
            // The start icon is shown when space is reserved, even if no icon is set.
            value = iconReservedSpace.value ?: false ||
                    (iconStart.value != -1 && iconStart.value != null)
        }
        addSource(iconStart, o)
        addSource(iconReservedSpace, o)
    }

    // We transform the left-icon resource to a drawable
    val iconStartValue: LiveData<Drawable?> = iconStart.map {
        // An Int is treated as a drawable resource id, and any type that is not handled maps to
        // null.
        when (it) {
            -1 -> null
            is Drawable -> it
            is Int -> ContextCompat.getDrawable(context, it)
            else -> null
        }
    }

    // Mediate its visibility depending on right icon and reserved space
    val iconEndIsVisible = MediatorLiveData<Boolean>().apply {
        val o = Observer<Any> {
            // The end icon is shown when end space is reserved, even if no icon is set.
            value = iconReservedSpaceEnd.value ?: false ||
                    (iconEnd.value != -1 && iconEnd.value != null)
        }
        addSource(iconEnd, o)
        addSource(iconReservedSpaceEnd, o)
    }

    // We transform the right-icon resource to a drawable
    val iconEndValue: LiveData<Drawable?> = iconEnd.map {
        when (it) {
            -1 -> null
            is Drawable -> it
            is Int -> ContextCompat.getDrawable(context, it)
            else -> null
        }
    }

    // Compute the start padding depending on start widget, left icon and reserved space
    val iconReservedSpaceValue = MediatorLiveData<Int>().apply {
        val o = Observer<Any> {
            val hasStartWidget = hasWidgetStart.value ?: false
            val spaceReserved = iconReservedSpace.value ?: false
            val hasStartIcon = iconStart.value != -1 && iconStart.value != null
            // Any one of a start widget, reserved space or a set start icon reserves the 72dp
            // slot. The result is then the larger of that slot and paddingHorizontal, truncated to
            // an Int number of pixels.
            val reservedSpace = hasStartWidget || spaceReserved || hasStartIcon
            val basicPadding = paddingHorizontal.value ?: 0f
            value = kotlin.math.max((if (reservedSpace) 72f.toPx else 0f.toPx), basicPadding)
                .toInt()
        }
        // paddingVertical, the end inputs and the other widget flags are not sources here, so
        // changing them does not recompute this value.
        addSource(paddingHorizontal, o)
        addSource(iconStart, o)
        addSource(iconReservedSpace, o)
        addSource(hasWidgetStart, o)
    }
}
