package app.billing

import com.fb.cover.util.billing.BillingHelper
import com.fb.organi.R
import app.util.showToast
import com.android.billingclient.api.BillingResult

/**
 * Shows the unlock toast for any BillingResult, whatever its response code.
 */
class UnlockToastAction(private val outer: BillingHelper.PurchaseObserver) : (BillingResult) -> Unit {
    override fun invoke(it: BillingResult) {
        outer.helper.context.showToast(R.string.billing_unlocked)
    }
}
