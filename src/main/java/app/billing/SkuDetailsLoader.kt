package app.billing

import android.text.TextUtils
import j.a.a.a.a0
import j.a.a.a.b0
import j.a.a.a.f
import j.a.a.a.g
import j.a.a.a.l_2
import j.a.a.a.r_2
import j.a.a.a.v
import j.a.a.a.z
import j.a.a.c.a
import kotlin.coroutines.suspendCoroutine

internal class SkuDetailsLoader(
        private val manager: BillingManager,
        private val params: z
) {
    suspend fun loadSkuDetails() {
        val skuDetails = manager.skuDetails
        val client = manager.client ?: return
        suspendCoroutine<b0?> {
            val listener: a0 = r_2(it)
            val impl = client as l_2
            if (!impl.a()) {
                listener.a(v.m, null)
                return@suspendCoroutine
            }
            val skuType = params.a
            val skuList = params.b
            when {
                TextUtils.isEmpty(skuType) -> {
                    a.b("BillingClient", "Please fix the input params. SKU type can't be empty.")
                    listener.a(v.f, null)
                    return@suspendCoroutine
                }
                skuList == null -> {
                    a.b("BillingClient", "Please fix the input params. The list of SKUs can't be empty.")
                    listener.a(v.e, null)
                    return@suspendCoroutine
                }
                else -> Unit
            }
            if (impl.a(
                            f(impl, skuType, skuList, listener),
                            30000L,
                            g(listener)
                    )
                    == null
            ) {
                listener.a(
                        impl.b(),
                        null
                )
            }
        }?.run {
            b?.run {
                skuDetails.value = this
            }
        }
    }
}
