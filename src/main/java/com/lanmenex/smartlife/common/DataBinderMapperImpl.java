/*
 * Maps this module's two layout resource ids to their generated binding classes for the androidx
 * data-binding runtime. A static table turns each known layout id into a local code. getDataBinder
 * then checks the root view's tag against the expected tag string before it builds the matching
 * binding; ids missing from the table yield null. getLayoutId runs the reverse lookup from tag
 * string to layout id, and convertBrIdToString names property ids. collectDependencies hands the
 * runtime the mappers of five other modules so that their layouts resolve as well.
 */
package com.lanmenex.smartlife.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.common.databinding.CommonWebviewActivityBindingImpl;
import com.lanmenex.smartlife.common.databinding.LayoutListViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_COMMONWEBVIEWACTIVITY = 1;

  private static final int LAYOUT_LAYOUTLISTVIEW = 2;

  /**
   * Maps a layout resource id to a local code. SparseIntArray.get returns 0 for an absent key, so
   * the codes start at 1 and 0 means the layout is not from this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmenex.smartlife.common.R.layout.common_webview_activity, LAYOUT_COMMONWEBVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanmenex.smartlife.common.R.layout.layout_list_view, LAYOUT_LAYOUTLISTVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id from any other module maps to 0, so the method falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONWEBVIEWACTIVITY: {
          // The root view must carry exactly this tag. For example, a common_webview_activity root
          // with any other tag throws instead of binding.
          if ("layout/common_webview_activity_0".equals(tag)) {
            return new CommonWebviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_webview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLISTVIEW: {
          if ("layout/layout_list_view_0".equals(tag)) {
            return new LayoutListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_list_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout id ends in null here once the tag check
      // passes.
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
    // An unknown tag gives 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so the userName and viewModel ids from BR give null here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.blemesh.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.data.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.recource.DataBinderMapperImpl());
    return result;
  }

  /**
   * Both tables sit in nested holder classes, and the JVM initialises each holder only when its
   * lookup is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/common_webview_activity_0", com.lanmenex.smartlife.common.R.layout.common_webview_activity);
      sKeys.put("layout/layout_list_view_0", com.lanmenex.smartlife.common.R.layout.layout_list_view);
    }
  }
}
