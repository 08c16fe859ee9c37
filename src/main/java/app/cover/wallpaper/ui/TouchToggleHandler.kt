package app.cover.wallpaper.ui

import android.view.MotionEvent
import com.fb.cover.wallpaper.CoverWallpaperService

class TouchToggleHandler(
    val owner: CoverWallpaperService.WallpaperEngine
) : (MotionEvent) -> Boolean {

    override fun invoke(event: MotionEvent): Boolean {
        // Toggle the blur state; once turned off, it comes back on after two seconds
        val blur = blurStateOf(owner)
        if (blur.value == true) {
            blur.value = false
            // Only this path schedules the two-second restore.
            owner.handler.postDelayed(DelayedTouchResetTask(owner), 2000L)
        } else {
            blur.value = true
            // Clears every pending callback on this handler, including any queued restore.
            owner.handler.removeCallbacksAndMessages(null)
        }
        // Returning false leaves the event unconsumed.
        return false
    }
}
