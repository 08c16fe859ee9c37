/*
 * Holds the main screen's views, as typed final fields filled once by the subclass constructor,
 * together with the activity variable the layout declares.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fb.cover.ui.main.MainActivity;
import com.fb.cover.ui.view.SheetFrameLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class MainActivityBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final SheetFrameLayout layoutBottomSheet;

  public final LinearLayout layoutBottomSheetContainer;

  public final CoordinatorLayout root;

  public final TabLayout tabs;

  public final ViewPager2 viewpager;

  /**
   * Set through setVariable in MainActivityBindingImpl. Nothing shown reads it.
   */
  public MainActivity mActivity;

  /**
   * _localFieldCount sizes ViewDataBinding's tracking of observable fields. The subclass passes 0,
   * so nothing is observed.
   */
  public MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, SheetFrameLayout layoutBottomSheet,
      LinearLayout layoutBottomSheetContainer, CoordinatorLayout root, TabLayout tabs,
      ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutBottomSheetContainer = layoutBottomSheetContainer;
    this.root = root;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }
}
