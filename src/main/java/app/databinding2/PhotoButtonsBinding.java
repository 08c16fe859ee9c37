/*
 * Binds a layout whose coordinator root holds a frame of two buttons: it maps four views, passes
 * the buttons to ButtonsBinding and keeps the root and the frame itself. Each binding pass
 * triggered by invalidateAll marks the frame to fit system windows. The dirty flags are shared by
 * invalidateAll, executeBindings and hasPendingBindings under this object's lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.MainFragment;

import com.fb.organi.R;
import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;

public class PhotoButtonsBinding extends ButtonsBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The buttons come from slots 2 and 3 by id. The root and frame at slots 0 and 1 are found
        // by binding tags, and the constructor clears those tags.
        sViewsWithIds.put(R.id.but_open_photo, 2);
        sViewsWithIds.put(R.id.but_three_dot, 3);
    }
    public final CoordinatorLayout rootLayout;
    public final FrameLayout buttonsFrame;
    public long mDirtyFlags = -1L;

    public PhotoButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PhotoButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[2], (AppCompatImageButton) bindings[3]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonsFrame = (FrameLayout) bindings[1];
        this.buttonsFrame.setTag(null);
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
        if ((dirtyFlags & 0x2L) != 0) {

            // getBuildSdkInt gives the device's SDK level, and the call is skipped below level 14.
            if(ViewDataBinding.getBuildSdkInt()>=14) {
                this.buttonsFrame.setFitsSystemWindows(true);
            }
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
        // Id 1 must be a MainFragment or null, or the cast throws. The value is not stored, and
        // other ids return false.
        if (1 == variableId) {
            MainFragment viewModel = (MainFragment) variable;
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
