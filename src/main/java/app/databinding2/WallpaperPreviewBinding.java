/*
 * Binds the wallpaper preview layout and turns the open-wallpaper button into a shortcut to the
 * system live wallpaper picker. The constructor maps five views, keeps the root layout and creates
 * a click callback tied to this binding with source id 1. After invalidateAll, executeBindings
 * attaches that callback to the button. setViewModel only stores the fragment; the click handler
 * reads it when the click happens, takes a context from it and does nothing while it is null.
 */
package app.databinding2;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.cover.wallpaper.generated.callback.OnClickListener;
import app.ui.ActivateWallpaperFragment;

import com.fb.cover.wallpaper.CoverWallpaperService;
import com.fb.cover.wallpaper.view.PreviewGLSurfaceView;
import com.fb.organi.R;
import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;

public class WallpaperPreviewBinding extends PreviewBinding implements OnClickListener.Listener {

    /**
     * The button at slot 1 and the root at slot 0 are found through binding tags, and slots 2 to 4
     * come from these ids.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_glsurface, 2);
        sViewsWithIds.put(R.id.img_logo, 3);
        sViewsWithIds.put(R.id.introduction, 4);
    }
    public final CoordinatorLayout rootLayout;

    /**
     * Created once in the constructor and reused on every binding pass, so the button always gets
     * the same listener instance.
     */
    public final View.OnClickListener wallpaperClickListener;
    public long mDirtyFlags = -1L;

    public WallpaperPreviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private WallpaperPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[1], (AppCompatImageView) bindings[3], (TextView) bindings[4], (PreviewGLSurfaceView) bindings[2]);
        this.openWallpaperButton.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        wallpaperClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(ActivateWallpaperFragment viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model change, but executeBindings acts only on 0x2, so this
            // rebind changes no view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding with property id 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 comes only from invalidateAll, so the listener is attached on the first pass and
        // again after each later invalidation.
        if ((dirtyFlags & 0x2L) != 0) {


            this.openWallpaperButton.setOnClickListener(this.wallpaperClickListener);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ActivateWallpaperFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ActivateWallpaperFragment viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // requireContext throws IllegalStateException if the fragment is not attached to a
            // context.
            Context context = viewModel.requireContext();
            WallpaperManager wm = WallpaperManager.getInstance(context);
            // open the live wallpaper picker unless this app's wallpaper is already active
            boolean alreadyActive = false;
            // getWallpaperInfo returns null when the current wallpaper is not a live wallpaper.
            // Any live wallpaper from this app's package counts as active.
            if (wm.getWallpaperInfo() != null) {
                WallpaperInfo wallpaperInfo = wm.getWallpaperInfo();
                if (wallpaperInfo.getPackageName().equals(context.getPackageName())) {
                    alreadyActive = true;
                }
            }
            if (!alreadyActive) {
                try {
                    // First tries the preview screen for CoverWallpaperService.
                    // FLAG_ACTIVITY_NEW_TASK lets this start even from a context that is not an
                    // Activity.
                    context.startActivity(new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER")
                            .putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                            new ComponentName(context, CoverWallpaperService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException notFound) {
                    // Falls back to the general live wallpaper list, and shows a long toast if
                    // that screen is missing too.
                    try {
                        context.startActivity(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException chooserNotFound) {
                        Toast.makeText(context, R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
