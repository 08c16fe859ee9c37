/*
 * Abstract binding base that keeps final references to a coordinator root layout and its recycler
 * view. Both are passed in by a concrete subclass's constructor, along with the local field count
 * for ViewDataBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CoordinatorRecyclerBinding extends ViewDataBinding {

    public final CoordinatorLayout rootLayout;

    public final RecyclerView recyclerView;

    public CoordinatorRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CoordinatorLayout rootLayout
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

}
