package com.fb.prefiro.core.utils

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial

/** The switch widget of layout widget_switch, shown by SwitchPreferenceView. */
class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchMaterial(context, attrs)
