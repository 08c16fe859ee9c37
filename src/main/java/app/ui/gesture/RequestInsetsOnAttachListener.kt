package app.ui.gesture

import android.view.View

/**
 * A [View.OnAttachStateChangeListener] which will request a new set of
 * insets to be applied when the host view is attached.
 */
class RequestInsetsOnAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Runs once: the listener removes itself before asking for a fresh inset pass.
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
