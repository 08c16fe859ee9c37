package com.fb.prefiro.core.utils.misc

import android.content.res.TypedArray

/** The attribute's text, whether it is written as a literal or as a @string reference. */
fun TypedArray.getStringOrReference(index: Int): String? {
    val resId = getResourceId(index, 0)
    // An id of 0 means a literal or an absent attribute. getString then gives the text, or null.
    return if (resId != 0) resources.getString(resId) else getString(index)
}
