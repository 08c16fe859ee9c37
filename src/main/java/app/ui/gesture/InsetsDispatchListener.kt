/*
 * Passes the received window insets to each direct child of a ViewGroup, giving every child its
 * own copy, and returns the original insets unchanged.
 */
package app.ui.gesture

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

object InsetsDispatchListener : View.OnApplyWindowInsetsListener {
    @Suppress("ReplaceGetOrSet")
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) {
                v.getChildAt(i).dispatchApplyWindowInsets(WindowInsets(insets))
            }
        }
        return insets
    }
}
