/*
 * Forwards each insets pass to the callback together with the stored initial padding, then returns
 * the insets unchanged.
 */
package app.ui.gesture

import android.view.View
import android.view.WindowInsets

class InsetsPaddingListener(
    private val listener: ((v: View, insets: WindowInsets, initialPadding: InitialPadding) -> Unit),
    private val padding: InitialPadding
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        listener(view, insets, padding)
        return insets
    }
}
