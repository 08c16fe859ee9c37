package app.ads

import android.content.Context
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentStatus

/**
 * State shared by the consent info and form listeners; resultCallback receives the status chosen
 * when the form closes.
 */
class ConsentManager(
        val context: Context,
        val adFree: Boolean = false
) {
    var loadingForm = false
    var form: ConsentForm? = null
    var resultCallback: (status: ConsentStatus) -> Unit = ConsentIgnoreAction
}
