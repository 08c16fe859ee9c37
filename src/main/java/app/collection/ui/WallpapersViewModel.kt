package app.collection.ui

import android.app.Application
import app.wallpaper.data.ImageRepository
import i.p.a

class WallpapersViewModel(
        val collectionId: String,
        val repo: ImageRepository,
        val app: Application
) : a(app) {

    val photos by lazy { repo.getImagesByToken(collectionId) }

}
