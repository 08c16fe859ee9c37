package app.ads

import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus

class ConsentFormCallback(
        private val controller: ConsentManager
) : ConsentFormListener() {

    /**
     * Closing the form clears loadingForm, so a later consent update may build a new form, then
     * reports the chosen status.
     */
    override fun onConsentFormClosed(status: ConsentStatus, userPrefersAdFree: Boolean) {
        controller.run {
            loadingForm = false
            resultCallback(status)
        }
    }

    override fun onConsentFormError(errorDescription: String) = Unit

    override fun onConsentFormOpened() = Unit

    /**
     * form was stored before load() started, so it is set by the time this runs.
     */
    override fun onConsentFormLoaded() {
        controller.run {
            // shows the loaded form full screen unless the user is tagged as under age
            form?.show()
        }
    }

}
