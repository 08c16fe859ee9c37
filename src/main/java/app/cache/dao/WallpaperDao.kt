/*
 * Room data access for cached wallpaper collections and their items. The LiveData queries re-emit
 * when their tables change, and replaceCollectionItems rewrites one collection row and its items
 * inside one transaction.
 */
package app.cache.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.cache.model.WallpaperCollection
import app.cache.model.WallpaperItem

@Dao
interface WallpaperDao {
    @Transaction
    @Query("SELECT * FROM wallpaper_collection")
    fun getCollections(): LiveData<List<WallpaperCollection>>

    /**
     * Rows are returned in rowid order, which generally follows insertion order, so items come
     * back in the order replaceCollectionItems wrote them.
     */
    @Query("SELECT * FROM wallpaper_item where collectionOwnerId=:collectionId ORDER BY rowid asc")
    fun getCollectionItems(collectionId: String): LiveData<List<WallpaperItem>>

    @Transaction
    suspend fun replaceCollectionItems(collectionId: String, items: List<WallpaperItem>) {
        // Deleting first lets the ABORT insert below succeed even when the id already exists.
        deleteCollection(collectionId)
        insertCollections(arrayListOf<WallpaperCollection>().apply {
            // Cover is the first item's thumbnail, title becomes null and totalPhotos is the item
            // count; an empty list gives a null cover and 0.
            this += WallpaperCollection(collectionId, items.firstOrNull()?.urlThumb, null, items.size)
        })
        // Items are written in batches to keep each insert statement small
        for (chunkedList in items.chunked(100)) {
            // For example, 250 items give inserts of 100, 100 and 50. REPLACE overwrites any row
            // with the same token and owner.
            insertItems(chunkedList)
        }
    }

    @Insert(entity = WallpaperItem::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertItems(items: List<WallpaperItem>)

    @Update(entity = WallpaperCollection::class)
    fun updateCollections(collections: List<WallpaperCollection>)

    @Insert(entity = WallpaperCollection::class, onConflict = OnConflictStrategy.ABORT)
    suspend fun insertCollections(collections: List<WallpaperCollection>)

    @Insert(entity = WallpaperCollection::class, onConflict = OnConflictStrategy.ABORT)
    fun insertCollectionsGetIds(collections: List<WallpaperCollection>): List<Long>

    @Query("SELECT * FROM wallpaper_collection")
    fun getCollectionsSnapshot(): List<WallpaperCollection>

    @Query("DELETE FROM wallpaper_collection WHERE collectionId = :item")
    fun deleteCollection(item: String)
}
