/*
 * Abstract binding base for the wallpaper preview screen. It holds final references to a button, a
 * logo image, an introduction text and a GL preview surface, plus the ActivateWallpaperFragment
 * view model.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.ui.ActivateWallpaperFragment;

import com.fb.cover.wallpaper.view.PreviewGLSurfaceView;
import com.google.android.material.button.MaterialButton;

public abstract class PreviewBinding extends ViewDataBinding {

    public final MaterialButton openWallpaperButton;

    public final AppCompatImageView logoImage;

    public final TextView introductionText;

    public final PreviewGLSurfaceView previewView;

    /**
     * Set through a subclass's setViewModel and null until then.
     */
    public ActivateWallpaperFragment mViewModel;

    public PreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton openWallpaperButton
        , AppCompatImageView logoImage
        , TextView introductionText
        , PreviewGLSurfaceView previewView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openWallpaperButton = openWallpaperButton;
        this.logoImage = logoImage;
        this.introductionText = introductionText;
        this.previewView = previewView;
    }

    /**
     * Implemented by the concrete binding, which stores the fragment and requests a rebind.
     */
    public abstract void setViewModel(ActivateWallpaperFragment viewModel);

}
