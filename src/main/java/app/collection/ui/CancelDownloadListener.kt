package app.collection.ui

import android.view.View
import i.b.k.g

internal class CancelDownloadListener(
        private val dialog: g,
        private val viewModel: CollectionFragment,
        private val view: View) : () -> Unit {
    override fun invoke() {
        (viewModel.wallpapersViewModel.value as WallpapersViewModel).repo.clear()
        dialog.dismiss()
    }
}
