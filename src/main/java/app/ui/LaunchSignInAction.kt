/*
 * Starts anonymous sign-in on the IO dispatcher in a new scope and returns without waiting for it
 * to finish.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LaunchSignInAction : () -> Unit {

    override fun invoke() {
        CoroutineScope(Dispatchers.IO).launch {
            signInAnonymously()
        }
    }

}
