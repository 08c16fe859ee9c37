/*
 * Applies one screen's wallpaper look to the engine's model: dim target, colour-layer blend, scale
 * and artwork from the colour and depth URIs. Both home and lock-screen values are captured at
 * construction, and invoke chooses which set to apply.
 */
package app.cover.wallpaper.ui

import android.net.Uri
import com.fb.cover.wallpaper.CoverWallpaperService

class ApplyLayerOffsetsAction(
    val owner: CoverWallpaperService.WallpaperEngine,
    val effectsLinked: Boolean,
    val onLockScreen: Boolean,
    val dimHome: Int,
    val distanceHome: Int,
    val rangeHome: Int,
    val color: Uri,
    val depth: Uri,
    val dimLockScreen: Int,
    val distanceLockScreen: Int,
    val rangeLockScreen: Int
) : () -> Unit {

    /**
     * Both branches do the same work from different fields: the lock-screen values while the lock
     * screen shows and its effects are not linked to the home screen's, else the home values.
     */
    override fun invoke() {
        if (!effectsLinked && onLockScreen) {
            modelOf(owner).apply {
                // Dim is a percentage, so dimLockScreen 40 sets a target of 0.4.
                dimSpring.setTarget(dimLockScreen / 100.0f)
                colorLayer().setBlend(
                    when (distanceLockScreen) {
                        0 -> 1.0f
                        1 -> 0.5f
                        2 -> 0.0f
                        else -> 0.0f
                    }
                )
                scale = CoverWallpaperService.levelToScale(rangeLockScreen)
                setArtwork(WallpaperRenderer.WallpaperSource(color, depth))
            }
        } else {
            modelOf(owner).apply {
                // Here dimHome 100 sets a target of 1.0.
                dimSpring.setTarget(dimHome / 100.0f)
                colorLayer().setBlend(
                    when (distanceHome) {
                        0 -> 1.0f
                        1 -> 0.5f
                        2 -> 0.0f
                        else -> 0.0f
                    }
                )
                scale = CoverWallpaperService.levelToScale(rangeHome)
                setArtwork(WallpaperRenderer.WallpaperSource(color, depth))
            }
        }
    }
}
