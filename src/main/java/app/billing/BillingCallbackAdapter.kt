package app.billing

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

/**
 * Wraps a Kotlin function as an acknowledge listener, passing each BillingResult through
 * unchanged.
 */
class BillingCallbackAdapter(private val callback: (BillingResult) -> Unit) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(it: BillingResult) = callback(it)
}
