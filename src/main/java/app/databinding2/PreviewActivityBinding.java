/*
 * Holds the preview screen's views as final fields filled once by the subclass constructor. It
 * also holds the activity that the click handlers read when a button is tapped.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.fb.cover.ui.preview.PreviewActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class PreviewActivityBinding extends ViewDataBinding {
  public final AppBarLayout appbar;

  public final MaterialButton btnView;

  public final MaterialButton btnApply;

  public final MaterialCardView layoutDetails;

  public final FrameLayout layoutInfo;

  public final CoordinatorLayout root;

  public final MaterialToolbar toolbar;

  public final AppCompatTextView txtAuthor;

  /**
   * Read only inside click callbacks; while it is null, taps on either button do nothing.
   */
  public PreviewActivity mActivity;

  public PreviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, MaterialButton btnView, MaterialButton btnApply,
      MaterialCardView layoutDetails, FrameLayout layoutInfo, CoordinatorLayout root,
      MaterialToolbar toolbar, AppCompatTextView txtAuthor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnView = btnView;
    this.btnApply = btnApply;
    this.layoutDetails = layoutDetails;
    this.layoutInfo = layoutInfo;
    this.root = root;
    this.toolbar = toolbar;
    this.txtAuthor = txtAuthor;
  }

  /**
   * The implementation stores the activity and requests a rebind. Call it before any click needs
   * to act.
   */
  public abstract void setActivity(PreviewActivity activity);
}
