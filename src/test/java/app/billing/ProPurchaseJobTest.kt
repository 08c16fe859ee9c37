package app.billing

import android.view.MenuItem
import android.widget.ListView
import com.android.billingclient.api.Purchase
import com.fb.cover.ui.main.LiveWallpaperManagerShadow
import com.fb.cover.ui.main.MainActivity
import com.fb.cover.ui.main.idleMain
import com.fb.cover.ui.main.launchLiveMain
import com.fb.cover.ui.main.tap
import com.fb.cover.ui.main.tapMenu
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** MainActivity's BillingHelper against the real Play Billing 4.0.0 on this host. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LiveWallpaperManagerShadow::class])
class ProPurchaseJobTest {
    /**
     * Stops Koin so the next test's app start can start it again.
     */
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
        // With no store, the flow ends in the billing_failed toast and no purchase.
        assertEquals(activity.getString(R.string.billing_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.billingHelper.isPurchased.get())
    }

    @Test
    fun purchaseListRule() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val helper = activity.billingHelper
        // A pro purchase in state 4 only shows the pending toast. The other product never unlocks
        // pro.
        helper.getBillingClient().purchases.value = listOf(
            purchase("""{"productId":"organi_pro","purchaseState":4,"purchaseToken":"p"}"""),
            purchase("""{"productId":"other_sku","purchaseState":0,"acknowledged":true,"purchaseToken":"o"}"""))
        idleMain()
        assertEquals(activity.getString(R.string.billing_pending), ShadowToast.getTextOfLatestToast())
        assertFalse(helper.isPurchased.get())

        // An acknowledged pro purchase in state 0 unlocks pro.
        helper.getBillingClient().purchases.value = listOf(
            purchase("""{"productId":"organi_pro","purchaseState":0,"acknowledged":true,"purchaseToken":"a"}"""))
        idleMain()
        assertTrue(helper.isPurchased.get())
    }

    @Test
    fun menuOffersUnlockProOnlyWhileUnpaid() {
        val activity = launchLiveMain()
        // While unpaid, the item leads to a billing attempt, which fails here.
        tapMenu(activity, R.id.action_unlock_pro)
        assertEquals(activity.getString(R.string.billing_failed), ShadowToast.getTextOfLatestToast())
        // Set directly, with no purchase flow, only to change what the menu offers.
        activity.billingHelper.isPurchased.set(true)
        tap(activity.findViewById(R.id.but_three_dot))
        // The overflow menu opens as a popup whose ListView items are the MenuItems.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        val ids = (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem).itemId }
        assertTrue(R.id.action_about in ids)
        assertFalse(R.id.action_unlock_pro in ids)
    }
}
