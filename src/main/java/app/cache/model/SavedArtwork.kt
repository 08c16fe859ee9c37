/*
 * Immutable record pairing an artwork token and two text fields with color and depth uris.
 */
package app.cache.model

import android.net.Uri

data class SavedArtwork(
    val token: String,
    val author: String,
    val explore: String,
    val colorPath: Uri,
    val depthPath: Uri
)
