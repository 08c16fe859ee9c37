/*
 * Shows a full-screen preview of one wallpaper, picked by the "wallkey" extra, with an author
 * by-line and an interstitial ad. onCreate binds the layout, hands the activity to the binding and
 * registers a one-shot layout listener. After the root's first layout, that listener builds a
 * PreviewGLSurfaceView. Its renderer gets a scale from the "range_home" preference and an image
 * plus depth map from files under filesDir/images named after wallkey. Intent extras are read
 * lazily, on first access.
 */
package com.fb.cover.ui.preview

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import app.databinding2.PreviewActivityBinding
import app.cover.wallpaper.ui.WallpaperRenderer
import app.ads.AdController
import com.afollestad.rxkprefs.Pref
import com.fb.cover.wallpaper.CoverWallpaperService
import com.fb.cover.wallpaper.view.PreviewGLSurfaceView
import com.fb.organi.R
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import java.io.File

class PreviewActivity : AppCompatActivity() {

    private val viewModel by lazy { AdController(this) }

    val wallkey by lazy {
        intent.getStringExtra("wallkey") ?: ""
    }

    val exploreUri by lazy {
        // Needs an "explore" extra holding a Uri; the first access throws without one.
        intent.getParcelableExtra<Parcelable>("explore") as Uri
    }

    val author by lazy {
        intent.getStringExtra("author")
    }

    // the name the layout's binding reads
    val adController get() = viewModel

    /**
     * Runs once: it removes itself on the first layout, so the GL view is added a single time, and
     * the view work is posted to the main dispatcher.
     */
    private class LayoutChangeListener(
            private val activity: PreviewActivity
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
            v.removeOnLayoutChangeListener(this)
            CoroutineScope(Dispatchers.Main).launch {
                val parent = v as ViewGroup
                val glView = PreviewGLSurfaceView(activity)
                with(glView.renderer) {
                    // Range preference registered under the "range_home" qualifier
                    val prefKey = named("range_home")
                    val rangePref = activity.get<Pref<Int>>(prefKey)
                    // The scale is derived from the level stored in the preference, so the preview
                    // matches the home-screen range setting.
                    scale = CoverWallpaperService.levelToScale(rangePref.get())
                    val homeUri = Uri.fromFile(File(activity.baseContext.filesDir, "images").let {
                        File(it, activity.wallkey)
                    })
                    // The depth map sits beside the image, under the same key plus "_depthmap".
                    val depthMapUri = Uri.fromFile(File(activity.baseContext.filesDir, "images").let {
                        File(it, "${activity.wallkey}_depthmap")
                    })
                    val source = WallpaperRenderer.WallpaperSource(homeUri, depthMapUri)
                    setArtwork(source)
                    setActive(false)
                }
                // Index childCount-1 inserts the GL view just before the last child, so that child
                // stays drawn on top; with three children the view goes in at index 2.
                parent.addView(glView,parent.childCount-1)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: PreviewActivityBinding = DataBindingUtil.setContentView(this, R.layout.activity_preview)
        // Lets LiveData-backed expressions in the layout update while this activity is active.
        binding.lifecycleOwner = this

        binding.setActivity(this)


        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.txtAuthor.let { textView ->
            val fromHtml = HtmlCompat.fromHtml(getString(R.string.msg_by_line, author), 0)
            textView.text = fromHtml
            // Makes links inside the parsed by-line clickable.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        binding.root.addOnLayoutChangeListener(LayoutChangeListener(this))

        // Create the ad with its unit id, start loading it and hand it to the controller
        viewModel.let { controller ->
            val ad = InterstitialAd(controller.activity)
            ad.adUnitId = "YOUR_AD_UNIT_ID"
            ad.loadAd(AdRequest.Builder().build())
            controller.interstitialAd = ad
        }

    }
}
