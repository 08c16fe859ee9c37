package app.billing

import j.a.a.a.b
import j.a.a.a.u

class BillingCallbackAdapter(private val callback: (u) -> Unit) : b {
    override fun a(it: u) = callback(it)
}
