package app.billing

import android.content.Context
import app.rx.state.StateHolder
import com.fb.organi.R
import app.util.showToast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails

class BillingManager(private val app: Context) : PurchasesUpdatedListener {

    var connecting = false
    val context get() = app
    var client: BillingClient? = null
    val premium = StateHolder(false)
    val skuDetails = StateHolder<List<SkuDetails>>()
    val purchases = StateHolder<List<Purchase>>()
    /**
     * False both when no client exists and when it is not connected.
     */
    val isClientReady get() = client?.isReady ?: false

    // response code 0 is OK, 1 is user canceled
    override fun onPurchasesUpdated(responseCode: BillingResult, purchases: List<Purchase>?) {
        // Every purchase update clears the connecting flag, whatever its response code.
        connecting = false
        when (responseCode.responseCode) {
            0 -> {
                // An OK result with a null list keeps the previously stored purchases.
                if (purchases == null) return
                this.purchases.value = purchases
            }
            1 -> app.showToast(R.string.billing_cancelled)
            else -> Unit
        }
    }

}
