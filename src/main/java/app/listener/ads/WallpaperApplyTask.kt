package app.listener.ads

import com.fb.cover.ui.preview.PreviewActivity
import com.google.android.gms.ads.AdListener

/**
 * Listener of the interstitial shown after Apply: the preview closes once the ad is dismissed.
 */
class WallpaperApplyTask(private val activity: PreviewActivity) : AdListener() {
    /**
     * Fires on dismissal, not on show, so the preview stays open while the ad is up.
     */
    override fun onAdClosed() {
        activity.finish()
    }
}
