/*
 * A shared touch handler, taking an event and a pointer count, that does nothing.
 */
package app.ui.gesture

import android.view.MotionEvent

object NoOpTouchListener : (MotionEvent, Int) -> Unit {
    override fun invoke(it: MotionEvent, pointerCount: Int) {}
}
