package app.collection

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindingAdapter
import app.adapter.BindingItem
import app.cache.dao.WallpaperDao
import app.cache.model.CollectionWithItems
import app.cache.model.WallpaperCollection
import app.cache.model.WallpaperItem
import app.cache.source.RemoteDataSource
import app.databinding2.PreviewActivityBinding
import app.ui.CollectionsFragment
import app.ui.gesture.ConnectivityHelper
import app.wallpaper.data.WallpapersRepoImpl
import com.afollestad.rxkprefs.Pref
import com.afollestad.rxkprefs.RxkPrefs
import com.fb.cover.ui.main.tap
import com.fb.cover.ui.preview.PreviewActivity
import com.fb.cover.ui.wallpapers.WallpapersActivity
import com.fb.organi.R
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Collections from the Firestore stand-in's local store, browsed, downloaded, previewed and applied. */
@RunWith(RobolectricTestRunner::class)
class CollectionsJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /** Runs the main looper until check holds (background jobs included), at most 10 s. */
    private fun await(check: () -> Boolean) {
        // Each round advances the looper clock 10 ms, then sleeps 25 ms of real time so background
        // threads can post back. 400 rounds take about 10 s.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * A null active network makes the app see no connection.
     */
    private fun offline() =
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /** The local store the Firestore and Storage stand-ins serve (filesDir/firestore). */
    private fun store(path: String, text: String) =
        File(app.filesDir, "firestore/$path").apply { parentFile!!.mkdirs(); writeText(text) }

    /**
     * The list must be the root's last child, otherwise the cast throws. The wait lasts until it
     * has laid out items.
     */
    private fun grid(root: View): RecyclerView =
        ((root as ViewGroup).getChildAt(root.childCount - 1) as RecyclerView).also { list ->
            await { list.childCount > 0 }
        }

    @Test
    fun browseDownloadPreviewApply() {
        store("collections/c1.json", """{"title": "Nature", "cover": ""}""")
        // A local 3-byte file as the full image. The downloaded copy is checked by its length.
        val full = File(app.cacheDir, "full.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        store("collections/c1/items/tok1.json", """{"store_path": "depth/tok1", "author": "Ann",
            "explore": "https://example.com/ann", "url_full": "${full.toURI()}", "url_thumb": ""}""")
        // This text must come back unchanged in images/tok1_depthmap.
        store("depth/tok1.jpg", "depth")

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CollectionsFragment()
        // commitNow, so the fragment's view exists before grid reads it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val collections = grid(fragment.requireView())
        assertEquals("Nature", collections.getChildAt(0).findViewById<TextView>(R.id.txt_name).text.toString())

        tap(collections.getChildAt(0))
        // The collection tap starts WallpapersActivity with the title as cat_name. The test then
        // builds that activity from the same intent.
        val open = shadowOf(host).nextStartedActivity
        assertEquals("Nature", open.getStringExtra("cat_name"))
        val wallpapers = Robolectric.buildActivity(WallpapersActivity::class.java, open).setup().get()
        tap(grid(wallpapers.findViewById(R.id.layout_root)).getChildAt(0))

        var preview: Intent? = null
        // The checks below need both files written by the time the preview starts.
        await { shadowOf(wallpapers).nextStartedActivity?.also { preview = it } != null }
        assertEquals("tok1", preview!!.getStringExtra("wallkey"))
        assertEquals("depth", File(app.filesDir, "images/tok1_depthmap").readText())
        assertEquals(3L, File(app.filesDir, "images/tok1").length())

        val previewActivity = Robolectric.buildActivity(PreviewActivity::class.java, preview).setup().get()
        val binding = DataBindingUtil.getBinding<PreviewActivityBinding>(
            previewActivity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // Apply must store the token under cur_token and finish the preview.
        tap(binding.btnApply)
        assertEquals("tok1", GlobalContext.get().get<Pref<String>>(named("cur_token")).get())
        assertTrue(previewActivity.isFinishing)
    }

    @Test
    fun aBindingForABaseClassBindsItsSubclasses() {
        val adapter = BindingAdapter()
        // Registered for CharSequence and used with a String, so the lookup has to match by
        // assignability, not by exact class.
        adapter.itemBindings += CharSequence::class.java to BindingItem<CharSequence, RecyclerView.ViewHolder>(
            { object : RecyclerView.ViewHolder(it) {} }, R.layout.item_category_wallpaper)
        adapter.addItems(listOf("a String"))
        assertEquals(0, adapter.getItemViewType(0))
    }

    @Test
    fun offlineDownloadShowsSnackbar() {
        val dao = GlobalContext.get().get<WallpaperDao>()
        // Room rejects queries on the main thread, so the insert runs on its own thread and is
        // joined.
        thread { dao.insertItems(listOf(WallpaperItem("c2", "tok2", "depth/tok2", "Bo", "", "", ""))) }.join()
        offline()
        val intent = Intent(app, WallpapersActivity::class.java).putExtra("collection_id", "c2")
        val wallpapers = Robolectric.buildActivity(WallpapersActivity::class.java, intent).setup().get()
        tap(grid(wallpapers.findViewById(R.id.layout_root)).getChildAt(0))

        // The snackbar's text view exists only while a snackbar is shown.
        await { wallpapers.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(app.getString(R.string.msg_img_invalid_download),
            wallpapers.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // A failed download must not start the preview.
        assertNull(shadowOf(wallpapers).nextStartedActivity)
    }

    /** Counts the remote fetches that the repository asks for. */
    private class CountingSource : RemoteDataSource {
        val fetches = AtomicInteger()
        override fun getCollections() = MutableLiveData<List<WallpaperCollection>>()
        override fun getCollectionPhotos() = MutableLiveData<CollectionWithItems>()
        override suspend fun fetchCollectionPhotos(collectionId: String) {}
        /**
         * Only collection fetches are counted. The other calls return empty data.
         */
        override suspend fun fetchCollections() {
            fetches.incrementAndGet()
        }
    }

    private fun repo(source: RemoteDataSource) = GlobalContext.get().run {
        WallpapersRepoImpl(ConnectivityHelper(app), get(), source, get())
    }

    @Test
    fun collectionsAreFetchedAtMostEverySixHours() {
        val source = CountingSource()
        val repo = repo(source)
        repo.getAllImages()
        await { source.fetches.get() == 1 }
        repo.getAllImages()
        // Leaves 300 ms for a second fetch to show up. None may.
        Thread.sleep(300)
        assertEquals(1, source.fetches.get())

        // Moves the last fetch 6 h and 1 s back (6 × 3 600 000 = 21 600 000 ms), so the next call
        // must fetch again.
        GlobalContext.get().get<RxkPrefs>().long("ts_collections", 0L)
            .set(System.currentTimeMillis() - 6 * 3_600_000L - 1000)
        repo.getAllImages()
        await { source.fetches.get() == 2 }
    }

    @Test
    fun downloadedWallpaperOpensWithoutNetwork() {
        // The image and its _depthmap file are already stored, so nothing needs downloading.
        File(app.filesDir, "images").mkdirs()
        File(app.filesDir, "images/tok3").writeText("color")
        File(app.filesDir, "images/tok3_depthmap").writeText("depth")
        offline()
        val repo = repo(CountingSource())
        repo.saveImage(app, WallpaperItem("c3", "tok3", "depth/tok3", "Cy", "https://example.com", "", ""))

        // The stored item reaches the stream offline, while the image count stays unset.
        await { repo.getImageStream().value != null }
        assertEquals("tok3", repo.getImageStream().value!!.token)
        assertNull(repo.getImageCount().value)
    }
}
