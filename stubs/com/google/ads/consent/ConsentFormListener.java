// Stand-in for the Google ads consent library's ConsentFormListener (com.google.ads.consent, not served).
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {}

    public void onConsentFormOpened() {}

    public void onConsentFormClosed(ConsentStatus consentStatus, boolean userPrefersAdFree) {}

    public void onConsentFormError(String reason) {}
}
