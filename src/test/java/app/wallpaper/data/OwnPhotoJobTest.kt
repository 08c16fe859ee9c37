package app.wallpaper.data

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.widget.TextView
import app.depth.JpegDepthImage
import com.fb.cover.ui.main.MainActivity
import com.fb.cover.ui.main.awaitMain
import com.fb.cover.ui.main.launchLiveMain
import com.fb.cover.ui.main.latestShowingDialog
import com.fb.cover.ui.main.pref
import com.fb.cover.ui.main.tap
import com.fb.organi.R
import java.io.File
import java.io.RandomAccessFile
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.fb.cover.ui.main.LiveWallpaperManagerShadow
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Issue 7: a picked photo becomes the wallpaper, with its own depth map or a predicted one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LiveWallpaperManagerShadow::class])
// Real image decoding, so a file that is no picture does not decode.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OwnPhotoJobTest {

    /**
     * 64×48 pictures; the height of 48 is checked again on the stored depth map.
     */
    private val color = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
    private val depth = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Taps "open photo" and answers the picker with a file holding bytes; gives the file's token. */
    private fun pick(activity: MainActivity, bytes: ByteArray): String {
        val uri = Uri.fromFile(File(activity.cacheDir, "picked").apply { writeBytes(bytes) })
        tap(activity.findViewById(R.id.but_open_photo))
        // Fails if the tap started no activity for a result.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The token is the Base64 of the file Uri's text, with NO_WRAP so it has no line breaks.
        return Base64.encodeToString(uri.toString().toByteArray(), Base64.NO_WRAP)
    }

    private fun images(activity: Activity) = File(activity.filesDir, "images")

    @Test
    fun embeddedDepthMapIsApplied() {
        val activity = launchLiveMain()
        // Two older 13 MB files: with the new picture the folder is just over its 25 MB, so only the oldest goes.
        val old = (1..2).map { i ->
            File(images(activity).apply { mkdirs() }, "old$i").apply {
                // setLength gives each file 13 MB (13 shl 20 bytes) without writing any data.
                RandomAccessFile(this, "rw").use { it.setLength(13L shl 20) }
                // Times of 1 s and 2 s make old1 the oldest.
                setLastModified(i * 1000L)
            }
        }
        val token = pick(activity, JpegDepthImage.fromBitmaps(color, depth).rawData)
        awaitMain { token.takeIf { pref<String>("cur_token").get() == it } }
        // Two files of 13 MB plus the new picture exceed 25 MB; dropping old1 is enough, so old2
        // stays.
        assertEquals(listOf(false, true), old.map { it.exists() })
        val depthMap = File(images(activity), "${token}_depthmap").readBytes()
        assertEquals(48, BitmapFactory.decodeByteArray(depthMap, 0, depthMap.size).height)
        // The picture is stored byte for byte, under the token's name.
        assertArrayEquals(File(activity.cacheDir, "picked").readBytes(), File(images(activity), token).readBytes())
        assertEquals(activity.getString(R.string.toast_wallpaper_changed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutDepthMapAndProTheRewardDialogShows() {
        val activity = launchLiveMain()
        pick(activity, jpeg(color))
        val dialog = awaitMain { latestShowingDialog() }
        assertEquals(activity.getString(R.string.dialog_ml_message),
            dialog.findViewById<TextView>(R.id.txt_message).text.toString())
        // While the dialog shows, no picture is applied.
        assertFalse(pref<String>("cur_token").isSet())
    }

    @Test
    fun withProTheDepthMapIsPredictedAndApplied() {
        val activity = launchLiveMain()
        // With "test" set, the pro path runs, so the depth map is predicted and no dialog shows.
        pref<Boolean>("test").set(true)
        val token = pick(activity, jpeg(color))
        awaitMain { token.takeIf { pref<String>("cur_token").get() == it } }
        val depthMap = File(images(activity), "${token}_depthmap").readBytes()
        // The predicted map is 512 wide, even though the input is 64 wide.
        assertEquals(512, BitmapFactory.decodeByteArray(depthMap, 0, depthMap.size).width)
    }

    @Test
    fun aFileThatIsNoImageToastsTheError() {
        val activity = launchLiveMain()
        pref<Boolean>("test").set(true)
        // Pro is on, so the error can only come from decoding, not from the reward dialog.
        pick(activity, "not a picture".toByteArray())
        val error = activity.getString(R.string.error_loading_image)
        awaitMain { error.takeIf { ShadowToast.getTextOfLatestToast() == it } }
        assertFalse(pref<String>("cur_token").isSet())
        assertNull(latestShowingDialog())
    }

    private fun jpeg(bitmap: Bitmap) =
        java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
}
