/*
 * A shared predicate over a nullable motion event that always returns false.
 */
package app.ui.gesture

import android.view.MotionEvent

object NoOpTouchPredicate : (MotionEvent?) -> Boolean {
    override fun invoke(it: MotionEvent?): Boolean {
        return false
    }
}
