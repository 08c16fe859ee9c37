/*
 * Binds a coordinator layout that holds one recycler view, and applies system window insets to the
 * list on each binding pass. No id map is passed to mapBindings, so both views are found only
 * through binding tags. invalidateAll, executeBindings and hasPendingBindings share one dirty-flag
 * word under this object's lock.
 */
package app.databinding2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CollectionsFragment;

import androidx.databinding.DataBindingComponent;
import app.util.ViewExtKt;

public class RecyclerLayoutBinding extends CoordinatorRecyclerBinding {

    /**
     * Starts with every bit set, but the constructor's invalidateAll call narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CoordinatorLayout) bindings[0], (RecyclerView) bindings[1]);
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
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

            // The list passes false as its second flag and true for the other three.
            ViewExtKt.applySystemWindows(this.recyclerView, true, false, true, true);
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
        // Id 1 must be a CollectionsFragment or null, or the cast throws. The value is not kept.
        if (1 == variableId) {
            CollectionsFragment viewModel = (CollectionsFragment) variable;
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
