package app.cover.wallpaper.ui

import android.net.Uri
import com.fb.cover.wallpaper.CoverWallpaperService

class ApplyLayerOffsetsAction(
    val owner: CoverWallpaperService.WallpaperEngine,
    val useSecondLayer: Boolean,
    val hasOffsetChange: Boolean,
    val primaryOffset: Int,
    val secondaryOffset: Int,
    val tertiaryOffset: Int,
    val color: Uri,
    val depth: Uri,
    val primaryScale: Int,
    val primaryMode: Int,
    val secondaryMode: Int
) : () -> Unit {

    /**
     * Both branches do the same work from different fields; only the first layer with an offset
     * change uses the primaryScale, primaryMode and secondaryMode set.
     */
    override fun invoke() {
        if (!useSecondLayer && hasOffsetChange) {
            modelOf(owner).apply {
                // Percent to fraction, so 75 gives a target of 0.75.
                timeline.value.setTarget(primaryScale / 100.0f)
                colorLayer().setBlend(
                    when (primaryMode) {
                        // Mode 0 gives full blend, 1 half, 2 and any other value none.
                        0 -> 1.0f
                        1 -> 0.5f
                        2 -> 0.0f
                        else -> 0.0f
                    }
                )
                setMode(CoverWallpaperService.levelToScale(secondaryMode))
                // The same color and depth sources are applied in both branches.
                setArtwork(WallpaperRenderer.WallpaperSource(color, depth))
            }
        } else {
            modelOf(owner).apply {
                // Percent to fraction, so 40 gives 0.4.
                timeline.value.setTarget(primaryOffset / 100.0f)
                colorLayer().setBlend(
                    when (secondaryOffset) {
                        0 -> 1.0f
                        1 -> 0.5f
                        2 -> 0.0f
                        else -> 0.0f
                    }
                )
                setMode(CoverWallpaperService.levelToScale(tertiaryOffset))
                setArtwork(WallpaperRenderer.WallpaperSource(color, depth))
            }
        }
    }
}
