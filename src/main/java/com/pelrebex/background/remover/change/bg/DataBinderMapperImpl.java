/*
 * Maps a layout resource id to its generated data binding class, with activity_premium as the only
 * registered layout. getDataBinder first translates the layout id through layoutIdMap, then checks
 * the root view's tag before building ActivityPremiumBindingImpl. collectDependencies adds the
 * library's base adapter mapper so its bindings are found as well.
 */
package com.pelrebex.background.remover.change.bg;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityPremiumBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYPREMIUM = 1;

  /**
   * SparseIntArray.get yields 0 for an unregistered id, which is why the lookups below treat only
   * values above 0 as known.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(R.layout.activity_premium, LAYOUT_ACTIVITYPREMIUM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPREMIUM: {
          // The tag must match exactly; any other value throws rather than falling back to another
          // binding.
          if ("layout/activity_premium_0".equals(tag)) {
            return new ActivityPremiumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This multi-view variant builds no binding for any layout: for a registered one it still
    // throws when the first view has no tag, and otherwise returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
