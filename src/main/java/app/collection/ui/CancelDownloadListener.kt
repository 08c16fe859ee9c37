package app.collection.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fb.cover.ui.wallpapers.WallpapersActivity

internal class CancelDownloadListener(
        private val dialog: AlertDialog,
        private val viewModel: WallpapersActivity,
        private val view: View) : () -> Unit {
    /**
     * Clears the repository before dismissing; the cast throws if the activity's view model is not
     * a WallpapersViewModel.
     */
    override fun invoke() {
        (viewModel.wallpapersViewModel.value as WallpapersViewModel).repo.clear()
        dialog.dismiss()
    }
}
