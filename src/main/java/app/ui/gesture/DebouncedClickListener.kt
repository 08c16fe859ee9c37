/*
 * Ignores clicks that arrive within intervalMillis of the last executed action; the time is
 * recorded after the action runs, so the window starts when the action finishes.
 */
package app.ui.gesture

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val intervalMillis: Long,
    private val action: () -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) return
        action()
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
