/*
 * BillingHelper ties a BillingManager's Play Billing connection to the host activity's lifecycle,
 * loads purchases and product details, and records ownership of the pro item in a boolean pref. On
 * resume it builds a client and starts connecting; once the manager's premium relay emits true,
 * purchases are queried into the purchases relay and SKU details are loaded. The purchases
 * subscriber acknowledges pro purchases and sets the pref, while launchBillingFlow uses the loaded
 * SKU details. All steps share the manager's client, connecting flag and relays.
 */
package com.fb.cover.util.billing

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.afollestad.rxkprefs.Pref
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams

import app.billing.BillingCallbackAdapter
import app.billing.BillingManager
import app.billing.BillingSetupListener
import app.billing.SkuDetailsLoader
import app.billing.UnlockToastAction
import app.prefs.binding.PrefResolver
import app.util.bindToLifecycleRx
import com.fb.organi.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingHelper(private val parent: FragmentActivity) {

  /**
   * The lazy is forced during construction, because init calls getBillingClient to subscribe to
   * the relays.
   */
  private val billingClientLazy = lazy {
    BillingManager(parent.baseContext)
  }

  private val proPrefLazy: Lazy<Pref<Boolean>> = lazy(PrefResolver(parent.application, "test", null))

  val isPurchased: Pref<Boolean> get() = proPrefLazy.value

  val context: Context get() = parent

  class PurchaseObserver(val helper: BillingHelper)

  init {
    val billingObserver = object : LifecycleObserver {
      @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE) fun onPause(owner: LifecycleOwner) {
        // The connection is torn down only while connecting is false, and false is then pushed
        // into premium.
        with(getBillingClient()) { if (!connecting) {
          client?.endConnection()
          client = null
          premium.accept(false)
        } }
      }

      @OnLifecycleEvent(Lifecycle.Event.ON_RESUME) fun onResume(owner: LifecycleOwner) {
        // A new client is built on every resume unless premium is true and connecting is true at
        // once. The manager itself is passed as the purchase listener.
        with(getBillingClient()) { if (premium.value != true || !connecting) {
          val newClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this)
              .build()
          client = newClient

          newClient.startConnection(BillingSetupListener(this))
        } }
      }
    }
    parent.lifecycle.addObserver(billingObserver)

    /**
     * Each subscription is disposed on ON_DESTROY, so the relays stop driving this helper once the
     * activity is gone.
     */
    getBillingClient().premium.observe().bindToLifecycleRx(parent, Lifecycle.Event.ON_DESTROY)
        .subscribe { isConnected -> if (isConnected) {
          with(getBillingClient()) {
            check(isClientReady) { "Billing client is not ready" }
            // The purchases list is pushed into the purchases relay, which runs the subscriber
            // below.
            client?.queryPurchases(BillingClient.SkuType.INAPP)?.let { purchases.accept(it.purchasesList) }
          }

          with(getBillingClient()) {
            val skuList = listOf(SKU_PRO)
            check(isClientReady) { "Billing client is not ready" }
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build()
            // Loading runs on the Default dispatcher, off the relay's calling thread.
            CoroutineScope(Dispatchers.Default).launch {
              SkuDetailsLoader(this@with, params).loadSkuDetails()
            }
          }
        } }

    getBillingClient().purchases.observe().bindToLifecycleRx(parent, Lifecycle.Event.ON_DESTROY)
        .subscribe { purchases ->
          // Set once any purchase of the pro item is found
          var hasPro = false
          purchases.forEach {
            @Suppress("IMPLICIT_CAST_TO_ANY")
            when (it.purchaseState) {
              // A toast is shown for every pending purchase in the list, so two pending purchases
              // give two toasts.
              Purchase.PurchaseState.PENDING -> showToast(R.string.billing_pending)
              Purchase.PurchaseState.PURCHASED -> {
                // Only the first SKU of a purchase is checked. For example, skus [other,
                // organi_pro] does not count as pro.
                when (it.skus.firstOrNull()) {
                  SKU_PRO -> {
                    hasPro = true
                    if (!it.isAcknowledged) with(getBillingClient()) {
                      check(isClientReady) { "Billing client is not ready" }
                      if (!it.isAcknowledged) {
                        val params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(it.purchaseToken)
                            .build()
                        // Acknowledgement completes asynchronously. On OK the pref is set to
                        // hasPro, which is already true here, and the unlock toast runs.
                        client?.acknowledgePurchase(params, BillingCallbackAdapter { result ->
                          if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            proPrefLazy.value.set(hasPro)
                            UnlockToastAction(PurchaseObserver(this@BillingHelper))(result)
                          }
                        })
                      }
                    }
                  }
                  else -> {}
                }
              }
              else -> {}
            }
          }
          // The pref is only ever set to true here. A list without the pro item leaves an earlier
          // true in place.
          if (hasPro) proPrefLazy.value.set(hasPro)
        }

    getBillingClient().skuDetails.observe().bindToLifecycleRx(parent, Lifecycle.Event.ON_DESTROY)
        .subscribe { }
  }

  private fun showToast(@StringRes resId: Int) { Toast.makeText(parent, resId, Toast.LENGTH_SHORT)
      .show() }

  fun getBillingClient(): BillingManager {
    return billingClientLazy.value
  }

  fun launchBillingFlow() {
    // SKU details must already be loaded with an organi_pro entry; otherwise the failure toast is
    // shown instead.
    val skuDetails = getBillingClient().skuDetails.value?.firstOrNull { it.sku == SKU_PRO }
    if (getBillingClient().isClientReady && skuDetails != null) {
      getBillingClient().let {
        check(it.isClientReady) { "Billing client is not ready" }
        it.client?.launchBillingFlow(parent, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
        // While connecting is true, onPause keeps the connection open.
        it.connecting = true }
    } else {
      showToast(R.string.billing_failed)
    }
  }

  companion object {
    const val SKU_PRO = "organi_pro"
  }
}
