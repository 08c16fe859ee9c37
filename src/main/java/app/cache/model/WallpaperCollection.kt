/*
 * Room entity for the wallpaper_collection table, keyed by collectionId, which also has its own
 * unique index.
 */
package app.cache.model

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "wallpaper_collection",
    indices = [Index(
        value = ["collectionId"],
        name = "wallpaper_collection_collectionId",
        unique = true
    )]
)
/**
 * Cover and title may be null. replaceCollectionItems sets title to null and totalPhotos to the
 * item count, while the Firestore source always sets totalPhotos to 0.
 */
data class WallpaperCollection(
    @PrimaryKey
    @JvmField
    val collectionId: String,
    @JvmField
    val cover: String?,
    @JvmField
    val title: String?,
    @JvmField
    val totalPhotos: Int
)
