/*
 * Sets up an intro screen that renders a bundled sample photo with its depth map and parallax
 * turned off. It also starts the logo drawable if it is animatable and animates the introduction
 * text in. All of this happens in onCreateView, and the fragment itself is passed to the binding
 * as its viewModel variable.
 */
package app.ui

import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding2.PreviewBinding
import app.cover.wallpaper.ui.WallpaperRenderer.WallpaperSource
import com.fb.organi.R

class ActivateWallpaperFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<PreviewBinding>(
                LayoutInflater.from(requireActivity()),
                R.layout.fragment_activate_wallpaper,
                container,
                false
        )
        binding.lifecycleOwner = this
        binding.setViewModel(this)
        val renderer = binding.previewView.renderer
        val image = Uri.parse("assets://com.fb.organi/sample_photo_sxhg3sQuItY.jpg")
        val depthMap = Uri.parse("assets://com.fb.organi/sample_photo_sxhg3sQuItY_depthmap.jpg")
        val source = WallpaperSource(image, depthMap)
        renderer.setArtwork(source)
        // With parallax off the preview renders the sample as a still image.
        renderer.setParallax(false)
        val drawable = binding.logoImage.drawable
        // Only animatable drawables can be started; any other drawable is left as it is.
        if (drawable is Animatable) {
            (drawable as Animatable).start()
        }
        // The text waits 2000 ms and then animates for 500 ms, so it reaches full opacity and its
        // laid-out position 2.5 seconds after the view is created.
        binding.introductionText.animate()
                .setDuration(500L)
                .setStartDelay(2000L)
                .alpha(1f)
                .translationY(0f)
                .start()
        return binding.root
    }

}
