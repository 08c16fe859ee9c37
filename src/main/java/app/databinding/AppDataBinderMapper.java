/*
 * Resolves data-binding classes for nine layouts. A layout resource id is first mapped to a local
 * number from 1 to 9 in INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the
 * one tag string that layout accepts, and the matching binding class is built. getLayoutId goes
 * the other way, from a tag string to a layout id through InnerLayoutIdLookup, and
 * convertBrIdToString turns binding variable ids into names. Layouts and ids missing from these
 * tables give null or 0, and collectDependencies lists two further mappers.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fb.organi.R;
import com.fb.prefiro.core.DataBinderMapperImpl;

import app.databinding2.AboutBinding;
import app.databinding2.AppBarRecyclerBinding;
import app.databinding2.MainActivityBindingImpl;
import app.databinding2.PhotoButtonsBinding;
import app.databinding2.PreviewActivityBindingImpl;
import app.databinding2.RecyclerLayoutBinding;
import app.databinding2.SettingsBindingImpl;
import app.databinding2.SubActivityBindingImpl;
import app.databinding2.WallpaperPreviewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance state: every table is static and is filled once by a static initializer when
 * the class is first initialized.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYPREVIEW = 2;

  private static final int LAYOUT_ACTIVITYSUB = 3;

  private static final int LAYOUT_ACTIVITYWALLPAPERS = 4;

  private static final int LAYOUT_FRAGMENTACTIVATEWALLPAPER = 5;

  private static final int LAYOUT_FRAGMENTCOLLECTIONS = 6;

  private static final int LAYOUT_FRAGMENTMAIN = 7;

  private static final int LAYOUT_FRAGMENTSETTINGS = 8;

  private static final int LAYOUT_FRAGMENTSETTINGSABOUT = 9;

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 in
   * getDataBinder means no case here handles the layout. The capacity of 9 matches the nine puts
   * below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview, LAYOUT_ACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sub, LAYOUT_ACTIVITYSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallpapers, LAYOUT_ACTIVITYWALLPAPERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activate_wallpaper, LAYOUT_FRAGMENTACTIVATEWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collections, LAYOUT_FRAGMENTCOLLECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_about, LAYOUT_FRAGMENTSETTINGSABOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The androidx mapper is written fully qualified because the import already binds the simple
    // name DataBinderMapperImpl to the com.fb.prefiro.core class. Each call builds a new list
    // holding two new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fb.prefiro.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0, 1 and 2 are registered; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.fragment_main gives 7, so the tag must equal "layout/fragment_main_0" and
    // a PhotoButtonsBinding is built. A layout id missing from the table gives 0 and falls through
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root has no tag throws before any case runs. The tag is compared with
      // equals, so a tag that is not the expected String fails its case and ends in the
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEW: {
          if ("layout/activity_preview_0".equals(tag)) {
            return new PreviewActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUB: {
          if ("layout/activity_sub_0".equals(tag)) {
            return new SubActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sub is invalid. Received: " + tag);
        }
        // The binding class does not follow the layout name here: activity_wallpapers builds
        // AppBarRecyclerBinding, and the fragment cases below likewise build classes named
        // differently from their layouts.
        case  LAYOUT_ACTIVITYWALLPAPERS: {
          if ("layout/activity_wallpapers_0".equals(tag)) {
            return new AppBarRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallpapers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVATEWALLPAPER: {
          if ("layout/fragment_activate_wallpaper_0".equals(tag)) {
            return new WallpaperPreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_activate_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLECTIONS: {
          if ("layout/fragment_collections_0".equals(tag)) {
            return new RecyclerLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collections is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new PhotoButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSABOUT: {
          if ("layout/fragment_settings_about_0".equals(tag)) {
            return new AboutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_about is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns an R.layout id, the inverse of the tag strings getDataBinder accepts; a null tag and
    // an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Only the first view's tag is checked, and only for a known layout. After that check every
    // path returns null, so this method never builds a binding from a view array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps binding variable ids to names: 0 is "_all", and 1 and 2 are the names returned for those
   * ids.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "parent");
      sKeys.put(2, "presenter");
    }
  }

  /**
   * Each key equals a tag string tested in getDataBinder, so a tag resolved here leads to the
   * layout whose case accepts that tag.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_preview_0", R.layout.activity_preview);
      sKeys.put("layout/activity_sub_0", R.layout.activity_sub);
      sKeys.put("layout/activity_wallpapers_0", R.layout.activity_wallpapers);
      sKeys.put("layout/fragment_activate_wallpaper_0", R.layout.fragment_activate_wallpaper);
      sKeys.put("layout/fragment_collections_0", R.layout.fragment_collections);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_settings_about_0", R.layout.fragment_settings_about);
    }
  }
}
