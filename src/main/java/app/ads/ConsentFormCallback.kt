package app.ads

import android.graphics.drawable.ColorDrawable
import com.google.ads.consent.`ConsentForm$3`
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus

class ConsentFormCallback(
        private val controller: ConsentManager
) : ConsentFormListener() {

    override fun a(status: ConsentStatus, userPrefersAdFree: Boolean) {
        controller.run {
            loadingForm = false
            resultCallback(status)
        }
    }

    override fun a(errorDescription: String) = Unit

    override fun b() = Unit

    override fun a() {
        controller.run {
            form?.run {
                // shows the loaded form full screen unless the user is tagged as under age
                if (loadState == ConsentForm.LoadState.LOADED) {
                    val dialog = this.dialog
                    val activity = context
                    val consentInformation = ConsentInformation.a(activity)
                    if (consentInformation.d()) {
                        listener.a("Error: tagged for under age of consent")
                    } else {
                        dialog.window.setLayout(-1, -1)
                        val cd = ColorDrawable(0)
                        dialog.window.setBackgroundDrawable(cd)
                        dialog.setOnShowListener(`ConsentForm$3`(this))
                        dialog.show()
                        if (!dialog.isShowing) {
                            listener.a("Consent form could not be displayed.")
                        }
                    }
                } else {
                    listener.a("Consent form is not ready to be displayed.")
                }
            }
        }
    }

}
