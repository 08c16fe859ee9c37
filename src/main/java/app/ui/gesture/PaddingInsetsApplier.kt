/*
 * Sets the target view's padding to its initial padding plus the system window inset on each
 * flagged side; unflagged sides get only their initial padding.
 */
package app.ui.gesture

import android.view.View
import android.view.WindowInsets

class PaddingInsetsApplier(
    private val padLeft: Boolean,
    private val padTop: Boolean,
    private val padRight: Boolean,
    private val padBottom: Boolean,
    private val target: View
) : ((View, WindowInsets, InitialPadding) -> Unit) {
    @Suppress("ReplaceGetOrSet")
    override fun invoke(view: View, insets: WindowInsets, initialPadding: InitialPadding) {
        val lInset = if (padLeft) insets.systemWindowInsetLeft else 0
        val tInset = if (padTop) insets.systemWindowInsetTop else 0
        val rInset = if (padRight) insets.systemWindowInsetRight else 0
        val bInset = if (padBottom) insets.systemWindowInsetBottom else 0

        // Because it adds to the initial values rather than the current padding, repeated passes
        // do not stack: an initial top of 8 with a 24 inset gives 32 every time.
        target.setPadding(
            initialPadding.left + lInset,
            initialPadding.top + tInset,
            initialPadding.right + rInset,
            initialPadding.bottom + bInset
        )
    }
}
