/*
 * Loads an image, finds or predicts its depth map and installs both as the wallpaper. openImage
 * reads the URI's bytes on a background coroutine and takes a depth map from the image itself or
 * from a file saved earlier. It then stores an ArtworkBlob and emits the blob's token.
 * predictDepthMap runs a TensorFlow Lite model on the stored image and turns the output into a
 * grayscale JPEG kept on the blob. It sets loadingState true while it works and false when it
 * ends. applyWallpaper writes both byte arrays under the token and records the token in a
 * preference. All three depend on the shared image field, so openImage must succeed first.
 */
package app.wallpaper.data

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.widget.Toast
import app.ui.gesture.FileUtils
import app.cache.model.ArtworkBlob
import com.afollestad.rxkprefs.Pref
import com.fb.organi.R
import app.util.fixOrientation
import common.ext.extractDepthMap
import app.util.logError
import app.util.openInputStream
import app.util.showToast
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.MappedByteBuffer
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.FileUtil
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class ImageLoadControllerImpl(
        private val app: Application
) : ImageLoadController {

    /**
     * Emits a blob's token after openImage stores it or after predictDepthMap gives it a depth
     * map; a PublishProcessor does not replay earlier tokens to new subscribers.
     */
    override val tokenStream: PublishProcessor<String> = PublishProcessor.create()
    /**
     * A BehaviorProcessor hands its latest value to each new subscriber, so a late observer still
     * learns whether a prediction is running.
     */
    override val loadingState: BehaviorProcessor<Boolean> = BehaviorProcessor.create()

    /**
     * Only the most recently launched coroutine is kept; a new launch overwrites it without
     * cancelling the previous one.
     */
    private var job: Job? = null
    private var image: ArtworkBlob? = null
    /**
     * Gates only the success toast in applyWallpaper; error toasts ignore it.
     */
    private var showToast = true

    override fun openImage(uri: Uri) {
        job = CoroutineScope(Dispatchers.Default).launch {
            try {

                // The same URI string always yields the same token, so reopening an image finds
                // the depth file that applyWallpaper saved under that token.
                val token = Base64.encodeToString(uri.toString().toByteArray(), Base64.NO_WRAP)

                var image: ByteArray? = null
                // A null stream leaves image null; the !! below then throws, and the catch turns
                // that into the error toast.
                val stream = app.contentResolver.openInputStream(uri)
                if (stream != null) {
                    // Reads the whole stream, however many reads that takes.
                    val bytes = stream.readBytes()
                    stream.close()
                    image = bytes
                }

                // depth map embedded in the image, base64 encoded
                val base64 = extractDepthMap(image)

                // A depth map embedded in the image takes priority over a saved file.
                var depth = if (base64 != null) {
                    Base64.decode(base64, Base64.DEFAULT)
                } else {
                    null
                }
                if (depth == null) {
                    val imagesDir = File(app.filesDir, "images")
                    // Same name pattern that applyWallpaper writes, so a previously applied
                    // wallpaper gets its depth back without inference.
                    val depthFile = File(imagesDir, "${token}_depthmap")
                    if (depthFile.exists()) {
                        depth = FileUtils.readBytes(depthFile)
                    }
                }

                // Depth may still be null here, in which case hasNoImage reports true.
                this@ImageLoadControllerImpl.image = ArtworkBlob(token, uri, image!!, depth)
                tokenStream.onNext(token)

            } catch (e: Exception) {
                logError("error opening image: ${e.message}")
                app.showToast(R.string.error_loading_image)
            }
        }
    }

    // --- check if there is no depthMap loaded
    override fun hasNoImage() = image?.depth == null

    private fun showLoading(show: Boolean) {
        loadingState.onNext(show)
    }

    /**
     * Emits false itself because a prediction cancelled mid-run returns early and skips its own
     * showLoading(false).
     */
    override fun cancel() {
        job?.cancel()
        loadingState.onNext(false)
    }

    override fun setShowToast(showToast: Boolean) {
        this.showToast = showToast
    }

    // --- predict depthMap from image
    override fun predictDepthMap() {
        // Does nothing when no image has been opened.
        image?.let {
            job = CoroutineScope(Dispatchers.IO).launch {
                showLoading(true)
                try {

                    // The URI is read again and decoded, because the stored bytes are not reused.
                    val bitmap = app.openInputStream(it.uri)?.use { s -> BitmapFactory.decodeStream(s) }
                            ?: throw IllegalArgumentException("undecodable image")

                    // prepare image for model input
                    val croppedBitmap = fixOrientation(bitmap, app, it.uri)
                            ?: throw IllegalArgumentException("undecodable image")

                    // The model takes a fixed 512x512 input, which matches the 512x512 float
                    // output buffer below.
                    val imageProcessor = ImageProcessor.Builder()
                            .add(ResizeOp(512, 512, ResizeOp.ResizeMethod.BILINEAR))
                            .build()

                    var tensorImage = TensorImage(DataType.FLOAT32)
                    tensorImage.load(croppedBitmap)
                    tensorImage = imageProcessor.process(tensorImage)

                    // create a container for the output
                    val depthResult = TensorBuffer.createFixedSize(intArrayOf(512, 512), DataType.FLOAT32)

                    // create buffer with model from assets
                    val modelBuffer: MappedByteBuffer = FileUtil.loadMappedFile(app, "model.tflite")

                    // create interpreter for given model
                    val interpreter = try {
                        // The model is mapped from assets and a new interpreter is built on every
                        // call.
                        Interpreter(modelBuffer.asReadOnlyBuffer())
                    } catch (e: Exception) {
                        logError("error ${e.message}")
                        throw e
                    }

                    // run inference on model
                    interpreter.run(tensorImage.buffer, depthResult.buffer)
                    interpreter.close()

                    // Cancellation during inference is only noticed here, after the interpreter
                    // has finished.
                    if (!isActive) return@launch

                    croppedBitmap.recycle()

                    val output = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
                    val pixels = IntArray(512 * 512)

                    // invert depth values into an opaque grayscale image
                    depthResult.floatArray.forEachIndexed { index, value ->

                        val k = 255 * (1 - value)

                        // Each channel is 255*(1-value), masked to 8 bits, with alpha 255. For
                        // example, 0.25 gives k=191.25, which rounds to 191, so the pixel is
                        // 0xFFBFBFBF. Value 1 gives black and value 0 gives white.
                        pixels[index] = ((255 and 0xFF) shl 24) or
                                    ((k.roundToInt() and 0x0FF) shl 16) or
                                    ((k.roundToInt() and 0x0FF) shl 8) or
                                    (k.roundToInt() and 0x0FF)
                    }
                    // Stride 512 lays the flat index out row by row across the 512x512 bitmap.
                    output.setPixels(pixels, 0, 512, 0, 0, 512, 512)

                    val outStream = ByteArrayOutputStream()
                    output.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                    // The existing blob is changed in place, so any other holder of it sees the
                    // new depth as well.
                    it.depth = outStream.toByteArray()

                    output.recycle()

                    this@ImageLoadControllerImpl.image = it

                } catch (e: Exception) {
                    logError("failed ${e.message}")
                }
                // Runs on success and failure alike; a cancelled job has left above.
                showLoading(false)
                // if depthmap is generated emit change
                if (image?.depth != null) {
                    // The check reads the field, but the token emitted is the one for the blob
                    // this job worked on.
                    tokenStream.onNext(it.token)
                } else {
                    app.showToast(R.string.error_loading_image)
                }
            }
        }
    }

    // --- apply image & depthMap as active wallpaper
    override fun applyWallpaper() {

        // Local copies give the null checks and the writes one consistent snapshot.
        val wallpaper = image
        val depth = wallpaper?.depth

        if (wallpaper == null || depth == null) {
            app.showToast(R.string.error_loading_image)
            return
        }

        try {
            // get files
            val dir = File(app.filesDir, "images")
            val imageFile = File(dir, wallpaper.token)
            val depthFile = File(dir, "${wallpaper.token}_depthmap")

            // save image and depth map
            dir.mkdirs()
            // Both files are written before the token comparison, so reapplying the current
            // wallpaper still rewrites them.
            FileUtils.writeBytes(wallpaper.color, imageFile.path)
            FileUtils.writeBytes(depth, depthFile.path)

            // read current token
            val curTokenPref: Pref<String> = app.get(named("cur_token"))
            // The token of the wallpaper currently in use; its files are the ones replaced below.
            val oldToken = curTokenPref.get()

            // do nothing if current img already set
            if (oldToken == wallpaper.token) return

            // delete old file
            val oldImage = File(dir, oldToken)
            // Only the old image file is removed here; its depth-map file is not.
            if (oldImage.exists()) oldImage.delete()

            curTokenPref.set(wallpaper.token)
            if (showToast) app.showToast(R.string.toast_wallpaper_changed, Toast.LENGTH_LONG)

            // clean up old files
            FileUtils.deleteOldestFiles(dir, 25L * 1024 * 1024, imageFile.path, depthFile.path)

        } catch (e: Exception) {
            // If this step is reached after writing, the files already written stay on disk.
            logError("error updating wallpaper: ${e.message}")
            app.showToast(R.string.error_loading_image)
        }
    }
}
