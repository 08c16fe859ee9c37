package app.util

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.prefs.binding.PreferenceBinder
import app.ui.gesture.DebouncedClickListener
import app.ui.gesture.InitialPadding
import app.ui.gesture.InsetsPaddingListener
import app.ui.gesture.PaddingInsetsApplier
import app.ui.gesture.RequestInsetsOnAttachListener
import app.ui.gesture.ToastOnMainTask
import com.fb.prefiro.core.preferences.views.PreferenceViewBase
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Observable
import org.koin.core.context.GlobalContext
import java.io.ByteArrayOutputStream
import java.io.InputStream

/** Screen density (px per dp). */
val density: Float get() = Resources.getSystem().displayMetrics.density

/**
 * Truncates: at density 2.75, 3.toPx is 8, not 8.25.
 */
val Int.toPx: Int get() = (this * density).toInt()

val Float.toPx: Float get() = this * density

/** Clicks closer than [delay] ms to the last handled one are dropped. */
fun View.setDebouncedClick(delay: Long = 500L, action: () -> Unit) =
    setOnClickListener(DebouncedClickListener(delay, action))

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

private fun onMain(action: () -> Unit) {
    // Runs at once on the main thread. From any other thread it is posted to the main looper.
    if (Looper.myLooper() == Looper.getMainLooper()) action() else Handler(Looper.getMainLooper()).post(action)
}

/** Safe from any thread: the toast is shown on the main thread. */
@JvmOverloads
fun Context?.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    // A null context shows nothing.
    val task = ToastOnMainTask(this ?: return, resId, duration)
    onMain(task::show)
}

/** Shows this text with the application context. */
fun String.showToast() {
    // Needs the Context registered in Koin, so Koin must already be started.
    val context = GlobalContext.get().get<Context>()
    onMain { Toast.makeText(context, this, Toast.LENGTH_SHORT).show() }
}

fun showErrorToast(context: Context?, @StringRes resId: Int) = context.showToast(resId)

fun View.showSnackbar(@StringRes resId: Int, duration: Int) = Snackbar.make(this, resId, duration).show()

fun logError(message: String) {
    Log.e("Organi", message)
}

/** Binds a preference view to the preference stored under [key]. */
fun View.bind(key: String) = PreferenceBinder(this as PreferenceViewBase, key).run()

/** The activity that hosts this view, or null. */
fun View.getLifecycleOwner(): ComponentActivity? {
    // Walks the ContextWrapper chain, because a view's context may wrap the activity, as a
    // ContextThemeWrapper does.
    var ctx: Context = context
    while (ctx is ContextWrapper) {
        if (ctx is ComponentActivity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/** Calls [f] with the insets and the padding the view had when this was called. */
fun View.doOnApplyWindowInsets(f: (View, WindowInsets, InitialPadding) -> Unit) {
    // Captured once, so every insets pass can pad from the original values instead of stacking on
    // earlier passes.
    val padding = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    setOnApplyWindowInsetsListener(InsetsPaddingListener(f, padding))
    // Insets reach only attached views. A detached view makes its request once it is attached.
    if (isAttachedToWindow) requestApplyInsets() else addOnAttachStateChangeListener(RequestInsetsOnAttachListener())
}

/** Pads the view by the system-window insets of the sides whose flag is set. */
fun View.applySystemWindows(left: Boolean, top: Boolean, right: Boolean, bottom: Boolean) =
    doOnApplyWindowInsets(PaddingInsetsApplier(left, top, right, bottom, this))

/** Completes the stream when [owner] reaches [event]. */
fun <T> Observable<T>.bindToLifecycleRx(
    owner: LifecycleOwner,
    event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
): Observable<T> = takeUntil(Observable.create<Unit> { emitter ->
    owner.lifecycle.addObserver(LifecycleEventObserver { _, e -> if (e == event) emitter.onNext(Unit) })
})

/** Opens content://, file:// and assets://<package>/<name> (bundled assets) URIs. */
fun Context.openInputStream(uri: Uri): InputStream? =
    if (uri.scheme == "assets") assets.open(uri.path!!.removePrefix("/"))
    else contentResolver.openInputStream(uri)

/** Rotates the bitmap upright as the image's EXIF orientation says. */
fun fixOrientation(bitmap: Bitmap, context: Context, uri: Uri): Bitmap? {
    // A URI that cannot be opened gives a null orientation, and the bitmap comes back unchanged.
    val orientation = context.openInputStream(uri)?.use {
        ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    }
    // Normal, flipped and transposed orientations all return the bitmap unrotated.
    val degrees = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> return bitmap
    }
    val matrix = Matrix().apply { postRotate(degrees) }
    // filter=true smooths the rotated pixels. The result is a new bitmap.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/**
 * filter=true scales bilinearly.
 */
fun Bitmap.scaleBitmap(width: Int, height: Int): Bitmap? = Bitmap.createScaledBitmap(this, width, height, true)

/**
 * Quality 100 is the highest. The whole JPEG is held in memory.
 */
fun Bitmap.toJpegBytes(): ByteArray =
    ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
