package app.ads

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoadListener(
        private val owner: AdController,
        private val delegate: RewardedAdLoadCallback?
) : RewardedAdLoadCallback() {
    /**
     * loading is cleared before the delegate runs, so the delegate already sees the load as
     * finished. The failed ad is dropped only after the delegate returns.
     */
    override fun onRewardedAdFailedToLoad(errorCode: Int) {
        owner.loading = false
        delegate?.onRewardedAdFailedToLoad(errorCode)
        owner.rewardedAd = null
    }

    override fun onRewardedAdLoaded() {
        owner.loading = false
        delegate?.onRewardedAdLoaded()
    }
}
