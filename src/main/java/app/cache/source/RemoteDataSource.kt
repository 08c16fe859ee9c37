/*
 * Contract for a remote source whose suspend fetch calls publish results through the two LiveData
 * getters rather than returning them.
 */
package app.cache.source

import androidx.lifecycle.LiveData
import app.cache.model.CollectionWithItems
import app.cache.model.WallpaperCollection

interface RemoteDataSource {
    fun getCollections(): LiveData<List<WallpaperCollection>>
    fun getCollectionPhotos(): LiveData<CollectionWithItems>
    suspend fun fetchCollectionPhotos(collectionId: String)
    suspend fun fetchCollections()
}
