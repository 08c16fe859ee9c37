package app.ads

import android.content.DialogInterface
import com.applovin.sdk.AppLovinPrivacySettings
import com.fb.cover.ui.main.LiveWallpaperManagerShadow
import com.fb.cover.ui.main.idleMain
import com.fb.cover.ui.main.launchLiveMain
import com.fb.cover.ui.main.tap
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** With the live wallpaper active and nothing bought, MainActivity asks for consent and loads the rewarded ad. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LiveWallpaperManagerShadow::class])
class AdsAndConsentJobTest {
    /**
     * Every test starts the app, and with it Koin. Stopping Koin lets the next start succeed.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun rewardedAdLoadCompletesOrFailsWithoutCrashing() {
        val activity = launchLiveMain()
        val controller = activity.adController
        // Real play-services-ads 19.0.1: loaded with a network, failed (and dropped) without, after its timeouts.
        val end = System.currentTimeMillis() + 120_000
        // The main looper is pumped while waiting, since the load callbacks are posted there. The
        // wait ends after 120 s.
        while (controller.loading && System.currentTimeMillis() < end) { idleMain(1000); Thread.sleep(100) }
        assertFalse(controller.loading)
        // Either a kept ad that is loaded, or no ad at all: a failed load must have dropped it.
        assertEquals(controller.rewardedAd != null, controller.rewardedAd?.isLoaded == true)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun unknownConsentShowsTheFormAndTheAnswerReachesAppLovin() {
        val activity = launchLiveMain()
        val form = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(form.isShowing)
        AppLovinPrivacySettings.setHasUserConsent(false, activity) // a known start: AppLovin may keep it per process
        tap(form.getButton(DialogInterface.BUTTON_POSITIVE))
        // The positive button answers with personalized consent.
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(activity).consentStatus)
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity))
    }
}
