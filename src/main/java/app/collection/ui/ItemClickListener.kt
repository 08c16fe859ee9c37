package app.collection.ui

import android.view.View
import app.cache.model.WallpaperItem
import com.fb.cover.ui.wallpapers.WallpapersActivity

internal class ItemClickListener(
        private val fragment: WallpapersActivity,
        private val photo: WallpaperItem) : View.OnClickListener {
    /**
     * Saves the clicked item through the repository, passing the application held by the view
     * model.
     */
    override fun onClick(view: View) {
        val viewModel = fragment.wallpapersViewModel.value as WallpapersViewModel
        viewModel.repo.saveImage(viewModel.app, photo)
    }
}
