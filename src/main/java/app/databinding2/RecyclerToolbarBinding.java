/*
 * Holds a toolbar screen with a RecyclerView: an app bar with toolbar, a list and the root layout,
 * each a final field set once by a subclass constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
  public final AppBarLayout appbar;

  public final CoordinatorLayout root;

  public final RecyclerView rv;

  public final MaterialToolbar toolbar;

  public RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, CoordinatorLayout root, RecyclerView rv, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.root = root;
    this.rv = rv;
    this.toolbar = toolbar;
  }
}
