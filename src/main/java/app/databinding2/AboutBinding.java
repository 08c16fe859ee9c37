/*
 * Binds the about-settings layout: it collects seven views from the inflated tree into the
 * FragmentSettingsAboutBinding base fields and, on each binding pass, applies system window insets
 * to the scroll view. A single dirty-flag word, read and written under this object's lock, links
 * invalidateAll, executeBindings and hasPendingBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import settings.about.AboutFragment;

import com.fb.cover.wallpaper.view.PreviewGLSurfaceView;
import com.fb.organi.R;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.databinding.DataBindingComponent;
import app.util.ViewExtKt;

public class AboutBinding extends FragmentSettingsAboutBinding {

    /**
     * Maps view ids to slots 2 to 6 of the bindings array. Slots 0 and 1, the root layout and the
     * scroll view, are found through their binding tags instead.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_glsurface, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.img_logo, 4);
        sViewsWithIds.put(R.id.txt_app_version, 5);
        sViewsWithIds.put(R.id.txt_about_body, 6);
    }
    public long mDirtyFlags = -1L;

    public AboutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CoordinatorLayout) bindings[0], (AppCompatImageView) bindings[4], (NestedScrollView) bindings[1], (MaterialToolbar) bindings[3], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[5], (PreviewGLSurfaceView) bindings[2]);
        // Clears the binding tags that mapBindings used to locate these two views.
        this.rootLayout.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 is the one invalidateAll sets, so insets are applied once per invalidation, with
        // true passed for all four flags.
        if ((dirtyFlags & 0x2L) != 0) {

            ViewExtKt.applySystemWindows(this.scrollView, true, true, true, true);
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
        // Id 1 must hold an AboutFragment or null, or the cast throws ClassCastException. The
        // value is not kept, and any other id returns false.
        if (1 == variableId) {
            AboutFragment viewModel = (AboutFragment) variable;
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

}
