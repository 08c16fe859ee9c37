/*
 * Registers Koin singletons for the Room database, its artwork DAO, a Firestore remote source, and
 * the wallpaper repository and image-load controller built from them. Each single is created on
 * first lookup and then reused, so all consumers share one database.
 */
package app.di

import androidx.room.Room
import app.cache.source.FirestoreDataSource
import app.cache.source.RemoteDataSource
import app.wallpaper.data.ImageLoadController
import app.wallpaper.data.ImageLoadControllerImpl
import app.wallpaper.data.ImageRepository
import app.wallpaper.data.WallpapersRepoImpl
import com.fb.cover.data.db.ArtworkDB
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

object AppModule {
    val module = module {
        single {
            Room.databaseBuilder(androidApplication(), ArtworkDB::class.java, "col.db")
                .build()
        }
        single { get<ArtworkDB>().artworkDao() }
        single<RemoteDataSource> { FirestoreDataSource() }
        single<ImageRepository> {
            // Each get() is resolved by parameter type from the loaded modules; a missing binding
            // throws when this repository is first created.
            WallpapersRepoImpl(get(), get(), get(), get())
        }
        single<ImageLoadController> {
            ImageLoadControllerImpl(get())
        }
    }
}
