/*
 * Exposes the repository's full image list as categories; it is fetched on first access and kept
 * after that.
 */
package app.ui

import androidx.lifecycle.ViewModel
import app.wallpaper.data.ImageRepository

class CollectionsViewModel constructor(
        private val repository: ImageRepository
) : ViewModel() {

    val categories by lazy { repository.getAllImages() }

}
