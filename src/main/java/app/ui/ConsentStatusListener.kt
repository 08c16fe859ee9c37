/*
 * Passes a consent status to AppLovin. Only PERSONALIZED counts as user consent, and every other
 * status records no consent.
 */
package app.ui

import com.applovin.sdk.AppLovinPrivacySettings
import com.fb.cover.ui.main.MainActivity
import com.google.ads.consent.ConsentStatus

class ConsentStatusListener(
        private val activity: MainActivity
) : (ConsentStatus) -> Unit {

    override fun invoke(consentStatus: ConsentStatus) {
        AppLovinPrivacySettings.setHasUserConsent(consentStatus == ConsentStatus.PERSONALIZED, activity)
    }

}
