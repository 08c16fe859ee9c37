package app.ads

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentStatus
import java.net.MalformedURLException
import java.net.URL

class ConsentInfoCallback(private val controller: ConsentManager) : ConsentInfoUpdateListener {
    override fun a(errorDescription: String) = Unit

    override fun a(status: ConsentStatus) {
        val show = status == ConsentStatus.UNKNOWN
        if (show && !controller.loadingForm) {
            controller.run {
                loadingForm = true
                val activity = context
                val privacyUrl = "https://privacy.example/privacy"
                val url = try {
                    URL(privacyUrl)
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    null
                }
                val builder = ConsentForm.Builder(activity, url)
                builder.listener = ConsentFormCallback(controller)
                builder.personalizedAdsOption = true
                builder.nonPersonalizedAdsOption = true
                if (adFree) {
                    builder.adFreeOption = true
                }
                val form = ConsentForm(builder, null)
                controller.form = form
                // starts loading the form page unless it is already loading or loaded
                val loadState = form.loadState
                if (loadState == ConsentForm.LoadState.LOADING) {
                    form.listener.a("Cannot simultaneously load multiple consent forms.")
                } else if (loadState == ConsentForm.LoadState.LOADED) {
                    form.listener.a()
                } else {
                    form.loadState = ConsentForm.LoadState.LOADING
                    form.webView.loadUrl("file:///android_asset/consentform.html")
                }
            }
        }
    }
}
