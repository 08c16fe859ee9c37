package app.billing

import com.android.billingclient.api.Purchase
import com.fb.cover.ui.main.LiveWallpaperManagerShadow
import com.fb.cover.ui.main.MainActivity
import com.fb.cover.ui.main.idleMain
import com.fb.organi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Issue 10 (a): MainActivity's BillingHelper against the real Play Billing 4.0.0 on this host. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LiveWallpaperManagerShadow::class])
class ProPurchaseJobTest {
    @After
    fun tearDown() = stopKoin()

    private fun purchase(json: String) = Purchase(json, "sig")

    @Test
    fun billingConnectsAsTheHostLetsItAndTheAppStaysUnpaid() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMain(1000)
        val manager = activity.billingHelper.getBillingClient()
        // Connected only if a store answered; no store here, so the flow cannot start.
        assertEquals(manager.isClientReady, manager.premium.value)
        assertFalse(activity.billingHelper.isPurchased.get())
        activity.billingHelper.launchBillingFlow()
        idleMain()
        assertEquals(activity.getString(R.string.billing_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.billingHelper.isPurchased.get())
    }

    @Test
    fun purchaseListRule() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val helper = activity.billingHelper
        helper.getBillingClient().purchases.value = listOf(
            purchase("""{"productId":"organi_pro","purchaseState":4,"purchaseToken":"p"}"""),
            purchase("""{"productId":"other_sku","purchaseState":0,"acknowledged":true,"purchaseToken":"o"}"""))
        idleMain()
        assertEquals(activity.getString(R.string.billing_pending), ShadowToast.getTextOfLatestToast())
        assertFalse(helper.isPurchased.get())

        helper.getBillingClient().purchases.value = listOf(
            purchase("""{"productId":"organi_pro","purchaseState":0,"acknowledged":true,"purchaseToken":"a"}"""))
        idleMain()
        assertTrue(helper.isPurchased.get())
    }
}
