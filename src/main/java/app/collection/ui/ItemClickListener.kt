package app.collection.ui

import android.view.View
import app.cache.model.WallpaperItem

internal class ItemClickListener(
        private val fragment: CollectionFragment,
        private val photo: WallpaperItem) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = fragment.wallpapersViewModel.value as WallpapersViewModel
        viewModel.repo.saveImage(viewModel.app, photo)
    }
}
