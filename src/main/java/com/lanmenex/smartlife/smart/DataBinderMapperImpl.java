/*
 * Maps this module's layout resources to their binding classes, so a layout inflated with data
 * binding gets the matching binding object. A layout resource id is first turned into a small
 * local number through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that number then checks the root
 * view's tag and builds the binding. getLayoutId goes the other way, from tag string to resource
 * id, through InnerLayoutIdLookup, and other layouts are left to the six mappers that
 * collectDependencies returns. The tag strings, the LAYOUT_ numbers and both lookup tables must
 * stay in step for a layout to bind.
 */
package com.lanmenex.smartlife.smart;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmenex.smartlife.smart.databinding.FragmentConditionDeviceStatusBindingImpl;
import com.lanmenex.smartlife.smart.databinding.FragmentConditionManualBindingImpl;
import com.lanmenex.smartlife.smart.databinding.FragmentSmartDeviceBindingImpl;
import com.lanmenex.smartlife.smart.databinding.FragmentSmartManualDetailBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SceneConditionFastConfigBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SceneConditionManualBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SceneConditionTimerBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartAutoDetailActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartConditionSettingActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartCreateSceneBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartDeviceFeaturesActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartEditActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentAutoBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentFragmentBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartIntelligentManualBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartManualDetailActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartManualListActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartSceneNewConditionSettingActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartSceneNewTaskSettingActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartSleepModeRecommendActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartTaskSettingActivityBindingImpl;
import com.lanmenex.smartlife.smart.databinding.SmartTimerActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and is filled once, when this class or one of its
 * nested holder classes is first initialized, so any number of instances share the same data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the 22 layouts start at 1, not 0, because SparseIntArray.get returns 0 for a
   * key it lacks, so 0 can only mean "not a layout of this module". Each number must be unique and
   * must match exactly one case in getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTCONDITIONDEVICESTATUS = 1;

  private static final int LAYOUT_FRAGMENTCONDITIONMANUAL = 2;

  private static final int LAYOUT_FRAGMENTSMARTDEVICE = 3;

  private static final int LAYOUT_FRAGMENTSMARTMANUALDETAIL = 4;

  private static final int LAYOUT_SCENECONDITIONFASTCONFIG = 5;

  private static final int LAYOUT_SCENECONDITIONMANUAL = 6;

  private static final int LAYOUT_SCENECONDITIONTIMER = 7;

  private static final int LAYOUT_SMARTAUTODETAILACTIVITY = 8;

  private static final int LAYOUT_SMARTCONDITIONSETTINGACTIVITY = 9;

  private static final int LAYOUT_SMARTCREATESCENE = 10;

  private static final int LAYOUT_SMARTDEVICEFEATURESACTIVITY = 11;

  private static final int LAYOUT_SMARTEDITACTIVITY = 12;

  private static final int LAYOUT_SMARTINTELLIGENTAUTO = 13;

  private static final int LAYOUT_SMARTINTELLIGENTFRAGMENT = 14;

  private static final int LAYOUT_SMARTINTELLIGENTMANUAL = 15;

  private static final int LAYOUT_SMARTMANUALDETAILACTIVITY = 16;

  private static final int LAYOUT_SMARTMANUALLISTACTIVITY = 17;

  private static final int LAYOUT_SMARTSCENENEWCONDITIONSETTINGACTIVITY = 18;

  private static final int LAYOUT_SMARTSCENENEWTASKSETTINGACTIVITY = 19;

  private static final int LAYOUT_SMARTSLEEPMODERECOMMENDACTIVITY = 20;

  private static final int LAYOUT_SMARTTASKSETTINGACTIVITY = 21;

  private static final int LAYOUT_SMARTTIMERACTIVITY = 22;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ numbers; the initial capacity of 22
   * equals the number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each put pairs a resource with its local number. A layout left out here makes getDataBinder
    // return null for it, even if a switch case for it exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_condition_device_status, LAYOUT_FRAGMENTCONDITIONDEVICESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_condition_manual, LAYOUT_FRAGMENTCONDITIONMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smart_device, LAYOUT_FRAGMENTSMARTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smart_manual_detail, LAYOUT_FRAGMENTSMARTMANUALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_condition_fast_config, LAYOUT_SCENECONDITIONFASTCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_condition_manual, LAYOUT_SCENECONDITIONMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scene_condition_timer, LAYOUT_SCENECONDITIONTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_auto_detail_activity, LAYOUT_SMARTAUTODETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_condition_setting_activity, LAYOUT_SMARTCONDITIONSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_create_scene, LAYOUT_SMARTCREATESCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_device_features_activity, LAYOUT_SMARTDEVICEFEATURESACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_edit_activity, LAYOUT_SMARTEDITACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_intelligent_auto, LAYOUT_SMARTINTELLIGENTAUTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_intelligent_fragment, LAYOUT_SMARTINTELLIGENTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_intelligent_manual, LAYOUT_SMARTINTELLIGENTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_manual_detail_activity, LAYOUT_SMARTMANUALDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_manual_list_activity, LAYOUT_SMARTMANUALLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_scene_new_condition_setting_activity, LAYOUT_SMARTSCENENEWCONDITIONSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_scene_new_task_setting_activity, LAYOUT_SMARTSCENENEWTASKSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_sleep_mode_recommend_activity, LAYOUT_SMARTSLEEPMODERECOMMENDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_task_setting_activity, LAYOUT_SMARTTASKSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_timer_activity, LAYOUT_SMARTTIMERACTIVITY);
  }

  /**
   * Builds the binding for one root view. Example: layoutId R.layout.smart_timer_activity looks up
   * 22, the view's tag must equal "layout/smart_timer_activity_0", and a new
   * SmartTimerActivityBindingImpl wrapping component and view is returned. A layoutId not in the
   * lookup gets 0 and the method returns null, so the caller can try other mappers.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are layouts of this module; the missing-key default of 0 skips straight
    // to the null return.
    if(localizedLayoutId > 0) {
      // The tag is read and checked before the switch, so a view with no tag fails with the same
      // RuntimeException for every layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its own layout. Any other tag, including the tag of
      // a different layout of this module, throws IllegalArgumentException naming the expected
      // layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCONDITIONDEVICESTATUS: {
          // The string constant is the receiver of equals, so the comparison is by value and a tag
          // that is not a String simply fails to match.
          if ("layout/fragment_condition_device_status_0".equals(tag)) {
            return new FragmentConditionDeviceStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_condition_device_status is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONDITIONMANUAL: {
          if ("layout/fragment_condition_manual_0".equals(tag)) {
            return new FragmentConditionManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_condition_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMARTDEVICE: {
          if ("layout/fragment_smart_device_0".equals(tag)) {
            return new FragmentSmartDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smart_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMARTMANUALDETAIL: {
          if ("layout/fragment_smart_manual_detail_0".equals(tag)) {
            return new FragmentSmartManualDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smart_manual_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENECONDITIONFASTCONFIG: {
          if ("layout/scene_condition_fast_config_0".equals(tag)) {
            return new SceneConditionFastConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_condition_fast_config is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENECONDITIONMANUAL: {
          if ("layout/scene_condition_manual_0".equals(tag)) {
            return new SceneConditionManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_condition_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_SCENECONDITIONTIMER: {
          if ("layout/scene_condition_timer_0".equals(tag)) {
            return new SceneConditionTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scene_condition_timer is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTAUTODETAILACTIVITY: {
          if ("layout/smart_auto_detail_activity_0".equals(tag)) {
            return new SmartAutoDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_auto_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTCONDITIONSETTINGACTIVITY: {
          if ("layout/smart_condition_setting_activity_0".equals(tag)) {
            return new SmartConditionSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_condition_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTCREATESCENE: {
          if ("layout/smart_create_scene_0".equals(tag)) {
            return new SmartCreateSceneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_create_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTDEVICEFEATURESACTIVITY: {
          if ("layout/smart_device_features_activity_0".equals(tag)) {
            return new SmartDeviceFeaturesActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_device_features_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTEDITACTIVITY: {
          if ("layout/smart_edit_activity_0".equals(tag)) {
            return new SmartEditActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_edit_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTINTELLIGENTAUTO: {
          if ("layout/smart_intelligent_auto_0".equals(tag)) {
            return new SmartIntelligentAutoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_intelligent_auto is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTINTELLIGENTFRAGMENT: {
          if ("layout/smart_intelligent_fragment_0".equals(tag)) {
            return new SmartIntelligentFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_intelligent_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTINTELLIGENTMANUAL: {
          if ("layout/smart_intelligent_manual_0".equals(tag)) {
            return new SmartIntelligentManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_intelligent_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTMANUALDETAILACTIVITY: {
          if ("layout/smart_manual_detail_activity_0".equals(tag)) {
            return new SmartManualDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_manual_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTMANUALLISTACTIVITY: {
          if ("layout/smart_manual_list_activity_0".equals(tag)) {
            return new SmartManualListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_manual_list_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTSCENENEWCONDITIONSETTINGACTIVITY: {
          if ("layout/smart_scene_new_condition_setting_activity_0".equals(tag)) {
            return new SmartSceneNewConditionSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_scene_new_condition_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTSCENENEWTASKSETTINGACTIVITY: {
          if ("layout/smart_scene_new_task_setting_activity_0".equals(tag)) {
            return new SmartSceneNewTaskSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_scene_new_task_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTSLEEPMODERECOMMENDACTIVITY: {
          if ("layout/smart_sleep_mode_recommend_activity_0".equals(tag)) {
            return new SmartSleepModeRecommendActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_sleep_mode_recommend_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTTASKSETTINGACTIVITY: {
          if ("layout/smart_task_setting_activity_0".equals(tag)) {
            return new SmartTaskSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_task_setting_activity is invalid. Received: " + tag);
        }
        // Last case. A new layout needs a LAYOUT_ constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a
        // case like this one and a tag entry in InnerLayoutIdLookup.
        case  LAYOUT_SMARTTIMERACTIVITY: {
          if ("layout/smart_timer_activity_0".equals(tag)) {
            return new SmartTimerActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_timer_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because the lookup yields
    // only 1 to 22 and every one of those cases either returns or throws.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. A null or empty array returns null at once.
   * For a layout of this module it only requires the first view to carry a tag and throws if it
   * has none; the result is null in every case, so none of these 22 layouts is bound through this
   * path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its layout resource id, giving 0 for a null or unknown
   * tag. Example: "layout/smart_create_scene_0" yields R.layout.smart_create_scene, which
   * getDataBinder then maps to local number 10.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here runs InnerLayoutIdLookup's static initializer, so the tag map is built
    // only once a tag lookup is needed. The null check on the next line avoids a
    // NullPointerException when unboxing the result for a missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. The only entry is 0 mapped to "_all";
   * SparseArray.get returns null for any other id, and that null is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries and modules this one depends on, so a lookup this class
   * answers with null or 0 can be tried there. Each call builds a new list of fresh instances; the
   * capacity of 6 matches the six adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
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
   * Holder for variable-id names; Java initializes it on its first use, in convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map. Its keys must be the exact tag strings tested in
   * getDataBinder, and its 22 entries mirror those of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each key is "layout/", then the layout name, then "_0", the same format that the switch in
      // getDataBinder accepts.
      sKeys.put("layout/fragment_condition_device_status_0", R.layout.fragment_condition_device_status);
      sKeys.put("layout/fragment_condition_manual_0", R.layout.fragment_condition_manual);
      sKeys.put("layout/fragment_smart_device_0", R.layout.fragment_smart_device);
      sKeys.put("layout/fragment_smart_manual_detail_0", R.layout.fragment_smart_manual_detail);
      sKeys.put("layout/scene_condition_fast_config_0", R.layout.scene_condition_fast_config);
      sKeys.put("layout/scene_condition_manual_0", R.layout.scene_condition_manual);
      sKeys.put("layout/scene_condition_timer_0", R.layout.scene_condition_timer);
      sKeys.put("layout/smart_auto_detail_activity_0", R.layout.smart_auto_detail_activity);
      sKeys.put("layout/smart_condition_setting_activity_0", R.layout.smart_condition_setting_activity);
      sKeys.put("layout/smart_create_scene_0", R.layout.smart_create_scene);
      sKeys.put("layout/smart_device_features_activity_0", R.layout.smart_device_features_activity);
      sKeys.put("layout/smart_edit_activity_0", R.layout.smart_edit_activity);
      sKeys.put("layout/smart_intelligent_auto_0", R.layout.smart_intelligent_auto);
      sKeys.put("layout/smart_intelligent_fragment_0", R.layout.smart_intelligent_fragment);
      sKeys.put("layout/smart_intelligent_manual_0", R.layout.smart_intelligent_manual);
      sKeys.put("layout/smart_manual_detail_activity_0", R.layout.smart_manual_detail_activity);
      sKeys.put("layout/smart_manual_list_activity_0", R.layout.smart_manual_list_activity);
      sKeys.put("layout/smart_scene_new_condition_setting_activity_0", R.layout.smart_scene_new_condition_setting_activity);
      sKeys.put("layout/smart_scene_new_task_setting_activity_0", R.layout.smart_scene_new_task_setting_activity);
      sKeys.put("layout/smart_sleep_mode_recommend_activity_0", R.layout.smart_sleep_mode_recommend_activity);
      sKeys.put("layout/smart_task_setting_activity_0", R.layout.smart_task_setting_activity);
      sKeys.put("layout/smart_timer_activity_0", R.layout.smart_timer_activity);
    }
  }
}
