/*
 * Like the nullable-event predicate, but takes a non-null event; it also always returns false.
 */
package app.ui.gesture

import android.view.MotionEvent

object NonNullTouchPredicate : (MotionEvent) -> Boolean {
    override fun invoke(it: MotionEvent): Boolean {
        return false
    }
}
