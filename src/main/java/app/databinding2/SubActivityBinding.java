/*
 * Holds a sub-screen's root layout and the frame that hosts its content, with a settable activity
 * variable; the fields are set once by the subclass constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.fb.cover.ui.settings.SubActivity;

public abstract class SubActivityBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final CoordinatorLayout root;

  public SubActivity mActivity;

  public SubActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, CoordinatorLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.root = root;
  }
}
