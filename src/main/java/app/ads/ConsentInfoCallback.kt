package app.ads

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentStatus
import java.net.MalformedURLException
import java.net.URL

class ConsentInfoCallback(private val controller: ConsentManager) : ConsentInfoUpdateListener {
    override fun onFailedToUpdateConsentInfo(errorDescription: String) = Unit

    override fun onConsentInfoUpdated(status: ConsentStatus) {
        // Only an UNKNOWN status asks the user; any known status leaves the form alone.
        val show = status == ConsentStatus.UNKNOWN
        // loadingForm stops further updates from building another form while one is loading or
        // open; closing the form clears it.
        if (show && !controller.loadingForm) {
            controller.run {
                loadingForm = true
                val activity = context
                val privacyUrl = "https://privacy.example/privacy"
                // A malformed privacy URL is logged and null is passed to the builder instead of
                // aborting.
                val url = try {
                    URL(privacyUrl)
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    null
                }
                val builder = ConsentForm.Builder(activity, url)
                builder.withListener(ConsentFormCallback(controller))
                builder.withPersonalizedAdsOption()
                builder.withNonPersonalizedAdsOption()
                // The ad-free choice is offered only when the manager was created with adFree
                // true.
                if (adFree) {
                    builder.withAdFreeOption()
                }
                val form = builder.build()
                // Stored before load() so onConsentFormLoaded can find and show it.
                controller.form = form
                // starts loading the form page unless it is already loading or loaded
                form.load()
            }
        }
    }
}
