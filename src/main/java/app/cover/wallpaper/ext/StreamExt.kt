package app.cover.wallpaper.ext

import android.content.Context
import android.net.Uri
import app.util.openInputStream
import java.io.InputStream

/** Opens [uri] as app.util's openInputStream does, or gives null when it can't be opened. */
fun openStream(context: Context, uri: Uri): InputStream? = runCatching { context.openInputStream(uri) }.getOrNull()
