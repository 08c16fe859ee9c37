package app.collection.ui

import android.app.Application
import app.wallpaper.data.ImageRepository
import androidx.lifecycle.AndroidViewModel

class WallpapersViewModel(
        val collectionId: String,
        val repo: ImageRepository,
        val app: Application
) : AndroidViewModel(app) {

    /**
     * Queried once on first access and reused for the life of the view model.
     */
    val photos by lazy { repo.getImagesByToken(collectionId) }

}
