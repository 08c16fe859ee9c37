package app.ads

import androidx.fragment.app.FragmentActivity
import app.prefs.binding.PrefResolver
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdController(val activity: FragmentActivity) {

    @JvmField val lastAdShownPref = lazy(PrefResolver<Long>(activity, "timestamp_inter", null))
    @JvmField var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    var loading = false

    fun loadRewardedAd(
            delegate: RewardedAdLoadCallback? = null
    ) {
        // At most one rewarded ad is requested at a time: a stored ad or a load in progress skips
        // the request.
        if (rewardedAd == null && !loading) {
            // The flag is set before loadAd, so a repeat call made while this load runs does
            // nothing.
            loading = true
            val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            val ad = RewardedAd(activity, adUnitId)
            val build = AdRequest.Builder().build()
            val callback = RewardedAdLoadListener(this, delegate)
            // hands the built request to the ads service to load the ad
            ad.loadAd(build, callback)
            // The ad is stored when loading starts, not when it finishes, so a non-null rewardedAd
            // does not mean it is ready.
            rewardedAd = ad
        }
    }
}
