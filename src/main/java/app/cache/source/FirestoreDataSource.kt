/*
 * Loads wallpaper collections and their items from Firestore and publishes each result through
 * LiveData held by the instance. Callers observe the getters, then call a fetch, which reads a
 * whole remote collection once, maps each document to a Room entity type and posts the list. Photo
 * results carry their collection id, so observers can tell which collection the latest list
 * belongs to.
 */
package app.cache.source

import androidx.lifecycle.MutableLiveData
import app.cache.model.CollectionWithItems
import app.cache.model.WallpaperCollection
import app.cache.model.WallpaperItem
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

class FirestoreDataSource : RemoteDataSource {
    private val collectionsLiveData = MutableLiveData<List<WallpaperCollection>>()
    private val photosLiveData = MutableLiveData<CollectionWithItems>()

    override fun getCollections() = collectionsLiveData

    override fun getCollectionPhotos() = photosLiveData

    override suspend fun fetchCollectionPhotos(collectionId: String) {
        val db = FirebaseFirestore.getInstance()
        // This reads the items subcollection under the given collection document. If the Task
        // fails, await throws and nothing is posted.
        val snapshot = db.collection("collections/${collectionId}/items").get().await()
        // Missing string fields become empty strings, and every item's owner is set to the
        // requested id.
        val items = snapshot.documents.map { doc ->
            WallpaperItem(
                collectionId,
                doc.id,
                doc.getString("store_path") ?: "",
                doc.getString("author") ?: "",
                doc.getString("explore") ?: "",
                doc.getString("url_full") ?: "",
                doc.getString("url_thumb") ?: ""
            )
        }
        // This runs off the main thread after await, so the value is posted to the main thread.
        photosLiveData.postValue(CollectionWithItems(collectionId, items))
    }

    override suspend fun fetchCollections() {
        val db = FirebaseFirestore.getInstance()
        val snapshot = db.collection("collections").get().await()
        val collections = snapshot.documents.map{ doc ->
            WallpaperCollection(
                doc.id,
                doc.getString("cover"),
                doc.getString("title"),
                0
            )
        }
        collectionsLiveData.postValue(collections)
    }

}
