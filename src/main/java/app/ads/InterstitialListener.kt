package app.ads

import j.f.b.b.a.y.d

class InterstitialListener(
        private val owner: AdController,
        private val delegate: d?
) : d() {
    override fun a(errorCode: Int) {
        owner.loading = false
        delegate?.a(errorCode)
        owner.interstitialAd = null
    }

    override fun a() {
        owner.loading = false
        delegate?.a()
    }
}
