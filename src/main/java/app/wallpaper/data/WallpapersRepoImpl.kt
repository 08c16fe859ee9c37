/*
 * Serves wallpaper collections and their items from the local DAO, refreshes them from the remote
 * source, and downloads a wallpaper plus its depth map into app storage. Emissions from the remote
 * source's LiveData are observed in the constructor and written into the DAO on the IO dispatcher,
 * so the getters return DAO LiveData that fills in once a fetch completes. Refreshes are throttled
 * by timestamps kept in prefs. The outcome of saveImage is reported through three LiveData
 * streams: the saved artwork, the loading flag and an error code.
 */
package app.wallpaper.data

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cache.dao.WallpaperDao
import app.cache.model.SavedArtwork
import app.cache.model.WallpaperCollection
import app.cache.model.WallpaperItem
import app.cache.source.RemoteDataSource
import app.lifecycle.SingleLiveEvent
import app.ui.gesture.ConnectivityHelper
import app.ui.gesture.FileUtils
import com.afollestad.rxkprefs.RxkPrefs
import app.util.logError
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class WallpapersRepoImpl(
    private val connectivityUtil: ConnectivityHelper,
    private val prefs: RxkPrefs,
    private val dataSource: RemoteDataSource,
    private val dao: WallpaperDao
) : ImageRepository {

    /**
     * Holds only the most recent saveImage launch, so clear cancels that download and no earlier
     * one.
     */
    private var job: Job? = null
    private val downloadResult = SingleLiveEvent<SavedArtwork>()
    private val loadingState = SingleLiveEvent(false)
    /**
     * Receives 1 whenever a save finds the device offline or throws; getImageCount exposes this
     * stream.
     */
    private val errors = MutableLiveData<Int>()

    init {
        // These observers are never removed, so every later emission from the remote source is
        // written to the DAO for the repository's whole lifetime.
        dataSource.getCollections().observeForever {
            GlobalScope.launch(Dispatchers.IO) {
                dao.insertCollections(it)
            }
        }
        dataSource.getCollectionPhotos().observeForever {
            GlobalScope.launch(Dispatchers.IO) {
                dao.replaceCollectionItems(it.collectionId, it.items)
            }
        }


    }

    private suspend fun initCollectionPhotos(collectionId: String) {
        // Each collection has its own timestamp key, so refreshing one collection does not delay
        // another.
        val ts = prefs.long("ts_collection_photos_$collectionId", 0L)
        // cached data is refreshed at most every 6 hours
        val invalidateCache = ts.get() + 21_600_000L < System.currentTimeMillis()
        // The timestamp is stored before fetching, so a failed fetch still blocks retries for six
        // hours. With the default 0, the first call always fetches.
        if (invalidateCache) {
            ts.set(System.currentTimeMillis())
        }

        if (invalidateCache) {
            try {
                // The result is not returned here; new items reach the DAO through the
                // getCollectionPhotos observer set up in init.
                dataSource.fetchCollectionPhotos(collectionId)
            } catch (e: Exception) {
                e.message?.let { logError(it) }
            }
        }
    }

    private suspend fun initCollections() {
        val ts = prefs.long("ts_collections", 0L)
        // cached data is refreshed at most every 6 hours
        val invalidateCache = ts.get() + 21_600_000L < System.currentTimeMillis()
        if (invalidateCache) {
            ts.set(System.currentTimeMillis())
        }
        if (invalidateCache) {
            try {
                dataSource.fetchCollections()
            } catch (e: Exception) {
                e.message?.let { logError(it) }
            }
        }
    }

    override fun getImageCount() = errors

    override fun clear() {
        job?.cancel()
        loadingState.setValue(false)
    }

    override fun getProgressStream() = loadingState

    override fun getImageStream() = downloadResult

    /**
     * The DAO LiveData is returned at once, and any refresh runs later, once connectivity allows.
     */
    override fun getAllImages(): LiveData<List<WallpaperCollection>> {
        connectivityUtil.runWhenConnected {
            GlobalScope.launch(Dispatchers.IO) {
                initCollections()
            }
        }
        return dao.getCollections()
    }

    override fun getImagesByToken(collectionId: String): LiveData<List<WallpaperItem>> {
        connectivityUtil.runWhenConnected {
            GlobalScope.launch(Dispatchers.IO) {
                initCollectionPhotos(collectionId)
            }
        }
        return dao.getCollectionItems(collectionId)
    }

    override fun saveImage(app: Application, wallpaper: WallpaperItem) {
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                File(app.filesDir, "images").mkdirs()
                val file = File(File(app.filesDir, "images"), wallpaper.token)
                val file2 =
                    File(File(app.filesDir, "images"), "${wallpaper.token}_depthmap")

                val art = SavedArtwork(
                    wallpaper.token,
                    wallpaper.author,
                    wallpaper.explore,
                    Uri.fromFile(file),
                    Uri.fromFile(file2)
                )
                // Both files already on disk count as a cache hit, so no network work is done and
                // only the finally block resets the loading flag.
                if (file.exists() && file2.exists()) {
                    downloadResult.postValue(art)
                    return@launch
                }

                if (!ConnectivityHelper.isOnline(app)){
                    errors.postValue(1)
                    return@launch
                }

                loadingState.postValue(true)

                val storage = FirebaseStorage.getInstance()
                val mapReference = storage.getReference(wallpaper.storePath + ".jpg")
                // The depth map is fetched from Firebase Storage at storePath plus ".jpg" and
                // written to file2.
                val task = mapReference.getFile(file2).await()

                // This check after the suspending download lets a clear() during it stop the job
                // before the full image is fetched.
                if (!isActive) return@launch
                // If the full image survived an earlier attempt that lacked only the depth map, it
                // is reused.
                if (!file.exists()) {
                    val stream = URL(wallpaper.urlFull).openStream()
                    FileUtils.copyStreamToFile(stream, file.path)
                }


                if (isActive) {
                    downloadResult.postValue(art)
                }
            } catch (e: Exception) {
                e.message?.let { logError(it) }
                errors.postValue(1)
            } finally {
                // The finally block runs on every path, including the early returns, so the
                // loading flag always ends false.
                loadingState.postValue(false)
            }
        }
    }
}
