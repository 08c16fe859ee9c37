/*
 * Runs a callback once the device has a network. When the active network is connected or
 * connecting, the callback runs immediately. Otherwise a one-shot NetworkCallback runs it and then
 * unregisters itself. A static check gives the same connected-or-connecting test without an
 * instance.
 */
package app.ui.gesture

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

class ConnectivityHelper(context: Context) {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun runWhenConnected(callback: () -> Unit) {
        val isConnected = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
        val request = NetworkRequest.Builder().build()
        if (!isConnected) {
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    callback()
                    // Unregistering after the first call keeps the callback to a single run; any
                    // exception from unregistering is swallowed.
                    try {
                        connectivityManager.unregisterNetworkCallback(this)
                    } catch (ignored: Exception) {
                    }
                }

                override fun onUnavailable() {
                    try {
                        connectivityManager.unregisterNetworkCallback(this)
                    } catch (ignored: Exception) {
                    }
                    super.onUnavailable()
                }
            }
            connectivityManager.registerNetworkCallback(request, networkCallback)
        } else {
            // Already connected: the callback runs at once on the calling thread, while in the
            // other branch it runs on the thread the system uses to deliver network callbacks.
            callback()
        }
    }

    companion object {
        @JvmStatic
        fun isOnline(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting
        }
    }
}
