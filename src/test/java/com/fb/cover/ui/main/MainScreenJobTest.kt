package com.fb.cover.ui.main

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import app.databinding2.PreviewBinding
import app.depth.JpegDepthImage
import app.ui.ActivateWallpaperFragment
import app.ui.MainFragment
import com.fb.cover.ui.settings.SubActivity
import com.fb.cover.ui.view.SheetFrameLayout
import com.fb.cover.wallpaper.CoverWallpaperService
import com.fb.organi.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import common.ext.extractDepthMap
import jpeg.util.JPEGUtils
import java.util.zip.ZipInputStream
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import settings.about.AboutFragment

/** The main screen, its menu and About. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LiveWallpaperManagerShadow::class])
class MainScreenJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun containerSwitchesWithLiveStateAndTabsDriveTheSheet() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        idleMain()
        val sheet = activity.findViewById<SheetFrameLayout>(R.id.layout_bottom_sheet)
        val activate = activity.supportFragmentManager.findFragmentById(R.id.container) as ActivateWallpaperFragment
        // No live wallpaper is active yet, so the activation screen shows and the sheet stays
        // hidden.
        assertEquals(View.GONE, sheet.visibility)
        tap(DataBindingUtil.getBinding<PreviewBinding>(activate.requireView())!!.openWallpaperButton)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.action)
        // The chooser comes preset to this app's wallpaper service.
        assertEquals(ComponentName(activity, CoverWallpaperService::class.java),
            chooser.getParcelableExtra<ComponentName>("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"))

        // The user picked this app's live wallpaper and comes back.
        setLiveWallpaper()
        // A return from another activity: the container is chosen again on the way back, without a
        // new activity.
        controller.pause().stop().restart().start().resume()
        idleMain(500)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MainFragment)
        assertEquals(View.VISIBLE, sheet.visibility)
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.viewpager).adapter!!.itemCount)

        // Closed, the sheet peeks only its tab row at the bottom, below MainFragment's buttons, which a finger reaches.
        fun topOf(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        val windowHeight = activity.window.decorView.height
        // Closed, the sheet's top lies exactly one peek height above the window's bottom.
        assertEquals(windowHeight - sheet.peekHeight, topOf(sheet))
        assertEquals(windowHeight - sheet.peekHeight, topOf(activity.findViewById(R.id.tabs)))
        // Both buttons still take taps, so the peeking sheet does not cover them.
        tap(activity.findViewById(R.id.but_open_photo))
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivity.action)
        tap(activity.findViewById(R.id.but_three_dot))
        assertTrue(shadowOf(activity.application).latestPopupWindow.isShowing)

        val container = activity.findViewById<View>(R.id.container)
        tap(activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view)
        idleMain(3000)
        assertTrue(sheet.isExpanded)
        // Tab 1 opens the sheet and fades the container out; 0.05 allows for where the animation
        // stops.
        assertEquals(0f, container.alpha, 0.05f)

        // Back closes the open sheet instead of leaving the activity.
        activity.onBackPressed()
        idleMain(3000)
        assertFalse(sheet.isExpanded)
        assertEquals(1f, container.alpha, 0.05f)
    }

    @Test
    fun editShowsTheHelpDialog() {
        val activity = launchLiveMain()
        tapMenu(activity, R.id.action_edit)
        val message = latestShowingDialog()!!.findViewById<TextView>(R.id.txt_message)
        val help = HtmlCompat.fromHtml(activity.getString(R.string.dialog_edit_msg), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The HTML is compared as plain text, since the spans differ.
        assertEquals(help.toString(), message.text.toString())
    }

    @Test
    fun shareSendsTheSampleAsAReadableZip() {
        val activity = launchLiveMain()
        tapMenu(activity, R.id.action_share)
        tap(latestShowingDialog()!!.findViewById(R.id.but_two))
        val sent = awaitMain { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The receiving app can read the content Uri only with this grant.
        assertTrue(sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = sent.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The FileProvider serves the file (its size here; opening a descriptor needs java.io opened to Robolectric).
        val zipFile = java.io.File(activity.cacheDir, "tmp/3d_photo.zip")
        activity.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            // The provider's size column matches the file's length.
            assertEquals(zipFile.length(), it.getLong(it.getColumnIndex(android.provider.OpenableColumns.SIZE)))
        }
        val names = ZipInputStream(zipFile.inputStream()).use { zip ->
            generateSequence { zip.nextEntry?.name }.toList()
        }
        // Entries are written in this order: the picture first, then its depth map.
        assertEquals(listOf("image.jpg", "image_depth.jpg"), names)
    }

    @Test
    fun aboutOpensSubActivityWithAboutFragment() {
        val activity = launchLiveMain()
        tapMenu(activity, R.id.action_about)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SubActivity::class.java.name, intent.component!!.className)
        val sub = Robolectric.buildActivity(SubActivity::class.java, intent).setup().get()
        idleMain()
        val about = sub.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(about is AboutFragment)
        assertTrue(about!!.requireView().findViewById<TextView>(R.id.txt_about_body).text.isNotEmpty())
        // The version is shown, and a tap on it copies the signed-in user's id.
        val uid = awaitMain { FirebaseAuth.getInstance().currentUser }.uid
        val version = about.requireView().findViewById<TextView>(R.id.txt_app_version)
        assertEquals("1.0", version.text.toString())
        tap(version)
        val clipboard = sub.getSystemService(ClipboardManager::class.java)
        assertEquals(uid, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Recreated, as on a rotation, it shows the one About page it restored.
        val recreated = Robolectric.buildActivity(SubActivity::class.java, intent).setup().recreate().get()
        assertEquals(1, recreated.supportFragmentManager.fragments.count { it is AboutFragment })
    }

    @Test
    fun resetRemovesTheCurrentToken() {
        val activity = launchLiveMain()
        val token = pref<String>("cur_token")
        token.set("some_token")
        tapMenu(activity, R.id.action_reset)
        assertFalse(token.isSet())
        // Once the token is unset, it reads as its default, the empty string.
        assertEquals("", token.get())
    }

    @Test
    fun jpegDepthImageEmbedsADepthMapTheExtractorReadsBack() {
        val color = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Noise makes the depth JPEG larger than one APP1 segment, so it is split and joined again.
        val random = Random(7)
        val depth = Bitmap.createBitmap(IntArray(300 * 200) { Color.rgb(random.nextInt(256), 0, 0) }, 300, 200,
            Bitmap.Config.ARGB_8888)
        val jpeg = JpegDepthImage.fromBitmaps(color, depth).rawData
        assertEquals(300, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size).width)

        val base64 = extractDepthMap(jpeg)!!
        // Over 65535 characters is more than one segment's 16-bit length can hold, so the reader
        // must join the split parts.
        assertTrue(base64.length > 65535)
        val depthJpeg = Base64.decode(base64, Base64.DEFAULT)
        assertEquals(200, BitmapFactory.decodeByteArray(depthJpeg, 0, depthJpeg.size).height)
        // A JPEG without a depth segment, and bytes that are no JPEG, both give null.
        assertNull(extractDepthMap(JPEGUtils.toJpeg(color)))
        assertNull(extractDepthMap("not a picture".toByteArray()))
    }
}
