/*
 * Rewarded-ad callback for MainActivity. Earning a reward sets enabled, and when the ad closes,
 * depth-map prediction runs only if enabled is set. Another rewarded ad is then loaded.
 */
package app.ui

import com.fb.cover.ui.main.MainActivity
import com.fb.organi.R
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import app.util.showToast

class MainActivityCallback(val activity: MainActivity) : RewardedAdCallback() {

    var enabled = false

    override fun onUserEarnedReward(reward: RewardItem) {
        enabled = true
    }

    override fun onRewardedAdClosed() {
        if (enabled) with(MainActivity) { activity.getImageModel().predictDepthMap() }
        activity.adController.loadRewardedAd()
    }

    override fun onRewardedAdFailedToShow(errorCode: Int) {
        activity.showToast(R.string.dialog_ml_rewarded_failed)
    }
}
