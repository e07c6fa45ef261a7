/*
 * Maps this module's layout resources to their binding classes, turns binding tags back into
 * layout ids and property ids into names, and lists the other modules' mappers to consult as well.
 * Each layout resource id is first turned into a small local id, 1 to 20, through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that local id then picks the binding class, but only
 * after the root view's tag matches the expected "layout/<name>_0" string. The tag lookups and
 * property-name lookups live in nested holder classes, so each table is filled when it is first
 * read. All tables are static, are filled once at class initialization and are only read
 * afterwards.
 */
package com.lanmenex.smartlife.family;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.family.databinding.FamilyDevGroupManagerActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyInvitedMamberActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyListLayoutBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainDevicesFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainGroupsFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainRoomFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainToolbarLayoutBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMainWeatherBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyManagerActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyMemberDetailActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyNewActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyQrActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyRoomDetailActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyRoomListFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyRoomManagerActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyRoomManagerFragmentBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilyRoomSettingActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilySettingActivityBindingImpl;
import com.lanmenex.smartlife.family.databinding.FamilySwitchActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run densely from 1 to 20, one per layout, and none is 0, because SparseIntArray.get
   * reports a missing key as 0 and getDataBinder treats 0 as "not this module's layout".
   */
  private static final int LAYOUT_FAMILYDEVGROUPMANAGERACTIVITY = 1;

  private static final int LAYOUT_FAMILYINVITEDMAMBERACTIVITY = 2;

  private static final int LAYOUT_FAMILYLISTLAYOUT = 3;

  private static final int LAYOUT_FAMILYMAINDEVICESFRAGMENT = 4;

  private static final int LAYOUT_FAMILYMAINFRAGMENT = 5;

  private static final int LAYOUT_FAMILYMAINGROUPSFRAGMENT = 6;

  private static final int LAYOUT_FAMILYMAINROOMFRAGMENT = 7;

  private static final int LAYOUT_FAMILYMAINTOOLBARLAYOUT = 8;

  private static final int LAYOUT_FAMILYMAINWEATHER = 9;

  private static final int LAYOUT_FAMILYMANAGERACTIVITY = 10;

  private static final int LAYOUT_FAMILYMEMBERDETAILACTIVITY = 11;

  private static final int LAYOUT_FAMILYNEWACTIVITY = 12;

  private static final int LAYOUT_FAMILYQRACTIVITY = 13;

  private static final int LAYOUT_FAMILYROOMDETAILACTIVITY = 14;

  private static final int LAYOUT_FAMILYROOMLISTFRAGMENT = 15;

  private static final int LAYOUT_FAMILYROOMMANAGERACTIVITY = 16;

  private static final int LAYOUT_FAMILYROOMMANAGERFRAGMENT = 17;

  private static final int LAYOUT_FAMILYROOMSETTINGACTIVITY = 18;

  private static final int LAYOUT_FAMILYSETTINGACTIVITY = 19;

  private static final int LAYOUT_FAMILYSWITCHACTIVITY = 20;

  /**
   * Keyed by the R.layout resource id and valued with a LAYOUT_ constant. The initial capacity of
   * 20 equals the number of puts below, so filling it should not need to grow the arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each of the 20 layouts gets exactly one entry; a layout added to the switch in getDataBinder
    // without an entry here would never reach its case, because the lookup would return 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_dev_group_manager_activity, LAYOUT_FAMILYDEVGROUPMANAGERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_invited_mamber_activity, LAYOUT_FAMILYINVITEDMAMBERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_list_layout, LAYOUT_FAMILYLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_devices_fragment, LAYOUT_FAMILYMAINDEVICESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_fragment, LAYOUT_FAMILYMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_groups_fragment, LAYOUT_FAMILYMAINGROUPSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_room_fragment, LAYOUT_FAMILYMAINROOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_toolbar_layout, LAYOUT_FAMILYMAINTOOLBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_main_weather, LAYOUT_FAMILYMAINWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_manager_activity, LAYOUT_FAMILYMANAGERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_member_detail_activity, LAYOUT_FAMILYMEMBERDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_new_activity, LAYOUT_FAMILYNEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_qr_activity, LAYOUT_FAMILYQRACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_room_detail_activity, LAYOUT_FAMILYROOMDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_room_list_fragment, LAYOUT_FAMILYROOMLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_room_manager_activity, LAYOUT_FAMILYROOMMANAGERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_room_manager_fragment, LAYOUT_FAMILYROOMMANAGERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_room_setting_activity, LAYOUT_FAMILYROOMSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_setting_activity, LAYOUT_FAMILYSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.family_switch_activity, LAYOUT_FAMILYSWITCHACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id that is not in the table, SparseIntArray.get returns 0. For example, a
    // layout from another module gives 0, which skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only this module's layouts pass this check; null for the rest tells the caller that this
    // mapper does not handle the layout.
    if(localizedLayoutId > 0) {
      // The binding classes are told apart by the root view's tag, so a view inflated without
      // data-binding markup has no tag and fails here instead of getting a wrong binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: the tag must equal "layout/" + layout name + "_0", or an
      // IllegalArgumentException quoting the received tag is thrown. For example,
      // R.layout.family_qr_activity looks up to 13, and a matching tag yields
      // FamilyQrActivityBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_FAMILYDEVGROUPMANAGERACTIVITY: {
          if ("layout/family_dev_group_manager_activity_0".equals(tag)) {
            return new FamilyDevGroupManagerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_dev_group_manager_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYINVITEDMAMBERACTIVITY: {
          if ("layout/family_invited_mamber_activity_0".equals(tag)) {
            return new FamilyInvitedMamberActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_invited_mamber_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYLISTLAYOUT: {
          if ("layout/family_list_layout_0".equals(tag)) {
            // family_list_layout's binding takes an array of root views even here, so the single
            // root is wrapped in a one-element array; all other cases pass the view directly.
            return new FamilyListLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for family_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINDEVICESFRAGMENT: {
          if ("layout/family_main_devices_fragment_0".equals(tag)) {
            return new FamilyMainDevicesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_devices_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINFRAGMENT: {
          if ("layout/family_main_fragment_0".equals(tag)) {
            return new FamilyMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINGROUPSFRAGMENT: {
          if ("layout/family_main_groups_fragment_0".equals(tag)) {
            return new FamilyMainGroupsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_groups_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINROOMFRAGMENT: {
          if ("layout/family_main_room_fragment_0".equals(tag)) {
            return new FamilyMainRoomFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_room_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINTOOLBARLAYOUT: {
          if ("layout/family_main_toolbar_layout_0".equals(tag)) {
            return new FamilyMainToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMAINWEATHER: {
          if ("layout/family_main_weather_0".equals(tag)) {
            return new FamilyMainWeatherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_main_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMANAGERACTIVITY: {
          if ("layout/family_manager_activity_0".equals(tag)) {
            return new FamilyManagerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_manager_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYMEMBERDETAILACTIVITY: {
          if ("layout/family_member_detail_activity_0".equals(tag)) {
            return new FamilyMemberDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_member_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYNEWACTIVITY: {
          if ("layout/family_new_activity_0".equals(tag)) {
            return new FamilyNewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_new_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYQRACTIVITY: {
          if ("layout/family_qr_activity_0".equals(tag)) {
            return new FamilyQrActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_qr_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYROOMDETAILACTIVITY: {
          if ("layout/family_room_detail_activity_0".equals(tag)) {
            return new FamilyRoomDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_room_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYROOMLISTFRAGMENT: {
          if ("layout/family_room_list_fragment_0".equals(tag)) {
            return new FamilyRoomListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_room_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYROOMMANAGERACTIVITY: {
          if ("layout/family_room_manager_activity_0".equals(tag)) {
            return new FamilyRoomManagerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_room_manager_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYROOMMANAGERFRAGMENT: {
          if ("layout/family_room_manager_fragment_0".equals(tag)) {
            return new FamilyRoomManagerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_room_manager_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYROOMSETTINGACTIVITY: {
          if ("layout/family_room_setting_activity_0".equals(tag)) {
            return new FamilyRoomSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_room_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYSETTINGACTIVITY: {
          if ("layout/family_setting_activity_0".equals(tag)) {
            return new FamilySettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYSWITCHACTIVITY: {
          if ("layout/family_switch_activity_0".equals(tag)) {
            return new FamilySwitchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_switch_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0. A known layout whose tag is wrong throws instead
    // of returning null.
    return null;
  }

  /**
   * Variant for layouts inflated with more than one root view, which bind through the whole array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read; the other views in the array are passed to the binding
      // unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only family_list_layout has a multi-root case. Any other known layout falls out of the
      // switch and returns null, not an exception.
      switch(localizedLayoutId) {
        case  LAYOUT_FAMILYLISTLAYOUT: {
          if ("layout/family_list_layout_0".equals(tag)) {
            return new FamilyListLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for family_list_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 instead of reaching HashMap.get; 0 is also what an unknown tag gives
    // below.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here for the first time triggers that class's
    // initialization, which fills the map before get runs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded: a missing key gives null, which is mapped to 0 rather than letting the
    // Integer unbox and throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id without an entry, so any id other than 0 and 1 yields
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Six mappers are added, matching the initial capacity. A new list is built on every call, so
    // callers may keep or change it without touching this class's state.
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
   * Holder class: Java initializes it, and so fills sKeys, only on its first use in
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Exactly two entries: 0 to "_all" and 1 to "viewModel"; the capacity of 2 matches.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: maps each "layout/<name>_0" tag string back to its
   * R.layout id for getLayoutId. It is a separate holder, so the HashMap is built only when
   * getLayoutId is first called.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 20 is the entry count; with HashMap's default load factor the table may still
     * resize once while filling, which is harmless since it is filled only during class
     * initialization.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Each key here must be the same string the matching case in getDataBinder compares against;
      // a mismatch would let getLayoutId return an id whose binding then rejects that tag.
      sKeys.put("layout/family_dev_group_manager_activity_0", com.lanmenex.smartlife.family.R.layout.family_dev_group_manager_activity);
      sKeys.put("layout/family_invited_mamber_activity_0", com.lanmenex.smartlife.family.R.layout.family_invited_mamber_activity);
      sKeys.put("layout/family_list_layout_0", com.lanmenex.smartlife.family.R.layout.family_list_layout);
      sKeys.put("layout/family_main_devices_fragment_0", com.lanmenex.smartlife.family.R.layout.family_main_devices_fragment);
      sKeys.put("layout/family_main_fragment_0", com.lanmenex.smartlife.family.R.layout.family_main_fragment);
      sKeys.put("layout/family_main_groups_fragment_0", com.lanmenex.smartlife.family.R.layout.family_main_groups_fragment);
      sKeys.put("layout/family_main_room_fragment_0", com.lanmenex.smartlife.family.R.layout.family_main_room_fragment);
      sKeys.put("layout/family_main_toolbar_layout_0", com.lanmenex.smartlife.family.R.layout.family_main_toolbar_layout);
      sKeys.put("layout/family_main_weather_0", com.lanmenex.smartlife.family.R.layout.family_main_weather);
      sKeys.put("layout/family_manager_activity_0", com.lanmenex.smartlife.family.R.layout.family_manager_activity);
      sKeys.put("layout/family_member_detail_activity_0", com.lanmenex.smartlife.family.R.layout.family_member_detail_activity);
      sKeys.put("layout/family_new_activity_0", com.lanmenex.smartlife.family.R.layout.family_new_activity);
      sKeys.put("layout/family_qr_activity_0", com.lanmenex.smartlife.family.R.layout.family_qr_activity);
      sKeys.put("layout/family_room_detail_activity_0", com.lanmenex.smartlife.family.R.layout.family_room_detail_activity);
      sKeys.put("layout/family_room_list_fragment_0", com.lanmenex.smartlife.family.R.layout.family_room_list_fragment);
      sKeys.put("layout/family_room_manager_activity_0", com.lanmenex.smartlife.family.R.layout.family_room_manager_activity);
      sKeys.put("layout/family_room_manager_fragment_0", com.lanmenex.smartlife.family.R.layout.family_room_manager_fragment);
      sKeys.put("layout/family_room_setting_activity_0", com.lanmenex.smartlife.family.R.layout.family_room_setting_activity);
      sKeys.put("layout/family_setting_activity_0", com.lanmenex.smartlife.family.R.layout.family_setting_activity);
      sKeys.put("layout/family_switch_activity_0", com.lanmenex.smartlife.family.R.layout.family_switch_activity);
    }
  }
}
