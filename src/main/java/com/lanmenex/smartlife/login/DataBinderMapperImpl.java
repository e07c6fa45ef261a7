/*
 * Maps the login module's eight layout resources to their binding classes. getDataBinder turns a
 * layout resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against that layout's expected tag before it constructs the binding. getLayoutId
 * does the reverse lookup from tag string to resource id, and convertBrIdToString turns variable
 * ids into names. collectDependencies supplies the mappers of six other packages to be consulted
 * alongside this one.
 */
package com.lanmenex.smartlife.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.login.databinding.LoginAccountInputLayoutBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginActivityBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginChooseServerActivityBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginListActivityBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginPasswordFragmentBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginRegisterActivityBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginRegisterFragmentBindingImpl;
import com.lanmenex.smartlife.login.databinding.LoginVerCodeFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because the lookup yields 0 for an unknown id, and 0 means the
   * layout does not belong to this module.
   */
  private static final int LAYOUT_LOGINACCOUNTINPUTLAYOUT = 1;

  private static final int LAYOUT_LOGINACTIVITY = 2;

  private static final int LAYOUT_LOGINCHOOSESERVERACTIVITY = 3;

  private static final int LAYOUT_LOGINLISTACTIVITY = 4;

  private static final int LAYOUT_LOGINPASSWORDFRAGMENT = 5;

  private static final int LAYOUT_LOGINREGISTERACTIVITY = 6;

  private static final int LAYOUT_LOGINREGISTERFRAGMENT = 7;

  private static final int LAYOUT_LOGINVERCODEFRAGMENT = 8;

  /**
   * Keyed by R.layout id. Capacity 8 matches the eight layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_account_input_layout, LAYOUT_LOGINACCOUNTINPUTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_choose_server_activity, LAYOUT_LOGINCHOOSESERVERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_list_activity, LAYOUT_LOGINLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_password_fragment, LAYOUT_LOGINPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_register_activity, LAYOUT_LOGINREGISTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_register_fragment, LAYOUT_LOGINREGISTERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_ver_code_fragment, LAYOUT_LOGINVERCODEFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent key, so a layout from another module skips the
    // switch and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must have a tag on its root view. A null tag throws instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOGINACCOUNTINPUTLAYOUT: {
          if ("layout/login_account_input_layout_0".equals(tag)) {
            return new LoginAccountInputLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_account_input_layout is invalid. Received: " + tag);
        }
        // Example: R.layout.login_activity maps to 2. Its view must then carry the tag
        // layout/login_activity_0, and any other tag throws IllegalArgumentException naming the
        // value received.
        case  LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINCHOOSESERVERACTIVITY: {
          if ("layout/login_choose_server_activity_0".equals(tag)) {
            return new LoginChooseServerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_choose_server_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINLISTACTIVITY: {
          if ("layout/login_list_activity_0".equals(tag)) {
            return new LoginListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINPASSWORDFRAGMENT: {
          if ("layout/login_password_fragment_0".equals(tag)) {
            return new LoginPasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINREGISTERACTIVITY: {
          if ("layout/login_register_activity_0".equals(tag)) {
            return new LoginRegisterActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_register_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINREGISTERFRAGMENT: {
          if ("layout/login_register_fragment_0".equals(tag)) {
            return new LoginRegisterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_register_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINVERCODEFRAGMENT: {
          if ("layout/login_ver_code_fragment_0".equals(tag)) {
            return new LoginVerCodeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_ver_code_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. For a known layout only the first
    // view's tag is checked for null, and every path ends by returning null.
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

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. Only ids 0 and 1 have names here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 equals the number of mappers added, and they are returned in insertion order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.blemesh.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.common.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.data.DataBinderMapperImpl());
    result.add(new com.lanmenex.smartlife.recource.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built only on first use, through Java's lazy class
   * initialisation.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "userName");
    }
  }

  /**
   * Each tag string maps to the R.layout id that getDataBinder pairs with that same tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/login_account_input_layout_0", com.lanmenex.smartlife.login.R.layout.login_account_input_layout);
      sKeys.put("layout/login_activity_0", com.lanmenex.smartlife.login.R.layout.login_activity);
      sKeys.put("layout/login_choose_server_activity_0", com.lanmenex.smartlife.login.R.layout.login_choose_server_activity);
      sKeys.put("layout/login_list_activity_0", com.lanmenex.smartlife.login.R.layout.login_list_activity);
      sKeys.put("layout/login_password_fragment_0", com.lanmenex.smartlife.login.R.layout.login_password_fragment);
      sKeys.put("layout/login_register_activity_0", com.lanmenex.smartlife.login.R.layout.login_register_activity);
      sKeys.put("layout/login_register_fragment_0", com.lanmenex.smartlife.login.R.layout.login_register_fragment);
      sKeys.put("layout/login_ver_code_fragment_0", com.lanmenex.smartlife.login.R.layout.login_ver_code_fragment);
    }
  }
}
