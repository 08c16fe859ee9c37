package app.billing

import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class SkuDetailsLoader(
        private val manager: BillingManager,
        private val params: SkuDetailsParams
) {
    suspend fun loadSkuDetails() {
        val skuDetails = manager.skuDetails
        // Without a client nothing is queried and skuDetails keeps its value.
        val client = manager.client ?: return
        // Suspends until the async query answers; a null list leaves skuDetails unchanged.
        suspendCoroutine<List<SkuDetails>?> {
            client.querySkuDetailsAsync(params) { _, list -> it.resume(list) }
        }?.run {
                skuDetails.value = this
        }
    }
}
