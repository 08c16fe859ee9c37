/*
 * Contract for opening an image by URI, predicting its depth map and applying it as wallpaper,
 * with results pushed through two processors.
 */
package app.wallpaper.data

import android.net.Uri
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

interface ImageLoadController {

    val tokenStream: PublishProcessor<String>
    val loadingState: BehaviorProcessor<Boolean>

    fun openImage(uri: Uri)
    fun predictDepthMap()
    fun applyWallpaper()

    fun hasNoImage(): Boolean

    fun setShowToast(showToast: Boolean)
    fun cancel()
}
