package app.billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingSetupListener(private val manager: BillingManager) : BillingClientStateListener {

    // response code 0 is OK, -1 is service disconnected
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only OK and disconnected change premium; any other code keeps its current value.
        when (billingResult.responseCode) {
            -1 -> manager.premium.value = false
            0 -> manager.premium.value = true
            else -> Unit
        }
    }

    /**
     * Losing the service resets premium to false.
     */
    override fun onBillingServiceDisconnected() {
        manager.premium.value = false
    }

}
