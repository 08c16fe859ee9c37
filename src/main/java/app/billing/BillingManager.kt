package app.billing

import android.content.Context
import app.rx.state.StateHolder
import com.fb.organi.R
import i.x.t
import j.a.a.a.d
import j.a.a.a.u
import j.a.a.a.w
import j.a.a.a.x
import j.a.a.a.y

class BillingManager(private val app: Context) : x {

    var connecting = false
    var client: d? = null
    val premium = StateHolder(false)
    val skuDetails = StateHolder<List<y>>()
    val purchases = StateHolder<List<w>>()
    val isClientReady get() = client?.a() ?: false

    // response code 0 is OK, 1 is user canceled
    override fun a(responseCode: u?, purchases: List<w>?) {
        connecting = false
        when (responseCode?.a) {
            0 -> {
                if (purchases == null) return
                this.purchases.value = purchases
            }
            1 -> t.a(app, R.string.billing_cancelled, 0, 2)
            else -> Unit
        }
    }

}
