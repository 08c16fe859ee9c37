/*
 * Maps layout resources to the binding classes that wrap their inflated views. A layout resource
 * id is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag
 * is then checked against the expected "layout/<name>_0" string before the matching binding is
 * built. InnerLayoutIdLookup maps in the other direction, from tag to resource id, and
 * InnerBrLookup turns BR ids back into names. collectDependencies adds the base adapters mapper so
 * its bindings are also found.
 */
package com.fb.prefiro.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fb.prefiro.core.databinding.HeaderViewBindingImpl;
import com.fb.prefiro.core.databinding.PreferenceViewBindingImpl;
import com.fb.prefiro.core.databinding.SliderPreferenceViewBindingImpl;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_HEADERVIEW = 1;

  public static final int LAYOUT_PREFERENCEVIEW = 2;

  public static final int LAYOUT_SLIDERPREFERENCEVIEW = 3;

  /**
   * SparseIntArray returns 0 for an unknown resource id, which is why callers test for a value
   * above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fb.prefiro.core.R.layout.header_view, LAYOUT_HEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fb.prefiro.core.R.layout.preference_view, LAYOUT_PREFERENCEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fb.prefiro.core.R.layout.slider_preference_view, LAYOUT_SLIDERPREFERENCEVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layoutId that is not one of this module's three layouts gives 0 and falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HEADERVIEW: {
          // The tag check confirms the view was inflated from this layout. Any other tag is
          // rejected, with its value in the message.
          if ("layout/header_view_0".equals(tag)) {
            return new HeaderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PREFERENCEVIEW: {
          if ("layout/preference_view_0".equals(tag)) {
            return new PreferenceViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for preference_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SLIDERPREFERENCEVIEW: {
          if ("layout/slider_preference_view_0".equals(tag)) {
            return new SliderPreferenceViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slider_preference_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known id whose first view has a tag still returns null. A
      // first view without a tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/preference_view_0" gives R.layout.preference_view, while an unknown tag
    // gives 0, as null does.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids not listed.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * The 2 is only an initial capacity; SparseArray grows to hold all three entries.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "parent");
      sKeys.put(2, "presenter");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/header_view_0", com.fb.prefiro.core.R.layout.header_view);
      sKeys.put("layout/preference_view_0", com.fb.prefiro.core.R.layout.preference_view);
      sKeys.put("layout/slider_preference_view_0", com.fb.prefiro.core.R.layout.slider_preference_view);
    }
  }
}
