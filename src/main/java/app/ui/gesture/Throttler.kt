/*
 * Leading mode runs func at once unless the call falls within intervalMillis of the previous call,
 * and each call extends that window. Otherwise each call replaces any pending run, posted
 * intervalMillis later on the creating thread's looper.
 */
package app.ui.gesture

import android.os.Handler

class Throttler(private val intervalMillis: Long, private val leading: Boolean = false) {

    private var lastRunTime: Long = -1L
    private val handler = Handler()

    fun throttle(func: () -> Unit) {
        val curTime = System.currentTimeMillis()
        if (leading) {
            if (curTime > lastRunTime) {
                func()
            }
            lastRunTime = curTime + intervalMillis
        } else {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(func, intervalMillis)
        }
    }
}
