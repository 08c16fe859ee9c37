package app.cache.model

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key lets one token appear once per collection, so the same token may belong to
 * several collections; the token index serves lookups by token alone.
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
    var collectionOwnerId: String,
    val token: String,
    val storePath: String,
    val author: String,
    val explore: String,
    val urlFull: String,
    val urlThumb: String
)
