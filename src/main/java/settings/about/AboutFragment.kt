/*
 * Shows an About screen with a wallpaper preview of a bundled sample image and its depth map, HTML
 * body text with tappable links, an animated logo and the app's version name. Clicking the version
 * copies the signed-in Firebase user's uid to the clipboard. The toolbar's navigation button
 * closes the hosting activity.
 */
package settings.about

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.getSystemService
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.databinding2.FragmentSettingsAboutBinding
import app.util.onClick
import app.util.showToast
import app.cover.wallpaper.ui.WallpaperRenderer
import app.cover.wallpaper.ui.WallpaperRenderer.WallpaperSource
import com.fb.organi.R
import com.google.firebase.auth.FirebaseAuth

/** About screen fragment. */
class AboutFragment : Fragment() {
  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    val binding = FragmentSettingsAboutBinding.inflate(LayoutInflater.from(context), container, false)
    binding.lifecycleOwner = this

    fun WallpaperRenderer.showSample() {
      // The renderer gets the image together with its matching depth map, both given as asset
      // URIs.
      setArtwork(WallpaperSource("assets://com.fb.organi/sample_wallpaper_sxhg3sQuItY.jpg".toUri(),
          "assets://com.fb.organi/sample_wallpaper_sxhg3sQuItY_depthmap.jpg".toUri()))
      setParallax(false)
    }
    binding.wallpaperPreview.renderer.showSample()

    // If the fragment is detached, activity is null and the tap does nothing.
    binding.toolbar.setNavigationOnClickListener { activity?.finish() }

    binding.textAbout.apply {
      text =
          HtmlCompat.fromHtml(context.getString(R.string.message_about_body), HtmlCompat.FROM_HTML_MODE_LEGACY)
      // Without a LinkMovementMethod, the link spans from the HTML are drawn but do not respond to
      // taps.
      movementMethod = LinkMovementMethod()
    }

    (binding.imageLogo.drawable as? Animatable)?.start()

    binding.textVersion.apply {
      fun Context.getPackageInfoCompat(packageName: String) =
          try {
            // No extra flags are requested, because only versionName is read from the result.
            @Suppress("DEPRECATION") val flags = 0
            packageManager.getPackageInfo(packageName, flags)
          }
          catch (ex: Exception) {
            // Any lookup failure becomes null, which leaves the version text empty.
            null
          }
      val info = context.getPackageInfoCompat(context.packageName)
      // This falls back to an empty string when either the package info or its versionName is
      // null.
      text = info?.versionName ?: ""
      onClick {
        // With no signed-in user, the click does nothing: nothing is copied and no toast appears.
        FirebaseAuth.getInstance().currentUser?.also { user ->
          context.getSystemService<ClipboardManager>()
              ?.setPrimaryClip(ClipData.newPlainText("uid", user.uid))
          // The toast is shown only when a uid was copied.
          context.showToast(R.string.toast_copied_uid)
        }
      }
    }

    return binding.root
  }
}
