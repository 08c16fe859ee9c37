package app.billing

import com.fb.cover.util.billing.BillingHelper
import com.fb.organi.R
import i.x.t
import j.a.a.a.u

class UnlockToastAction(private val outer: BillingHelper.PurchaseObserver) : (u) -> Unit {
    override fun invoke(it: u) {
        t.a(outer.helper.context, R.string.billing_unlocked, 0, 2)
    }
}
