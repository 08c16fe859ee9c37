/*
 * Holds a context, a string resource and a duration, and shows them as a toast each time show is
 * called.
 */
package app.ui.gesture

import android.content.Context
import android.widget.Toast

class ToastOnMainTask(
    private val context: Context,
    private val messageRes: Int,
    private val duration: Int,
) {
    fun show() {
        Toast.makeText(context, context.getString(messageRes), duration).show()
    }
}
