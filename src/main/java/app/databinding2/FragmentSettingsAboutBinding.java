package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fb.cover.wallpaper.view.PreviewGLSurfaceView;
import com.fb.organi.R;
import com.google.android.material.appbar.MaterialToolbar;

/** Base binding for fragment_settings_about; AboutBinding is its Impl. */
public abstract class FragmentSettingsAboutBinding extends ViewDataBinding {
    public final CoordinatorLayout rootLayout;

    public final AppCompatImageView imageLogo;

    public final NestedScrollView scrollView;

    public final MaterialToolbar toolbar;

    public final AppCompatTextView textAbout;

    public final AppCompatTextView textVersion;

    public final PreviewGLSurfaceView wallpaperPreview;

    /**
     * The subclass looks up each view and passes it in. The fields are final and set only here.
     */
    public FragmentSettingsAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CoordinatorLayout rootLayout, AppCompatImageView imageLogo, NestedScrollView scrollView,
            MaterialToolbar toolbar, AppCompatTextView textAbout, AppCompatTextView textVersion,
            PreviewGLSurfaceView wallpaperPreview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageLogo = imageLogo;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.textAbout = textAbout;
        this.textVersion = textVersion;
        this.wallpaperPreview = wallpaperPreview;
    }

    /**
     * Inflates with the default binding component. attachToRoot works as in
     * LayoutInflater.inflate. The cast holds only when the layout's binding is this class or a
     * subclass.
     */
    public static FragmentSettingsAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (FragmentSettingsAboutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
