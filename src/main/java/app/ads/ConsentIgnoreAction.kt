package app.ads

import com.google.ads.consent.ConsentStatus

/**
 * Default result callback that discards the status, so callers never need a null check.
 */
object ConsentIgnoreAction : (ConsentStatus) -> Unit {
    override fun invoke(status: ConsentStatus) = Unit
}
