package app.billing

import j.a.a.a.s
import j.a.a.a.u

class BillingSetupListener(private val manager: BillingManager) : s {

    // response code 0 is OK, -1 is service disconnected
    override fun a(billingResult: u) {
        when (billingResult.a) {
            -1 -> manager.premium.value = false
            0 -> manager.premium.value = true
            else -> Unit
        }
    }

    override fun a() {
        manager.premium.value = false
    }

}
