/*
 * Contract for a store of saved artwork: one-shot streams for the current image and progress,
 * LiveData of collections and counts, lookup of items by token, saving and clearing.
 */
package app.wallpaper.data

import android.app.Application
import androidx.lifecycle.LiveData
import app.lifecycle.SingleLiveEvent
import app.cache.model.SavedArtwork
import app.cache.model.WallpaperCollection
import app.cache.model.WallpaperItem

interface ImageRepository {

    fun getImageStream(): SingleLiveEvent<SavedArtwork>
    fun getProgressStream(): SingleLiveEvent<Boolean>

    fun getAllImages(): LiveData<List<WallpaperCollection>>
    fun getImageCount(): LiveData<Int>

    fun saveImage(app: Application, item: WallpaperItem)
    fun getImagesByToken(token: String): LiveData<List<WallpaperItem>>

    fun clear()
}
