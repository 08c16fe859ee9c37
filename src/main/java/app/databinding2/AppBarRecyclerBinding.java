/*
 * Binds a layout of an app bar over a recycler view inside a coordinator layout, and on each
 * binding pass applies system window insets to both the app bar and the list. Its dirty-flag word
 * is shared by invalidateAll, executeBindings and hasPendingBindings under this object's lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fb.organi.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.databinding.DataBindingComponent;
import app.util.ViewExtKt;

public class AppBarRecyclerBinding extends RecyclerToolbarBinding {

    /**
     * Only the toolbar, slot 3, is found by id. Slots 0 to 2 are located through binding tags,
     * which the constructor then clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    public long mDirtyFlags = -1L;

    public AppBarRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private AppBarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0], (RecyclerView) bindings[2], (MaterialToolbar) bindings[3]);
        this.appbar.setTag(null);
        this.root.setTag(null);
        this.rv.setTag(null);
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
        // Bit 0x1 is what invalidateAll sets here. The app bar passes false as its last flag, and
        // the list passes false as its second.
        if ((dirtyFlags & 0x1L) != 0) {

            ViewExtKt.applySystemWindows(this.appbar, true, true, true, false);

            ViewExtKt.applySystemWindows(this.rv, true, false, true, true);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
