/*
 * Groups an artwork token and uri with its color bytes and optional depth bytes.
 */
package app.cache.model

import android.net.Uri

class ArtworkBlob(
    val token: String,
    val uri: Uri,
    val color: ByteArray,
    var depth: ByteArray?
)
