/*
 * Maps layout ids and root-view tags to binding classes for two screens, beer details and wine
 * details. getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before constructing the binding.
 * getLayoutId goes the other way, from tag to layout id, and convertBrIdToString turns variable
 * ids into names. Layouts not listed here are left to the mappers returned by collectDependencies.
 */
package com.dalteno.stuffcollector.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalteno.stuffcollector.ui.databinding.ActivityBeerDetailsBindingImpl;
import com.dalteno.stuffcollector.ui.databinding.ActivityWineDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYBEERDETAILS = 1;

  private static final int LAYOUT_ACTIVITYWINEDETAILS = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_beer_details, LAYOUT_ACTIVITYBEERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wine_details, LAYOUT_ACTIVITYWINEDETAILS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view needs a tag such as layout/activity_beer_details_0. A missing tag throws
      // RuntimeException, and a tag for a different layout throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBEERDETAILS: {
          if ("layout/activity_beer_details_0".equals(tag)) {
            return new ActivityBeerDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_beer_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWINEDETAILS: {
          if ("layout/activity_wine_details_0".equals(tag)) {
            return new ActivityWineDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wine_details is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout is not one of the two handled here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root variant builds no binding: a known layout id still requires a tag on the
    // first view, but the empty switch falls through to null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 or 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class  InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  private static class  InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_beer_details_0", com.dalteno.stuffcollector.ui.R.layout.activity_beer_details);
      sKeys.put("layout/activity_wine_details_0", com.dalteno.stuffcollector.ui.R.layout.activity_wine_details);
    }
  }
}
