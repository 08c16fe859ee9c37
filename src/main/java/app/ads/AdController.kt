package app.ads

import android.os.RemoteException
import app.prefs.binding.PrefResolver
import i.m.d.f
import j.f.b.b.a.j_2
import j.f.b.b.a.y.b
import j.f.b.b.a.y.d
import j.f.b.b.d.p.e
import j.f.b.b.g.a.fa2
import j.f.b.b.g.a.fd2
import j.f.b.b.g.a.sg
import j.f.b.b.g.a.vg

class AdController(private val parent: f) {

    private val timestamp by lazy(PrefResolver(parent, "timestamp_inter", null))
    private var adTask: j_2? = null
    var interstitialAd: b? = null
    var loading = false

    fun loadInterstitial(
            delegate: d? = null
    ) {
        if (interstitialAd == null && !loading) {
            loading = true
            val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            val ad = b(parent, adUnitId)
            val build = j.f.b.b.a.d.a().a()
            val callback = InterstitialListener(this, delegate)
            // hands the built request to the ads service to load the ad
            val adImpl: sg = ad.a
            val requestImpl: fd2 = build.a
            try {
                adImpl.a.a(fa2.a(adImpl.b, requestImpl), vg(callback))
            } catch (ex: RemoteException) {
                e.e("#007 Could not call remote method.", ex)
            }
            interstitialAd = ad
        }
    }
}
