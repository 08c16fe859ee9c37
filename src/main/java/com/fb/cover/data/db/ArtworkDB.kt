package com.fb.cover.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.cache.dao.WallpaperDao
import app.cache.model.WallpaperCollection
import app.cache.model.WallpaperItem

/**
 * Any schema change to either entity needs a higher version and a migration.
 */
@Database(entities = [WallpaperCollection::class, WallpaperItem::class], version = 1)
abstract class ArtworkDB : RoomDatabase() {
    abstract fun artworkDao(): WallpaperDao
}
