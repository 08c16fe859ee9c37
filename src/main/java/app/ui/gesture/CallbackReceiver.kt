/*
 * A BroadcastReceiver that hands every received context and intent to the lambda supplied at
 * construction.
 */
package app.ui.gesture

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CallbackReceiver(private val callback: (Context, Intent) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = callback(context, intent)
}
