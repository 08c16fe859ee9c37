/*
 * Room entity for wallpaper_item rows, with one row per token per owning collection, so the same
 * token can appear under several collections.
 */
package app.cache.model

import androidx.room.Entity
import androidx.room.Index

/**
 * With the composite key, a REPLACE insert overwrites a row only when both token and owner match.
 * The separate token index serves lookups by token alone.
 */
@Entity(
    tableName = "wallpaper_item",
    primaryKeys = ["token", "collectionOwnerId"],
    indices = [Index(
        value = ["token", "collectionOwnerId"],
        name = "wallpaper_item_token_collectionOwnerId",
        unique = true
    ), Index(
        value = ["token"], name = "wallpaper_item_token"
    )]
)
data class WallpaperItem(
    @JvmField
    var collectionOwnerId: String,
    @JvmField
    val token: String,
    @JvmField
    val storePath: String,
    @JvmField
    val author: String,
    @JvmField
    val explore: String,
    @JvmField
    val urlFull: String,
    @JvmField
    val urlThumb: String
)
